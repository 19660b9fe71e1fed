package backend;

import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the backend's endpoints of the chat: who an IM user is (the chat header) and the IM
 * contacts, over the users of data.json: a coach's students (those whose subject-2 or subject-3 coach
 * the coach is; type=1 only those with valid bookings) and the coaches of a student who chose them.
 */
final class ImApi implements BackendServer.Api {

	private final BackendServer server;

	ImApi(BackendServer server) {
		this.server = server;
	}

	@Override
	public JSONObject route(String method, String path, Map<String, String> query, JSONObject body) {
		if ("POST".equals(method) && path.equals("/getPersonalInfoByIMCode")) {
			JSONObject user = server.findUser("imUserId", body.getString("imUserId"));
			if (user == null) {
				return BackendServer.fail("没有此用户");
			}
			JSONObject result = new JSONObject();
			result.put("name", user.getString("name"));
			result.put("photoPath", user.getString("photoPath"));
			result.put("sexType", user.getString("sexType"));
			return BackendServer.ok(result);
		}
		if ("GET".equals(method) && path.startsWith("/coach/findStudentList/")) {
			return students(id(path), "1".equals(query.get("type")), query);
		}
		if ("GET".equals(method) && path.startsWith("/student/findApponintmentCoachInfo/")) {
			return chosenCoaches(server.findUser("id", id(path)));
		}
		return null;
	}

	private static long id(String path) {
		return Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
	}

	/** The coach's students, paged by iDisplayStart/iDisplayLength. */
	private JSONObject students(long coachId, boolean booked, Map<String, String> query) {
		JSONArray all = new JSONArray();
		JSONArray users = server.data().getJSONArray("users");
		for (int i = 0; i < users.size(); i++) {
			JSONObject user = users.getJSONObject(i);
			if ("2".equals(user.getString("memberType"))
					&& (coachId == user.getLongValue("subject2CoachId") || coachId == user.getLongValue("subject3CoachId"))
					&& (!booked || user.getIntValue("totalValidBook") > 0)) {
				JSONObject student = contact(user);
				student.put("mobileNo", user.getString("mobileNo"));
				student.put("sexTypeName", "000001-0003".equals(user.getString("sexType")) ? "女性" : "男性");
				all.add(student);
			}
		}
		int start = query.containsKey("iDisplayStart") ? Integer.parseInt(query.get("iDisplayStart")) : 0;
		int length = query.containsKey("iDisplayLength") ? Integer.parseInt(query.get("iDisplayLength")) : all.size();
		JSONArray page = new JSONArray();
		for (int i = start; i < all.size() && i < start + length; i++) {
			page.add(all.get(i));
		}
		JSONObject answer = BackendServer.ok(null);
		answer.remove("result");
		answer.put("totalcount", all.size());
		answer.put("results", page);
		return answer;
	}

	/** The subject-2 and subject-3 coaches of a student. */
	private JSONObject chosenCoaches(JSONObject student) {
		if (student == null || !"2".equals(student.getString("memberType"))) {
			return BackendServer.fail("没有此学员");
		}
		JSONArray coaches = new JSONArray();
		for (String key : new String[] { "subject2CoachId", "subject3CoachId" }) {
			JSONObject coach = server.findUser("id", student.getLong(key));
			if (coach != null && !coaches.contains(contact(coach))) {
				coaches.add(contact(coach));
			}
		}
		JSONObject answer = BackendServer.ok(null);
		answer.remove("result");
		answer.put("results", coaches);
		return answer;
	}

	private static JSONObject contact(JSONObject user) {
		JSONObject contact = new JSONObject();
		contact.put("id", user.getLong("id"));
		contact.put("name", user.getString("name"));
		contact.put("sexType", user.getString("sexType"));
		contact.put("imUserId", user.getString("imUserId"));
		contact.put("photoPath", user.getString("photoPath"));
		return contact;
	}
}
