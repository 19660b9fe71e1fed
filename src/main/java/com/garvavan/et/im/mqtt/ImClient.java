/*
 * Runs one user's IM session over a fusesource MQTT CallbackConnection and sends every outcome
 * back through the caller's callbacks. connect builds the MQTT settings from the context and
 * EtConfig, gives each new connection its own ImKickHandler and starts it on that connection's
 * dispatch queue. publish, subscribe and unsubscribe read the current connection once and queue
 * their task on it. The fields connection, callback, listener, closing and connectState are shared
 * with ImKickHandler, ReconnectCallback and the task and callback classes, which change them from
 * the dispatch queue or the reconnect thread.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.ModuleType;
import com.garvavan.et.client.api.IContext;
import com.garvavan.et.client.api.IM;
import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.callback.IFileReceiveListener;
import com.garvavan.et.client.callback.IReceiveListener;
import com.garvavan.et.client.callback.IUserStatusListener;
import com.garvavan.et.client.domain.EtMsg;
import com.garvavan.et.common.constants.CommonConstants;
import com.garvavan.et.common.enums.CommandType;
import com.garvavan.et.download.ServerConfig;
import com.garvavan.et.exception.EtExceptionWrapUtil;
import com.garvavan.et.exception.EtRuntimeException;
import com.garvavan.et.internal.EtConfig;
import com.garvavan.et.util.EncryptUtil;
import com.garvavan.et.util.mqtt.MqttQosUtil;

import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.Topic;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The IM over MQTT (fusesource CallbackConnection).
 * <p>
 * connect asks the load balancer for the broker (ServerConfig.configureImServer), then logs in with
 * client id {@code userId@android|2.0.0.0}, user name userId and the password from
 * EncryptUtil.generatedPasswords(appKey, userId), clean session, the context's keep alive and
 * retry count. Every operation on the connection runs on its dispatch queue. What the broker
 * pushes is handled by ImKickHandler; the connect callback hears of every (re)connection.
 * Connect states: 0 new, 1 connecting, 2 connected, 3 disconnected.
 */
public class ImClient implements IM {

    /**
     * Package-visible so the handler, tasks and callbacks log under this class.
     */
    static final Logger log = LoggerFactory.getLogger(ImClient.class);

    static final String PLATFORM = "android";

    static final String SDK_VERSION = "2.0.0.0";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 配置信息
     */
    final IContext options;

    /**
     * 当前连接; null before connect and after destroy
     */
    volatile CallbackConnection connection;

    /**
     * 连接结果回调
     */
    volatile ICallback callback;

    /**
     * 消息接收监听
     */
    volatile IReceiveListener listener;

    /**
     * Written by callers, the dispatch queue and the reconnect thread; volatile so isConnected
     * reads the latest value without taking the lock.
     */
    private volatile byte connectState = 0;

    /**
     * Set while this client closes its connection on purpose (destroy, kick, reconnect, failure),
     * so the drop is not reported as a lost connection.
     */
    volatile boolean closing = false;

    /**
     * Schedules reconnects; each connection has a listener of its own (pushes, kicks and connection changes).
     */
    final ImKickHandler handler = new ImKickHandler(this, null);

    /**
     * Runs reconnects, which ask the load balancer and so must stay off the dispatch queue.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "et-im-reconnect");
            // A daemon thread, so a pending reconnect does not keep the JVM alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    public ImClient(IContext options) {
        this.options = options;
    }

    void setConnectState(byte state) {
        this.connectState = state;
    }

    /**
     * Blocks while the load balancer is asked, so callers run it off the main thread; the outcome
     * reaches the connect callback.
     */
    @Override
    public synchronized void connect() {
        // States 0 and 3 start afresh, so connect works both the first time and after a failure or
        // a reconnect's close; states 1 and 2 make it a no-op.
        if (connectState == 1 || connectState == 2) {
            log.debug("connect ignored, state {}", connectState);
            return;
        }
        // Set under the lock before the slow load-balancer call, so a concurrent connect sees 1
        // and returns.
        setConnectState((byte) 1);
        // Cleared so that drops of the new connection count as lost again.
        closing = false;
        MQTT mqtt;
        try {
            // Runs before createMqtt, which reads the broker address from EtConfig.
            ServerConfig.configureImServer(options);
            mqtt = createMqtt();
        } catch (Exception e) {
            setConnectState((byte) 3);
            log.error("configure im server failed.", e);
            if (callback != null) {
                callback.onFailure(null, EtExceptionWrapUtil.getWrapException(e));
            }
            return;
        }
        final CallbackConnection conn = mqtt.callbackConnection();
        // The handler holds conn, so events from a connection that has since been replaced are
        // ignored.
        conn.listener(new ImKickHandler(this, conn));
        // Stored before connecting starts, so the handler's onConnected already finds connection
        // == conn.
        connection = conn;
        conn.getDispatchQueue().execute(new Runnable() {
            @Override
            public void run() {
                conn.connect(new ConnectCallback(ImClient.this, conn));
            }
        });
    }

