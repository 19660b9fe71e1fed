package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the driving school's backend server (the app's REST API), which can't be had: a small
 * working replacement on 127.0.0.1 over the data set in backend/data.json (a school, its admin, coaches and
 * students). It answers the endpoints the app calls with the JSON fields the app reads, and keeps what the
 * app changes in memory. R.string.base_url points at it. Each area's endpoints are an {@link Api} of their own.
 *
 * Run by itself: java -cp target/classes:$(cat target/classpath.txt) backend.BackendServer
 */
public final class BackendServer implements HttpHandler {

	public static final int PORT = 18080;

	private final HttpServer server;
	private final JSONObject data;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final List<Api> apis = new ArrayList<Api>();

	/**
	 * One area's endpoints: answers a request it knows, or null. A body that is no JSON object comes as
	 * {"body": text}; a multipart/form-data body as its parts (see {@link #multipart}).
	 */
	interface Api {
		JSONObject route(String method, String path, Map<String, String> query, JSONObject body);
	}

	private BackendServer(int port) throws IOException {
		data = load("data.json");
		// the stand-ins behind the backend start afresh with it
		FileStore.reset();
		SmsGateway.reset();
		// each area's endpoints
		apis.add(new AccountApi(this));
		apis.add(new AdminApi(this));
		apis.add(new PayApi(this));
		apis.add(new ImApi(this));
		apis.add(new BookingApi(this));
		apis.add(new ExamApi(this));
		// the learning pages (StudentLearningContentActivity, R.string.learning_class_url; the exam home's
		// subject 2/3 pages, R.string.subject2_url/subject3_url), from backend/xjclass/
		for (int i = 1; i <= 4; i++) {
			FileStore.put("/download/xjapp/xjclass/class-" + i + ".html",
					readAll(BackendServer.class.getResourceAsStream("xjclass/class-" + i + ".html")));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static BackendServer start() throws IOException {
		return new BackendServer(PORT);
	}

	public void stop() {
		server.stop(0);
	}

	/** The requests received so far (since the last forgetRequests), as "METHOD /path". */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public void forgetRequests() {
		requests.clear();
	}

	public JSONObject data() {
		return data;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		requests.add(method + " " + path);
		Map<String, String> query = new LinkedHashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		byte[] raw = readAll(exchange.getRequestBody());
		byte[] file = FileStore.get(path);
		if ("GET".equals(method) && file != null) {
			send(exchange, 200, path.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream", file);
			return;
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String body = new String(raw, StandardCharsets.UTF_8).trim();
		JSONObject answer;
		int status = 200;
		synchronized (data) {
			answer = route(method, path, query, type != null && type.startsWith("multipart/form-data") ? multipart(raw, type)
					: body.startsWith("{") ? JSON.parseObject(body) : new JSONObject().fluentPut("body", body));
		}
		if (answer == null) {
			status = 404;
			answer = fail("no such endpoint: " + path);
		}
		if (answer instanceof BareAnswer) {
			send(exchange, status, ((BareAnswer) answer).type, ((BareAnswer) answer).bytes);
		} else {
			send(exchange, status, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	/**
	 * A multipart/form-data body as the Apis get it: each text part by its name, each file part as
	 * {fileName, bytes}.
	 */
	private static JSONObject multipart(byte[] raw, String type) {
		JSONObject parts = new JSONObject();
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
		String text = new String(raw, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
			Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (fileName.find()) {
				JSONObject file = new JSONObject();
				file.put("fileName", fileName.group(1));
				file.put("bytes", bytes);
				parts.put(name.group(1), file);
			} else {
				parts.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
		return parts;
	}

	private JSONObject route(String method, String path, Map<String, String> query, JSONObject body) {
		if ("POST".equals(method) && path.equals("/autentication/login")) {
			return login(body);
		}
		if ("GET".equals(method) && path.equals("/termination/app/checkVersion")) {
			JSONObject answer = ok(data.getJSONObject("app"));
			answer.put("isForceUpdate", data.getJSONObject("app").getBooleanValue("isForceUpdate"));
			return answer;
		}
		for (Api api : apis) {
			JSONObject answer = api.route(method, path, query, body);
			if (answer != null) {
				return answer;
			}
		}
		return null;
	}

	/** POST autentication/login {loginname, password}. */
	private JSONObject login(JSONObject body) {
		JSONObject user = findUser("loginName", body.getString("loginname"));
		if (user == null || !user.getString("password").equals(body.getString("password"))) {
			return fail("用户名或密码错误");
		}
		JSONObject result = new JSONObject();
		result.put("id", user.getLong("id"));
		result.put("memberType", user.getString("memberType"));
		result.put("email", user.getString("email"));
		result.put("mobileNo", user.getString("mobileNo"));
		result.put("name", user.getString("name"));
		result.put("imUserId", user.getString("imUserId"));
		result.put("appKey", encrypt(user.getString("appKey")));
		result.put("secretKey", encrypt(user.getString("secretKey")));
		return ok(result);
	}

	JSONObject findUser(String field, Object value) {
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.size(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (String.valueOf(user.get(field)).equals(String.valueOf(value))) {
				return user;
			}
		}
		return null;
	}

	/** Loads a data file of backend/. */
	public static JSONObject load(String name) throws IOException {
		InputStream in = BackendServer.class.getResourceAsStream(name);
		return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
	}

	static JSONObject ok(Object result) {
		JSONObject answer = new JSONObject();
		answer.put("flag", true);
		answer.put("result", result);
		return answer;
	}

	/**
	 * An answer that is no JSON object, sent as its bytes: a file (e.g. a question bank), or text (an array the
	 * RestTemplate tasks read into the app's models, or plain text) sent as JSON.
	 */
	static final class BareAnswer extends JSONObject {
		final String type;
		final byte[] bytes;

		BareAnswer(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}

		BareAnswer(String text) {
			this("application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}

	static JSONObject fail(String message) {
		JSONObject answer = new JSONObject();
		answer.put("flag", false);
		answer.put("message", message);
		return answer;
	}

	/** DES with the key the app shares with its server, as uppercase hex (what the app's DesCipher reads). */
	private String encrypt(String plain) {
		if (plain == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(data.getString("desKey").getBytes())));
			StringBuilder hex = new StringBuilder();
			for (byte b : cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("backend listening on http://127.0.0.1:" + PORT + "/");
	}
}
