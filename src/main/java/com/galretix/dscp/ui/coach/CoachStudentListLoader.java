/*
 * Loads pages of a coach's students with Volley and shows a shared progress dialog while a request
 * is pending. Static helpers build the query strings. loadStudents sends a GET with
 * CoachStudentListListener and CoachStudentListErrorListener, which call back into this loader for
 * its context and to close the dialog. The no-argument constructor leaves context null, so
 * loadStudents needs the Context constructor.
 */
package com.galretix.dscp.ui.coach;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachStudentInfo;
import com.dxy.xiaojialaile.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CoachStudentListLoader {
    Context context;
    ProgressDialog progressDialog;
    List<CoachStudentInfo> students = new ArrayList();
    /**
     * Every request is tagged with this class's simple name, so requests from all loaders share
     * one tag on the queue.
     */
    private String tag = CoachStudentListLoader.class.getSimpleName();

    public CoachStudentListLoader() {
    }

    public CoachStudentListLoader(Context context) {
        this.context = context;
    }

    /**
     * Builds the list query with a filter on the user name; e.g. (1,0,20,"a b") gives
     * "?type=1&iDisplayStart=0&iDisplayLength=20&filterCriterion=%7B'userName':'a+b'%7D".
     */
    public static String buildFilteredQueryParams(Integer type, Integer offset, Integer limit, String userName) {
        StringBuffer query = new StringBuffer().append("?").append("type=" + type)
                .append("&iDisplayStart=" + offset).append("&iDisplayLength=" + limit);
        try {
            // If encoding fails the name is kept unencoded; the JSON's braces are encoded for the
            // URL, its quotes need not be.
            userName = URLEncoder.encode(userName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return query.append("&filterCriterion=%7B'userName':'" + userName + "'%7D").toString();
    }

    /**
     * Works like buildFilteredQueryParams without the filter: (1,0,20) gives
     * "?type=1&iDisplayStart=0&iDisplayLength=20". A null argument is written as the text "null".
     */
    public static String buildQueryParams(Integer type, Integer offset, Integer limit) {
        return new StringBuffer().append("?").append("type=" + type).append("&iDisplayStart=" + offset)
                .append("&iDisplayLength=" + limit).toString();
    }

    /**
     * Does nothing before the first loadStudents, because no dialog exists until then.
     */
    public final void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    public final void loadStudents(String url, List<CoachStudentInfo> studentList, BaseAdapter adapter, TextView emptyView, TextView countView) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new CoachStudentListListener(this, countView, studentList, adapter, emptyView), new CoachStudentListErrorListener(
                this));
        // The url parameter is reused to hold the loading message, since the request has already
        // been built with the real URL.
        url = this.context.getString(R.string.loading_msg);
        // The dialog is created once and kept for later calls. A call made while it is showing
        // leaves it as it is and just queues another request.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            // It only closes the dialog, and the request keeps running.
            this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new CoachProgressCancelListener(this));
            this.progressDialog.setMessage(url);
            this.progressDialog.show();
        } else if (!this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(url);
            this.progressDialog.show();
        }
        // The tag lets requests be found on the queue by tag, for example to cancel them.
        request.setTag(this.tag);
        DSCPApplication.getInstance().getRequestQueue().add(request);
    }
}
