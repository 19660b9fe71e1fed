/*
 * Adds to the life cycle the calls that run over the MQTT connection. These are topic publish,
 * subscribe and unsubscribe, the fixed commands of CommandType, and setters for the callback and
 * listeners the client reports to.
 */
package com.garvavan.et.client.api;

import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.callback.IFileReceiveListener;
import com.garvavan.et.client.callback.IReceiveListener;
import com.garvavan.et.client.callback.IUserStatusListener;

/**
 * The IM connection: connect/destroy, publishing messages and commands, and the listeners that
 * receive what the server pushes.
 */
public interface IM extends ILifeCycle {

	boolean isConnected();

	/**
	 * Tells the client its connection is broken (e.g. the network came back); it reconnects in the
	 * background.
	 */
	void onBroken();

	/**
	 * Sends content to one user (topic chat_ex@userId); the callback gets an EtMsg whose msgId is
	 * the given one.
	 */
	void chatToEx(String userId, String content, int qos, String msgId, ICallback callback);

	/**
	 * Asks the server to replay the messages stored while this user was offline.
	 */
	void requestOfflineMessage();

	/**
	 * Asks the server for its time; the answer arrives as a message with the epoch seconds.
	 */
	void requestServerDatetime();

	void publish(String topic, String content, int qos, String msgId, ICallback callback);

	void subscribe(String topic, int qos, ICallback callback);

	void unsubscribe(String topic, ICallback callback);

	/**
	 * The result type is Void, so onSuccess and onFailure always get null as their result.
	 */
	void setConnectCallBack(ICallback<Void> connectCallback);

	void setReceiveListener(IReceiveListener receiveListener);

	void setFileReceiveListener(IFileReceiveListener fileReceiveListener);

	void setUserStatusListener(IUserStatusListener userStatusListener);

}
