/*
 * Forwards the outcome of an unsubscribe to the task's callback when one was given, passing the
 * raw throwable on failure and a null result on success.
 */
package com.garvavan.et.im.mqtt;

import org.fusesource.mqtt.client.Callback;

class UnsubscribeCallback implements Callback<Void> {

    final UnsubscribeTask parent;

    UnsubscribeCallback(UnsubscribeTask unsubscribeTask) {
        this.parent = unsubscribeTask;
    }

    @Override
    public void onFailure(Throwable t) {
        //结果通知
        if (parent.callback != null)
            parent.callback.onFailure(null, t);
    }

    @Override
    public void onSuccess(Void v) {
        //结果通知
        if (parent.callback != null)
            parent.callback.onSuccess(v);
    }
}
