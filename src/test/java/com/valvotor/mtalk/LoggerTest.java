package com.valvotor.mtalk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LoggerTest {
	@Test
	public void printsOnlyUpToTheLevelInTheSettings() throws Exception {
		m27_Logger logger = new m27_Logger();
		int level = logger.GetLogLevel();
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			logger.Log(level, "at the level");
			logger.Log(level + 1, "above the level");
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("at the level"));
		assertFalse(out.toString().contains("above the level"));
	}
}
