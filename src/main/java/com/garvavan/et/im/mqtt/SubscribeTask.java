/*
 * Holds one subscribe request to run later. topics is what is actually sent, while topic and qos
 * serve only SubscribeCallback's log lines and are not checked against topics.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.callback.ICallback;

import org.fusesource.mqtt.client.Topic;

class SubscribeTask implements Runnable {
    final ImClient client;
    final Topic[] topics;
    final String topic;
    final int qos;
    final ICallback callback;

    SubscribeTask(ImClient client, Topic[] topics, String topic, int qos, ICallback callback) {
        this.client = client;
        this.topics = topics;
        this.topic = topic;
        this.qos = qos;
        this.callback = callback;
    }

    @Override
    public void run() {
        client.connection.subscribe(topics, new SubscribeCallback(this));
    }
}
