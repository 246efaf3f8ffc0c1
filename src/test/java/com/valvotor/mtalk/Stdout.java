package com.valvotor.mtalk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What a piece of code prints to standard output, from any thread, while it runs. */
public class Stdout {
	public interface Action {
		void run() throws Exception;
	}

	public static String of(Action action) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			action.run();
		} finally {
			System.setOut(stdout);
		}
		return out.toString();
	}
}
