package com.valvotor.mtalk;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the stand-in server, stubs/mTalkServer.java, once per port for the whole test run, since
 * ConnectionMgr keeps its socket pools for the whole JVM, and stops it when the JVM ends.
 */
public class StandIn {
	private static final Map<Integer, Process> servers = new HashMap<>();

	public static synchronized void start(int port) throws Exception {
		if (servers.containsKey(port)) {
			return;
		}
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		Process server = new ProcessBuilder(java, "stubs/mTalkServer.java", String.valueOf(port))
				.redirectErrorStream(true).redirectOutput(new File("target/stand-in-" + port + ".log")).start();
		servers.put(port, server);
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 200; i++) {
			try (Socket probe = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("the stand-in did not start on port " + port);
	}
}
