/*
 * A Runnable that asks the kick handler's client to reconnect when it is run.
 */
package com.garvavan.et.im.mqtt;

//执行当前任务
class ReconnectTask implements Runnable{

    final ImKickHandler parent;

    ReconnectTask(ImKickHandler imKickHandleCallback){this.parent = imKickHandleCallback;}

    @Override
    public void run() {
        //发起重连
        parent.client.reconnect();
    }

}
