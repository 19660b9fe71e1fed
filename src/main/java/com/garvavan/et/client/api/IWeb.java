/*
 * Contract for web-side user and group operations: buddies, registration, group lifecycle,
 * membership and publishing to users.
 */
package com.garvavan.et.client.api;

import com.garvavan.et.client.domain.GroupInfo;
import com.garvavan.et.client.domain.PublishData;
import com.garvavan.et.client.domain.ResultEntity;
import com.garvavan.et.client.domain.UserInfo;

import java.util.List;

public interface IWeb {
	
	List<UserInfo> getAllBuddies(String userId);

	UserInfo addBuddy(String userId, String buddyId);
	
	/**
	 * Overload keyed by a group id and an int type, returning a ResultEntity instead of the
	 * buddy's UserInfo.
	 */
	ResultEntity addBuddy(String userId,String groupId,int type);

	UserInfo removeBuddy(String userId, String buddyId);
	
	/**
	 * Group-and-type counterpart of removeBuddy, answering with a ResultEntity.
	 */
	ResultEntity removeBuddy(String userId,String groupId,int type);

	/**
	 * Takes a batch of PublishData and returns a single String result.
	 */
	String publishToUserList(List<PublishData> publishDataList);

	List<UserInfo> regist(List<UserInfo> userInfoList);

	List<GroupInfo> getAllGroups(String ownerId);

	GroupInfo createGroup(String groupOwnerId, String groupName, List<String> groupUserIdList);

	GroupInfo dismissGroup(String groupOwnerId, String groupId);

	void quitGroup(String groupMemberId, String groupId);

	List<UserInfo> addGroupMember(String groupId, List<String> userIdList);

	List<UserInfo> getAllGroupMembers(String groupId,String groupMemberId);

	List<UserInfo> removeGroupMember(String groupId,String groupOwnerId, List<String> userIdList);
}
