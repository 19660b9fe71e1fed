package com.garvavan.et.internal;

import com.garvavan.et.client.api.IContext;
import com.garvavan.et.client.api.IWeb;
import com.garvavan.et.client.domain.GroupInfo;
import com.garvavan.et.client.domain.PublishData;
import com.garvavan.et.client.domain.ResultEntity;
import com.garvavan.et.client.domain.UserInfo;
import com.garvavan.et.download.ServerConfig;
import com.garvavan.et.exception.EtRuntimeException;
import com.garvavan.et.util.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The WEB module: buddies and groups on the web server the load balancer names (asked on first
 * use, ServerConfig.configureWsServer). Each call is a blocking HTTP POST of a JSON object to
 * {@code webUrl/web/<action>} carrying appKey and sign (HMAC-SHA256 of appKey+timestamp with the
 * secret key); the answer is {@code {"code":0,"message":..,"data":..}}, any other code fails with
 * EtRuntimeException 10703. Users are {"userId","userName"}, groups {"groupId","groupName","ownerId"}.
 */
public class WebClient implements IWeb {

	private static final Logger log = LoggerFactory.getLogger(WebClient.class);

	private static final int TIMEOUT = 10000;

	private final IContext context;

	public WebClient(IContext context) {
		this.context = context;
	}

	@Override
	public List<UserInfo> getAllBuddies(String userId) {
		return toUsers(post("buddy/list", params().put("userId", userId)));
	}

	@Override
	public UserInfo addBuddy(String userId, String buddyId) {
		return toUser(post("buddy/add", params().put("userId", userId).put("buddyId", buddyId)));
	}

	@Override
	public ResultEntity addBuddy(String userId, String groupId, int type) {
		return toResult(post("buddy/add", params().put("userId", userId).put("groupId", groupId).put("type", type)));
	}

	@Override
	public UserInfo removeBuddy(String userId, String buddyId) {
		return toUser(post("buddy/remove", params().put("userId", userId).put("buddyId", buddyId)));
	}

	@Override
	public ResultEntity removeBuddy(String userId, String groupId, int type) {
		return toResult(post("buddy/remove", params().put("userId", userId).put("groupId", groupId).put("type", type)));
	}

	@Override
	public String publishToUserList(List<PublishData> publishDataList) {
		JSONArray list = new JSONArray();
		if (publishDataList != null) {
			for (PublishData data : publishDataList) {
				list.put(new Json().put("userId", data.getUserId()).put("content", data.getContent()).object);
			}
		}
		JSONObject answer = post("publish/users", params().put("list", list));
		return answer.optString("data", answer.optString("message", ""));
	}

	@Override
	public List<UserInfo> regist(List<UserInfo> userInfoList) {
		JSONArray users = new JSONArray();
		if (userInfoList != null) {
			for (UserInfo user : userInfoList) {
				users.put(new Json().put("userId", user.getUserId()).put("userName", user.getUserName()).object);
			}
		}
		return toUsers(post("user/regist", params().put("users", users)));
	}

	@Override
	public List<GroupInfo> getAllGroups(String ownerId) {
		JSONArray array = post("group/list", params().put("ownerId", ownerId)).optJSONArray("data");
		List<GroupInfo> groups = new ArrayList<GroupInfo>();
		for (int i = 0; array != null && i < array.length(); i++) {
			groups.add(toGroup(array.optJSONObject(i)));
		}
		return groups;
	}

	@Override
	public GroupInfo createGroup(String groupOwnerId, String groupName, List<String> groupUserIdList) {
		return toGroup(post("group/create", params().put("ownerId", groupOwnerId).put("groupName", groupName)
				.put("userIdList", toArray(groupUserIdList))).optJSONObject("data"));
	}

	@Override
	public GroupInfo dismissGroup(String groupOwnerId, String groupId) {
		return toGroup(post("group/dismiss", params().put("ownerId", groupOwnerId).put("groupId", groupId))
				.optJSONObject("data"));
	}

