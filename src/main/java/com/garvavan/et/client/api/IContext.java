/*
 * Declares getter and setter pairs for the keys, retry and keep-alive settings, the load balancer
 * address and the login id, plus two read-only publish defaults.
 */
package com.garvavan.et.client.api;

/**
 * Connection settings of the ET client; every setter returns this so calls can be chained.
 * The server domain and port name the load balancer, which tells the IM and web server addresses.
 */
public interface IContext {

	IContext setAppKey(String appKey);

	String getAppKey();

	IContext setSecretKey(String secretKey);

	String getSecretKey();

	/**
	 * How often a connect or a lost connection is retried before failing.
	 */
	IContext setReconnectCount(long reconnectCount);

	long getReconnectCount();

	/**
	 * MQTT keep alive, in seconds.
	 */
	IContext setKeepAlive(short keepAlive);

	short getKeepAlive();

	IContext setServerDomain(String serverDomain);

	String getServerDomain();

	IContext setServerPort(String serverPort);

	String getServerPort();

	/**
	 * The IM user id this client logs in as.
	 */
	IContext setClientId(String clientId);

	/**
	 * Must be non-null before EtFactory.create, which otherwise throws EtRuntimeException 10001.
	 */
	String getClientId();

	/**
	 * QoS used by SDK commands that take none from the caller.
	 */
	int getDefaultQos();

	/**
	 * Retain flag of every publish.
	 */
	boolean getDefaultRetain();

}
