package backend;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the backend's booking endpoints, students' and coaches' alike, over backend/booking.json:
 * the coaches' bookable slots (days counted from today), the orders booked on them with the coach's review,
 * the student's evaluation and complaint, the students' wallet records, and the exam booking. Booking takes
 * a place of a slot (and pays its price from the wallet) and makes an order both sides list; cancelling frees
 * it and refunds; the coach's review closes the order; evaluations and complaints are stored on the order.
 * A coach books places for the coach's own students the same way; the coach's income is what the students
 * paid for the coach's lessons, less what they got back.
 */
final class BookingApi implements BackendServer.Api {

	private static final String[] PERIODS = { "", "早上", "上午", "下午", "晚上" };
	private static final String[] WEEKDAYS = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	private static final String SUBJECT_TWO = "D00002-0001";
	private static final String SUBJECT_THREE = "D00002-0002";

	private final BackendServer server;
	private final JSONObject data;

	BookingApi(BackendServer server) throws IOException {
		this.server = server;
		this.data = BackendServer.load("booking.json");
		// tests read and change it as backend.data().getJSONObject("booking")
		server.data().put("booking", data);
	}

	@Override
	public JSONObject route(String method, String path, Map<String, String> query, JSONObject body) {
		String[] p = path.substring(1).split("/");
		String get = "GET".equals(method) ? path : "";
		String post = "POST".equals(method) ? path : "";
		if (get.startsWith("/student/findBookSummary/")) {
			return summary(p[2], null);
		}
		if (get.startsWith("/student/findBookSummaryWithCoachList/")) {
			return summary(p[2], query.get("coachId"));
		}
		if (get.startsWith("/student/findBookInfo/") || get.startsWith("/student/findStudentBookInfos/")) {
			return dayInfo(p[2], null, query.get("bookDate"));
		}
		if (get.startsWith("/student/findBookInfoWithCoach/")) {
			return dayInfo(p[2], query.get("coachId"), query.get("bookDate"));
		}
		if (get.startsWith("/student/getCoachSummaryById/")) {
			JSONObject coach = coach(p[2]);
			return coach == null ? BackendServer.fail("教练不存在") : BackendServer.ok(coachSummary(coach));
		}
		if (get.startsWith("/student/findCoachBookInfo/")) {
			return coachList(query);
		}
		if (post.startsWith("/student/book/applyBookSource/")) {
			return apply(p[3], body.getLong("bookAtimeId"));
		}
		if (post.startsWith("/student/book/cancleBookSource/")) {
			return studentCancel(p[3], body.getLong("bookAtimeId"));
		}
		if (get.startsWith("/student/findBookList/")) {
			return studentOrders(p[2], query);
		}
		if (get.startsWith("/coach/findBookList/")) {
			return coachOrders(p[2], query);
		}
		if (post.startsWith("/coach/book/cancleBookSource/")) {
			return coachCancel(p[3], body);
		}
		if (get.startsWith("/coach/findBookInfo/")) {
			return coachDay(p[2], query.get("bookDate"));
		}
		if (post.startsWith("/coach/book/confirm/")) {
			return review(p[3], p[4], query.get("type"), body);
		}
		if (get.startsWith("/coach/findStudentEvaluate/")) {
			return coachReview(coachOrder(p[2], p[3]));
		}
		if (get.startsWith("/student/findCoachStudentComment/")) {
			return coachReview(studentOrder(p[2], p[3]));
		}
		if (post.startsWith("/student/book/comment/")) {
			return evaluate(studentOrder(p[3], p[4]), body);
		}
		if (get.startsWith("/student/getEvalEvaluate/")) {
			return evaluation(studentOrder(p[2], p[3]));
		}
		if (get.startsWith("/student/findEvalEvaluate/")) {
			return coachEvaluations(p[3], query);
		}
		if (get.equals("/getComplainTypes/")) {
			return BackendServer.ok(data.getJSONArray("complainTypes").toJSONString());
		}
		if (post.startsWith("/student/book/complain/")) {
			return complain(studentOrder(p[3], p[4]), body);
		}
		if (get.startsWith("/student/getComplain/")) {
			return complaint(studentOrder(p[2], p[3]));
		}
		if (get.startsWith("/student/findComplain/")) {
			return coachComplaints(p[3], query);
		}
		if (get.startsWith("/student/findAccountRecordResults/")) {
			return wallet(p[2], query);
		}
		if (post.equals("/bookPreRegisteredExam/")) {
			return bookExam(body.getString("studentId"));
		}
		if (get.startsWith("/coach/findBookSummary/")) {
			return coachDays(p[2]);
		}
		if (get.startsWith("/coach/findBookableStudents/")) {
			return bookableStudents(p[2], query.get("bookAtimeId"));
		}
		if (post.startsWith("/coach/book/applyBookSource/")) {
			return coachApply(p[3], body);
		}
		if (get.startsWith("/coach/findCoachEvaluate/")) {
			return coachEvaluations(p[2], query);
		}
		if (get.startsWith("/coach/findCoachComplain/")) {
			return complaintsAbout(p[2], query);
		}
		if (get.startsWith("/coach/findAccountRecordResults/")) {
			return income(p[2], query);
		}
		return null;
	}

	// ---- the data set ----

	private JSONArray slots() {
		return data.getJSONArray("slots");
	}

	private JSONArray orders() {
		return data.getJSONArray("orders");
	}

	private static JSONObject find(JSONArray list, String field, Object value) {
		for (int i = 0; i < list.size(); i++) {
			JSONObject item = list.getJSONObject(i);
			if (String.valueOf(item.get(field)).equals(String.valueOf(value))) {
				return item;
			}
		}
		return null;
	}

	private JSONObject slot(Object id) {
		return find(slots(), "id", id);
	}

	/** A coach of data.json with the car of booking.json. */
	private JSONObject coach(Object id) {
		JSONObject user = server.findUser("id", id);
		if (user == null || !"1".equals(user.getString("memberType"))) {
			return null;
		}
		JSONObject coach = new JSONObject(user);
		JSONObject extra = find(data.getJSONArray("coaches"), "id", id);
		coach.put("carType", extra == null ? "" : extra.getString("carType"));
		return coach;
	}