    /**
     * Builds new settings on every call, so a reconnect uses whatever address EtConfig holds at
     * that moment.
     */
    private MQTT createMqtt() throws Exception {
        EtConfig config = EtConfig.getInstance();
        String userName = options.getClientId();
        MQTT mqtt = new MQTT();
        mqtt.setHost("tcp://" + config.<String>get("imIp") + ":" + config.<String>get("imPort"));
        mqtt.setClientId(userName + "@" + PLATFORM + "|" + SDK_VERSION);
        mqtt.setUserName(userName);
        String password = EncryptUtil.generatedPasswords(options.getAppKey(), userName);
        // Without a generated password, the login carries none.
        if (password != null) {
            mqtt.setPassword(password);
        }
        mqtt.setCleanSession(true);
        mqtt.setKeepAlive(options.getKeepAlive());
        // One count limits both the first connection attempts and the automatic reconnect
        // attempts; EtContext defaults it to 3.
        mqtt.setConnectAttemptsMax(options.getReconnectCount());
        mqtt.setReconnectAttemptsMax(options.getReconnectCount());
        return mqtt;
    }

    /**
     * Disconnects and clears the session's configuration (DestroyCallback).
     */
    @Override
    public void destroy() {
        // Shut down first so later reconnect requests are refused; a reconnect already queued
        // still runs.
        executor.shutdown();
        // Set before closing so the handler's onDisconnected does not report the drop as a lost
        // connection.
        closing = true;
        final CallbackConnection conn = connection;
        if (conn == null) {
            // Nothing to disconnect: the same cleanup as DestroyCallback.
            setConnectState((byte) 3);
            EtConfig.getInstance().remove(ModuleType.WEB.getCode());
            EtConfig.getInstance().remove("context");
            return;
        }
        close(conn, new DestroyCallback(this));
    }

