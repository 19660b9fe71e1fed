package imserver;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSONArray;
import com.garvavan.et.util.EncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttQoS;

import backend.BackendServer;

/**
 * Stand-in for the IM server the app's ET client (com.garvavan.et) talks to, which can't be had: a real MQTT
 * broker (Moquette, in-process) with the server part the ET wire needs, all on 127.0.0.1:
 * <ul>
 * <li>the load balancer (port 8085, R.string.im_server_port): GET /lb/server?type=IM|FS answers the plain
 * "host:port" of the broker or of the file server;</li>
 * <li>the broker (port 1883) lets a user in whose password is the ET client's
 * EncryptUtil.generatedPasswords(appKey, imUserId) for the app key of that IM user in backend/data.json;</li>
 * <li>routing: the ET client never subscribes, the server delivers to the connection of a user. A publish
 * by user A to chat_ex@B reaches B's connection as chat_ex@A (so B learns the sender); while B is offline
 * it is kept, and B's publish to offline_msg@0 replays what was kept;</li>
 * <li>kick: a user who logs in while connected elsewhere gets sys@kick on the older connection first;</li>
 * <li>the file server (port 22122, {@link FileServer}) serves the backend replacement's files.</li>
 * </ul>
 * Run by itself: java -cp target/classes:$(cat target/classpath.txt) imserver.ImServer
 */
public final class ImServer {

	public static final String HOST = "127.0.0.1";
	public static final int LB_PORT = 8085;
	public static final int MQTT_PORT = 1883;

	static final String CHAT_EX = "chat_ex@";
	static final String OFFLINE_MSG = "offline_msg@0";
	static final String KICK = "sys@kick";
	static final String KICK_REASON = "您的账号已在其他设备登录";

	private final Server broker = new Server();
	private final HttpServer lb;
	private final FileServer files;
	private final Map<String, String> appKeys = new LinkedHashMap<String, String>();
	/** MQTT client id of each IM user's last connection. */
	private final Map<String, String> clientIds = new ConcurrentHashMap<String, String>();
	/** What was sent to users while they were offline, in order. */
	private final Map<String, List<String[]>> offline = new LinkedHashMap<String, List<String[]>>();
	private final List<String> published = Collections.synchronizedList(new ArrayList<String>());
	private final Object sessions;
	private final Object postOffice;
	private final Method retrieve;
	private final Method routeCommand;
	private final Method connected;
	private final Method send;

	private ImServer() throws Exception {
		JSONArray users = BackendServer.load("data.json").getJSONArray("users");
		for (int i = 0; i < users.size(); i++) {
			appKeys.put(users.getJSONObject(i).getString("imUserId"), users.getJSONObject(i).getString("appKey"));
		}
		Properties config = new Properties();
		config.setProperty("host", HOST);
		config.setProperty("port", String.valueOf(MQTT_PORT));
		config.setProperty("websocket_port", "disabled");
		config.setProperty("persistence_enabled", "false");
		config.setProperty("telemetry_enabled", "false");
		config.setProperty("allow_anonymous", "false");
		config.setProperty("intercept.thread_pool.size", "1");
		List<InterceptHandler> handlers = new ArrayList<InterceptHandler>();
		handlers.add(new Relay());
		broker.startServer(new MemoryConfig(config), handlers, null, new Login(), null);
		// Moquette delivers by subscription only; the ET server delivers to a user's session, which Moquette
		// keeps to itself: reached here through its session registry, on the session's own event loop.
		sessions = field("sessions");
		postOffice = field("dispatcher");
		retrieve = method(sessions.getClass(), "retrieve", String.class);
		routeCommand = method(postOffice.getClass(), "routeCommand", String.class, String.class, Callable.class);
		Class<?> session = Class.forName("io.moquette.broker.Session", true, Server.class.getClassLoader());
		connected = method(session, "connected");
		send = method(session, "sendNotRetainedPublishOnSessionAtQos", Topic.class, MqttQoS.class, ByteBuf.class);
		lb = HttpServer.create(new InetSocketAddress(HOST, LB_PORT), 0);
		lb.createContext("/lb/server", new LoadBalancer());
		lb.start();
		files = FileServer.start();
	}

	public static ImServer start() throws IOException {
		try {
			return new ImServer();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("IM server did not start", e);
		}
	}

	public void stop() {
		files.stop();
		lb.stop(0);
		broker.stopServer();
	}

	/** What the users published, as "imUserId topic payload". */
	public List<String> published() {
		synchronized (published) {
			return new ArrayList<String>(published);
		}
	}