	private JSONObject student(Object id) {
		JSONObject user = server.findUser("id", id);
		return user != null && "2".equals(user.getString("memberType")) ? user : null;
	}

	private JSONObject account(Object studentId) {
		return find(data.getJSONArray("students"), "id", studentId);
	}

	private List<JSONObject> coaches() {
		List<JSONObject> coaches = new ArrayList<JSONObject>();
		JSONArray users = server.data().getJSONArray("users");
		for (int i = 0; i < users.size(); i++) {
			JSONObject coach = coach(users.getJSONObject(i).get("id"));
			if (coach != null) {
				coaches.add(coach);
			}
		}
		return coaches;
	}

	// ---- times ----

	private static long day(int offset) {
		return LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private static long minutes(String time) {
		String[] hm = time.split(":");
		return (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L;
	}

	private static long date(JSONObject slot) {
		return day(slot.getIntValue("day"));
	}

	private static long start(JSONObject slot) {
		return date(slot) + minutes(slot.getString("beg"));
	}

	private static long end(JSONObject slot) {
		return date(slot) + minutes(slot.getString("end"));
	}

	/** The offset from today of a bookDate the app sends, or null. */
	private static Integer offset(String bookDate) {
		if (bookDate == null) {
			return null;
		}
		long ms = Long.parseLong(bookDate);
		for (int d = -60; d <= 60; d++) {
			if (day(d) == ms) {
				return d;
			}
		}
		return null;
	}

	private boolean bookable(JSONObject slot) {
		int day = slot.getIntValue("day");
		return day >= 1 && day <= data.getIntValue("bookableDays");
	}

	// ---- places and orders ----

	private List<JSONObject> activeOrders(JSONObject slot) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < orders().size(); i++) {
			JSONObject order = orders().getJSONObject(i);
			if (!order.getBooleanValue("cancelled") && order.getLongValue("slotId") == slot.getLongValue("id")) {
				list.add(order);
			}
		}
		return list;
	}

	private int applied(JSONObject slot) {
		return slot.getIntValue("taken") + activeOrders(slot).size();
	}

	private int lave(JSONObject slot) {
		return Math.max(0, slot.getIntValue("total") - applied(slot));
	}

	private JSONObject activeOrder(JSONObject slot, String studentId) {
		for (JSONObject order : activeOrders(slot)) {
			if (order.getString("studentId").equals(studentId)) {
				return order;
			}
		}
		return null;
	}

	private static String bookedNo(JSONObject order) {
		return String.format("YD%08d", order.getLongValue("sourceId"));
	}

	private static String periodCode(JSONObject slot) {
		return "T00007-000" + slot.getIntValue("period");
	}

	/** The subject an order of this student with this coach is for. */
	private static String subject(JSONObject student, JSONObject coach) {
		String status = student == null ? "" : student.getString("status");
		if (status != null && status.startsWith("4")) {
			return SUBJECT_THREE;
		}
		if (status != null && status.startsWith("3")) {
			return SUBJECT_TWO;
		}
		String taught = coach == null ? null : coach.getString("status");
		return SUBJECT_THREE.equals(taught) ? SUBJECT_THREE : SUBJECT_TWO;
	}

	/** A student's order in the coach's words: 1 before class, 2 class begun and not reviewed, 3 reviewed. */
	private static int coachState(JSONObject order, JSONObject slot, long now) {
		if (now < start(slot)) {
			return 1;
		}
		return order.getIntValue("confirmed") == 0 ? 2 : 3;
	}

	/** The order's state as the student's list shows it: 0 cancelled .. 5 no-show. */
	private static int studentState(JSONObject order, JSONObject slot, long now) {
		if (order.getBooleanValue("cancelled")) {
			return 0;
		}
		if (now < start(slot)) {
			return 1;
		}
		if (now <= end(slot)) {
			return 2;
		}
		if (order.getIntValue("confirmed") == 2) {
			return 5;
		}
		return order.containsKey("evaluation") ? 4 : 3;
	}

	private static List<JSONObject> page(List<JSONObject> list, Map<String, String> query) {
		int from = query.containsKey("iDisplayStart") ? Integer.parseInt(query.get("iDisplayStart")) : 0;
		int length = query.containsKey("iDisplayLength") ? Integer.parseInt(query.get("iDisplayLength")) : list.size();
		from = Math.min(Math.max(from, 0), list.size());
		return list.subList(from, Math.min(list.size(), from + length));
	}

	private static JSONObject list(List<JSONObject> all, Map<String, String> query) {
		JSONObject answer = BackendServer.ok(null);
		answer.remove("result");
		answer.put("totalcount", all.size());
		answer.put("results", new JSONArray(new ArrayList<Object>(page(all, query))));
		answer.put("timestamp", System.currentTimeMillis());
		return answer;
	}

	private static String decode(String value) {
		try {
			return value == null ? null : URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Orders by slot time, newest first when the app's sortOrder says "desc". */
	private void sort(List<JSONObject> orders, String sortOrder) {
		final boolean desc = sortOrder != null && decode(sortOrder).contains("desc");
		Collections.sort(orders, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = Long.compare(start(slot(a.get("slotId"))), start(slot(b.get("slotId"))));
				return desc ? -c : c;
			}
		});
	}

	// ---- coaches' figures ----

