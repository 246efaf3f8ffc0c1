/*
 * Tests the checks that m27_MtalkAPI makes on its arguments and state. Each check goes through the
 * code helper, which runs a call, returns the error code of the m27_Exception it throws, and fails
 * the test if nothing is thrown. Each test uses its own api field, initialised where needed with
 * the id "tester" and its length 6.
 */
package com.valvotor.mtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import org.junit.Test;

/** The checks of m27_MtalkAPI that come before anything is sent. */
public class ApiChecksTest {
	interface Call {
		void run() throws m27_Exception;
	}

	/** The code of the m27_Exception that the call throws. */
	static int code(Call call) {
		try {
			call.run();
		} catch (m27_Exception e) {
			return e.GetErrorCode();
		}
		fail("no m27_Exception");
		// This line is never reached, because fail throws; the return is there only because the
		// method must return a value.
		return 0;
	}

	private final m27_MtalkAPI api = new m27_MtalkAPI();

	@Test
	public void initNeedsAnIdOfTheGivenLength() throws Exception {
		assertEquals(1, api.mTalkInit("tester", 6));
		assertEquals(-6007, code(() -> api.mTalkInit("   ", 3)));
		assertEquals(-6007, code(() -> api.mTalkInit("tester", 5)));
	}

	@Test
	public void uninitializeWithAnotherLengthFails() throws Exception {
		api.mTalkInit("tester", 6);
		assertEquals(-6006, code(() -> api.mTalkUnitialize("tester", 7)));
	}

	@Test
	public void createTcpChecksTheAddressAndReachesTheHost() throws Exception {
		api.mTalkInit("tester", 6);
		assertEquals(-213, code(() -> api.mTalkCreateTCP("127.0.0.1", 12, 6000, 1)));
		int freePort;
		// Binding port 0 and then closing the socket gives a port with no listener, so the connect
		// is refused and the call gives -100.
		try (ServerSocket probe = new ServerSocket(0)) {
			freePort = probe.getLocalPort();
		}
		assertEquals(-100, code(() -> api.mTalkCreateTCP("127.0.0.1", 9, freePort, 1)));
	}

	@Test
	public void sendChecksItsArguments() throws Exception {
		api.mTalkInit("tester", 6);
		m27_Response resp = new m27_Response();
		assertEquals(-6005, code(() -> api.WriteRead("SRV036", 6, (short) 0, 0, "data", false, resp)));
		assertEquals(-6003, code(() -> api.WriteRead("", 0, (short) 0, 4, "data", false, resp)));
		assertEquals(-6007, code(() -> api.WriteRead("SRV036", 6, (short) 6, 4, "data", false, resp)));
	}
}
