/*
 * Receives the result of the offline-message command and only logs it: at debug level on success,
 * and at error level with the throwable on failure. The EtMsg casts mean a result of another type
 * throws ClassCastException, and the message itself is not read.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.domain.EtMsg;
import com.garvavan.et.common.enums.CommandType;

class OfflineMsgCallback implements ICallback {

    final ImClient client;

    OfflineMsgCallback(ImClient client){
        this.client = client;
    }

    public void logOfflineSuccess(EtMsg msg) {
        //日志
        ImClient.log.debug(CommandType.OFFLINEMSG.getCode()+" success!");
    }

    public void logOfflineFailure(EtMsg msg, Throwable throwable) {
        ImClient.log.error(CommandType.OFFLINEMSG.getCode()+" failure!", throwable);
    }

    @Override
    public void onFailure(Object result, Throwable throwable) {
        this.logOfflineFailure((EtMsg) result, throwable);
    }

    @Override
    public void onSuccess(Object msg) {
        this.logOfflineSuccess((EtMsg) msg);
    }
}
