/*
 * Fills the StudentPersonalInfo from StudentPersonalInfoLoader with the personal-info response and
 * passes it on. A false flag shows a toast and calls loader.logout(), which ends the process. A
 * true flag with a result object copies the student's fields and both coaches' fields into info.
 * It may also store the head image in the IM person DAO, caches info in DSCPApplication when
 * loader.cacheInfo is set, and saves name, id and sex to the loader's preferences. Last, it either
 * opens StudentHomeNewActivity for the login flow or broadcasts that loading succeeded.
 */
package com.galretix.dscp.ui.student;

import android.content.Intent;

import com.android.volley.Response;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.IconImgFileInfo;
import com.galretix.dscp.model.StudentAssignmentCoachTypeEnum;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

final class PersonalInfoResponseListener implements Response.Listener {

    /**
     * This is the object created in loadPersonalInfo. It is filled in place and is not a copy.
     */
    private final StudentPersonalInfo info;
    final StudentPersonalInfoLoader loader;

    PersonalInfoResponseListener(StudentPersonalInfoLoader loader,StudentPersonalInfo info){
        this.loader = loader;
        this.info = info;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        loader.activity.dismissProgressDialog();

        try {
            // A missing flag makes getBoolean throw. The catch below then only prints the trace,
            // after the dialog was dismissed.
            if (!jsonObject.getBoolean("flag")) {
                ToastUtils.showToast(loader.activity, "获取个人信息失败,请重新登录!");
                loader.logout();
            } else if (jsonObject.getBoolean("flag")) {
                // Without a result object, nothing is stored, no navigation happens and no
                // broadcast is sent.
                if (jsonObject.has("result")) {
                    JSONObject result = jsonObject.getJSONObject("result");

                    // These required getters throw on a missing key. That skips every later step,
                    // including the cache, the preferences write and the broadcast.
                    info.setId(result.getLong("id"));
                    info.setName(result.getString("name"));
                    info.setMobileNo(result.getString("mobileNo"));
                    info.setSexType(result.getString("sexType"));
                    info.setOrgNameSchool(result.getString("orgNameSchool"));
                    info.setStatus(result.getString("status"));
                    info.setBillingType(result.optString("billingType"));
                    // A missing key yields the default "-1". A JSON null arrives from optString as
                    // the text "null", which is why several fields below are compared with "null".
                    info.setImUserId(result.optString("imUserId", "-1"));
                    String nickName = result.optString("nickName", "");
                    if("null".equals(nickName)) {
                        nickName = "";
                    }
                    info.setNickName(nickName);
                    info.setPhotoPath(result.optString("photoPath", ""));


                    String kk = "--------" + result.optString("subject3CoachName");

                    String imUserId = result.optString("imUserId", "-1");
                    String photoPath = result.optString("photoPath", "");



                    // This if has no braces, so only the saveHeadImage call below is conditional.
                    // It runs only when both the IM id and the photo path are non-empty and not
                    // "null".
                    if(!"".equals(photoPath) && !"".equals(imUserId)
                        && !"null".equals(imUserId) && !"null".equals(photoPath))
                    DSCPApplication.getInstance().getImMessageDao(loader.activity).
                            getPersonDao().saveHeadImage(imUserId, new IconImgFileInfo(imUserId, photoPath, result.optString("sexType")));



                    info.setSub2CoachImUserId(result.optString("sub2CoachImUserId", "-1"));
                    info.setSub3CoachImUserId(result.optString("sub3CoachImUserId", "-1"));

                    info.setSubject2CoachName(result.optString("subject2CoachName"));
                    info.setSubject2CoachId(result.optLong("subject2CoachId",-1));

                    info.setSub2Photo(result.optString("sub2Photo", ""));
                    info.setSub3Photo(result.optString("sub3Photo",""));

                    info.setSubject3CoachName(result.optString("subject3CoachName", ""));
                    info.setSubject3CoachId(result.optLong("subject3CoachId", -1));
                    info.setSubject2VechileNo(result.optString("subject2VechileNo"));
                    info.setSubject3VechileNo(result.optString("subject3VechileNo"));

                    info.setSubject2CoachSexType(result.optString("sub2CoachSexType"));
                    info.setSubject3CoachSexType(result.optString("sub3CoachSexType"));
                    info.setStatusName(result.optString("statusName", ""));
                    info.setTotalValidBook(result.optInt("totalValidBook", -1));

                    String email = result.optString("email");
                    if("null".equals(email)) {
                        email = "";
                    }
                    info.setEmail(email);
                    info.setEmergencyContact(result.optString("emergencyContact"));
                    info.setEmergencyPhone(result.optString("emergencyPhone"));
                    info.setOrgIdSchool(result.optString("orgIdSchool"));

                    // A "null" or unrecognised type falls back to "分配". For example, a type whose
                    // enum name is "自选" also replaces both coach names with "自选", overwriting the
                    // names set above.
                    String assignmentType = result.optString("coachAssignmentType");
                    if("null".equals(assignmentType)) {
                        info.setAssignmentType("分配");
                    } else {
                        StudentAssignmentCoachTypeEnum assignmentEnum = StudentAssignmentCoachTypeEnum.getAssignmentTypeEnum(assignmentType);
                        if(assignmentEnum == null) {
                            info.setAssignmentType("分配");
                        } else {
                            assignmentType = assignmentEnum.getEnumName();
                            info.setAssignmentType(assignmentType);
                            if("自选".equals(assignmentType)) {
                                info.setSubject2CoachName(assignmentType);
                                info.setSubject3CoachName(assignmentType);
                            }
                        }
                    }

                    // 保存到全局Application
                    if (loader.cacheInfo) {
                        // When caching is off, info is not stored globally and is instead carried
                        // in the broadcast intent below.
                        DSCPApplication.getInstance().setPersonalInfo(info);
                    }

                    // commit() writes synchronously, so these keys are on disk before the
                    // navigation or broadcast below. The repeated getString for sexType cannot
                    // fail here, because the same key already passed at the earlier getString.
                    loader.prefs.edit().putString("studentName", info.getName())
                            .putLong("studentId", info.getId())
                            .putString("sexType", result.getString("sexType"))
                            .commit();

                    // from login
                    if (loader.isFromLogin) {
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing home instance and clears
                        // anything above it. The loginfinish broadcast is sent for receivers to
                        // react to the completed login.
                        Intent intent = new Intent(loader.activity, StudentHomeNewActivity.class);
                        intent.putExtra("isFromLogin", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        loader.activity.startActivity(intent);
                        loader.activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        loader.activity.sendBroadcast(new Intent("com.galretix.dscp.ui.loginfinish"));
                    } else {
                        Intent intent = new Intent("com.galretix.dscp.ui.newstuhome.loadstusuc");
                        // Receivers of loadstusuc find info in the intent only when caching is
                        // off; otherwise they must read it from DSCPApplication.
                        if (!loader.cacheInfo) {
                            intent.putExtra("studentPersonalInfo", info);
                        }
                        loader.activity.sendBroadcast(intent);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
