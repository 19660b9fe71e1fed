/*
 * Declares the accessors for the session's IM connection and its optional FILE and WEB modules. It
 * also declares setters for the connect callback and the message, file and user-status listeners;
 * the life cycle comes from ILifeCycle.
 */
package com.garvavan.et.client;

import com.garvavan.et.client.api.IFile;
import com.garvavan.et.client.api.ILifeCycle;
import com.garvavan.et.client.api.IM;
import com.garvavan.et.client.api.IWeb;
import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.callback.IFileReceiveListener;
import com.garvavan.et.client.callback.IReceiveListener;
import com.garvavan.et.client.callback.IUserStatusListener;

/**
 * Entry to one ET session made by EtFactory: the IM connection and the modules asked for.
 */
public interface EtManager extends ILifeCycle {

	/**
	 * Throws EtRuntimeException 10802 when the FILE module was not asked for.
	 */
	IFile getFile();

	/**
	 * EtFactory.create always builds the IM client, so no module has to be asked for to get it.
	 */
	IM getIm();

	String getSdkVersion();

	/**
	 * Throws EtRuntimeException 10702 when the WEB module was not asked for.
	 */
	IWeb getWeb();

	void setConnectCallback(ICallback<Void> connectCallback);

	void setFileListener(IFileReceiveListener fileReceiveListener);

	void setListener(IReceiveListener messageReceiveListener);

	void setUserStatusListener(IUserStatusListener userStatusListener);

}
