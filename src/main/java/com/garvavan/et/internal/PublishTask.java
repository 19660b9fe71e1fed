/*
 * Runnable that makes one im.publish call on a pool thread with the stored topic and content, 0,
 * an empty string and a logging PublishCallback.
 */
package com.garvavan.et.internal;

import com.garvavan.et.client.api.IM;

/**
 * 消息流发送命令
 *
 */
final class PublishTask implements Runnable{
	
	/**
	 * IM处理类
	 */
	final IM im;

	/**
	 * 所要操作的topic
	 */
	final String topic;

	/**
	 * 所要发送的消息内容
	 */
	final String content;

	PublishTask(IM im, String topic, String content) {
		this.im = im;
		this.topic = topic;
		this.content = content;
	}

	/**
	 * 运行
	 */
	@Override
	public final void run() {
		im.publish(topic, content, 0, "", new PublishCallback(this));
	}
}
