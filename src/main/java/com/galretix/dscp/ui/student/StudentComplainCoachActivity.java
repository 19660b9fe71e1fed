/*
 * Lets a student file a complaint about the coach of one booking, which arrives as the
 * serializable "curBookDetail" intent extra. onCreate queues a Volley GET for the complaint types,
 * handled by ComplainCoachListListener, and shows a loading dialog while it runs. On submit the
 * codes of the entries in complainItems whose select flag is set are joined with commas, combined
 * with the trimmed comment, and at least one of the two must be non-empty. The data is then POSTed
 * as a JSON body to a URL built from the booking's student id and source id. Both requests carry
 * TAG, so onDestroy can cancel whichever is still pending.
 */
package com.galretix.dscp.ui.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.StudentBookOrder;
import com.galretix.dscp.model.StudentComplainItem;
import com.galretix.dscp.ui.common.HelpActivity;
import com.galretix.dscp.ui.student.adapter.ComplainChoiceAdapter;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 监督教练
 * 
 */
public class StudentComplainCoachActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = StudentComplainCoachActivity.class.getSimpleName();
    ListView listView = null;
    /**
     * Complaint types whose isSelect flags are read at submit time; the list starts empty, so
     * until it is filled only the comment text can pass the non-empty check.
     */
    List<StudentComplainItem> complainItems = new ArrayList<StudentComplainItem>();
    ComplainChoiceAdapter adapter = null;

    /**
     * Booking taken from the intent; its student id, coach id and source id feed the submit URL
     * and body, so this page needs that extra.
     */
    private StudentBookOrder bookOrder = null;

    private EditText commentEdit = null;
    /**
     * One buffer reused for every submit tap; it is cleared before each use.
     */
    private StringBuffer selectedCodes = new StringBuffer("");

    private Button submitButton;
    private ImageView backImage = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_title_back:
                finish();
                break;
            case R.id.book_more_help:
                Intent intent = new Intent(StudentComplainCoachActivity.this, HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_student_complain_submit:
                String comment = commentEdit.getText().toString().trim();
                // Cleared first so codes collected by an earlier tap are not sent again.
                selectedCodes.setLength(0);
                for (StudentComplainItem complainItem : complainItems) {
                    if (complainItem.isSelect()) {
                        selectedCodes.append(complainItem.getCode());
                        selectedCodes.append(",");
                    }
                }

                String codes = "";
                if (selectedCodes.toString().length() != 0) {
                    // Drops the trailing comma: selecting codes 3 and 7 builds "3,7," which
                    // becomes "3,7"; with nothing selected, codes stays empty.
                    codes = selectedCodes.substring(0, selectedCodes.toString().length() - 1);
                }

                // Either reason suffices: a blank comment with one selected code passes, and the
                // toast appears only when both are empty.
                if (comment.equals("") && codes.equals("")) {
                    Toast.makeText(this, "投诉理由不能为空!", Toast.LENGTH_SHORT).show();
                    break;
                }

                // 服务端api需要的一些参数
                long studentId = Long.parseLong(bookOrder.getStudentId());
                // These ids, like the student id above, are parsed outside the try block, so a
                // non-numeric value throws out of onClick rather than reaching the catch.
                long coachId = Long.parseLong(bookOrder.getEmpIdCoach());
                long sourceId = bookOrder.getSourceId();

                try {
                    // For example, student id "15" and source id 9 give the base URL followed by
                    // student/book/complain/15/9; the student id is sent again in the body.
                    String url =
                            DSCPApplication.getInstance().getBaseUrl() + "student/book/complain/" + studentId
                                    + "/" + sourceId;
                    JSONObject postParam = new JSONObject();
                    postParam.put("coachId", coachId);
                    // complainTypes is the comma-joined code string, which may be empty when only
                    // a comment was given.
                    postParam.put("complainTypes", codes);
                    postParam.put("comment", comment);
                    postParam.put("studentId", studentId);

                    JsonObjectRequest jsonObjectRequest =
                            new JsonObjectRequest(Method.POST, url, postParam,
                                    new ComplainCoachSubmitListener(this), new ComplainCoachSubmitErrorListener(this));
                    // Tagged so that onDestroy can cancel it with cancelAll(TAG).
                    jsonObjectRequest.setTag(TAG);
                    showLoadingProgressDialog();
                    DSCPApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
                } catch (Exception e) {
                    e.getMessage();
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_complain_coach);
        bookOrder = (StudentBookOrder) getIntent().getSerializableExtra("curBookDetail");

        submitButton = (Button) findViewById(R.id.btn_student_complain_submit);
        submitButton.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.btn_title_back);
        backImage.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview_student_complain);
        commentEdit = (EditText) findViewById(R.id.et_student_complain_comment);

        // 获取投诉对象列表
        try {
            String url = DSCPApplication.getInstance().getBaseUrl() + "getComplainTypes/";

            // A null body makes this a plain GET; the two listener objects receive the parsed
            // response or the error.
            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(Method.GET, url, null, new ComplainCoachListListener(this),
                            new ComplainCoachListErrorListener(this));
            // Carries the same tag as the submit request, so onDestroy also cancels a type-list
            // load that is still running.
            jsonObjectRequest.setTag(TAG);
            DSCPApplication.getInstance().getRequestQueue().add(jsonObjectRequest);

            // 弹出等待对话框
            showLoadingProgressDialog();
        } catch (Exception e) {
            e.getMessage();
        }
        WebView webView = ((WebView) findViewById(R.id.student_complain_coach_webview));
        MobclickAgentJSInterface mJsObject = new MobclickAgentJSInterface(this, webView, new WebChromeClient());
        webView.loadUrl("file:///android_asset/demo.html");

    }

    /**
     * 网络请求取消
     */
    @Override
    protected void onDestroy() {
        // Pending requests tagged with TAG are cancelled only when the page is destroyed, so a
        // complaint submit in flight still reaches its listeners after the page leaves the foreground.
        DSCPApplication.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Tracking ends before super.onPause, under the same page name that onResume starts.
        MobclickAgent.onPageEnd(TAG + "学员投诉");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG + "学员投诉");
        MobclickAgent.onResume(this);
    }
}
