/*
 * Message value with id, topic, payload, quality-of-service level and sender; setters return this
 * so calls can be chained.
 */
package com.garvavan.et.client.domain;

import java.util.Arrays;

public class EtMsg {
	/**
	 * 消息ID
	 */
	private String msgId;
	/**
	 * 消息主题
	 */
	private String topic;

	/**
	 * 消息内容
	 */
	private byte[] payload;

	/**
	 * 消息的服务质量,Quality of Service
	 */
	private int qos;

	/**
	 * 消息发送客户端ID
	 */
	private String sendUserId;

	public String getMsgId() {
		return msgId;
	}

	/**
	 * Hands back the stored array itself, not a copy.
	 */
	public byte[] getPayload() {
		return payload;
	}

	public int getQos() {
		return qos;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public String getTopic() {
		return topic;
	}

	public EtMsg setMsgId(String msgId) {
		this.msgId = msgId;
		return this;
	}

	/**
	 * Stores the array reference as given; later changes to the caller's array show through.
	 */
	public EtMsg setPayload(byte[] payload) {
		this.payload = payload;
		return this;
	}

	public EtMsg setQos(int qos) {
		this.qos = qos;
		return this;
	}

	public EtMsg setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
		return this;
	}

	public EtMsg setTopic(String topic) {
		this.topic = topic;
		return this;
	}

	@Override
	public String toString() {
		// Payload is printed element by element as byte values via Arrays.toString.
		return "EtMsg [msgId=" + msgId + ", topic=" + topic + ", payload=" + Arrays.toString(payload) + ", qos=" + qos
				+ ", sendUserId=" + sendUserId + "]";
	}

}
