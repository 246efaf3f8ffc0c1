/*
 * Checks that m27_Logger prints a message logged at its own level, read from GetLogLevel, and
 * drops a message logged one level higher, capturing standard output with Stdout.of.
 */
package com.valvotor.mtalk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoggerTest {
	@Test
	public void printsOnlyUpToTheLevelInTheSettings() throws Exception {
		m27_Logger logger = new m27_Logger();
		int level = logger.GetLogLevel();
		String out = Stdout.of(() -> {
			logger.Log(level, "at the level");
			logger.Log(level + 1, "above the level");
		});
		assertTrue(out.contains("at the level"));
		assertFalse(out.contains("above the level"));
	}
}
