package imserver;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import backend.FileStore;

/**
 * Stand-in for the IM file server, a FastDFS tracker and storage server, which can't be had: one port on
 * 127.0.0.1 (22122, R.integer.im_file_server_port) that answers the tracker's "query fetch one" (102) with
 * itself as the storage server and the storage's "download file" (14) with the file of that id
 * ("group/remote-name") from the backend replacement's {@link FileStore}; status 2 (ENOENT) for an unknown
 * id. Packets: 8-byte body length, command, status, body.
 */
final class FileServer implements Runnable {

	static final int PORT = 22122;

	private static final byte RESP = 100;
	private static final byte QUERY_FETCH_ONE = 102;
	private static final byte DOWNLOAD_FILE = 14;
	private static final byte QUIT = 82;
	private static final int GROUP_LEN = 16;
	private static final int IP_LEN = 15;

	private final ServerSocket socket;

	private FileServer() throws IOException {
		socket = new ServerSocket(PORT, 50, InetAddress.getByName(ImServer.HOST));
	}

	static FileServer start() throws IOException {
		FileServer server = new FileServer();
		Thread thread = new Thread(server, "fastdfs-stand-in");
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	@Override
	public void run() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				Thread thread = new Thread(new Runnable() {
					public void run() {
						serve(client);
					}
				}, "fastdfs-connection");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			while (true) {
				long length;
				try {
					length = in.readLong();
				} catch (EOFException e) {
					return;
				}
				byte command = in.readByte();
				in.readByte();
				byte[] body = new byte[(int) length];
				in.readFully(body);
				if (command == QUIT) {
					return;
				}
				// A FastDFS tracker picks a storage server that holds the file; here the answer
				// always names this same host and port.
				if (command == QUERY_FETCH_ONE) {
					ByteBuffer answer = ByteBuffer.allocate(GROUP_LEN + IP_LEN + 8);
					answer.put(body, 0, GROUP_LEN);
					answer.put(fixed(ImServer.HOST, IP_LEN));
					answer.putLong(PORT);
					answer(out, (byte) 0, answer.array());
				} else if (command == DOWNLOAD_FILE) {
					// Unlike a FastDFS storage server, the 8-byte offset and byte count at the
					// start of the body are skipped, so the whole file is always sent.
					String group = new String(body, 16, GROUP_LEN, StandardCharsets.UTF_8).trim();
					String name = new String(body, 16 + GROUP_LEN, body.length - 16 - GROUP_LEN, StandardCharsets.UTF_8);
					byte[] file = FileStore.get(group + "/" + name);
					answer(out, file == null ? (byte) 2 : 0, file == null ? new byte[0] : file);
				} else {
					answer(out, (byte) 22, new byte[0]);
				}
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private static void answer(OutputStream out, byte status, byte[] body) throws IOException {
		out.write(ByteBuffer.allocate(10 + body.length).putLong(body.length).put(RESP).put(status).put(body).array());
		out.flush();
	}

	private static byte[] fixed(String text, int length) {
		byte[] result = new byte[length];
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bytes, 0, result, 0, Math.min(bytes.length, length));
		return result;
	}
}
