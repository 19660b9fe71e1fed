/*
 * Finishes a kick after the connection had to be killed. A successful kill reports the kick
 * exception to the listener as a lost connection, while a failed kill reports nothing.
 */
package com.garvavan.et.im.mqtt;

import org.fusesource.mqtt.client.Callback;

class KickDisconnectCallback implements Callback<Void> {

    final KickCallback parent;

    KickDisconnectCallback(KickCallback receiveMsgCallback){this.parent = receiveMsgCallback;}

    @Override
    public void onFailure(Throwable throwable) {
        //do nothing!
    }

    @Override
    public void onSuccess(Void aVoid) {
        parent.parent.client.listener.connectionLost(parent.exception);
    }
}
