/*
 * Lets a student rate and comment on the coach of one booking, received as the "curBookDetail"
 * intent extra. onCreate fills the header from that booking, wires eight tag labels whose taps
 * append their text to the comment box, and queues a Volley GET for the coach's evaluation data
 * using the student id stored in the "passwordFile" preferences. The submit button checks the
 * personal info, a comment of at least five characters and a stored member id, in that order. It
 * then POSTs the comment, the star rating and the source id to a URL built from the member id and
 * the source id. Responses and errors for both requests go to the EvaluateCoach listener classes.
 */
package com.galretix.dscp.ui.student;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.StudentBookOrder;
import com.galretix.dscp.model.StudentEvaluateInfo;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员对教练的评价页面
 * 
 */
public class StudentEvaluateCoachActivity extends BaseActivity implements View.OnClickListener,
        RatingBar.OnRatingBarChangeListener {
    private static final String TAG = StudentEvaluateCoachActivity.class.getSimpleName();
    private TextView titleText;
    private TextView tag1Text;
    private TextView tag2Text;
    private TextView tag3Text;
    private TextView tag4Text;
    private TextView tag5Text;
    private TextView tag6Text;
    private TextView tag7Text;
    private TextView detailText;
    private TextView carInfoText;

    private TextView nameText = null;
    private EditText commentEdit = null;
    private RatingBar ratingBar = null;
    private Button evaluateButton = null;
    private ImageView backImage;
    RoundImageView photoView = null;

    private TextView tag8Text = null;

    private StudentBookOrder bookOrder = null;

    RatingBar averageRatingBar = null;
    // 性别
    private String genderText = "男";

    /**
     * Joins a tag onto the trimmed comment with a comma: "good" plus the tag "patient" gives
     * "good,patient", while an empty box gets just "patient".
     */
    private void appendTag(TextView tagText) {
        StringBuffer sb = new StringBuffer(commentEdit.getText().toString().trim());
        if (sb.length() > 0) {
            sb.append(",");
        }
        sb.append(tagText.getText().toString());
        commentEdit.setText(sb.toString());
        // setText puts the cursor at the start, so it is moved to the end so that typing continues
        // after the inserted tag.
        commentEdit.setSelection(commentEdit.length());
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public void onClick(View v) {
        // The eight tag cases only feed appendTag; the evaluation case checks its inputs one by
        // one, and each failed check breaks out before anything is sent.
        switch (v.getId()) {
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.tv_student_eva_tag1:
                appendTag(tag1Text);
                break;
            case R.id.tv_student_eva_tag2:
                appendTag(tag2Text);
                break;
            case R.id.tv_student_eva_tag3:
                appendTag(tag3Text);
                break;
            case R.id.tv_student_eva_tag4:
                appendTag(tag4Text);
                break;
            case R.id.tv_student_eva_tag5:
                appendTag(tag5Text);
                break;
            case R.id.tv_student_eva_tag6:
                appendTag(tag6Text);
                break;
            case R.id.tv_student_eva_tag7:
                appendTag(tag7Text);
                break;
            case R.id.tv_student_eva_tag8:
                appendTag(tag8Text);
                break;
            case R.id.btn_student_evaluation:

                // 发表评论
                StudentEvaluateInfo studentEvaluateInfo = new StudentEvaluateInfo();
                // Missing personal info closes the page, whereas a missing member id further down
                // only shows a toast.
                StudentPersonalInfo personalInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
                if (personalInfo == null) {
                    Toast.makeText(this, "个人信息为空返回上个页面", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                }
                studentEvaluateInfo.setStudentId(personalInfo.getId());

                studentEvaluateInfo.setStarNum(ratingBar.getRating());

                // The coach id is parsed before the comment length check, so a non-numeric id
                // throws even when the comment is too short.
                studentEvaluateInfo.setCoachId(Long.parseLong(bookOrder.getEmpIdCoach()));
                // 评论
                String comment = commentEdit.getText().toString().trim();
                // Length is counted after trimming, in chars: "ok!!" has 4 and is refused, while
                // five Chinese characters pass.
                if (comment.length() < 5) {
                    Toast.makeText(this, "评论不少于5个字！", Toast.LENGTH_SHORT).show();
                    break;
                }
                studentEvaluateInfo.setComment(comment);
                studentEvaluateInfo.setSourceId(String.valueOf(bookOrder.getSourceId()));
                String outTras = "studentBookOrder.getSourceId() : " + bookOrder.getSourceId();

                // 评论参数 1.评论内容，评论编号，评论分数
                long coachId = Long.parseLong(bookOrder.getEmpIdCoach());

                // 评论分数
                float stars = ratingBar.getRating();
                // 原sourceId
                String sourceID = String.valueOf(bookOrder.getSourceId());

                // 直接从sharedprefence中获取
                SharedPreferences sp = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
                // The member id comes from the "id" preference, not from personalInfo; when it is
                // absent the toast asks the user to log in again and nothing is sent.
                String memberId = sp.getString("id", null);
                if (memberId == null) {
                    ToastUtils.showToast(this, "获取不到ID，请重新登录");
                    break;
                }
                // For example, member id "42" and source id 7 give the base URL followed by
                // student/book/comment/42/7.
                String postComUrl =
                        DSCPApplication.getInstance().getBaseUrl() + "student/book/comment/" + memberId + "/"
                                + sourceID;

                JSONObject postEvaluateV = new JSONObject();
                // JSONObject.put only throws for NaN or infinite numbers here, so the catch covers
                // just a non-finite rating value.
                try {
                    postEvaluateV.put("comment", comment);
                    // getRating returns a float such as 3.5, which is stored as a double; the
                    // posted body is this JSONObject alone.
                    postEvaluateV.put("starNum", stars);
                    postEvaluateV.put("sourceId", sourceID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String out14 = "postEvaluateV : " + postEvaluateV.toString();
                JsonObjectRequest postEvaluateRequest =
                        new JsonObjectRequest(Method.POST, postComUrl, postEvaluateV,
                                new EvaluateCoachPostListener(this), new EvaluateCoachPostErrorListener(this));

                // 弹出等待对话框
                showProgressDialog("评论提交中。。。");
                DSCPApplication.getInstance().getRequestQueue().add(postEvaluateRequest);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_evaluate_coach);

        // The extra is used immediately below, so starting the page without "curBookDetail" throws
        // before any view is set up.
        bookOrder = (StudentBookOrder) getIntent().getSerializableExtra("curBookDetail");
        String outTras = "studentBookOrder.getSourceId() : " + bookOrder.getSourceId();

        photoView = (RoundImageView) findViewById(R.id.student_imageview_photo);

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.student_evaluate_coach);

        backImage = (ImageView) findViewById(R.id.btn_title_back);
        evaluateButton = (Button) findViewById(R.id.btn_student_evaluation);

        detailText = (TextView) findViewById(R.id.student_textview_detail);
        // Only the exact code "000001-0003" selects the female label; any other value, null
        // included, keeps male, because equals is called on the literal.
        if ("000001-0003".equals(bookOrder.getCoachSexType())) {
            genderText = "女";
        } else {
            genderText = "男";
        }
        // The detail line is the gender label, a comma and the booking status text, e.g. male with
        // status X shows as 男,X.
        detailText.setText(new StringBuffer(genderText).append(",")
                .append(bookOrder.getStatusText()).toString());

        carInfoText = (TextView) findViewById(R.id.student_textview_car_info);
        carInfoText.setText(bookOrder.getVechileNo());

        nameText = (TextView) findViewById(R.id.student_textview_name);
        nameText.setText(bookOrder.getEmpIdCoachName());

        commentEdit = (EditText) findViewById(R.id.et_student_eva);

        // The watcher also fires when appendTag replaces the text, not only when the user types.
        commentEdit.addTextChangedListener(new EvaluateCoachTextWatcher(this));

        ratingBar = (RatingBar) findViewById(R.id.student_ratingBar);
        tag1Text = (TextView) findViewById(R.id.tv_student_eva_tag1);
        tag2Text = (TextView) findViewById(R.id.tv_student_eva_tag2);
        tag3Text = (TextView) findViewById(R.id.tv_student_eva_tag3);
        tag4Text = (TextView) findViewById(R.id.tv_student_eva_tag4);
        tag5Text = (TextView) findViewById(R.id.tv_student_eva_tag5);
        tag6Text = (TextView) findViewById(R.id.tv_student_eva_tag6);
        tag7Text = (TextView) findViewById(R.id.tv_student_eva_tag7);
        tag8Text = (TextView) findViewById(R.id.tv_student_eva_tag8);
        tag1Text.setOnClickListener(this);
        tag2Text.setOnClickListener(this);
        tag3Text.setOnClickListener(this);
        tag4Text.setOnClickListener(this);
        tag5Text.setOnClickListener(this);
        tag6Text.setOnClickListener(this);
        tag7Text.setOnClickListener(this);
        tag8Text.setOnClickListener(this);

        averageRatingBar = (RatingBar) findViewById(R.id.ratingbar_student_coache_average);

        backImage.setOnClickListener(this);

        evaluateButton.setOnClickListener(this);

        // 获取教练的评分信息
        long coachId = Long.parseLong(bookOrder.getEmpIdCoach());

        SharedPreferences sp = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
        String studentId = sp.getString("id", null);
        // For example, stored id "42" and coach id 8 give the base URL followed by
        // student/findEvalEvaluate/42/8?freshType=0x10.
        String findCoachUrl =
                DSCPApplication.getInstance().getBaseUrl() + "student/findEvalEvaluate/" + studentId + "/" + coachId
                        + "?freshType=" + "0x10";

        JsonObjectRequest findEvalEvaluateRequest =
                new JsonObjectRequest(Method.GET, findCoachUrl, null, new EvaluateCoachInfoListener(this),
                        new EvaluateCoachInfoErrorListener(this));
        DSCPApplication.getInstance().getRequestQueue().add(findEvalEvaluateRequest);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

    }

    @Override
    protected void onPause() {

        // Tracking ends before super.onPause, under the same page name that onResume starts.
        MobclickAgent.onPageEnd(TAG + "学员评论发表");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG + "学员评论发表");
        MobclickAgent.onResume(this);
    }
}
