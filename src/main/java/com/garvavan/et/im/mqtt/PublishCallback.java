/*
 * Reports the result of one MQTT publish back to the PublishTask's caller and logs topic, payload,
 * qos and message id for each outcome. A failure is wrapped in an EtRuntimeException with code
 * 10100 and the original throwable as its cause, and both outcomes hand back the task's EtMsg.
 */
package com.garvavan.et.im.mqtt;

import com.garvavan.et.exception.EtRuntimeException;

import org.fusesource.mqtt.client.Callback;

class PublishCallback implements Callback<Void> {

    final PublishTask parent;

    PublishCallback(PublishTask publishTask){this.parent = publishTask;}

    @Override
    public void onFailure(Throwable throwable) {
        //日志
        ImClient.log.error("publish topic【{}】, content【{}】, qos【{}】, msgId【{}】 is failed!. because {}" , parent.topic,
                parent.payload, parent.qos, parent.msgId, throwable);
        //结果通知
        parent.callback.onFailure(parent.message, new EtRuntimeException(10100, "publish "+parent.topic+" is failed!", throwable));
    }

    @Override
    public void onSuccess(Void aVoid) {
        //日志
        ImClient.log.info("publish topic【{}】, content【{}】, qos【{}】, msgId【{}】 is succeed!", parent.topic, parent.payload, parent.qos, parent.msgId);
        //结果通知
        parent.callback.onSuccess(parent.message);
    }

}
