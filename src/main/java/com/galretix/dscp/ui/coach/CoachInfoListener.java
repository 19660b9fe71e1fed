/*
 * Fills a CoachPersonalInfo from the coach info response. It then either opens the coach home
 * screen after login or broadcasts that the info has loaded. The parent CoachAccountManager
 * supplies the activity and the two flags, clearSession and exitOnLogout, which choose what is
 * stored and where control goes next. An unflagged response logs the user out.
 */
package com.galretix.dscp.ui.coach;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.IconImgFileInfo;
import com.galretix.dscp.model.SubjectEnum;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

final class CoachInfoListener implements Response.Listener {
    final CoachAccountManager parent;
    private final CoachPersonalInfo personalInfo;

    CoachInfoListener(CoachAccountManager parent, CoachPersonalInfo personalInfo) {
        this.parent = parent;
        this.personalInfo = personalInfo;
    }

    @Override
    public final void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        this.parent.activity.dismissProgressDialog();
        try {
            // On a false flag the method shows a toast and calls logout, so nothing is stored and
            // no broadcast is sent.
            if (!response.getBoolean("flag")) {
                ToastUtils.showToast(this.parent.activity, "获取个人信息失败,请重新登录!");
                this.parent.logout();
                return;
            }
            JSONObject coachJson = response.getJSONObject("result");
            String nameMessage = "coachJson.getString( name ) : " + coachJson.getString("name");
            // getLong and getString throw JSONException on a missing key, which ends the method in
            // the catch block with no broadcast. The optString fields fall back to an empty string
            // instead.
            long id = coachJson.getLong("id");
            this.personalInfo.setId(id);
            // The id is stored both on the info object and on the application singleton.
            DSCPApplication.getInstance().setLoginUserId(id);
            this.personalInfo.setName(coachJson.getString("name"));
            this.personalInfo.setNickName(coachJson.optString("nickName"));
            this.personalInfo.setPhotoPath(coachJson.optString("photoPath", ""));
            this.personalInfo.setOrgIdSchool(coachJson.getString("orgIdSchool"));
            this.personalInfo.setOrgNameSchool(coachJson.getString("orgNameSchool"));
            this.personalInfo.setSexType(coachJson.getString("sexType"));
            this.personalInfo.setSexTypeName(coachJson.optString("sexTypeName"));
            this.personalInfo.setVechileNo(coachJson.getString("vechileNo"));
            this.personalInfo.setMobileNo(coachJson.getString("mobileNo"));
            String status = coachJson.optString("status");
            this.personalInfo.setStatus(status);
            // statusName is set only when the status matches a SubjectEnum; otherwise it keeps its
            // previous value.
            SubjectEnum subject = SubjectEnum.getSubjectEnum(status);
            if (subject != null) {
                this.personalInfo.setStatusName(subject.getEnumName());
            }
            String email = coachJson.optString("email");
            // A JSON null read with optString comes back as the text "null", so it is stored as an
            // empty email instead.
            if ("null".equals(email)) {
                email = "";
            }
            this.personalInfo.setEmail(email);
            // sexType is also written to the passwordFile preferences, and commit writes it
            // synchronously.
            this.parent.activity.getSharedPreferences("passwordFile", Context.MODE_PRIVATE).edit().putString("sexType", coachJson.getString("sexType"))
                    .commit();
            // The info goes into the application only when exitOnLogout is set. In that case the
            // load broadcast below carries no extra, and CoachHomeBroadcastReceiver reads the info
            // from the application.
            if (this.parent.exitOnLogout) {
                DSCPApplication.getInstance().setPersonalInfo(this.personalInfo);
            }
            // The email variable is reused here to hold imUserId, which defaults to "-1".
            email = coachJson.optString("imUserId", "-1");
            String photoPath = coachJson.optString("photoPath", "");
            String sexType = coachJson.optString("sexType", "");
            // The head image is cached under the IM user id only when both that id and photoPath
            // are neither empty nor "null". The default "-1" passes this check.
            if (!("".equals(photoPath) || "".equals(email) || "null".equals(email) || "null".equals(photoPath))) {
                DSCPApplication.getInstance().getImMessageDao(this.parent.activity).getPersonDao()
                        .saveHeadImage(email, new IconImgFileInfo(email, photoPath, sexType));
            }
            String infoMessage = "coachPersonalInfo name : " + this.personalInfo.getName();
            // With clearSession set, the home screen is started with FLAG_ACTIVITY_CLEAR_TOP and a
            // loginfinish broadcast is sent in place of the load broadcast.
            if (this.parent.clearSession) {
                Intent intent = new Intent(this.parent.activity, CoachNewHomeActivity.class);
                intent.putExtra("isFromLogin", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.parent.activity.startActivity(intent);
                this.parent.activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                this.parent.activity.sendBroadcast(new Intent("com.galretix.dscp.ui.loginfinish"));
                return;
            }
            Intent successIntent = new Intent("com.galretix.dscp.ui.newcoachhome.loadcoachsuc");
            if (!this.parent.exitOnLogout) {
                successIntent.putExtra("coachPersonalInfo", this.personalInfo);
            }
            this.parent.activity.sendBroadcast(successIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
