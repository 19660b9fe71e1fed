package com.garvavan.et.im.mqtt;

import com.garvavan.et.exception.EtExceptionWrapUtil;
import com.garvavan.et.exception.EtRuntimeException;

import java.net.NoRouteToHostException;

import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;

/**
 * Adapts the fusesource connect result to the client's own state and ICallback; success is
 * reported elsewhere, so only failure is handled here.
 */
class ConnectCallback implements Callback<Void> {

    final ImClient client;
    final CallbackConnection conn;

    ConnectCallback(ImClient client, CallbackConnection conn){this.client = client;this.conn = conn;}

    @Override
    public void onFailure(Throwable throwable) {
        // A connection the client has since replaced (reconnect) still fails here once it stops
        // retrying; the client's state is its current connection's.
        if (client.connection != conn){
            return;
        }
        //更新连接状态
        client.setConnectState((byte) 3);
        ImClient.log.error("connect im server failed.", throwable);
        //异常收口
        EtRuntimeException exception = EtExceptionWrapUtil.getWrapException(throwable);
        // A missing route to the host is reported with code 206 in place of the generic wrapped
        // exception.
        if (throwable instanceof NoRouteToHostException){
            exception = new EtRuntimeException(206, throwable.getLocalizedMessage());
        }
        // With no registered callback, the failure is only logged and the state set to 3.
        if (client.callback == null){
            return;
        }
        //结果回调
        client.callback.onFailure(null, exception);
    }

    @Override
    public void onSuccess(Void aVoid) {
        //do nothing!
    }
}
