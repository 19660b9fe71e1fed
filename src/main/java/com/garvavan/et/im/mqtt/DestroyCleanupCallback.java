/*
 * Finishes a destroy after the disconnect failed and the connection was killed. Once the kill
 * succeeds it does the same cleanup as DestroyCallback.onSuccess; if the kill also fails, nothing
 * is reset.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.ModuleType;
import com.garvavan.et.internal.EtConfig;

import org.fusesource.mqtt.client.Callback;

class DestroyCleanupCallback implements Callback<Void> {

    final DestroyCallback parent;

    DestroyCleanupCallback(DestroyCallback destroyCallback){this.parent = destroyCallback;}

    @Override
    public void onFailure(Throwable throwable) {
        //do nothing !
    }

    @Override
    public void onSuccess(Void aVoid) {
        parent.client.connection = null;
        //更新连接状态
        parent.client.setConnectState((byte) 3);
        //清空配置
        EtConfig.getInstance().remove(ModuleType.WEB.getCode());
        EtConfig.getInstance().remove("context");
    }
}
