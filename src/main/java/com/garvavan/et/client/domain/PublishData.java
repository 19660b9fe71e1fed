package com.garvavan.et.client.domain;

/**
 * One entry of a batch publish: the content for one receiving user.
 */
public class PublishData {
	/**
	 * 接收用户ID
	 */
	private String userId;
	/**
	 * 消息内容
	 */
	private String content;

	public String getUserId() {
		return userId;
	}

	public PublishData setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	public String getContent() {
		return content;
	}

	public PublishData setContent(String content) {
		this.content = content;
		return this;
	}

	@Override
	public String toString() {
		return "PublishData [userId=" + userId + ", content=" + content + "]";
	}

}
