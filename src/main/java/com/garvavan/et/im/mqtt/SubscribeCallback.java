/*
 * Reports one MQTT subscribe back to the SubscribeTask's caller and logs topic and qos. On success
 * the byte array the library returns is dropped and the caller gets onSuccess(null); on failure
 * the caller receives the raw throwable, unwrapped.
 */
package com.garvavan.et.im.mqtt;

import org.fusesource.mqtt.client.Callback;

class SubscribeCallback implements Callback<byte[]> {

    final SubscribeTask parent;

    SubscribeCallback(SubscribeTask subscribeTask) {
        this.parent = subscribeTask;
    }

    @Override
    public void onFailure(Throwable throwable) {
        //日志
        ImClient.log.error("subscribe topic【{}】, qos【{}】 is failed! errCode=【{}】. because {}" , parent.topic, parent.qos, 10200, "subscribe topic " + parent.topic + " is failed!", throwable);
        //结果通知
        parent.callback.onFailure(null, throwable);
    }

    @Override
    public void onSuccess(byte[] objects) {
        //日志
        ImClient.log.info("subscribe topic【{}】, qos【{}】 is succeed!", new Object[]{parent.topic, parent.qos});
        //结果通知
        parent.callback.onSuccess(null);
    }
}
