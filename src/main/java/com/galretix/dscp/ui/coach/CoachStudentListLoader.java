package com.galretix.dscp.ui.coach;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachStudentInfo;
import com.dxy.xiaojialaile.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads students with Volley under a shared tag and shows one reused, non-cancelable progress
 * dialog while loading.
 */
public class CoachStudentListLoader {
    Context context;
    ProgressDialog progressDialog;
    List<CoachStudentInfo> students = new ArrayList();
    private String tag = CoachStudentListLoader.class.getSimpleName();

    public CoachStudentListLoader() {
    }

    public CoachStudentListLoader(Context paramContext) {
        this.context = paramContext;
    }

    /**
     * Builds the list query with a filter on the user name; e.g. (1,0,20,"a b") gives
     * "?type=1&iDisplayStart=0&iDisplayLength=20&filterCriterion=%7B'userName':'a+b'%7D".
     */
    public static String buildFilteredQueryParams(Integer paramInteger1, Integer paramInteger2, Integer paramInteger3, String paramString) {
        StringBuffer localStringBuffer = new StringBuffer().append("?").append("type=" + paramInteger1)
                .append("&iDisplayStart=" + paramInteger2).append("&iDisplayLength=" + paramInteger3);
        try {
            // If encoding fails the name is kept unencoded; the JSON's braces are encoded for the
            // URL, its quotes need not be.
            paramString = URLEncoder.encode(paramString, "UTF-8");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
        }
        return localStringBuffer.append("&filterCriterion=%7B'userName':'" + paramString + "'%7D").toString();
    }

    /**
     * Same query without a filter; null arguments are written as the text "null".
     */
    public static String buildQueryParams(Integer paramInteger1, Integer paramInteger2, Integer paramInteger3) {
        return new StringBuffer().append("?").append("type=" + paramInteger1).append("&iDisplayStart=" + paramInteger2)
                .append("&iDisplayLength=" + paramInteger3).toString();
    }

    public final void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Results go into the given list and adapter; the first TextView is the empty view and the
     * second the count view, in reverse order in the listener.
     */
    public final void loadStudents(String paramString, List<CoachStudentInfo> paramList, BaseAdapter paramBaseAdapter, TextView paramTextView1, TextView paramTextView2) {
        JsonObjectRequest localJsonObjectRequest = new JsonObjectRequest(0, paramString, null,
                new CoachStudentListListener(this, paramTextView2, paramList, paramBaseAdapter, paramTextView1), new CoachStudentListErrorListener(
                this));
        // The URL parameter is reused for the loading message once the request has been built.
        paramString = this.context.getString(R.string.loading_msg);
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            // -2 is BUTTON_NEGATIVE; it only closes the dialog, and the request keeps running.
            this.progressDialog.setButton(-2, "取消", new CoachProgressCancelListener(this));
            this.progressDialog.setMessage(paramString);
            this.progressDialog.show();
        } else if (!this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(paramString);
            this.progressDialog.show();
        }
        // The tag lets callers cancel every request from this loader together.
        localJsonObjectRequest.setTag(this.tag);
        DSCPApplication.getInstance().getRequestQueue().add(localJsonObjectRequest);
    }
}
