package backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The exam area of the backend: the question banks the app downloads (GET exam/exam&lt;Dn&gt;.db, an SQLite file
 * built from backend/exam&lt;Dn&gt;.sql), the student's exam nickname, the online exam scores the app uploads and
 * the school's ranking over them. Its data, backend/exam.json (kept as "exam" in the server's data), holds
 * classmates of the school (students who only appear in the ranking) and their earlier scores, dated in days
 * before the server starts.
 */
final class ExamApi implements BackendServer.Api {

	private static final Pattern BANK = Pattern.compile("/exam/exam(D\\d)\\.db");
	private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

	private final BackendServer backend;
	private final JSONObject data;
	private final Map<String, byte[]> banks = new HashMap<String, byte[]>();

	ExamApi(BackendServer backend) throws IOException {
		this.backend = backend;
		data = BackendServer.load("exam.json");
		backend.data().put("exam", data);
		long now = System.currentTimeMillis();
		for (Object o : data.getJSONArray("onlineExams")) {
			JSONObject exam = (JSONObject) o;
			Integer daysAgo = (Integer) exam.remove("daysAgo");
			if (daysAgo != null) {
				String end = format(new Date(now - daysAgo * 86400000L));
				exam.put("beginExamDate", end);
				exam.put("endExamDate", end);
			}
		}
	}

	@Override
	public JSONObject route(String method, String path, Map<String, String> query, JSONObject body) {
		Matcher bank = BANK.matcher(path);
		if ("GET".equals(method) && bank.matches()) {
			return bank(bank.group(1));
		}
		if ("POST".equals(method) && path.equals("/student/statistical/editNickName")) {
			return editNickName(body);
		}
		if ("POST".equals(method) && path.equals("/student/statistical/uploadStudentOnlineExam")) {
			return uploadExam(body);
		}
		if ("GET".equals(method) && path.equals("/student/statistical/findOrgStudentOnlineExam")) {
			return ranking(query);
		}
		return null;
	}