	private List<JSONObject> evaluations(Object coachId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < orders().size(); i++) {
			JSONObject order = orders().getJSONObject(i);
			JSONObject slot = slot(order.get("slotId"));
			if (order.containsKey("evaluation") && slot.getString("coachId").equals(String.valueOf(coachId))) {
				list.add(order);
			}
		}
		return list;
	}

	private double evalScore(Object coachId) {
		List<JSONObject> evaluated = evaluations(coachId);
		double sum = 0;
		for (JSONObject order : evaluated) {
			sum += order.getJSONObject("evaluation").getDoubleValue("starNum");
		}
		return evaluated.isEmpty() ? 0 : Math.round(sum / evaluated.size() * 10) / 10.0;
	}

	private int bookings(Object coachId) {
		int count = 0;
		for (int i = 0; i < slots().size(); i++) {
			JSONObject slot = slots().getJSONObject(i);
			if (slot.getString("coachId").equals(String.valueOf(coachId))) {
				count += applied(slot);
			}
		}
		return count;
	}

	private JSONObject coachSummary(JSONObject coach) {
		JSONObject summary = new JSONObject();
		Object id = coach.get("id");
		summary.put("id", id);
		summary.put("name", coach.getString("name"));
		summary.put("carType", coach.getString("carType"));
		summary.put("vechileNo", coach.getString("vechileNo"));
		summary.put("sexType", coach.getString("sexType"));
		summary.put("photoPath", coach.getString("photoPath"));
		summary.put("appliedNumOfBooks", bookings(id));
		summary.put("evaluateCount", evaluations(id).size());
		summary.put("evalScore", evalScore(id));
		return summary;
	}

	// ---- the student books ----

	/** GET student/findBookSummary/{id} [?coachId=]: each bookable day with its places (all coaches' or one's). */
	private JSONObject summary(String studentId, String coachId) {
		List<JSONObject> days = new ArrayList<JSONObject>();
		for (int d = 1; d <= data.getIntValue("bookableDays"); d++) {
			int total = 0, applied = 0, mine = 0;
			for (int i = 0; i < slots().size(); i++) {
				JSONObject slot = slots().getJSONObject(i);
				if (slot.getIntValue("day") == d && (coachId == null || slot.getString("coachId").equals(coachId))) {
					total += slot.getIntValue("total");
					applied += applied(slot);
					mine += activeOrder(slot, studentId) == null ? 0 : 1;
				}
			}
			JSONObject day = new JSONObject();
			day.put("bookDate", day(d));
			day.put("dayOfWeek", WEEKDAYS[LocalDate.now().plusDays(d).getDayOfWeek().getValue() - 1]);
			day.put("totalNumOfBooks", total);
			day.put("appliedNumOfBooks", applied);
			day.put("studentAppliedNum", mine);
			days.add(day);
		}
		return list(days, Collections.<String, String>emptyMap());
	}

	/** GET student/findBookInfo/{id}?bookDate= [&coachId=]: a day's slots grouped by time span. */
	private JSONObject dayInfo(String studentId, String coachId, String bookDate) {
		Integer d = offset(bookDate);
		List<JSONObject> daySlots = new ArrayList<JSONObject>();
		for (int i = 0; i < slots().size(); i++) {
			JSONObject slot = slots().getJSONObject(i);
			if (d != null && slot.getIntValue("day") == d && bookable(slot)
					&& (coachId == null || slot.getString("coachId").equals(coachId))) {
				daySlots.add(slot);
			}
		}
		Collections.sort(daySlots, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(minutes(a.getString("beg")), minutes(b.getString("beg")));
			}
		});
		List<JSONObject> groups = new ArrayList<JSONObject>();
		JSONArray group = null;
		String span = null;
		for (JSONObject slot : daySlots) {
			String slotSpan = slot.getString("beg") + "-" + slot.getString("end");
			if (!slotSpan.equals(span)) {
				group = new JSONArray();
				JSONObject g = new JSONObject();
				g.put("coachList", group);
				groups.add(g);
				span = slotSpan;
			}
			JSONObject coach = coach(slot.get("coachId"));
			JSONObject entry = new JSONObject();
			entry.put("bookAtimeId", slot.getLong("id"));
			entry.put("bookAtimeName", periodCode(slot));
			entry.put("timeQuantumBeg", slot.getString("beg"));
			entry.put("timeQuantumEnd", slot.getString("end"));
			entry.put("coachId", slot.getString("coachId"));
			entry.put("coachName", coach.getString("name"));
			entry.put("lave", lave(slot));
			entry.put("isApplied", activeOrder(slot, studentId) != null);
			entry.put("price", String.valueOf(slot.get("price")));
			entry.put("evalScore", evalScore(slot.get("coachId")));
			group.add(entry);
		}
		JSONObject answer = list(groups, Collections.<String, String>emptyMap());
		answer.put("totalcount", daySlots.size());
		return answer;
	}

	/** GET student/findCoachBookInfo/{id}?sortType=1|2&iDisplayStart=&iDisplayLength= or ?searchContent=. */
	private JSONObject coachList(Map<String, String> query) {
		String search = decode(query.get("searchContent"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject coach : coaches()) {
			if (search == null || coach.getString("name").contains(search)
					|| String.valueOf(coach.get("vechileNo")).contains(search)) {
				list.add(coachSummary(coach));
			}
		}
		final String key = "2".equals(query.get("sortType")) ? "evaluateCount" : "appliedNumOfBooks";
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.getIntValue(key) - a.getIntValue(key);
			}
		});
		return list(list, query);
	}

	/** POST student/book/applyBookSource/{id} {bookAtimeId}: takes a place of the slot. */
	private JSONObject apply(String studentId, Long slotId) {
		JSONObject slot = slotId == null ? null : slot(slotId);
		JSONObject student = student(studentId);
		if (slot == null || student == null || !bookable(slot)) {
			return BackendServer.fail("该时段不可预约");
		}
		String refused = refusal(slot, studentId);
		if (refused != null) {
			return BackendServer.fail(refused);
		}
		JSONObject order = book(slot, student);
		JSONObject result = new JSONObject();
		result.put("bookedNo", bookedNo(order));
		result.put("orgAreaCode", server.data().getJSONObject("school").getString("code"));
		result.put("price", slot.get("price"));
		result.put("status", order.getString("subject"));
		if (SUBJECT_THREE.equals(order.getString("subject"))) {
			result.put("suggestBeginTime", slot.getString("beg"));
			result.put("suggestEndTime", slot.getString("end"));
			result.put("bookedSeq", String.valueOf(applied(slot)));
		}
		return BackendServer.ok(result);
	}

	/** Why a student can't take a place of a slot, or null. */
	private String refusal(JSONObject slot, String studentId) {
		if (activeOrder(slot, studentId) != null) {
			return "您已预约该时段，不能重复预约";
		}
		for (int i = 0; i < slots().size(); i++) {
			JSONObject other = slots().getJSONObject(i);
			if (other != slot && activeOrder(other, studentId) != null && start(other) < end(slot)
					&& start(slot) < end(other)) {
				return "该时段您已预约了其他教练";
			}
		}
		if (lave(slot) == 0) {
			return "该时段已约满，请选择其他时段";
		}
		String price = slot.getString("price");
		if (price != null && balance(data, studentId) < Double.parseDouble(price)) {
			return "账户余额不足，请先充值";
		}
		return null;
	}

	/** Makes the student's order on the slot and pays its price from the wallet. */
	private JSONObject book(JSONObject slot, JSONObject student) {
		long sourceId = 301;
		for (int i = 0; i < orders().size(); i++) {
			sourceId = Math.max(sourceId, orders().getJSONObject(i).getLongValue("sourceId") + 1);
		}
		JSONObject order = new JSONObject();
		order.put("sourceId", sourceId);
		order.put("studentId", student.getLong("id"));
		order.put("slotId", slot.getLong("id"));
		order.put("confirmed", 0);
		order.put("subject", subject(student, coach(slot.get("coachId"))));
		orders().add(order);
		if (slot.getString("price") != null) {
			record(order, 0, slot.getString("price"));
		}
		return order;
	}

	private JSONObject cancel(JSONObject order) {
		JSONObject slot = slot(order.get("slotId"));
		if (System.currentTimeMillis() >= start(slot)) {
			return BackendServer.fail("约单已开始，不能取消");
		}
		order.put("cancelled", true);
		if (slot.getString("price") != null) {
			record(order, 1, slot.getString("price"));
		}
		return null;
	}

	/** POST student/book/cancleBookSource/{id} {bookAtimeId}: gives the student's place back; results[0] = order no. */
	private JSONObject studentCancel(String studentId, Long slotId) {
		JSONObject slot = slotId == null ? null : slot(slotId);
		JSONObject order = slot == null ? null : activeOrder(slot, studentId);
		if (order == null) {
			return BackendServer.fail("没有该时段的预约");
		}
		JSONObject refused = cancel(order);
		if (refused != null) {
			return refused;
		}
		JSONObject answer = BackendServer.ok(null);
		answer.remove("result");
		JSONArray results = new JSONArray();
		results.add(bookedNo(order));
		answer.put("results", results);
		return answer;
	}

	/** A student's lessons with a coach: bookedCount (not cancelled) and bookDate, the day of the next one (or none). */
	static JSONObject lessons(JSONObject booking, Object coachId, Object studentId) {
		int count = 0;
		Long next = null;
		JSONArray orders = booking.getJSONArray("orders");
		for (int i = 0; i < orders.size(); i++) {
			JSONObject order = orders.getJSONObject(i);
			JSONObject slot = find(booking.getJSONArray("slots"), "id", order.get("slotId"));
			if (!order.getBooleanValue("cancelled") && order.getString("studentId").equals(String.valueOf(studentId))
					&& slot.getString("coachId").equals(String.valueOf(coachId))) {
				count++;
				if (start(slot) > System.currentTimeMillis() && (next == null || date(slot) < next)) {
					next = date(slot);
				}
			}
		}
		JSONObject lessons = new JSONObject();
		lessons.put("bookedCount", count);
		lessons.put("bookDate", next);
		return lessons;
	}

	// ---- the coach books for students ----

	/** The students whose subject-2 or subject-3 coach the coach is. */
	private List<JSONObject> studentsOf(String coachId) {
		List<JSONObject> students = new ArrayList<JSONObject>();
		JSONArray users = server.data().getJSONArray("users");
		for (int i = 0; i < users.size(); i++) {
			JSONObject user = users.getJSONObject(i);
			if ("2".equals(user.getString("memberType")) && (coachId.equals(user.getString("subject2CoachId"))
					|| coachId.equals(user.getString("subject3CoachId")))) {
				students.add(user);
			}
		}
		return students;
	}

	/** GET coach/findBookSummary/{coachId}: today and each bookable day with the coach's places; dayOfWeek "1" (Monday) .. "7". */
	private JSONObject coachDays(String coachId) {
		List<JSONObject> days = new ArrayList<JSONObject>();
		for (int d = 0; d <= data.getIntValue("bookableDays"); d++) {
			int total = 0, applied = 0;
			for (int i = 0; i < slots().size(); i++) {
				JSONObject slot = slots().getJSONObject(i);
				if (slot.getIntValue("day") == d && slot.getString("coachId").equals(coachId)) {
					total += slot.getIntValue("total");
					applied += applied(slot);
				}
			}
			JSONObject day = new JSONObject();
			day.put("bookDate", day(d));
			day.put("dayOfWeek", String.valueOf(LocalDate.now().plusDays(d).getDayOfWeek().getValue()));
			day.put("totalNumOfBooks", total);
			day.put("appliedNumOfBooks", applied);
			days.add(day);
		}
		return list(days, Collections.<String, String>emptyMap());
	}

	/** A slot of the coach a coach may still book for students: from today on, until the lesson is over. */
	private JSONObject coachSlot(String coachId, Object slotId) {
		JSONObject slot = slotId == null ? null : slot(slotId);
		boolean open = slot != null && slot.getString("coachId").equals(coachId) && slot.getIntValue("day") >= 0
				&& slot.getIntValue("day") <= data.getIntValue("bookableDays") && System.currentTimeMillis() < end(slot);
		return open ? slot : null;
	}

	/** GET coach/findBookableStudents/{coachId}?bookAtimeId=: the coach's students (the app marks those booked already). */
	private JSONObject bookableStudents(String coachId, String slotId) {
		if (coachSlot(coachId, slotId) == null) {
			return BackendServer.fail("该时段不可预约");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject student : studentsOf(coachId)) {
			JSONObject row = new JSONObject();
			for (String field : new String[] { "id", "name", "mobileNo", "sexType" }) {
				row.put(field, student.get(field));
			}
			rows.add(row);
		}
		return list(rows, Collections.<String, String>emptyMap());
	}

	/** POST coach/book/applyBookSource/{coachId} {bookAtimeId, studentIds}: books a place for each student, or none. */
	private JSONObject coachApply(String coachId, JSONObject body) {
		JSONObject slot = coachSlot(coachId, body.get("bookAtimeId"));
		JSONArray ids = body.getJSONArray("studentIds");
		if (slot == null) {
			return BackendServer.fail("该时段不可预约");
		}
		if (ids == null || ids.isEmpty()) {
			return BackendServer.fail("请选择学员");
		}
		if (lave(slot) < ids.size()) {
			return BackendServer.fail("该时段只剩" + lave(slot) + "个名额");
		}
		List<JSONObject> students = new ArrayList<JSONObject>();
		for (int i = 0; i < ids.size(); i++) {
			JSONObject student = student(ids.get(i));
			if (student == null || !studentsOf(coachId).contains(student)) {
				return BackendServer.fail("不是您的学员");
			}
			String refused = refusal(slot, ids.getString(i));
			if (refused != null) {
				return BackendServer.fail(student.getString("name") + "：" + refused);
			}
			students.add(student);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject student : students) {
			JSONObject order = book(slot, student);
			JSONObject account = account(student.get("id"));
			JSONObject row = new JSONObject();
			row.put("bookedNo", bookedNo(order));
			row.put("bookDate", date(slot));
			row.put("timeQuantumBeg", slot.getString("beg"));
			row.put("timeQuantumEnd", slot.getString("end"));
			row.put("packageName", account == null ? "" : account.getString("servicePackageName"));
			row.put("studentName", student.getString("name"));
			row.put("sexType", student.getString("sexType"));
			rows.add(row);
		}
		return list(rows, Collections.<String, String>emptyMap());
	}

	// ---- orders ----

	private JSONObject studentOrder(String studentId, String sourceId) {
		JSONObject order = find(orders(), "sourceId", sourceId);
		return order != null && order.getString("studentId").equals(studentId) ? order : null;
	}

	private JSONObject coachOrder(String coachId, String sourceId) {
		JSONObject order = find(orders(), "sourceId", sourceId);
		return order != null && slot(order.get("slotId")).getString("coachId").equals(coachId) ? order : null;
	}

	/** GET student/findBookList/{id}?type=0 all|1 before class|2 to evaluate|3 done&sortOrder=&iDisplayStart=&iDisplayLength=. */
	private JSONObject studentOrders(String studentId, Map<String, String> query) {
		int type = Integer.parseInt(query.get("type"));
		long now = System.currentTimeMillis();
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (int i = 0; i < orders().size(); i++) {
			JSONObject order = orders().getJSONObject(i);
			int state = studentState(order, slot(order.get("slotId")), now);
			if (order.getString("studentId").equals(studentId) && (type == 0 || type == 1 && (state == 1 || state == 2)
					|| type == 2 && state == 3 || type == 3 && (state == 4 || state == 5))) {
				mine.add(order);
			}
		}
		sort(mine, query.get("sortOrder"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : mine) {
			JSONObject slot = slot(order.get("slotId"));
			JSONObject coach = coach(slot.get("coachId"));
			JSONObject student = student(studentId);
			String subject = order.containsKey("subject") ? order.getString("subject") : subject(student, coach);
			JSONObject row = new JSONObject();
			row.put("orderStatus", studentState(order, slot, now));
			row.put("studentId", studentId);
			row.put("sourceId", order.getLong("sourceId"));
			row.put("bookAtimeId", String.valueOf(slot.get("id")));
			row.put("bookDate", date(slot));
			row.put("bookAtimeCode", periodCode(slot));
			row.put("bookAtimeText", PERIODS[slot.getIntValue("period")]);
			row.put("timeQuantumBeg", slot.getString("beg"));
			row.put("timeQuantumEnd", slot.getString("end"));
			row.put("bookedNo", bookedNo(order));
			row.put("price", String.valueOf(slot.get("price")));
			row.put("empIdCoach", String.valueOf(coach.get("id")));
			row.put("empIdCoachName", coach.getString("name"));
			row.put("coachSexType", coach.getString("sexType"));
			row.put("vechileNo", coach.getString("vechileNo"));
			row.put("carType", coach.getString("carType"));
			row.put("status", subject);
			row.put("statusText", SUBJECT_THREE.equals(subject) ? "科目三" : "科目二");
			row.put("servicePackageName", account(studentId) == null ? "" : account(studentId).getString("servicePackageName"));
			row.put("confirmed", order.getString("confirmed"));
			row.put("evaluateStatus", order.containsKey("evaluation") ? "1" : "0");
			row.put("complainStatus", order.containsKey("complaint") ? "1" : "0");
			row.put("imUserId", coach.getString("imUserId"));
			row.put("mobileNo", coach.getString("mobileNo"));
			rows.add(row);
		}
		return list(rows, query);
	}

	/**
	 * GET coach/findBookList/{coachId}?type=0 all|1 before class|2 to review|3 reviewed&sortOrder=&iDisplayStart=
	 * &iDisplayLength=, or &filterCriterion={"bookedNO":"..."} for the orders whose number holds the text.
	 */
	private JSONObject coachOrders(String coachId, Map<String, String> query) {
		int type = Integer.parseInt(query.get("type"));
		String number = null;
		if (query.get("filterCriterion") != null) {
			number = JSON.parseObject(decode(query.get("filterCriterion"))).getString("bookedNO");
		}
		long now = System.currentTimeMillis();
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < orders().size(); i++) {
			JSONObject order = orders().getJSONObject(i);
			JSONObject slot = slot(order.get("slotId"));
			if (slot.getString("coachId").equals(coachId) && !order.getBooleanValue("cancelled")
					&& (type == 0 || coachState(order, slot, now) == type)
					&& (number == null || bookedNo(order).contains(number))) {
				list.add(order);
			}
		}
		sort(list, query.get("sortOrder"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : list) {
			JSONObject slot = slot(order.get("slotId"));
			JSONObject student = student(order.get("studentId"));
			JSONObject account = account(order.get("studentId"));
			JSONObject row = new JSONObject();
			row.put("bookedNo", bookedNo(order));
			row.put("packageName", account == null ? null : account.getString("servicePackageName"));
			row.put("studentName", student == null ? null : student.getString("name"));
			row.put("sexType", student == null ? "" : student.getString("sexType"));
			row.put("confirmed", order.getIntValue("confirmed"));
			row.put("timeQuantumBeg", slot.getString("beg"));
			row.put("timeQuantumEnd", slot.getString("end"));
			row.put("price", String.valueOf(slot.get("price")));
			row.put("sourceId", order.getLong("sourceId"));
			row.put("studentId", order.getLong("studentId"));
			row.put("status", order.containsKey("subject") ? order.getString("subject")
					: subject(student, coach(coachId)));
			row.put("bookDate", date(slot));
			row.put("mobileNo", student == null ? "" : student.getString("mobileNo"));
			rows.add(row);
		}
		return list(rows, query);
	}

	/** POST coach/book/cancleBookSource/{coachId} {studentId, sourceId}. */
	private JSONObject coachCancel(String coachId, JSONObject body) {
		JSONObject order = coachOrder(coachId, body.getString("sourceId"));
		if (order == null || order.getBooleanValue("cancelled")
				|| !order.getString("studentId").equals(body.getString("studentId"))) {
			return BackendServer.fail("约单不存在");
		}
		JSONObject refused = cancel(order);
		return refused != null ? refused : BackendServer.ok(null);
	}

	/** GET coach/findBookInfo/{coachId}[?bookDate=]: the coach's slots of a day (today by default) with their students. */
	private JSONObject coachDay(String coachId, String bookDate) {
		int d = bookDate == null ? 0 : offset(bookDate) == null ? Integer.MIN_VALUE : offset(bookDate);
		JSONArray infos = new JSONArray();
		for (int i = 0; i < slots().size(); i++) {
			JSONObject slot = slots().getJSONObject(i);
			if (slot.getIntValue("day") != d || !slot.getString("coachId").equals(coachId)) {
				continue;
			}
			JSONArray students = new JSONArray();
			for (JSONObject order : activeOrders(slot)) {
				JSONObject student = student(order.get("studentId"));
				JSONObject s = new JSONObject();
				s.put("id", student.getLong("id"));
				s.put("name", student.getString("name"));
				s.put("mobileNo", student.getString("mobileNo"));
				s.put("sexType", student.getString("sexType"));
				students.add(s);
			}
			JSONObject info = new JSONObject();
			info.put("bookAtimeId", slot.getLong("id"));
			info.put("bookAtimeName", periodCode(slot));
			info.put("binningType", String.valueOf(slot.getIntValue("period")));
			info.put("timeQuantumBeg", slot.getString("beg"));
			info.put("timeQuantumEnd", slot.getString("end"));
			info.put("totalNumOfBooks", slot.getIntValue("total"));
			info.put("appliedNumOfBooks", applied(slot));
			info.put("studentList", students);
			infos.add(info);
		}
		JSONObject result = new JSONObject();
		result.put("bookDate", day(d == Integer.MIN_VALUE ? 0 : d));
		result.put("coachBookAtimeInfo", infos);
		JSONObject answer = BackendServer.ok(result);
		answer.put("totalcount", infos.size());
		answer.put("timestamp", System.currentTimeMillis());
		return answer;
	}

	/** POST coach/book/confirm/{coachId}/{sourceId}?type=1 came {learningItems, comment} | 2 did not come. */
	private JSONObject review(String coachId, String sourceId, String type, JSONObject body) {
		JSONObject order = coachOrder(coachId, sourceId);
		if (order == null || order.getBooleanValue("cancelled")) {
			return BackendServer.fail("约单不存在");
		}
		if (System.currentTimeMillis() < start(slot(order.get("slotId")))) {
			return BackendServer.fail("约单还未开始，不能点评");
		}
		if (order.getIntValue("confirmed") != 0) {
			return BackendServer.fail("该约单已点评");
		}
		if ("1".equals(type)) {
			String items = body.getString("learningItems");
			String comment = body.getString("comment");
			if (items == null || items.isEmpty() || comment == null || comment.trim().isEmpty()) {
				return BackendServer.fail("请选择学习内容并填写点评");
			}
			order.put("learningItems", items);
			order.put("coachComment", comment);
		} else if (!"2".equals(type)) {
			return BackendServer.fail("点评类型错误");
		}
		order.put("confirmed", Integer.parseInt(type));
		return BackendServer.ok(null);
	}

	/** The coach's review of an order: result{learningItems, comment}. */
	private JSONObject coachReview(JSONObject order) {
		if (order == null || order.getIntValue("confirmed") != 1) {
			return BackendServer.fail("教练还未点评该约单");
		}
		JSONObject result = new JSONObject();
		result.put("learningItems", order.getString("learningItems"));
		result.put("comment", order.getString("coachComment"));
		return BackendServer.ok(result);
	}
	// ---- the student's evaluation of the coach and complaint ----

	/** POST student/book/comment/{id}/{sourceId} {comment, starNum, sourceId}: after class, once. */
	private JSONObject evaluate(JSONObject order, JSONObject body) {
		if (order == null || studentState(order, slot(order.get("slotId")), System.currentTimeMillis()) != 3) {
			return BackendServer.fail("该约单不能评价");
		}
		String comment = body.getString("comment");
		if (body.getDoubleValue("starNum") <= 0) {
			return BackendServer.fail("请为教练打分");
		}
		if (comment == null || comment.trim().isEmpty()) {
			return BackendServer.fail("评价内容不能为空");
		}
		JSONObject evaluation = new JSONObject();
		evaluation.put("starNum", body.getDoubleValue("starNum"));
		evaluation.put("comment", comment);
		evaluation.put("createTime", System.currentTimeMillis());
		order.put("evaluation", evaluation);
		return BackendServer.ok(null);
	}

	/** When the student wrote it: stored, or the end of the lesson for the data set's own. */
	private long created(JSONObject order, JSONObject what) {
		return what.containsKey("createTime") ? what.getLongValue("createTime") : end(slot(order.get("slotId")));
	}

	/** GET student/getEvalEvaluate/{id}/{sourceId}: result{comment, starNum}. */
	private JSONObject evaluation(JSONObject order) {
		if (order == null || !order.containsKey("evaluation")) {
			return BackendServer.fail("该约单还未评价");
		}
		JSONObject evaluation = order.getJSONObject("evaluation");
		JSONObject result = new JSONObject();
		result.put("comment", evaluation.getString("comment"));
		result.put("starNum", evaluation.getDoubleValue("starNum"));
		return BackendServer.ok(result);
	}

	/** Orders of a coach that carry the given part, newest first. */
	private List<JSONObject> withPart(Object coachId, String part) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject order : all()) {
			if (order.containsKey(part) && slot(order.get("slotId")).getString("coachId").equals(String.valueOf(coachId))) {
				list.add(order);
			}
		}
		final String key = part;
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(created(b, b.getJSONObject(key)), created(a, a.getJSONObject(key)));
			}
		});
		return list;
	}

	private List<JSONObject> all() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < orders().size(); i++) {
			list.add(orders().getJSONObject(i));
		}
		return list;
	}

	/**
	 * GET student/findEvalEvaluate/{id}/{coachId}?iDisplayStart=&iDisplayLength=: the coach's score, sex and photo,
	 * and a page of the students' evaluations of the coach.
	 */
	private JSONObject coachEvaluations(String coachId, Map<String, String> query) {
		JSONObject coach = coach(coachId);
		if (coach == null) {
			return BackendServer.fail("教练不存在");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : withPart(coachId, "evaluation")) {
			JSONObject evaluation = order.getJSONObject("evaluation");
			JSONObject row = new JSONObject();
			row.put("comment", evaluation.getString("comment"));
			row.put("starNum", evaluation.getDoubleValue("starNum"));
			row.put("createTime", created(order, evaluation));
			rows.add(row);
		}
		JSONObject answer = list(rows, query);
		answer.put("evalScore", evalScore(coachId));
		answer.put("sexType", coach.getString("sexType"));
		answer.put("photoPath", coach.getString("photoPath"));
		return answer;
	}

	/** POST student/book/complain/{id}/{sourceId} {coachId, complainTypes: "1,3", comment, studentId}: once an order. */
	private JSONObject complain(JSONObject order, JSONObject body) {
		if (order == null || order.getBooleanValue("cancelled")
				|| System.currentTimeMillis() < start(slot(order.get("slotId")))) {
			return BackendServer.fail("该约单不能投诉");
		}
		if (order.containsKey("complaint")) {
			return BackendServer.fail("该约单已投诉");
		}
		String types = body.getString("complainTypes");
		String comment = body.getString("comment");
		if ((types == null || types.isEmpty()) && (comment == null || comment.trim().isEmpty())) {
			return BackendServer.fail("投诉理由不能为空");
		}
		JSONObject complaint = new JSONObject();
		complaint.put("complainTypes", types == null ? "" : types);
		complaint.put("comment", comment == null ? "" : comment);
		complaint.put("createTime", System.currentTimeMillis());
		order.put("complaint", complaint);
		return BackendServer.ok(null);
	}

	/** The names of complaint type codes "1,3". */
	private String typeNames(String codes) {
		StringBuilder names = new StringBuilder();
		for (String code : codes.split(",")) {
			JSONObject type = find(data.getJSONArray("complainTypes"), "code", code);
			if (type != null) {
				names.append(names.length() > 0 ? "," : "").append(type.getString("text"));
			}
		}
		return names.toString();
	}

	/** GET student/getComplain/{id}/{sourceId}: result{comment, complainTypeNames}. */
	private JSONObject complaint(JSONObject order) {
		if (order == null || !order.containsKey("complaint")) {
			return BackendServer.fail("该约单没有投诉");
		}
		JSONObject complaint = order.getJSONObject("complaint");
		JSONObject result = new JSONObject();
		result.put("comment", complaint.getString("comment"));
		result.put("complainTypeNames", typeNames(complaint.getString("complainTypes")));
		return BackendServer.ok(result);
	}

	/** GET student/findComplain/{id}/{coachId}?iDisplayStart=&iDisplayLength=: the complaints about a coach. */
	private JSONObject coachComplaints(String coachId, Map<String, String> query) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : withPart(coachId, "complaint")) {
			JSONObject complaint = order.getJSONObject("complaint");
			JSONObject student = student(order.get("studentId"));
			String types = typeNames(complaint.getString("complainTypes"));
			String comment = complaint.getString("comment");
			JSONObject row = new JSONObject();
			row.put("id", order.getLong("sourceId"));
			row.put("bookCarId", order.getLong("sourceId"));
			row.put("comDescription", types.isEmpty() ? comment : comment.isEmpty() ? types : types + "：" + comment);
			row.put("bcAssess", 0);
			row.put("stuCoachId", Long.parseLong(coachId));
			row.put("comCreateUser", student == null ? "" : student.getString("name"));
			row.put("comCreateTime", String.valueOf(created(order, complaint)));
			rows.add(row);
		}
		return list(rows, query);
	}

	/** GET coach/findCoachComplain/{coachId}?iDisplayStart=&iDisplayLength=: the students' complaints, newest first. */
	private JSONObject complaintsAbout(String coachId, Map<String, String> query) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : withPart(coachId, "complaint")) {
			JSONObject complaint = order.getJSONObject("complaint");
			JSONObject row = new JSONObject();
			row.put("comment", complaint.getString("comment"));
			row.put("createTime", created(order, complaint));
			row.put("answer", complaint.getString("answer"));
			row.put("complainTypeNames", typeNames(complaint.getString("complainTypes")));
			rows.add(row);
		}
		return list(rows, query);
	}

	// ---- wallet ----

	/** The student's wallet records, oldest first. */
	private List<JSONObject> records(String studentId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray wallet = data.getJSONArray("wallet");
		for (int i = 0; i < wallet.size(); i++) {
			if (wallet.getJSONObject(i).getString("studentId").equals(studentId)) {
				list.add(wallet.getJSONObject(i));
			}
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(createDate(a), createDate(b));
			}
		});
		return list;
	}

	private static long createDate(JSONObject record) {
		return record.containsKey("createDate") ? record.getLongValue("createDate")
				: day(record.getIntValue("day")) + minutes(record.getString("time"));
	}

	private static double signed(JSONObject record) {
		return record.getIntValue("type") == 0 ? -record.getDoubleValue("money") : record.getDoubleValue("money");
	}

	/** A student's wallet balance in the booking data (PayApi's pay screen reads it too). */
	static double balance(JSONObject booking, String studentId) {
		double money = 0;
		JSONArray wallet = booking.getJSONArray("wallet");
		for (int i = 0; i < wallet.size(); i++) {
			if (wallet.getJSONObject(i).getString("studentId").equals(studentId)) {
				money += signed(wallet.getJSONObject(i));
			}
		}
		return money;
	}

	/** Records a payment (type 0) or refund (type 1) for an order. */
	private void record(JSONObject order, int type, String price) {
		JSONObject record = new JSONObject();
		record.put("studentId", order.getLong("studentId"));
		record.put("type", type);
		record.put("subType", 0);
		record.put("money", Double.parseDouble(price));
		record.put("createDate", System.currentTimeMillis());
		record.put("sourceId", order.getLong("sourceId"));
		data.getJSONArray("wallet").add(record);
	}

	/** GET student/findAccountRecordResults/{id}?iDisplayStart=&iDisplayLength=: balance and records, newest first. */
	private JSONObject wallet(String studentId, Map<String, String> query) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		double money = 0;
		for (JSONObject record : records(studentId)) {
			money += signed(record);
			JSONObject row = new JSONObject();
			row.put("rechargeDesc", record.getString("rechargeDesc"));
			row.put("createDate", createDate(record));
			row.put("surplusMoney", String.valueOf(money));
			row.put("money", String.valueOf(record.getDoubleValue("money")));
			row.put("type", record.getIntValue("type"));
			row.put("subType", record.getIntValue("subType"));
			JSONObject order = record.containsKey("sourceId") ? find(orders(), "sourceId", record.get("sourceId")) : null;
			if (order != null) {
				JSONObject slot = slot(order.get("slotId"));
				row.put("bookNo", bookedNo(order));
				row.put("bookDate", date(slot));
				row.put("timeBegin", slot.getString("beg"));
				row.put("timeEnd", slot.getString("end"));
			}
			rows.add(0, row);
		}
		JSONObject answer = list(rows, query);
		answer.put("money", money);
		return answer;
	}

	/**
	 * GET coach/findAccountRecordResults/{coachId}?iDisplayStart=&iDisplayLength=: what students paid for the coach's
	 * lessons (type 0) and got back (type 1, subType 0 all, 1 part), newest first, with the coach's running total.
	 */
	private JSONObject income(String coachId, Map<String, String> query) {
		List<JSONObject> records = new ArrayList<JSONObject>();
		JSONArray wallet = data.getJSONArray("wallet");
		for (int i = 0; i < wallet.size(); i++) {
			JSONObject record = wallet.getJSONObject(i);
			JSONObject order = record.containsKey("sourceId") ? find(orders(), "sourceId", record.get("sourceId")) : null;
			if (order != null && record.getIntValue("type") < 2 && slot(order.get("slotId")).getString("coachId").equals(coachId)) {
				records.add(record);
			}
		}
		Collections.sort(records, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(createDate(a), createDate(b));
			}
		});
		List<JSONObject> rows = new ArrayList<JSONObject>();
		double money = 0;
		for (JSONObject record : records) {
			JSONObject order = find(orders(), "sourceId", record.get("sourceId"));
			JSONObject slot = slot(order.get("slotId"));
			JSONObject student = student(order.get("studentId"));
			JSONObject account = account(order.get("studentId"));
			money -= signed(record);
			JSONObject row = new JSONObject();
			row.put("bookNo", bookedNo(order));
			row.put("name", student == null ? null : student.getString("name"));
			row.put("rechargeDesc", account == null ? "" : account.getString("servicePackageName"));
			row.put("bookDate", date(slot));
			row.put("timeBegin", slot.getString("beg"));
			row.put("timeEnd", slot.getString("end"));
			row.put("money", String.valueOf(record.getDoubleValue("money")));
			row.put("type", record.getIntValue("type"));
			row.put("subType", record.getIntValue("subType"));
			row.put("empMoney", String.valueOf(money));
			row.put("createDate", createDate(record));
			row.put("couponPrice", "0");
			rows.add(0, row);
		}
		JSONObject answer = list(rows, query);
		answer.put("money", money);
		return answer;
	}

	// ---- exam ----

	/** POST bookPreRegisteredExam/ {studentId}: a student learning subject 1 or 4 books its exam. */
	private JSONObject bookExam(String studentId) {
		JSONObject student = student(studentId);
		String status = student == null ? null : student.getString("status");
		if (!"2".equals(status) && !"5".equals(status)) {
			return BackendServer.fail("当前学习阶段不能约考");
		}
		student.put("status", status + "1");
		return BackendServer.ok(null);
	}
}
