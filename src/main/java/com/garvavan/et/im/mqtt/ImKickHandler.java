/*
 * Turns the events of one MQTT connection into client state changes and callbacks, running on that
 * connection's dispatch queue. Every event first checks that its connection is still the client's
 * current one, so a replaced connection can no longer change state or reach the listeners. The
 * state, the closing flag and the callbacks live on ImClient; this class only reads and sets them.
 * The client's own instance, whose conn is null, is never registered on a connection and only
 * schedules reconnects.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.callback.IReceiveListener;
import com.garvavan.et.client.domain.EtMsg;
import com.garvavan.et.common.enums.CommandType;
import com.garvavan.et.exception.EtExceptionWrapUtil;
import com.garvavan.et.exception.EtRuntimeException;

import java.nio.charset.Charset;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;

/**
 * Listener of the client's MQTT connection (runs on its dispatch queue).
 * <ul>
 * <li>connected: state 2, the connect callback's onSuccess (on every reconnection too);</li>
 * <li>dropped (not closed on purpose): state 1 while the MQTT client retries, the receive
 * listener's connectionLost (10600);</li>
 * <li>retries used up: the connection is closed and the connect callback gets the failure
 * (FailureNotifyCallback);</li>
 * <li>topic sys@kick: disconnect, then connectionLost with 10601 and the payload as reason
 * (KickCallback);</li>
 * <li>any other topic: the receive listener gets an EtMsg whose sender is the text after '@'.</li>
 * </ul>
 */
final class ImKickHandler implements Listener {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    final ImClient client;

    /**
     * The connection listened to (null for the client's own handler, which schedules reconnects): once
     * the client has replaced it (reconnect), what it still reports is no longer the client's.
     */
    final CallbackConnection conn;

    ImKickHandler(ImClient client, CallbackConnection conn) {
        this.client = client;
        this.conn = conn;
    }

    @Override
    public void onConnected() {
        if (client.connection != conn) {
            return;
        }
        ImClient.log.info("connect im server succeed, userId【{}】.", client.options.getClientId());
        client.setConnectState((byte) 2);
        if (client.callback != null) {
            client.callback.onSuccess(null);
        }
    }

    @Override
    public void onDisconnected() {
        if (client.connection != conn) {
            return;
        }
        // A drop the client caused itself changes no state here; the close path's callback reports
        // it.
        if (client.closing) {
            ImClient.log.debug("connection closed, userId【{}】.", client.options.getClientId());
            return;
        }
        ImClient.log.warn("connection to im server lost, userId【{}】.", client.options.getClientId());
        // The state leaves 2, so isConnected turns false until onConnected runs again.
        client.setConnectState((byte) 1);
        IReceiveListener listener = client.listener;
        if (listener != null) {
            listener.connectionLost(new EtRuntimeException(10600, "connection to im server lost"));
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (client.connection != conn) {
            return;
        }
        ImClient.log.error("im connection failed.", throwable);
        EtRuntimeException exception = EtExceptionWrapUtil.getWrapException(throwable);
        // Set before closing so the resulting onDisconnected is not reported as a lost connection.
        client.closing = true;
        // Reads the client's connection again, shadowing the field; if it is already gone the
        // failure is reported straight away.
        CallbackConnection conn = client.connection;
        if (conn == null) {
            new FailureNotifyCallback(client, exception).onSuccess(null);
        } else {
            client.close(conn, new FailureNotifyCallback(client, exception));
        }
    }

    @Override
    public void onPublish(UTF8Buffer topicBuffer, Buffer body, Runnable ack) {
        // Acknowledged first: a listener that throws must not make the broker resend forever.
        ack.run();
        if (client.connection != conn) {
            return;
        }
        String topic = topicBuffer.toString();
        // A null body gives an empty payload.
        byte[] payload = body == null ? new byte[0] : body.toByteArray();
        try {
            dispatch(topic, payload);
        } catch (RuntimeException e) {
            ImClient.log.error("handling topic【{}】 failed.", topic, e);
        }
    }

    private void dispatch(String topic, byte[] payload) {
        // A kick is matched by exact topic equality with the KICK code.
        if (CommandType.KICK.getCode().equals(topic)) {
            kick(new String(payload, UTF8));
            return;
        }
        IReceiveListener listener = client.listener;
        if (listener == null) {
            ImClient.log.warn("no receive listener, message on topic【{}】 dropped.", topic);
            return;
        }
        // Topic "chat@u2" gives sender "u2"; a topic without '@' is used whole as the sender.
        int at = topic.indexOf('@');
        EtMsg msg = new EtMsg().setTopic(topic).setPayload(payload)
                .setSendUserId(at >= 0 ? topic.substring(at + 1) : topic);
        listener.onMessage(msg);
    }

    /**
     * 被踢下线: closes the connection, then tells the receive listener (KickCallback).
     */
    void kick(String reason) {
        ImClient.log.warn("userId【{}】 kicked by the server: {}", client.options.getClientId(), reason);
        EtRuntimeException exception = new EtRuntimeException(10601, reason);
        // Set before closing, as in onFailure, so the drop is not reported as lost.
        client.closing = true;
        CallbackConnection conn = client.connection;
        if (conn == null) {
            new KickCallback(this, exception).onSuccess(null);
        } else {
            client.close(conn, new KickCallback(this, exception));
        }
    }

    /**
     * Runs ReconnectTask on the client's executor; ignored once the client is destroyed.
     */
    void scheduleReconnect() {
        // A shut-down executor would refuse the task, so a destroyed client just logs and skips
        // it.
        if (client.executor.isShutdown()) {
            ImClient.log.debug("client destroyed, no reconnect.");
            return;
        }
        client.executor.execute(new ReconnectTask(this));
    }

}
