package com.valvotor.mtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each send job through m27_MtalkAPI against the stand-in server on port 6000. */
public class SendJobsTest {
	private static final Set<String> seenSequenceNumbers = new HashSet<>();

	private final m27_MtalkAPI api = new m27_MtalkAPI();
	private final m27_Response resp = new m27_Response();

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start(6000);
	}

	@Before
	public void connect() throws Exception {
		assertEquals(1, api.mTalkInit("tester", 6));
		assertEquals(1, api.mTalkCreateTCP("127.0.0.1", 9, 6000, 1));
	}

	@After
	public void disconnect() throws Exception {
		assertEquals(1, api.mTalkUnitialize("tester", 6));
	}

	private void assertNewSequenceNumber() {
		String seq = new String(resp.GetMsgSeq());
		assertEquals(40, seq.length());
		assertTrue("sequence number repeated: " + seq, seenSequenceNumbers.add(seq));
	}

	private void assertEcho(short type, String data) {
		assertEquals(type, resp.GetStreamType());
		assertEquals(data.length(), resp.GetStreamLength());
		assertEquals(data, new String(resp.GetStream()));
		assertNewSequenceNumber();
	}

	@Test
	public void writeReadString() throws Exception {
		assertEquals(1, api.WriteRead("SRV036", 6, m27_StreamTypes.Text, 5, "hello", false, resp));
		assertEcho(m27_StreamTypes.Text, "hello");
	}

	@Test
	public void writeReadBytes() throws Exception {
		assertEquals(1, api.WriteRead("SRV036", 6, m27_StreamTypes.Bin, 4, "\u0001\u0002ab".getBytes(), true, resp));
		assertEcho(m27_StreamTypes.Bin, "\u0001\u0002ab");
	}

	@Test
	public void write() throws Exception {
		assertEquals(1, api.Write("SRV036", 6, m27_StreamTypes.Text, 7, "Thedata", true, resp));
		assertNewSequenceNumber();
	}

	@Test
	public void writeReadEx() throws Exception {
		assertEquals(1, api.WriteReadEx("SRV036", m27_StreamTypes.Xml, 4, "<a/>", "DEST", 3, false, "", false, "", 0, "", resp));
		assertEcho(m27_StreamTypes.Xml, "<a/>");
	}

	@Test
	public void writeEx() throws Exception {
		assertEquals(1, api.WriteEx("SRV036", m27_StreamTypes.Text, 7, "one way", true, "", 0, false, "", false, "", 0, "", resp));
		assertNewSequenceNumber();
	}

	@Test
	public void txnWriteRead() throws Exception {
		assertEquals(1, api.txnWriteRead("SRV036", 6, m27_StreamTypes.Text, 11, "transaction", false, resp));
		assertEquals(11, resp.GetStreamLength());
		assertEquals("transaction", new String(resp.GetStream()));
	}
}
