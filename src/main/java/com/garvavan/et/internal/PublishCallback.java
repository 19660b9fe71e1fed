/*
 * Completion callback for one PublishTask. It logs the task's topic through PublishExecutor's
 * logger: at debug level on success, and at error level with the cause on failure.
 */
package com.garvavan.et.internal;

import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.domain.EtMsg;

class PublishCallback implements ICallback {
	final PublishTask task;

	PublishCallback(PublishTask task) {
		this.task = task;
	}

	public void logSuccess(EtMsg etMsg) {
		PublishExecutor.logger.debug("send publish {} to IM is successed!", task.topic);
	}

	public void logFailure(EtMsg etMsg, Throwable err) {
		PublishExecutor.logger.error("send publish {" + task.topic + "} to IM is failed!", err);
	}


	@Override
	public void onFailure(Object etMsg, Throwable throwable) {
		// A non-null argument that is not an EtMsg throws ClassCastException here before anything
		// is logged.
		logFailure((EtMsg) etMsg, throwable);
	}

	@Override
	public void onSuccess(Object etMsg) {
		logSuccess((EtMsg) etMsg);
	}
}