	@Override
	public void quitGroup(String groupMemberId, String groupId) {
		post("group/quit", params().put("userId", groupMemberId).put("groupId", groupId));
	}

	@Override
	public List<UserInfo> addGroupMember(String groupId, List<String> userIdList) {
		return toUsers(post("group/member/add", params().put("groupId", groupId).put("userIdList", toArray(userIdList))));
	}

	@Override
	public List<UserInfo> getAllGroupMembers(String groupId, String groupMemberId) {
		return toUsers(post("group/member/list", params().put("groupId", groupId).put("userId", groupMemberId)));
	}

	@Override
	public List<UserInfo> removeGroupMember(String groupId, String groupOwnerId, List<String> userIdList) {
		return toUsers(post("group/member/remove", params().put("groupId", groupId).put("ownerId", groupOwnerId)
				.put("userIdList", toArray(userIdList))));
	}

	/**
	 * Request body with the app's credentials.
	 */
	private Json params() {
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String appKey = context.getAppKey();
		return new Json().put("appKey", appKey).put("timestamp", timestamp)
				.put("sign", EncryptUtil.sign(context.getSecretKey(), (appKey == null ? "" : appKey) + timestamp));
	}

	/**
	 * Posts and gives the answer whose code is 0.
	 */
	private JSONObject post(String action, Json body) {
		if (EtConfig.getInstance().getWebUrl() == null) {
			ServerConfig.configureWsServer(context);
		}
		String url = EtConfig.getInstance().getWebUrl() + "/web/" + action;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.object.toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new EtRuntimeException(10703, "web " + action + " answered HTTP " + status);
			}
			JSONObject answer = new JSONObject(read(connection.getInputStream()));
			int code = answer.optInt("code", -1);
			if (code != 0) {
				throw new EtRuntimeException(10703, "web " + action + " failed, code " + code + ": " + answer.optString("message"));
			}
			return answer;
		} catch (EtRuntimeException e) {
			log.error("web {} failed.", action, e);
			throw e;
		} catch (Exception e) {
			log.error("web {} failed.", action, e);
			throw new EtRuntimeException(10703, "web " + action + " failed: " + e.getMessage(), e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) >= 0) {
				out.write(buffer, 0, len);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}

	private static JSONArray toArray(List<String> values) {
		JSONArray array = new JSONArray();
		if (values != null) {
			for (String value : values) {
				array.put(value);
			}
		}
		return array;
	}

	private static List<UserInfo> toUsers(JSONObject answer) {
		JSONArray array = answer.optJSONArray("data");
		List<UserInfo> users = new ArrayList<UserInfo>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject user = array.optJSONObject(i);
			if (user != null) {
				users.add(new UserInfo().setUserId(user.optString("userId", null)).setUserName(user.optString("userName", null)));
			}
		}
		return users;
	}

	private static UserInfo toUser(JSONObject answer) {
		JSONObject user = answer.optJSONObject("data");
		if (user == null) {
			return null;
		}
		return new UserInfo().setUserId(user.optString("userId", null)).setUserName(user.optString("userName", null));
	}

	private static GroupInfo toGroup(JSONObject group) {
		if (group == null) {
			return null;
		}
		return new GroupInfo().setGroupId(group.optString("groupId", null)).setGroupName(group.optString("groupName", null))
				.setOwnerId(group.optString("ownerId", null));
	}

	private static ResultEntity toResult(JSONObject answer) {
		return new ResultEntity().setCode(answer.optInt("code")).setMessage(answer.optString("message", null));
	}

	/**
	 * JSONObject whose put neither throws a checked exception nor drops nulls silently: a null
	 * value is sent as JSON null.
	 */
	private static final class Json {
		final JSONObject object = new JSONObject();

		Json put(String key, Object value) {
			try {
				object.put(key, value == null ? JSONObject.NULL : value);
			} catch (JSONException e) {
				// Only thrown for a null key or a non-finite number, which no caller here passes.
				throw new EtRuntimeException(10703, "bad request field " + key, e);
			}
			return this;
		}
	}

}
