/*
 * Delivers a stored exception to the client's callback once an error-triggered disconnect has
 * finished, however it ended. The connect state is updated in both cases, and a failed disconnect
 * also kills the connection first.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.exception.EtRuntimeException;

import org.fusesource.mqtt.client.Callback;

class FailureNotifyCallback implements Callback<Void> {

    final ImClient client;
    final EtRuntimeException exception;

    FailureNotifyCallback(ImClient client,EtRuntimeException exception){this.client = client;this.exception = exception;}

    @Override
    public void onFailure(Throwable throwable) {
        //错误回调
        if (client.connection != null){
            client.connection.kill(null);
        }
        //更新连接状态
        client.setConnectState((byte) 3);
        //异常通知回调
        if (client.callback != null){
            // The exception reported is the one given at construction; the disconnect's own
            // throwable is ignored.
            client.callback.onFailure(null,exception);
        }
    }

    @Override
    public void onSuccess(Void aVoid) {
        //更新连接状态
        client.setConnectState((byte) 3);
        //异常通知回调
        if (client.callback != null){
            client.callback.onFailure(null,exception);
        }
    }
}
