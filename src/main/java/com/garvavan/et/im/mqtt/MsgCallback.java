/*
 * Wraps a caller's ICallback for message results. The untyped onSuccess and onFailure cast their
 * argument to EtMsg and forward it through notifySuccess and notifyFailure, which return without
 * effect when the wrapped callback is null.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.domain.EtMsg;

class MsgCallback implements ICallback {

    final ImClient client;
    final ICallback callback;

    MsgCallback(ImClient client, ICallback receiveMsgCallback){this.client = client;callback = receiveMsgCallback;}

    public void notifySuccess(EtMsg msg) {
        if (callback == null){
            return;
        }
        callback.onSuccess(msg);
    }

    public void notifyFailure(EtMsg msg, Throwable throwable) {
        if (callback == null){
            return;
        }
        callback.onFailure(msg, throwable);
    }

    @Override
    public void onFailure(Object result, Throwable throwable) {
        this.notifyFailure((EtMsg) result, throwable);
    }

    @Override
    public void onSuccess(Object msg) {
        // Any non-null argument that is not an EtMsg throws ClassCastException here.
        this.notifySuccess((EtMsg) msg);
    }
}
