package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the backend's account endpoints: each role's personal info, read from the users of
 * data.json (the school's name and code come from its "school"); password change and reset by a code sent
 * through the {@link SmsGateway}, nickname and avatar (the uploaded file goes to the {@link FileStore} under its
 * photoPath), the app's config and its APK (served at apk/dscp.apk).
 */
final class AccountApi implements BackendServer.Api {

	/** How long a reset code stays valid. */
	private static final long CODE_MILLIS = 10 * 60 * 1000L;

	private final BackendServer server;
	private final SecureRandom random = new SecureRandom();
	/** The reset code last sent to each phone, with the time it was sent. */
	private final Map<String, Object[]> codes = new HashMap<String, Object[]>();
	private int uploads = 0;

	AccountApi(BackendServer server) throws IOException {
		this.server = server;
		FileStore.put("/apk/dscp.apk", ("DSCP app " + server.data().getJSONObject("app").getString("version"))
				.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public JSONObject route(String method, String path, Map<String, String> query, JSONObject body) {
		if ("GET".equals(method) && path.startsWith("/student/getStudentPersonalInfo/")) {
			return studentInfo(user(path, "2"));
		}
		if ("GET".equals(method) && path.startsWith("/coach/getCoachPersonalInfo/")) {
			return coachInfo(user(path, "1"));
		}
		if ("POST".equals(method) && path.equals("/admin/getAdminPersonalInfo")) {
			JSONObject admin = server.findUser("loginName", body.getString("loginName"));
			return adminInfo(admin != null && "3".equals(admin.getString("memberType")) ? admin : null);
		}
		if (!"POST".equals(method)) {
			return null;
		}
		if (path.equals("/modifyPassword")) {
			return modifyPassword(body);
		}
		if (path.equals("/requestStudentResetPassCode")) {
			return sendResetCode(body.getString("phone"));
		}
		if (path.equals("/student/codeResetPassword")) {
			return resetPassword(body);
		}
		if (path.equals("/updateNickName/")) {
			return updateNickName(body);
		}
		if (path.equals("/termination/user/upload")) {
			return upload(body);
		}
		if (path.equals("/loadAppContextData")) {
			JSONObject config = new JSONObject();
			config.put("version", server.data().getJSONObject("app").getString("version"));
			config.put("downloadUrl", "http://127.0.0.1:" + BackendServer.PORT + "/apk/dscp.apk");
			return config;
		}
		return null;
	}

	/** The user whose id ends the path, if of the given member type. */
	private JSONObject user(String path, String memberType) {
		JSONObject user = server.findUser("id", path.substring(path.lastIndexOf('/') + 1));
		return user != null && memberType.equals(user.getString("memberType")) ? user : null;
	}

	private JSONObject school() {
		return server.data().getJSONObject("school");
	}

	private static String sexTypeName(String sexType) {
		return "000001-0003".equals(sexType) ? "女性" : "000001-0002".equals(sexType) ? "男性" : "未知";
	}

	/** The learning stage a student status code names (the stages of the app's StudentStatusEnum). */
	private static String statusName(String status) {
		String[][] names = { { "0", "咨询" }, { "1", "报名" }, { "11", "缴费" }, { "12", "审批" },
				{ "2", "科目一在学" }, { "21", "科一约考" }, { "22", "科一考试" }, { "3", "科目二在学" },
				{ "31", "科二约考" }, { "32", "科二考试" }, { "4", "科目三在学" }, { "41", "科三约考" },
				{ "42", "科三考试" }, { "5", "科目四在学" }, { "51", "科四约考" }, { "52", "科四考试" },
				{ "6", "获得证书" } };
		for (String[] name : names) {
			if (name[0].equals(status)) {
				return name[1];
			}
		}
		return "";
	}

	/** GET student/getStudentPersonalInfo/{id}: the student with the school and the coaches of subjects 2 and 3. */
	private JSONObject studentInfo(JSONObject student) {
		if (student == null) {
			return BackendServer.fail("学员不存在");
		}
		JSONObject result = new JSONObject();
		for (String field : new String[] { "id", "name", "mobileNo", "sexType", "status", "billingType", "imUserId",
				"nickName", "photoPath", "email", "emergencyContact", "emergencyPhone", "totalValidBook",
				"coachAssignmentType" }) {
			result.put(field, student.get(field));
		}
		result.put("statusName", statusName(student.getString("status")));
		result.put("orgIdSchool", school().getString("code"));
		result.put("orgNameSchool", school().getString("name"));
		putCoach(result, "2", student.get("subject2CoachId"));
		putCoach(result, "3", student.get("subject3CoachId"));
		return BackendServer.ok(result);
	}

	/** The fields of the student's coach of a subject; left out when the student has none. */
	private void putCoach(JSONObject result, String subject, Object coachId) {
		JSONObject coach = coachId == null ? null : server.findUser("id", coachId);
		if (coach == null) {
			return;
		}
		result.put("subject" + subject + "CoachId", coach.getLong("id"));
		result.put("subject" + subject + "CoachName", coach.getString("name"));
		result.put("subject" + subject + "VechileNo", coach.getString("vechileNo"));
		result.put("sub" + subject + "CoachImUserId", coach.getString("imUserId"));
		result.put("sub" + subject + "Photo", coach.getString("photoPath"));
		result.put("sub" + subject + "CoachSexType", coach.getString("sexType"));
	}

	/** GET coach/getCoachPersonalInfo/{coachId}. */
	private JSONObject coachInfo(JSONObject coach) {
		if (coach == null) {
			return BackendServer.fail("教练不存在");
		}
		JSONObject result = new JSONObject();
		for (String field : new String[] { "id", "name", "nickName", "photoPath", "sexType", "vechileNo", "mobileNo",
				"status", "email", "imUserId" }) {
			result.put(field, coach.get(field));
		}
		result.put("sexTypeName", sexTypeName(coach.getString("sexType")));
		result.put("orgIdSchool", school().getString("code"));
		result.put("orgNameSchool", school().getString("name"));
		return BackendServer.ok(result);
	}

	/** POST admin/getAdminPersonalInfo {loginName}: the admin with the school's head counts. */
	private JSONObject adminInfo(JSONObject admin) {
		if (admin == null) {
			return BackendServer.fail("管理员不存在");
		}
		JSONObject result = new JSONObject();
		for (String field : new String[] { "loginName", "mobileNo", "email", "nickName", "sexType", "photoPath",
				"sevenDaysBookRate", "historyBookRate", "evaluateCount", "complainCount" }) {
			result.put(field, admin.get(field));
		}
		result.put("adminId", admin.getLong("id"));
		result.put("sexTypeName", sexTypeName(admin.getString("sexType")));
		result.put("schoolCode", school().getString("code"));
		result.put("schoolName", school().getString("name"));
		int coaches = 0, students = 0, subject2 = 0, subject3 = 0;
		JSONArray users = server.data().getJSONArray("users");
		for (int i = 0; i < users.size(); i++) {
			JSONObject user = users.getJSONObject(i);
			if ("1".equals(user.getString("memberType"))) {
				coaches++;
			} else if ("2".equals(user.getString("memberType"))) {
				students++;
				String status = user.getString("status");
				if (status.startsWith("3")) {
					subject2++;
				} else if (status.startsWith("4")) {
					subject3++;
				}
			}
		}
		result.put("coachCount", coaches);
		result.put("studentCount", students);
		result.put("subject2Count", subject2);
		result.put("subject3Count", subject3);
		return BackendServer.ok(result);
	}

	/** A {flag, message} answer (what the app's RestTemplate tasks read, and nothing else). */
	private static JSONObject flagged(boolean flag, String message) {
		JSONObject answer = new JSONObject();
		answer.put("flag", flag);
		answer.put("message", message);
		return answer;
	}

	/** POST modifyPassword {mobileNo (the login name), oldPassword, newPassword}. */
	private JSONObject modifyPassword(JSONObject body) {
		JSONObject user = server.findUser("loginName", body.getString("mobileNo"));
		if (user == null) {
			return flagged(false, "用户不存在");
		}
		if (!user.getString("password").equals(body.getString("oldPassword"))) {
			return flagged(false, "原密码错误！");
		}
		String newPassword = body.getString("newPassword");
		if (newPassword == null || newPassword.length() < 4 || newPassword.length() > 12) {
			return flagged(false, "新密码格式有误");
		}
		user.put("password", newPassword);
		return flagged(true, "密码修改成功");
	}

	/** The student whose mobile number this is, or null. */
	private JSONObject studentByPhone(String phone) {
		JSONObject user = phone == null ? null : server.findUser("mobileNo", phone);
		return user != null && "2".equals(user.getString("memberType")) ? user : null;
	}

	/** POST requestStudentResetPassCode {phone}: texts a new code to a student's phone. */
	private JSONObject sendResetCode(String phone) {
		if (studentByPhone(phone) == null) {
			return BackendServer.fail("该手机号码未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, new Object[] { code, System.currentTimeMillis() });
		SmsGateway.send(phone, "【" + school().getString("name") + "】您的验证码是" + code + "，10分钟内有效。");
		return BackendServer.ok(null);
	}

	/** POST student/codeResetPassword {phone, code, newPassword}: the code last sent, once, within its time. */
	private JSONObject resetPassword(JSONObject body) {
		String phone = body.getString("phone");
		JSONObject student = studentByPhone(phone);
		if (student == null) {
			return BackendServer.fail("该手机号码未注册");
		}
		Object[] sent = codes.get(phone);
		if (sent == null || !sent[0].equals(body.getString("code"))) {
			return BackendServer.fail("验证码错误");
		}
		if (System.currentTimeMillis() - (Long) sent[1] > CODE_MILLIS) {
			return BackendServer.fail("验证码已过期，请重新获取");
		}
		String newPassword = body.getString("newPassword");
		if (newPassword == null || newPassword.length() < 4 || newPassword.length() > 12) {
			return BackendServer.fail("密码格式不正确");
		}
		codes.remove(phone);
		student.put("password", newPassword);
		return BackendServer.ok(null);
	}

	/** POST updateNickName/ {coachId | studentId, nickName}. */
	private JSONObject updateNickName(JSONObject body) {
		Object id = body.containsKey("coachId") ? body.get("coachId") : body.get("studentId");
		JSONObject user = id == null ? null : server.findUser("id", id);
		if (user == null) {
			return BackendServer.fail("获取用户ID失败");
		}
		String nickName = body.getString("nickName");
		if (nickName == null || nickName.trim().isEmpty()) {
			return BackendServer.fail("昵称不能为空");
		}
		user.put("nickName", nickName.trim());
		return BackendServer.ok(null);
	}

	/**
	 * POST termination/user/upload, multipart {imageFile, loginname}: stores the image as the user's
	 * avatar in the {@link FileStore} (which the IM file server serves), under the file id it answers as photoPath.
	 */
	private JSONObject upload(JSONObject body) {
		JSONObject user = server.findUser("loginName", body.getString("loginname"));
		JSONObject image = body.getJSONObject("imageFile");
		if (user == null || image == null || image.getBytes("bytes").length == 0) {
			return BackendServer.fail("头像上传失败");
		}
		String fileName = image.getString("fileName");
		String photoPath = "group1/M00/00/00/avatar_" + user.getLong("id") + "_" + (++uploads)
				+ (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
		FileStore.put(photoPath, image.getBytes("bytes"));
		user.put("photoPath", photoPath);
		JSONObject answer = BackendServer.ok(null);
		answer.put("photoPath", photoPath);
		return answer;
	}
}
