/*
 * Sends requests through m27_MtalkAPI to a peer that answers once with prepared bytes, then checks
 * the error code of the m27_Exception each send throws. The peer helper accepts one connection on
 * a free loopback port in a background thread. The framed helper puts the length in front of a
 * body, and connectedTo initialises an api and opens its TCP connection to that port.
 */
package com.valvotor.mtalk;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

/** Replies that the send jobs refuse, each written by a peer that answers one request. */
public class SendErrorsTest {
	/** Starts a peer that reads one request, writes the given bytes and closes; returns its port. */
	private static int peer(byte[] reply) throws IOException {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (server; Socket socket = server.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				// The request's first int counts its own 4 bytes, so only length minus 4 more
				// bytes are read before the reply is written.
				in.readFully(new byte[in.readInt() - 4]);
				socket.getOutputStream().write(reply);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
		return server.getLocalPort();
	}

	private static byte[] framed(byte[] body) {
		// For a 5-byte body the prefix is 9, because it counts itself just as the request's prefix
		// does.
		return ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
	}

	private static m27_MtalkAPI connectedTo(int port) throws Exception {
		m27_MtalkAPI api = new m27_MtalkAPI();
		api.mTalkInit("tester", 6);
		api.mTalkCreateTCP("127.0.0.1", 9, port, 1);
		return api;
	}

	@Test
	public void serverErrorValueIsThrown() throws Exception {
		m27_MtalkAPI api = connectedTo(peer(framed(MessageTest.body("MTALK", 7000, (short) 0, "x".getBytes()))));
		assertEquals(7000, ApiChecksTest.code(() -> api.WriteRead("SRV036", 6, (short) 0, 4, "data", false, new m27_Response())));
	}

	@Test
	public void transactionErrorIsThrown() throws Exception {
		byte[] txn = MessageTest.transaction(8003, 0, "data".getBytes());
		m27_MtalkAPI api = connectedTo(peer(framed(MessageTest.body("MTALK", 0, (short) 0, txn))));
		assertEquals(8003, ApiChecksTest.code(() -> api.txnWriteRead("SRV036", 6, (short) 0, 4, "data", false, new m27_Response())));
	}

	@Test
	public void peerClosingMidReplyGives102() throws Exception {
		byte[] whole = framed(MessageTest.body("MTALK", 0, (short) 0, "data".getBytes()));
		// Cuts the 288-byte reply to 100 bytes and then closes the connection, so the client
		// reaches the end of the stream in the middle of the body.
		m27_MtalkAPI api = connectedTo(peer(Arrays.copyOf(whole, 100)));
		assertEquals(-102, ApiChecksTest.code(() -> api.WriteRead("SRV036", 6, (short) 0, 4, "data", false, new m27_Response())));
	}
}
