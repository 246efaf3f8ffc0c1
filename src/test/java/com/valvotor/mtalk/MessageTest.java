/*
 * Builds raw reply bytes and checks how m27_MtalkMsg.Deserialize,
 * m27_TransactionMessage.DeSerialize and PrintTxnInfo.getMsgLengthFromHexHeader read them. The
 * body and transaction helpers put each field at a fixed offset in a big-endian ByteBuffer and
 * leave the other bytes zero. SendErrorsTest reuses both helpers to build the replies its peers
 * send.
 */
package com.valvotor.mtalk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** Reading replies: m27_MtalkMsg, m27_TransactionMessage and the length header. */
public class MessageTest {
	/**
	 * A 40-character sequence number: 12345 padded with leading zeros.
	 */
	static final String SEQ = String.format("%040d", 12345);

	/** A reply body, after its 4-byte length, as m27_MtalkMsg.Deserialize reads it. */
	static byte[] body(String signature, int error, short type, byte[] data) {
		ByteBuffer body = ByteBuffer.allocate(280 + data.length);
		body.put(signature.getBytes(StandardCharsets.ISO_8859_1)).put(SEQ.getBytes(StandardCharsets.ISO_8859_1));
		// Absolute puts place the error at 160, the stream type at 274, the data length at 276 and
		// the data from 280, so 4 data bytes give a 284-byte body.
		body.putInt(160, error).putShort(274, type).putInt(276, data.length).put(280, data);
		return body.array();
	}

	/** A transaction message as m27_TransactionMessage.DeSerialize reads it. */
	static byte[] transaction(int error, int protocolLength, byte[] data) {
		ByteBuffer txn = ByteBuffer.allocate(136 + data.length);
		txn.putInt(116, error).putInt(128, protocolLength).putInt(132, data.length).put(136, data);
		return txn.array();
	}

	@Test(expected = m27_Exception.class)
	public void replyWithoutSignatureIsRefused() throws Exception {
		new m27_MtalkMsg().Deserialize(body("XTALK", 0, (short) 0, "data".getBytes()), "test");
	}

	@Test(expected = m27_Exception.class)
	public void streamLengthPastTheEndIsRefused() throws Exception {
		byte[] reply = body("MTALK", 0, (short) 0, "data".getBytes());
		// Overwrites the stream length with 5 while only 4 data bytes follow, so the length
		// reaches one byte past the end.
		ByteBuffer.wrap(reply).putInt(276, 5);
		new m27_MtalkMsg().Deserialize(reply, "test");
	}

	@Test
	public void wellFormedReplyIsRead() throws Exception {
		m27_MtalkMsg msg = new m27_MtalkMsg();
		msg.Deserialize(body("MTALK", 7, m27_StreamTypes.Xml, "<a/>".getBytes()), "test");
		assertEquals(m27_StreamTypes.Xml, msg.objData.GetStreamType());
		assertEquals(SEQ, msg.objHeader.GetMessageSeqNo());
		assertEquals(7, msg.objHeader.GetErrorValue());
		assertArrayEquals("<a/>".getBytes(), msg.objData.GetDataStream());
	}

	@Test(expected = m27_Exception.class)
	public void transactionProtocolLengthPastTheEndIsRefused() throws Exception {
		byte[] txn = transaction(0, 1000, "data".getBytes());
		new m27_TransactionMessage().DeSerialize(txn, txn.length);
	}

	@Test
	public void transactionDataStopsAtItsSize() throws Exception {
		// Pads the 140-byte message to 142 with two zero bytes, so the data must be cut at its
		// stated size of 4 rather than read to the end.
		byte[] txn = Arrays.copyOf(transaction(0, 0, "data".getBytes()), 142);
		m27_TransactionMessage msg = new m27_TransactionMessage();
		msg.DeSerialize(txn, txn.length);
		assertArrayEquals("data".getBytes(), msg.m_ByteDataStream);
	}

	@Test
	public void lengthHeaderIsBigEndianAndUnsigned() {
		m27_Logger logger = new m27_Logger();
		assertEquals(300, PrintTxnInfo.getMsgLengthFromHexHeader(new byte[] {0x01, 0x2c}, 2, logger, this, "test"));
		// The byte 0x90 has its top bit set, so reading it as a signed byte would give less than
		// 0x0190, which is 400.
		assertEquals(0x0190, PrintTxnInfo.getMsgLengthFromHexHeader(new byte[] {0x01, (byte) 0x90}, 2, logger, this, "test"));
	}
}
