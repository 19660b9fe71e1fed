/*
 * Requests a student's personal information from the server for a given activity. loadPersonalInfo
 * shows the loading dialog and queues a GET request. Its response and error listeners read this
 * loader's package-visible fields (activity, prefs, isFromLogin, cacheInfo) to decide where the
 * result goes. logout clears the stored credentials and session, stops the IM service if it is
 * running, starts LoginActivity and exits the process.
 */
package com.galretix.dscp.ui.student;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.ui.network.SessionManager;
import com.galretix.dscp.ui.welcome.LoginActivity;

public class StudentPersonalInfoLoader {

    private static final String LOG_TAG = StudentPersonalInfoLoader.class.getSimpleName();

    /**
     * The no-argument constructor leaves this null. loadPersonalInfo and logout therefore need an
     * instance built with the four-argument constructor.
     */
    BaseActivity activity = null;

    boolean isFromLogin = false;
    private long studentId = -1;

    SharedPreferences prefs = null;

    boolean cacheInfo = true;

    private ProgressDialog progressDialog = null;

    public StudentPersonalInfoLoader() {
    }
    public StudentPersonalInfoLoader(BaseActivity activity, boolean isFromLogin, long studentId, boolean cacheInfo) {

        this.activity = activity;
        this.isFromLogin = isFromLogin;
        this.studentId = studentId;
        // The file name and mode must match wherever else "passwordFile" is read.
        prefs = activity.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
        this.cacheInfo = cacheInfo;
    }

    /**
     * Get student personal information.
     * 获取用户信息
     *
     */
    public void loadPersonalInfo() {

        // For example, studentId 42 requests the base URL followed by
        // "student/getStudentPersonalInfo/42". The default -1 would be sent as-is.
        String url = DSCPApplication.getInstance().getBaseUrl() + "student/getStudentPersonalInfo/" + this.studentId;

        final StudentPersonalInfo studentPersonalInfo = new StudentPersonalInfo();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new PersonalInfoResponseListener(this,studentPersonalInfo),
                new PersonalInfoErrorListener(this));

        // The dialog is shown before the request is queued. Both listeners dismiss it, so every
        // outcome closes it.
        activity.showLoadingProgressDialog();
        DSCPApplication.getInstance().getRequestQueue().add(request);
    }

    public void logout() {
        // Only rolecode and password are removed. studentName, studentId and sexType written by
        // the response listener stay in the file.
        activity.getSharedPreferences("passwordFile", activity.MODE_PRIVATE)
                .edit().remove("rolecode")
                .remove("password").commit();

        SessionManager.clearUserSession();
        SessionManager.clearToken();

        Intent intentService = new Intent(activity, IMNewService.class);
        // The service is found by its class name as a string, which must equal IMNewService's
        // fully qualified name.
        boolean serviceRunning = ServiceUtils.isServiceRunning(activity, "com.galretix.dscp.ui.im.service.IMNewService");
        if(serviceRunning) {
            activity.stopService(intentService);
        }

        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);

        // System.exit does not return, so no code after a call to logout() runs.
        System.exit(0);
    }
}
