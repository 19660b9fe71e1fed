/*
 * Adapts the untyped ICallback interface to EtMsg results. onSuccess and onFailure cast their
 * argument to EtMsg and pass it to the wrapped callback, and notifySuccess and notifyFailure
 * return without effect when no callback was given.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.domain.EtMsg;

class CallbackForwarder implements ICallback {

    final ImClient client;
    final ICallback callback;

    CallbackForwarder(ImClient client, ICallback callback){this.client = client;this.callback = callback;}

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
        // A null result casts without error, but a non-EtMsg object throws ClassCastException
        // before the wrapped callback is reached.
        this.notifyFailure((EtMsg) result, throwable);
    }

    @Override
    public void onSuccess(Object msg) {
        this.notifySuccess((EtMsg) msg);
    }
}