	/** Whether the IM user has a live connection. */
	public boolean isOnline(String imUserId) {
		String clientId = clientIds.get(imUserId);
		if (clientId == null) {
			return false;
		}
		try {
			Object session = retrieve.invoke(sessions, clientId);
			return session != null && (Boolean) connected.invoke(session);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Drops every connection, as a network that goes away does. */
	public void dropAll() {
		for (String clientId : new ArrayList<String>(clientIds.values())) {
			broker.disconnectClient(clientId);
		}
	}

	/** Sends to the user's connection, or keeps a chat for later when the user is offline. */
	void deliver(String imUserId, String topic, byte[] payload) {
		deliver(imUserId, topic, payload, false);
	}

	/** As deliver, and with close then ends the connection and its session right after. */
	private void deliver(final String imUserId, final String topic, final byte[] payload, final boolean close) {
		final String clientId = clientIds.get(imUserId);
		if (clientId == null) {
			keep(imUserId, topic, payload);
			return;
		}
		try {
			routeCommand.invoke(postOffice, clientId, "im-deliver", new Callable<String>() {
				public String call() throws Exception {
					Object session = retrieve.invoke(sessions, clientId);
					if (session != null && (Boolean) connected.invoke(session)) {
						send.invoke(session, new Topic(topic), MqttQoS.AT_LEAST_ONCE, Unpooled.wrappedBuffer(payload));
						if (close) {
							broker.disconnectAndPurgeClientState(clientId);
						}
					} else {
						keep(imUserId, topic, payload);
					}
					return clientId;
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void keep(String imUserId, String topic, byte[] payload) {
		if (!topic.startsWith(CHAT_EX)) {
			return;
		}
		synchronized (offline) {
			List<String[]> kept = offline.get(imUserId);
			if (kept == null) {
				kept = new ArrayList<String[]>();
				offline.put(imUserId, kept);
			}
			kept.add(new String[] { topic, new String(payload, StandardCharsets.UTF_8) });
		}
	}

	private void replay(String imUserId) {
		List<String[]> kept;
		synchronized (offline) {
			kept = offline.remove(imUserId);
		}
		if (kept != null) {
			for (String[] message : kept) {
				deliver(imUserId, message[0], message[1].getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	/** Checks the ET password and kicks the user's older connection. */
	private final class Login implements IAuthenticator {
		@Override
		public boolean checkValid(String clientId, String username, byte[] password) {
			String appKey = username == null ? null : appKeys.get(username);
			if (appKey == null || password == null
					|| !EncryptUtil.generatedPasswords(appKey, username).equals(new String(password, StandardCharsets.UTF_8))) {
				return false;
			}
			if (isOnline(username)) {
				// Queued on the older session's loop before this connection is let in: the older connection
				// gets the kick and is closed with its session, so this one starts a session of its own.
				deliver(username, KICK, KICK_REASON.getBytes(StandardCharsets.UTF_8), true);
			}
			clientIds.put(username, clientId);
			return true;
		}
	}

	/** The server part of the ET wire, fed with what the broker receives. */
	private final class Relay extends AbstractInterceptHandler {
		@Override
		public String getID() {
			return "et-relay";
		}

		@Override
		public void onConnect(InterceptConnectMessage msg) {
			clientIds.put(msg.getUsername(), msg.getClientID());
		}

		@Override
		public void onPublish(InterceptPublishMessage msg) {
			String from = msg.getUsername();
			String topic = msg.getTopicName();
			byte[] payload = ByteBufUtil.getBytes(msg.getPayload());
			published.add(from + " " + topic + " " + new String(payload, StandardCharsets.UTF_8));
			if (topic.startsWith(CHAT_EX)) {
				deliver(topic.substring(CHAT_EX.length()), CHAT_EX + from, payload);
			} else if (OFFLINE_MSG.equals(topic)) {
				replay(from);
			}
		}

		@Override
		public void onSessionLoopError(Throwable error) {
			error.printStackTrace();
		}
	}

	/** GET /lb/server?type=IM|FS: the plain "host:port" of that server. */
	private final class LoadBalancer implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String query = exchange.getRequestURI().getQuery();
			String address = null;
			if (query != null && query.contains("type=IM")) {
				address = HOST + ":" + MQTT_PORT;
			} else if (query != null && query.contains("type=FS")) {
				address = HOST + ":" + FileServer.PORT;
			}
			byte[] body = (address == null ? "" : address).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(address == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private Object field(String name) throws Exception {
		Field field = Server.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(broker);
	}

	private static Method method(Class<?> type, String name, Class<?>... parameters) throws Exception {
		Method method = type.getDeclaredMethod(name, parameters);
		method.setAccessible(true);
		return method;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("IM server: load balancer http://" + HOST + ":" + LB_PORT + "/lb/server, broker tcp://" + HOST
				+ ":" + MQTT_PORT + ", file server " + HOST + ":" + FileServer.PORT);
	}
}
