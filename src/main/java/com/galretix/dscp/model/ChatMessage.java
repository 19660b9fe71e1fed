/*
 * One instant-messaging chat entry seen from the local side: the other party's IM id, content,
 * time, and flags for read state, direction, file attachment and delivery. Constructors fill the
 * message fields; rowId and the in-progress sending flag keep their defaults until set through
 * setters.
 */
package com.galretix.dscp.model;

public class ChatMessage {
	/**
	 * Stays 0 after either constructor; only setRowId assigns it.
	 */
	private long rowId;
	private long friend_imid;// 发送或接受 聊天对方的即时通信id
	private String message_content;// 消息内容
	/**
	 * Kept as a long; its unit and epoch are decided by whoever sets it.
	 */
	private long message_time;// 消息发送或接收时间
	private boolean isread;// 是否已读
	private boolean isfriendsend;// 消息发送者是否为聊天对方
	private boolean isfile;// 该消息是否为文件消息
	private String fileuri;// 该消息为文件类型时文件的本地路径，或者服务器路径
	private boolean isSendSuccess;// 消息是否发送成功
	private String sendRoleType; //消息发送者的身份（即时通信聊天双方的身份），如果发送者是教练，存入教练，如果是学员，存入学员 
	private String sendSexType; //消息发送者性别 
	/**
	 * False until setMessageSending is called; neither constructor touches it, so it moves
	 * independently of isSendSuccess.
	 */
	private boolean isMessageSending;//消息是否正在发送
	public ChatMessage() {
	}

	/**
	 * Leaves sendRoleType and sendSexType null; use the ten-argument form when sender role and sex
	 * are known.
	 */
	public ChatMessage(long friend_imid, String message_content,
			long message_time, boolean isread, boolean isfriendsend,
			boolean isfile, String fileuri, boolean isSendSuccess) {
		super();
		this.friend_imid = friend_imid;
		this.message_content = message_content;
		this.message_time = message_time;
		this.isread = isread;
		this.isfriendsend = isfriendsend;
		this.isfile = isfile;
		this.fileuri = fileuri;
		this.isSendSuccess = isSendSuccess;
	}
	/**
	 * Assigns the same eight fields as the shorter constructor plus the sender's role and sex.
	 */
	public ChatMessage(long friend_imid, String message_content,
			long message_time, boolean isread, boolean isfriendsend,
			boolean isfile, String fileuri, boolean isSendSuccess,String sendRoleType,String sendSexType) {
		super();
		this.friend_imid = friend_imid;
		this.message_content = message_content;
		this.message_time = message_time;
		this.isread = isread;
		this.isfriendsend = isfriendsend;
		this.isfile = isfile;
		this.fileuri = fileuri;
		this.isSendSuccess = isSendSuccess;
		this.sendRoleType=sendRoleType;
		this.sendSexType=sendSexType;
	}

	public String getFileuri() {
		return fileuri;
	}

	public long getFriend_imid() {
		return friend_imid;
	}

	public String getMessage_content() {
		return message_content;
	}

	public long getMessage_time() {
		return message_time;
	}

	public long getRowId() {
		return rowId;
	}
	
	public String getSendRoleType() {
		return sendRoleType;
	}
	
	public String getSendSexType() {
		return sendSexType;
	}

	/**
	 * Fields already start with is, so the getters read isIsfile and the like while the setters
	 * drop one prefix.
	 */
	public boolean isIsfile() {
		return isfile;
	}

	public boolean isIsfriendsend() {
		return isfriendsend;
	}

	public boolean isIsread() {
		return isread;
	}
	
	public boolean isMessageSending() {
		return isMessageSending;
	}

	/**
	 * Getter and setter share the bean property name sendSuccess, since the is prefix marks a
	 * boolean getter.
	 */
	public boolean isSendSuccess() {
		return isSendSuccess;
	}

	public void setFileuri(String fileuri) {
		this.fileuri = fileuri;
	}

	public void setFriend_imid(long friend_imid) {
		this.friend_imid = friend_imid;
	}

	public void setIsfile(boolean isfile) {
		this.isfile = isfile;
	}

	public void setIsfriendsend(boolean isfriendsend) {
		this.isfriendsend = isfriendsend;
	}

	public void setIsread(boolean isread) {
		this.isread = isread;
	}
	
	public void setMessageSending(boolean isMessageSending) {
		this.isMessageSending = isMessageSending;
	}

	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	public void setMessage_time(long message_time) {
		this.message_time = message_time;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}
	
	public void setSendRoleType(String sendRoleType) {
		this.sendRoleType = sendRoleType;
	}
	
	public void setSendSexType(String sendSexType) {
		this.sendSexType = sendSexType;
	}

	public void setSendSuccess(boolean isSendSuccess) {
		this.isSendSuccess = isSendSuccess;
	}

}
