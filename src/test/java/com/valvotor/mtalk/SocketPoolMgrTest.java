/*
 * Takes a SocketPoolMgr holding two sockets to a loopback server through lending, taking back,
 * dropping a closed socket and refilling. In this test GetPoolSize falls by one with each
 * getSocket and rises when an open socket is returned, but stays the same when a closed one is
 * returned. A getSocket call on the empty pool still gives an open socket, and afterwards the pool
 * holds one.
 */
package com.valvotor.mtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class SocketPoolMgrTest {
	@Test
	public void lendsTakesBackDropsClosedAndRefills() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			SocketPoolMgr pool = new SocketPoolMgr("127.0.0.1", server.getLocalPort(), 2);
			assertEquals(2, pool.GetPoolSize());

			Socket lent = pool.getSocket();
			assertEquals(1, pool.GetPoolSize());
			pool.returnSocket(lent);
			assertEquals(2, pool.GetPoolSize());

			Socket closed = pool.getSocket();
			closed.close();
			pool.returnSocket(closed);
			assertEquals(1, pool.GetPoolSize());

			pool.getSocket();
			assertEquals(0, pool.GetPoolSize());
			Socket fresh = pool.getSocket();
			assertFalse(fresh.isClosed());
			assertEquals(1, pool.GetPoolSize());
		}
	}
}
