/*
 * Reports the outcome of a requested disconnect to the caller's callback. On success it first
 * updates the client's connect state and kills any remaining connection, passing null so that the
 * kill's own result is not observed.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.callback.ICallback;

import org.fusesource.mqtt.client.Callback;

class DisconnectCallback implements Callback<Void> {

    final ImClient client;
    final ICallback callback;

    DisconnectCallback(ImClient client, ICallback receiveMsgCallback){this.client = client;callback = receiveMsgCallback;}

    @Override
    public void onFailure(Throwable throwable) {
        ImClient.log.error("disconnect failed!", throwable);
        //结果通知
        callback.onFailure(null, throwable);
    }

    @Override
    public void onSuccess(Void aVoid) {
        ImClient.log.debug("disconnect succeed!");
        //更新连接状态
        client.setConnectState((byte) 3);
        if (client.connection != null){
            client.connection.kill(null);
        }
        //结果回调
        callback.onSuccess(aVoid);
    }
}
