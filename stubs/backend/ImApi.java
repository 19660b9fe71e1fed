package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the backend's endpoints of the chat: who an IM user is (the chat header) and the IM
 * contacts, over the users of data.json: a coach's students (those whose subject-2 or subject-3 coach
 * the coach is; type=1 only those with a lesson to come in the booking data) and the coaches of a student
 * who chose them.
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

	/**
	 * The coach's students by name (A-Z by pinyin) with their lessons with the coach (bookedCount, bookDate of
	 * the next), paged by iDisplayStart/iDisplayLength; filterCriterion={'userName':'..'} keeps the names that
	 * hold the text.
	 */
	private JSONObject students(long coachId, boolean booked, Map<String, String> query) {
		String name = null;
		if (query.get("filterCriterion") != null) {
			try {
				name = JSON.parseObject(URLDecoder.decode(query.get("filterCriterion"), "UTF-8")).getString("userName");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray users = server.data().getJSONArray("users");
		for (int i = 0; i < users.size(); i++) {
			JSONObject user = users.getJSONObject(i);
			JSONObject lessons = BookingApi.lessons(server.data().getJSONObject("booking"), coachId, user.get("id"));
			if ("2".equals(user.getString("memberType"))
					&& (coachId == user.getLongValue("subject2CoachId") || coachId == user.getLongValue("subject3CoachId"))
					&& (!booked || lessons.get("bookDate") != null) && (name == null || user.getString("name").contains(name))) {
				JSONObject student = contact(user);
				student.put("mobileNo", user.getString("mobileNo"));
				student.put("sexTypeName", "000001-0003".equals(user.getString("sexType")) ? "女性" : "男性");
				student.putAll(lessons);
				all.add(student);
			}
		}
		final Collator byName = Collator.getInstance(Locale.CHINA);
		Collections.sort(all, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return byName.compare(a.getString("name"), b.getString("name"));
			}
		});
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
