/*
 * Wraps each publish in a PublishTask and queues it on a shared pool of eight threads. The call
 * returns at once, and concurrent sends may finish in any order.
 */
package com.garvavan.et.internal;

import com.garvavan.et.client.api.IM;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息发布执行器
 *
 */
public class PublishExecutor {
	static final Logger logger = LoggerFactory.getLogger(PublishExecutor.class);
	private static final ExecutorService executor = Executors.newFixedThreadPool(8);
	
	/**
	 * 消息发布
	 *
	 * @param im IM操作类
	 * @param topic 要交互的topic
	 * @param msg 要交互的消息
	 */
	public static void publish(IM im, String topic, String msg) {
		executor.execute(new PublishTask(im, topic, msg));
	}
}
