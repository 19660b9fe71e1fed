/*
 * Completes a destroy request. On a clean disconnect it clears the client's connection, updates
 * its connect state and removes the web-module and context entries from EtConfig. On failure it
 * kills the connection and leaves that cleanup to DestroyCleanupCallback.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.ModuleType;
import com.garvavan.et.internal.EtConfig;

import org.fusesource.mqtt.client.Callback;

class DestroyCallback implements Callback<Void> {

    final ImClient client;

    DestroyCallback(ImClient client){this.client = client;}

    @Override
    public void onFailure(Throwable throwable) {
        ImClient.log.debug("destory IM, disconnect failed.");
        client.connection.kill(new DestroyCleanupCallback(this));
    }

    @Override
    public void onSuccess(Void aVoid) {
        ImClient.log.debug("destory IM, disconnected.");
        client.connection = null;
        //更新连接状态
        client.setConnectState((byte) 3);
        //清空配置
        EtConfig.getInstance().remove(ModuleType.WEB.getCode());
        EtConfig.getInstance().remove("context");
    }
}
