/*
 * Holds one session's settings as mutable fields, with setters returning this so calls can be
 * chained. QoS and retain are fixed values rather than fields, and the setters store every value
 * without checks.
 */
package com.garvavan.et.internal;

import com.garvavan.et.client.api.IContext;

/**
 * The IContext EtFactory hands out: plain settings with defaults of keep alive 60 s, 3 retries,
 * QoS 1 and no retain.
 */
public class EtContext implements IContext {

	private String appKey;

	private String secretKey;

	/**
	 * ImClient uses this one count for both connect and reconnect attempts of the MQTT client.
	 */
	private long reconnectCount = 3L;

	/**
	 * Passed to the MQTT client as its keep alive, which MQTT counts in seconds.
	 */
	private short keepAlive = 60;

	/**
	 * 负载均衡服务器域名/IP
	 */
	private String serverDomain;

	/**
	 * 负载均衡服务器端口
	 */
	private String serverPort;

	/**
	 * Used by ImClient as the MQTT user name, as the sender of sent messages and to refuse
	 * messages sent to oneself.
	 */
	private String clientId;

	@Override
	public IContext setAppKey(String appKey) {
		this.appKey = appKey;
		return this;
	}

	@Override
	public String getAppKey() {
		return appKey;
	}

	@Override
	public IContext setSecretKey(String secretKey) {
		this.secretKey = secretKey;
		return this;
	}

	@Override
	public String getSecretKey() {
		return secretKey;
	}

	@Override
	public IContext setReconnectCount(long reconnectCount) {
		// Stored as given: zero or negative values are not rejected here.
		this.reconnectCount = reconnectCount;
		return this;
	}

	@Override
	public long getReconnectCount() {
		return reconnectCount;
	}

	@Override
	public IContext setKeepAlive(short keepAlive) {
		this.keepAlive = keepAlive;
		return this;
	}

	@Override
	public short getKeepAlive() {
		return keepAlive;
	}

	@Override
	public IContext setServerDomain(String serverDomain) {
		this.serverDomain = serverDomain;
		return this;
	}

	@Override
	public String getServerDomain() {
		return serverDomain;
	}

	@Override
	public IContext setServerPort(String serverPort) {
		this.serverPort = serverPort;
		return this;
	}

	@Override
	public String getServerPort() {
		return serverPort;
	}

	@Override
	public IContext setClientId(String clientId) {
		this.clientId = clientId;
		return this;
	}

	@Override
	public String getClientId() {
		return clientId;
	}

	@Override
	public int getDefaultQos() {
		// Fixed at 1 and not settable; ImClient sends its offline-message and server-time requests
		// with it.
		return 1;
	}

	@Override
	public boolean getDefaultRetain() {
		// Always false; no setter changes it.
		return false;
	}

	@Override
	public String toString() {
		// The secret key is left out so the context can be logged.
		return "EtContext [appKey=" + appKey + ", clientId=" + clientId + ", serverDomain=" + serverDomain
				+ ", serverPort=" + serverPort + ", keepAlive=" + keepAlive + ", reconnectCount=" + reconnectCount + "]";
	}

}
