/*
 * Receives the result of the server-datetime command and only logs it: at debug level on success,
 * and at error level with the throwable on failure. The returned EtMsg is cast but never read, and
 * a result of another type throws ClassCastException.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.domain.EtMsg;
import com.garvavan.et.common.enums.CommandType;

class ServerDatetimeCallback implements ICallback {

    final ImClient client;

    ServerDatetimeCallback(ImClient client){
        this.client = client;
    }

    public void logServerDatetimeSuccess(EtMsg msg) {
        //日志
        ImClient.log.debug(CommandType.SERVER_DATETIME.getCode()+" success!");
    }

    public void logServerDatetimeFailure(EtMsg msg, Throwable throwable) {
        ImClient.log.error(CommandType.SERVER_DATETIME.getCode()+" failure!", throwable);
    }

    @Override
    public void onFailure(Object result, Throwable throwable) {
        this.logServerDatetimeFailure((EtMsg) result, throwable);
    }

    @Override
    public void onSuccess(Object msg) {
        this.logServerDatetimeSuccess((EtMsg) msg);
    }
}
