/*
 * Holds everything needed for one publish so that it can be run as a Runnable. run reads the
 * client's connection at run time, converts the integer qos with MqttQosUtil, applies the client's
 * default retain flag and sends the outcome through PublishCallback.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.domain.EtMsg;
import com.garvavan.et.util.mqtt.MqttQosUtil;

class PublishTask implements Runnable {

    final ImClient client;
    final String topic;
    final byte[] payload;
    final int qos;
    final String msgId;
    final ICallback callback;
    final EtMsg message;

    PublishTask(ImClient client, String topic, byte[] payload, int qos, String msgId, ICallback callback, EtMsg msg){
        this.client = client;
        this.topic = topic;
        this.payload = payload;
        this.qos = qos;
        this.msgId = msgId;
        this.callback = callback;
        this.message = msg;
    }

    @Override
    public void run() {
        client.connection.publish(topic, payload, MqttQosUtil.toQos(qos),client.options.getDefaultRetain(), new PublishCallback(this));
    }
}
