package backend;

import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSONObject;

/**
 * The backend replacement's file store: files by their file-server id ("group1/M00/00/00/name"), as the
 * backend hands them out (photoPath), which the IM server stand-in's file server (imserver.FileServer) serves,
 * and files the backend serves itself at a path ("/dir/name"), as GET answers their bytes. It starts with the
 * files of backend/files.json (base64), afresh with each backend, and keeps what is put in.
 */
public final class FileStore {

	private static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	static {
		reset();
	}

	private FileStore() {
	}

	static void reset() {
		files.clear();
		try {
			JSONObject stored = BackendServer.load("files.json");
			for (String id : stored.keySet()) {
				files.put(id, Base64.getDecoder().decode(stored.getString(id)));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] get(String id) {
		return files.get(id);
	}

	public static void put(String id, byte[] content) {
		files.put(id, content);
	}
}
