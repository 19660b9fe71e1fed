/*
 * Handles the login request's JSON reply for LoginActivity. On a true flag it builds a fresh
 * Member from the result object and saves it, then branches on memberType to start the IM service
 * and load the matching personal-info loader. Otherwise it toasts the server message or a generic
 * failure. Results are written straight into activity fields (member, memberId, imUserId,
 * appIMKey, secretKey) that the activity reads afterwards. The member passed in holds the typed
 * credentials and is copied from only when the save-password box is checked.
 */
package com.galretix.dscp.ui.welcome;

import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.Member;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.ui.admin.AdminPersonalInfoLoader;
import com.galretix.dscp.ui.coach.CoachAccountManager;
import com.galretix.dscp.ui.student.StudentPersonalInfoLoader;
import com.galretix.dscp.util.DesCipher;
import com.galretix.dscp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseListener implements Response.Listener {
	final LoginActivity activity;
	private final Member member;
	@Override
	public final void onResponse(Object obj) {
		JSONObject response = (JSONObject) obj;
		// Dismissed before any parsing so the progress dialog closes even when the reply fails or
		// throws.
		activity.dismissProgressDialog();
		try {
			if (response.getBoolean("flag")) {
				JSONObject resultObj = response.getJSONObject("result");
				activity.member = new Member();
				// When unchecked, login name and password stay unset on the new Member that gets
				// saved.
				if (activity.savePasswordCheck.isChecked()) {

					activity.member.setLoginName(member.getLoginName());
					activity.member.setLoginPasswd(member.getLoginPasswd());
				}
				if (resultObj.has("id")) {
					long id = resultObj.getLong("id");
					// Published app-wide before role handling so later screens see the logged-in
					// id.
					DSCPApplication.getInstance().setLoginUserId(id);
					activity.memberId = String.valueOf(id);
					activity.member.setId(id);
					activity.member.setEmail(resultObj.optString("email"));
					activity.member.setMemberType(resultObj
							.getString("memberType"));
					activity.member.setMobileNo(resultObj
							.optString("mobileNo"));
					activity.member.setName(resultObj.optString("name"));
					if (resultObj.has("imUserId")) {
						activity.imUserId = resultObj.optString("imUserId");
						// Android's optString yields the text "null" for a JSON null, so both that
						// and an empty string are treated as absent and the member's imUserId is
						// left unset.
						if (!"null".equals(activity.imUserId) && !"".equals(activity.imUserId)) {
							activity.member.setImUserId(activity.imUserId);
						}
					}

					if (resultObj.has("appKey")) {
						String appKeyCipher = resultObj.optString("appKey");
						if (!"null".equals(appKeyCipher) && !"".equals(appKeyCipher)) {
							// A failed decrypt is only logged; appIMKey keeps whatever value it
							// already held, and that value is still stored on the member.
							try {
								activity.appIMKey = DesCipher.decrypt(appKeyCipher);
							} catch (Exception e) {
								e.printStackTrace();
							}
							activity.member.setAppKey(activity.appIMKey);
						}
					}
					if (resultObj.has("secretKey")) {
						String secretKeyCipher = resultObj
								.optString("secretKey");
						if (!"null".equals(secretKeyCipher) && !"".equals(secretKeyCipher)) {
							// Unlike appKey, a failure here is not caught locally and falls to the
							// outer catch, which abandons the rest of the handling, including
							// saving the account and routing.
							activity.secretKey = DesCipher
									.decrypt(secretKeyCipher);
							activity.member.setSecretKey(activity.secretKey);
						}
					}
					String memberType = resultObj.getString("memberType");
					activity.member.setMemberType(memberType);
					// Saved before routing, so the stored account exists whichever role branch
					// follows.
					LoginActivity.saveLoginAccount(activity, activity.member);
					if (RoleEnum.COACH.getEnumCode().equals(memberType)) {
						// appType 0 is the only case that starts the IM service; coaches load
						// their info for any appType.
						if(activity.appType == 0){
							activity.startImService();
						}
						new CoachAccountManager(activity,
								true, true).loadPersonalInfo(
										activity.member.getId());
					} else if (RoleEnum.STUDENT.getEnumCode()
							.equals(memberType)) {
						// Students are routed only when appType is 0; any other appType shows a
						// toast asking for a coach account instead.
						if(activity.appType == 0){
							activity.startImService();
							new StudentPersonalInfoLoader(
								activity, true,
								activity.member
										.getId(), true).loadPersonalInfo();
						} else {
							ToastUtils.show(activity, "请使用教练帐号登录小驾测评！");
						}
					} else if (RoleEnum.ADMIN.getEnumCode().equals(
							memberType) || "".equals(resultObj.optString("memberType", "")) || "null".equals(resultObj.getString("memberType"))) {
						if(activity.appType == 0){
							activity.startImService();
							String phone = activity.userNameEdit.getText().toString().trim();
							new AdminPersonalInfoLoader(activity,
								true,
								phone)
								.loadPersonalInfo();
						} else {
							ToastUtils.show(activity, "请使用教练帐号登录小驾测评！");
						}
					}

				} else {
					Toast.makeText(activity,
							"获取用户ID失败,请稍后重新登陆！",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				if (response.has("message")) {
					Toast.makeText(activity, response.getString("message"),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "登录失败,请稍后重新登陆！",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	LoginResponseListener(LoginActivity activity, Member member) {
		this.activity = activity;
		this.member = member;
	}
}
