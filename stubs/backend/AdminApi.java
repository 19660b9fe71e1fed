/*
 * Answers the admin endpoints from admin.json, loaded once when the server is built and held in
 * memory, together with the school code and users from the server's data. route picks the handler
 * from the method and the path: the GET paths carry their arguments as path segments, and the POST
 * paths read a JSON body. Records store no dates; each gives monthsAgo and daysAgo, which become
 * an offset from today's midnight, so the figures move with the clock. Of all the handlers, only
 * SaveStatisticsSurvey changes state: it appends a vote to the in-memory list that
 * getStatisticsSurvey counts.
 */
package backend;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The admin area's endpoints (school statistics, the admin home's head counts, coach list, community survey)
 * over backend/admin.json: enrolments (with class type, fee and status), coaches, bookable slots per coach and
 * day, evaluations and survey votes. Figures are computed from these records; survey votes the app sends are
 * stored.
 */
final class AdminApi implements BackendServer.Api {

	private final BackendServer server;
	private final JSONObject admin;

	AdminApi(BackendServer server) throws IOException {
		this.server = server;
		this.admin = BackendServer.load("admin.json");
	}

	@Override
	public JSONObject route(String method, String path, Map<String, String> query, JSONObject body) {
		String[] parts = path.substring(1).split("/");
		if ("GET".equals(method) && path.equals("/termination/user/getCurrentDate/")) {
			// the server's time in ms as plain text (read by the admin's student count)
			return new BackendServer.BareAnswer(String.valueOf(System.currentTimeMillis()));
		}
		if ("GET".equals(method) && parts.length == 4 && path.startsWith("/admin/findOrgEnrollStatistics/")) {
			return enrollStatistics(parts[2], parts[3]);
		}
		if ("GET".equals(method) && parts.length == 4 && path.startsWith("/admin/findOrgEnrollSummary/")) {
			return enrollSummary(parts[2], parts[3], query.get("date"));
		}
		if ("GET".equals(method) && parts.length == 3 && path.startsWith("/admin/getOrgStudentSummary/")) {
			return studentSummary(parts[2]);
		}
		if (!"POST".equals(method)) {
			return null;
		}
		// the RestTemplate tasks: JSON bodies, answers read straight into the app's model classes
		if (path.equals("/getBookRateInfoReport")) {
			return bookRateReport();
		}
		if (path.equals("/getBookRateInfoDetailReport")) {
			return bookRateDetail(body.getLong("body"));
		}
		if (path.equals("/getAdminCoachList")) {
			return coachList();
		}
		if (path.equals("/getStatisticsSurvey")) {
			return survey();
		}
		if (path.equals("/SaveStatisticsSurvey")) {
			return vote(body);
		}
		return null;
	}

	/** GET admin/findOrgEnrollStatistics/{orgCode}/{day|month|year}: enrolments and fees per period, newest first. */
	private JSONObject enrollStatistics(String orgCode, String period) {
		String pattern = "day".equals(period) ? "yyyy-MM-dd" : "month".equals(period) ? "yyyy-MM" : "year".equals(period) ? "yyyy" : null;
		if (pattern == null) {
			return BackendServer.fail("未知的统计周期");
		}
		TreeMap<String, JSONObject> rows = new TreeMap<String, JSONObject>();
		for (JSONObject enrollment : enrollments(orgCode)) {
			Calendar date = dateOf(enrollment);
			String key = format(date.getTime(), pattern);
			JSONObject row = rows.get(key);
			if (row == null) {
				row = new JSONObject();
				row.put("year", date.get(Calendar.YEAR));
				if (!"year".equals(period)) {
					row.put("month", date.get(Calendar.MONTH) + 1);
				}
				if ("day".equals(period)) {
					row.put("day", date.get(Calendar.DAY_OF_MONTH));
				}
				row.put("timeNum", 0);
				row.put("timeMoney", 0);
				row.put("traditionNum", 0);
				row.put("traditionMoney", 0);
				rows.put(key, row);
			}
			String type = enrollment.getString("classType");
			row.put(type + "Num", row.getIntValue(type + "Num") + 1);
			row.put(type + "Money", row.getIntValue(type + "Money") + enrollment.getIntValue("money"));
		}
		JSONObject answer = new JSONObject();
		answer.put("flag", true);
		answer.put("results", new JSONArray(new ArrayList<Object>(rows.descendingMap().values())));
		return answer;
	}

