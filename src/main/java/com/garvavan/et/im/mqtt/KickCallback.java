/*
 * Handles the disconnect issued when the user is kicked. After updating the connect state, it
 * reports the stored exception to the client's listener as a lost connection. If the disconnect
 * fails and a connection still exists, that connection is killed and the report waits for
 * KickDisconnectCallback.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.exception.EtRuntimeException;

import org.fusesource.mqtt.client.Callback;

class KickCallback implements Callback<Void> {

    final ImKickHandler parent;
    final EtRuntimeException exception;

    KickCallback(ImKickHandler parent,EtRuntimeException exception){this.parent = parent;this.exception = exception;}

    @Override
    public void onFailure(Throwable throwable) {
        ImClient.log.error("kick userId【{}】,call disconnect fail." , new Object[]{parent.client.options.getClientId()} , throwable);
        //更新连接状态
        parent.client.setConnectState((byte) 3);
        //结果回调
        if (parent.client.connection == null){
            parent.client.listener.connectionLost(exception);
        }else{
            parent.client.connection.kill(new KickDisconnectCallback(this));
        }
    }

    @Override
    public void onSuccess(Void aVoid) {
        //被踢下线逻辑切换
        parent.client.setConnectState((byte) 3);
        //结果回调
        parent.client.listener.connectionLost(exception);
    }
}
