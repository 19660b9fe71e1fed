/*
 * Finishes a reconnect after the old connection's close has ended, with either result. It drops
 * the client's reference to the old connection, marks the state 3 so that connect's guard lets it
 * through, and queues connect on the client's executor.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.callback.ICallback;

import org.fusesource.mqtt.client.CallbackConnection;

/**
 * Second half of a reconnect: once the old connection is closed (a failed close has still stopped
 * it) a new connection is made on the client's executor.
 */
class ReconnectCallback implements ICallback {

    final ImClient client;

    /**
     * The connection being replaced.
     */
    final CallbackConnection old;

    ReconnectCallback(ImClient client, CallbackConnection old) {
        this.client = client;
        this.old = old;
    }

    @Override
    public void onSuccess(Object result) {
        ImClient.log.debug("old connection closed, reconnecting.");
        connectAgain();
    }

    @Override
    public void onFailure(Object result, Throwable throwable) {
        ImClient.log.warn("closing the old connection failed, reconnecting anyway.", throwable);
        connectAgain();
    }

    private void connectAgain() {
        // Only the connection this reconnect replaced is dropped; a newer one is kept.
        if (client.connection == old) {
            client.connection = null;
        }
        // State 3 is needed because connect returns early while the state is 1 or 2.
        client.setConnectState((byte) 3);
        if (client.executor.isShutdown()) {
            ImClient.log.debug("client destroyed, no reconnect.");
            return;
        }
        // Queued on the executor because connect blocks on the load balancer, and this callback
        // may be running on the dispatch queue.
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                client.connect();
            }
        });
    }

}
