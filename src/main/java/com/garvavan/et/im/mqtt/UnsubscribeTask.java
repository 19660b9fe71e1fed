/*
 * Unsubscribes a single topic when run, wrapping the topic string in a one-element UTF8Buffer
 * array and reading the client's connection only at run time.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.callback.ICallback;

import org.fusesource.hawtbuf.UTF8Buffer;

class UnsubscribeTask implements Runnable {
    final ImClient client;
    final String topic;
    final ICallback callback;

    UnsubscribeTask(ImClient client, String topic, ICallback callback) {
        this.client = client;
        this.topic = topic;
        this.callback = callback;
    }

    @Override
    public void run() {
        client.connection.unsubscribe(new UTF8Buffer[]{new UTF8Buffer(topic)}, new UnsubscribeCallback(this));
    }
}
