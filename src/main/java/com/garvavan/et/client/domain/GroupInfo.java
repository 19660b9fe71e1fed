package com.garvavan.et.client.domain;

/**
 * A chat group as the web module returns it.
 */
public class GroupInfo {
	/**
	 * 群组ID
	 */
	private String groupId;
	/**
	 * 群组名称
	 */
	private String groupName;
	/**
	 * 群主ID
	 */
	private String ownerId;

	public String getGroupId() {
		return groupId;
	}

	public GroupInfo setGroupId(String groupId) {
		this.groupId = groupId;
		return this;
	}

	public String getGroupName() {
		return groupName;
	}

	public GroupInfo setGroupName(String groupName) {
		this.groupName = groupName;
		return this;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public GroupInfo setOwnerId(String ownerId) {
		this.ownerId = ownerId;
		return this;
	}

	@Override
	public String toString() {
		return "GroupInfo [groupId=" + groupId + ", groupName=" + groupName + ", ownerId=" + ownerId + "]";
	}

}
