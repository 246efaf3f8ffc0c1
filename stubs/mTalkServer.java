// Stand-in for the message server, which is outside code that cannot be had here. It is a small
// echo service written from what m27_MtalkAPI sends and reads, so that the programs and tests run
// on this machine. Start it with: java stubs/mTalkServer.java PORT
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public class mTalkServer {
	// Message sequence numbers: start time in microseconds, then one up for every message.
	static final AtomicLong seq = new AtomicLong(System.currentTimeMillis() * 1000);

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("mTalk stand-in listening on port " + args[0]);
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	// Serves requests on one pooled connection until the client closes it.
	static void serve(Socket socket) {
		try (socket) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			while (true) {
				int length;
				try {
					length = in.readInt(); // counts its own 4 bytes
				} catch (EOFException closed) {
					return;
				}
				byte[] request = new byte[length - 4];
				in.readFully(request);
				// Request body as m27_MtalkMsg.Serialize lays it out: service ID at 244 (20 bytes),
				// message type at 268, stream type at 270, 8-byte stream length at 272, data at 280.
				ByteBuffer rq = ByteBuffer.wrap(request);
				String serviceId = new String(request, 244, 20, StandardCharsets.ISO_8859_1).replace("\0", "");
				short msgType = rq.getShort(268);
				short streamType = rq.getShort(270);
				byte[] data = new byte[(int) rq.getLong(272)];
				rq.get(280, data);
				System.out.println("service " + serviceId + " | message type " + msgType + " | data length " + data.length);

				long seqNo = seq.incrementAndGet();
				byte[] seqField = String.format("%040d", seqNo).getBytes(StandardCharsets.ISO_8859_1);
				if (msgType == 10) {
					data = transaction(seqField, seqNo, data);
				}
				// Reply as m27_MtalkMsg.Deserialize reads the body after the length: signature at 0,
				// sequence number at 5, error message at 45, error value at 160, stream type at 274,
				// 4-byte stream length at 276, data at 280.
				ByteBuffer reply = ByteBuffer.allocate(4 + 280 + data.length);
				reply.putInt(0, reply.capacity());
				reply.put(4, "MTALK".getBytes(StandardCharsets.ISO_8859_1)).put(4 + 5, seqField);
				reply.putInt(4 + 160, 0);
				reply.putShort(4 + 274, streamType).putInt(4 + 276, data.length).put(4 + 280, data);
				socket.getOutputStream().write(reply.array());
				socket.getOutputStream().flush();
			}
		} catch (Exception e) {
			System.out.println("connection ended: " + e);
		}
	}

	// Transaction message as m27_TransactionMessage.DeSerialize reads it, with error 0 and the
	// request's data as its data stream.
	static byte[] transaction(byte[] seqField, long seqNo, byte[] data) {
		ByteBuffer txn = ByteBuffer.allocate(136 + data.length);
		txn.put(24, "MTSrv".getBytes(StandardCharsets.ISO_8859_1)).put(29, seqField);
		txn.position(112);
		txn.putShort((short) 3).putShort((short) 7).putInt(0).putLong(seqNo); // types, error, transaction ID
		txn.putInt(0).putInt(data.length).put(data); // no protocol buffer, then the data stream
		return txn.array();
	}
}