	/** GET admin/findOrgEnrollSummary/{day|month}/{orgCode}?date=yyyy-MM-dd: students enrolled that day or month, by status. */
	private JSONObject enrollSummary(String period, String orgCode, String date) {
		if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}") || !("day".equals(period) || "month".equals(period))) {
			return BackendServer.fail("查询参数错误");
		}
		String wanted = "day".equals(period) ? date : date.substring(0, 7);
		JSONObject statuses = admin.getJSONObject("statuses");
		TreeMap<String, Integer> counts = new TreeMap<String, Integer>();
		for (JSONObject enrollment : enrollments(orgCode)) {
			if (format(dateOf(enrollment).getTime(), "yyyy-MM-dd").startsWith(wanted)) {
				String status = enrollment.getString("status");
				counts.put(status, counts.containsKey(status) ? counts.get(status) + 1 : 1);
			}
		}
		JSONArray datas = new JSONArray();
		for (Map.Entry<String, Integer> count : counts.entrySet()) {
			JSONObject data = new JSONObject();
			data.put("status", count.getKey());
			data.put("num", count.getValue());
			datas.add(data);
		}
		JSONObject result = new JSONObject();
		result.put("datas", datas);
		result.put("consts", statuses);
		return BackendServer.ok(result);
	}

	/**
	 * GET admin/getOrgStudentSummary/{schoolCode}: the school's enrolments of this year and its students still in
	 * training (not yet certified), counted at the server's time, which it answers as timestamp.
	 */
	private JSONObject studentSummary(String orgCode) {
		if (!schoolCode().equals(orgCode)) {
			return BackendServer.fail("驾校不存在");
		}
		Calendar now = Calendar.getInstance();
		int registrations = 0;
		int students = 0;
		for (JSONObject enrollment : enrollments(orgCode)) {
			registrations += dateOf(enrollment).get(Calendar.YEAR) == now.get(Calendar.YEAR) ? 1 : 0;
			students += "6".equals(enrollment.getString("status")) ? 0 : 1;
		}
		JSONObject result = new JSONObject();
		result.put("registrationNum", registrations);
		result.put("studentNum", students);
		JSONObject answer = BackendServer.ok(result);
		answer.put("timestamp", now.getTimeInMillis());
		return answer;
	}

	/** POST getBookRateInfoReport: the school's bookable and booked lessons for each of the last 7 days. */
	private JSONObject bookRateReport() {
		JSONArray rows = new JSONArray();
		for (int daysAgo = 6; daysAgo >= 0; daysAgo--) {
			int total = 0;
			int used = 0;
			for (JSONObject slot : slots(null, daysAgo)) {
				total += slot.getIntValue("total");
				used += slot.getIntValue("used");
			}
			Date day = daysAgo(0, daysAgo).getTime();
			JSONObject row = new JSONObject();
			row.put("bookDate", day.getTime());
			row.put("bookTime", format(day, "MM月dd日"));
			row.put("totalSource", total);
			row.put("usedSource", used);
			row.put("bookRate", rate(used, total));
			rows.add(row);
		}
		return new BackendServer.BareAnswer(rows.toJSONString());
	}

	/** POST getBookRateInfoDetailReport, body a date (ms): each coach's booking rate that day. */
	private JSONObject bookRateDetail(Long millis) {
		JSONArray rows = new JSONArray();
		if (millis == null) {
			return new BackendServer.BareAnswer(rows.toJSONString());
		}
		String day = format(new Date(millis), "yyyy-MM-dd");
		for (JSONObject coach : coaches()) {
			for (JSONObject slot : slots(coach.getLong("id"), -1)) {
				Calendar date = dateOf(slot);
				if (format(date.getTime(), "yyyy-MM-dd").equals(day)) {
					JSONObject row = new JSONObject();
					row.put("coachId", coach.getLong("id"));
					row.put("coachName", coach.getString("name"));
					row.put("bookDate", date.getTimeInMillis());
					row.put("rate", rate(slot.getIntValue("used"), slot.getIntValue("total")));
					rows.add(row);
				}
			}
		}
		return new BackendServer.BareAnswer(rows.toJSONString());
	}

	/** POST getAdminCoachList: the school's coaches with their students, booking rate so far and evaluations. */
	private JSONObject coachList() {
		JSONArray rows = new JSONArray();
		for (JSONObject coach : coaches()) {
			long id = coach.getLongValue("id");
			int students = 0;
			for (JSONObject enrollment : enrollments(schoolCode())) {
				if (enrollment.getLongValue("coachId") == id) {
					students++;
				}
			}
			int total = 0;
			int used = 0;
			for (JSONObject slot : slots(id, -1)) {
				total += slot.getIntValue("total");
				used += slot.getIntValue("used");
			}
			int evaluations = 0;
			int scores = 0;
			for (Object item : admin.getJSONArray("evaluations")) {
				JSONObject evaluation = (JSONObject) item;
				if (evaluation.getLongValue("coachId") == id) {
					evaluations++;
					scores += evaluation.getIntValue("score");
				}
			}
			JSONObject row = new JSONObject();
			row.put("id", id);
			row.put("name", coach.getString("name"));
			row.put("sexType", coach.getString("sexType"));
			row.put("vechileNo", coach.getString("vechileNo"));
			row.put("statusName", coach.getString("statusName"));
			row.put("studentNum", students);
			row.put("bookedTotal", total);
			row.put("bookedAlready", used);
			row.put("bookedhistory", total == 0 ? null : rate(used, total));
			row.put("evaluateCount", evaluations);
			row.put("coachEvaluate", evaluations > 0 ? (float) scores / evaluations : 0f);
			rows.add(row);
		}
		return new BackendServer.BareAnswer(rows.toJSONString());
	}

	/** POST getStatisticsSurvey: the votes for and against so far. */
	private JSONObject survey() {
		int expect = 0;
		int noExpect = 0;
		for (Object item : admin.getJSONArray("surveyVotes")) {
			if ("1".equals(((JSONObject) item).getString("result"))) {
				expect++;
			} else {
				noExpect++;
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("expectCount", expect);
		answer.put("noExpectCount", noExpect);
		return answer;
	}

	/** POST SaveStatisticsSurvey {memberId, memberType, result}: one vote per member. */
	private JSONObject vote(JSONObject body) {
		JSONObject answer = new JSONObject();
		if (body.getLong("memberId") == null || body.getString("result") == null) {
			answer.put("flag", false);
			answer.put("message", "参数错误");
			return answer;
		}
		JSONArray votes = admin.getJSONArray("surveyVotes");
		for (Object item : votes) {
			JSONObject vote = (JSONObject) item;
			if (vote.getLongValue("memberId") == body.getLongValue("memberId")
					&& String.valueOf(vote.getString("memberType")).equals(body.getString("memberType"))) {
				answer.put("flag", false);
				answer.put("message", "已经投过票");
				return answer;
			}
		}
		JSONObject vote = new JSONObject();
		vote.put("memberId", body.getLong("memberId"));
		vote.put("memberType", body.getString("memberType"));
		vote.put("result", body.getString("result"));
		votes.add(vote);
		answer.put("flag", true);
		answer.put("message", "投票成功");
		return answer;
	}

	private String schoolCode() {
		return server.data().getJSONObject("school").getString("code");
	}

	private List<JSONObject> enrollments(String orgCode) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object item : admin.getJSONArray("enrollments")) {
			if (((JSONObject) item).getString("orgCode").equals(orgCode)) {
				found.add((JSONObject) item);
			}
		}
		return found;
	}

	/** The school's coaches; one that is a user in data.json takes its name, sex and car from there. */
	private List<JSONObject> coaches() {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object item : admin.getJSONArray("coaches")) {
			JSONObject coach = ((JSONObject) item).clone();
			if (!coach.getString("orgCode").equals(schoolCode())) {
				continue;
			}
			JSONObject user = server.findUser("id", coach.get("id"));
			if (user != null) {
				for (String field : new String[] { "name", "sexType", "vechileNo" }) {
					if (user.containsKey(field)) {
						coach.put(field, user.get(field));
					}
				}
			}
			found.add(coach);
		}
		return found;
	}

	/** Slots of one coach (or of the school's coaches for null), on one day (daysAgo, or every day for -1). */
	private List<JSONObject> slots(Long coachId, int daysAgo) {
		List<Long> school = new ArrayList<Long>();
		for (JSONObject coach : coaches()) {
			school.add(coach.getLong("id"));
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object item : admin.getJSONArray("slots")) {
			JSONObject slot = (JSONObject) item;
			Long coach = slot.getLong("coachId");
			if ((coachId == null ? school.contains(coach) : coachId.equals(coach))
					&& (daysAgo < 0 || slot.getIntValue("daysAgo") == daysAgo)) {
				found.add(slot);
			}
		}
		return found;
	}

	private static Calendar dateOf(JSONObject record) {
		return daysAgo(record.getIntValue("monthsAgo"), record.getIntValue("daysAgo"));
	}

	/** Today at midnight, less the months and days given. */
	private static Calendar daysAgo(int months, int days) {
		Calendar date = Calendar.getInstance();
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
		date.add(Calendar.MONTH, -months);
		date.add(Calendar.DATE, -days);
		return date;
	}

	private static String rate(int used, int total) {
		return (total == 0 ? 0 : Math.round(used * 100f / total)) + "%";
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