    /**
     * Disconnects conn on its dispatch queue. A connection without transport (failed, or between
     * two retries) is already down: it is only stopped from retrying and the callback is told at
     * once, since the MQTT client would never answer for it.
     */
    void close(final CallbackConnection conn, final Callback<Void> callback) {
        conn.getDispatchQueue().execute(new Runnable() {
            @Override
            public void run() {
                // With a transport the connection is up and disconnect answers the given callback
                // itself.
                if (conn.transport() != null) {
                    conn.disconnect(callback);
                    return;
                }
                conn.disconnect(new Callback<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        log.debug("stopped connection without transport.");
                    }

                    @Override
                    public void onFailure(Throwable value) {
                        log.debug("stopping connection without transport failed.", value);
                    }
                });
                // Success is reported at once without waiting for the disconnect's answer.
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public boolean isConnected() {
        // State 1, set while the MQTT client retries after a drop, counts as not connected.
        return connectState == 2;
    }

    @Override
    public void onBroken() {
        // The reconnect runs on the executor, never on the caller's thread.
        handler.scheduleReconnect();
    }

    /**
     * Drops the current connection (DisconnectCallback) and connects anew; a client never connected
     * just connects.
     */
    void reconnect() {
        // A reconnect closes the old connection, then ReconnectCallback clears it and calls
        // connect on the executor.
        final CallbackConnection conn = connection;
        if (conn == null) {
            connect();
            return;
        }
        // Set so the old connection's drop is not reported; connect clears it again.
        closing = true;
        close(conn, new DisconnectCallback(this, new ReconnectCallback(this, conn)));
    }

    @Override
    public void chatToEx(String userId, String content, int qos, String msgId, ICallback callback) {
        MsgCallback msgCallback = new MsgCallback(this, callback);
        // Sending to oneself publishes nothing: the callback fails at once with 10102, still given
        // the EtMsg that would have been sent.
        if (userId != null && userId.equals(options.getClientId())) {
            msgCallback.onFailure(createMsg(CommandType.CHAT_EX.getCode() + userId, toBytes(content), qos, msgId),
                    new EtRuntimeException(10102, CommonConstants.selfSendMessage));
            return;
        }
        publish(CommandType.CHAT_EX.getCode() + userId, content, qos, msgId, msgCallback);
    }

    @Override
    public void requestOfflineMessage() {
        // Both requests send an empty payload and msgId at the context's default QoS, which
        // EtContext fixes at 1.
        publish(CommandType.OFFLINEMSG.getCode(), "", options.getDefaultQos(), "", new OfflineMsgCallback(this));
    }

    @Override
    public void requestServerDatetime() {
        publish(CommandType.SERVER_DATETIME.getCode(), "", options.getDefaultQos(), "", new ServerDatetimeCallback(this));
    }

    /**
     * The callback gets an EtMsg with the topic, payload, qos, msgId and this user as sender.
     */
    @Override
    public void publish(String topic, String content, int qos, String msgId, ICallback callback) {
        byte[] payload = toBytes(content);
        EtMsg msg = createMsg(topic, payload, qos, msgId);
        CallbackForwarder forwarder = new CallbackForwarder(this, callback);
        // Read once, so a concurrent reconnect cannot swap the connection between the null check
        // and its use.
        CallbackConnection conn = connection;
        if (conn == null) {
            forwarder.onFailure(msg, new EtRuntimeException(10101, "IM is not connected, publish " + topic + " is failed!"));
            return;
        }
        try {
            // Called only to check the level; a rejected level goes to the callback and nothing is
            // queued.
            MqttQosUtil.toQos(qos);
        } catch (EtRuntimeException e) {
            forwarder.onFailure(msg, e);
            return;
        }
        conn.getDispatchQueue().execute(new PublishTask(this, topic, payload, qos, msgId, forwarder, msg));
    }

    @Override
    public void subscribe(String topic, int qos, ICallback callback) {
        CallbackForwarder forwarder = new CallbackForwarder(this, callback);
        CallbackConnection conn = connection;
        if (conn == null) {
            forwarder.onFailure(null, new EtRuntimeException(10101, "IM is not connected, subscribe " + topic + " is failed!"));
            return;
        }
        // Here an EtRuntimeException from toQos is not caught, so it reaches the caller of
        // subscribe.
        Topic[] topics = new Topic[] { new Topic(topic, MqttQosUtil.toQos(qos)) };
        conn.getDispatchQueue().execute(new SubscribeTask(this, topics, topic, qos, forwarder));
    }

    @Override
    public void unsubscribe(String topic, ICallback callback) {
        CallbackConnection conn = connection;
        if (conn == null) {
            // The callback may be null here; the failure is then only dropped.
            if (callback != null) {
                callback.onFailure(null, new EtRuntimeException(10101, "IM is not connected, unsubscribe " + topic + " is failed!"));
            }
            return;
        }
        conn.getDispatchQueue().execute(new UnsubscribeTask(this, topic, callback));
    }

    @Override
    public void setConnectCallBack(ICallback<Void> connectCallback) {
        // This callback hears every successful (re)connection and the final connect failure.
        this.callback = connectCallback;
    }

    @Override
    public void setReceiveListener(IReceiveListener receiveListener) {
        this.listener = receiveListener;
    }

    @Override
    public void setFileReceiveListener(IFileReceiveListener fileReceiveListener) {
        // File pushes (sfile@) are not handled, so the listener is not kept.
    }

    @Override
    public void setUserStatusListener(IUserStatusListener userStatusListener) {
        // User status pushes (online@, offline@) are not handled, so the listener is not kept.
    }

    private EtMsg createMsg(String topic, byte[] payload, int qos, String msgId) {
        // The sender is always this client's own id, whatever the topic.
        return new EtMsg().setTopic(topic).setPayload(payload).setQos(qos).setMsgId(msgId)
                .setSendUserId(options.getClientId());
    }

    private static byte[] toBytes(String content) {
        // A null content gives an empty payload instead of an exception.
        return content == null ? new byte[0] : content.getBytes(UTF8);
    }

}