	/** The question bank of one licence type as an SQLite file, or null when there is none. */
	private JSONObject bank(String type) {
		byte[] file = banks.get(type);
		if (file == null) {
			InputStream sql = ExamApi.class.getResourceAsStream("exam" + type + ".sql");
			if (sql == null) {
				return null;
			}
			try {
				file = buildSqlite(new String(BackendServer.readAll(sql), StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new IllegalStateException("cannot build the bank " + type, e);
			}
			banks.put(type, file);
		}
		return new BackendServer.BareAnswer("application/octet-stream", file);
	}

	/** Runs the SQL text (statements ending a line with ';') into a new SQLite file and returns its bytes. */
	private static byte[] buildSqlite(String script) throws Exception {
		File file = File.createTempFile("exam-bank", ".db");
		file.delete();
		Class.forName("org.sqlite.JDBC");
		Connection connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
		try {
			connection.setAutoCommit(false);
			Statement statement = connection.createStatement();
			StringBuilder sql = new StringBuilder();
			for (String line : script.split("\n")) {
				if (line.trim().startsWith("--")) {
					continue;
				}
				sql.append(line).append('\n');
				if (line.trim().endsWith(";")) {
					statement.executeUpdate(sql.toString());
					sql.setLength(0);
				}
			}
			connection.commit();
		} finally {
			connection.close();
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		file.delete();
		return bytes;
	}

	/** POST student/statistical/editNickName {studentId, nickName}: answers result true when it was stored. */
	private JSONObject editNickName(JSONObject body) {
		JSONObject student = backend.findUser("id", body.get("studentId"));
		String nickName = body.getString("nickName");
		JSONObject answer = new JSONObject();
		if (student == null || !"2".equals(student.getString("memberType"))) {
			answer.put("result", false);
			answer.put("message", "学员不存在");
		} else if (nickName == null || nickName.trim().isEmpty()) {
			answer.put("result", false);
			answer.put("message", "昵称不能为空");
		} else {
			student.put("nickName", nickName.trim());
			answer.put("result", true);
		}
		return answer;
	}

	/**
	 * POST student/statistical/uploadStudentOnlineExam: one finished simulated exam, all values strings. The same
	 * exam (student, licence type, subject and start time) sent again replaces the stored one.
	 */
	private JSONObject uploadExam(JSONObject body) {
		long studentId;
		int score;
		try {
			studentId = Long.parseLong(body.getString("studentId"));
			score = Integer.parseInt(body.getString("score"));
			parse(body.getString("endExamDate"));
		} catch (RuntimeException e) {
			return BackendServer.fail("成绩数据不完整");
		}
		if (backend.findUser("id", studentId) == null) {
			return BackendServer.fail("学员不存在");
		}
		JSONObject exam = new JSONObject(new LinkedHashMap<String, Object>());
		exam.put("studentId", studentId);
		for (String field : new String[] { "orgCode", "driveType", "subjectType", "beginExamDate", "endExamDate",
				"timeLeng" }) {
			exam.put(field, body.getString(field));
		}
		exam.put("score", score);
		JSONArray exams = data.getJSONArray("onlineExams");
		for (int i = 0; i < exams.size(); i++) {
			JSONObject old = exams.getJSONObject(i);
			if (old.getLongValue("studentId") == studentId && same(old, exam, "driveType", "subjectType",
					"beginExamDate")) {
				exams.remove(i);
				break;
			}
		}
		exams.add(exam);
		return BackendServer.ok(null);
	}

	/**
	 * GET student/statistical/findOrgStudentOnlineExam?orgCode&amp;subjectType&amp;queryMethod&amp;iDisplayStart&amp;
	 * iDisplayLength: the school's students ranked by their best score of the period (current: today, week: the
	 * last 7 days, month: the last 30, year: the last 365), the shorter time first on equal scores.
	 */
	private JSONObject ranking(Map<String, String> query) {
		Date since = since(query.get("queryMethod"));
		if (since == null) {
			return BackendServer.fail("queryMethod 无效");
		}
		Map<Long, JSONObject> best = new LinkedHashMap<Long, JSONObject>();
		for (Object o : data.getJSONArray("onlineExams")) {
			JSONObject exam = (JSONObject) o;
			if (!same(exam, query, "orgCode", "subjectType") || parse(exam.getString("endExamDate")).before(since)) {
				continue;
			}
			JSONObject old = best.get(exam.getLong("studentId"));
			if (old == null || RANK.compare(exam, old) < 0) {
				best.put(exam.getLong("studentId"), exam);
			}
		}
		List<JSONObject> ranked = new ArrayList<JSONObject>(best.values());
		Collections.sort(ranked, RANK);
		int start = intOf(query.get("iDisplayStart"), 0);
		int length = intOf(query.get("iDisplayLength"), 10);
		JSONArray results = new JSONArray();
		for (int i = start; i < ranked.size() && i < start + length; i++) {
			JSONObject exam = ranked.get(i);
			JSONObject student = student(exam.getLong("studentId"));
			JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
			String nickName = student.getString("nickName");
			row.put("name", nickName == null || nickName.isEmpty() ? student.getString("name") : nickName);
			row.put("sex", "000001-0003".equals(student.getString("sexType")) ? "女"
					: "000001-0002".equals(student.getString("sexType")) ? "男" : "");
			row.put("score", String.valueOf(exam.getIntValue("score")));
			row.put("timeLeng", exam.getString("timeLeng"));
			results.add(row);
		}
		JSONObject answer = new JSONObject();
		answer.put("flag", true);
		answer.put("results", results);
		answer.put("totalCount", ranked.size());
		return answer;
	}

	private static final Comparator<JSONObject> RANK = new Comparator<JSONObject>() {
		public int compare(JSONObject a, JSONObject b) {
			int byScore = Integer.compare(b.getIntValue("score"), a.getIntValue("score"));
			return byScore != 0 ? byScore : a.getString("timeLeng").compareTo(b.getString("timeLeng"));
		}
	};

	/** A user of data.json, or a classmate of exam.json. */
	private JSONObject student(long id) {
		JSONObject user = backend.findUser("id", id);
		if (user != null) {
			return user;
		}
		for (Object o : data.getJSONArray("classmates")) {
			if (((JSONObject) o).getLongValue("id") == id) {
				return (JSONObject) o;
			}
		}
		return new JSONObject();
	}

	private static Date since(String queryMethod) {
		Calendar since = Calendar.getInstance();
		if ("current".equals(queryMethod)) {
			since.set(Calendar.HOUR_OF_DAY, 0);
			since.set(Calendar.MINUTE, 0);
			since.set(Calendar.SECOND, 0);
			since.set(Calendar.MILLISECOND, 0);
		} else if ("week".equals(queryMethod)) {
			since.add(Calendar.DAY_OF_YEAR, -7);
		} else if ("month".equals(queryMethod)) {
			since.add(Calendar.DAY_OF_YEAR, -30);
		} else if ("year".equals(queryMethod)) {
			since.add(Calendar.DAY_OF_YEAR, -365);
		} else {
			return null;
		}
		return since.getTime();
	}

	private static boolean same(Map<String, ?> a, Map<String, ?> b, String... fields) {
		for (String field : fields) {
			if (!String.valueOf(a.get(field)).equals(String.valueOf(b.get(field)))) {
				return false;
			}
		}
		return true;
	}

	private static int intOf(String value, int otherwise) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String format(Date date) {
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	private static Date parse(String date) {
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(date);
		} catch (ParseException | NullPointerException e) {
			throw new IllegalArgumentException("not a date: " + date);
		}
	}
}
