/*
 * Shows the outcome of one simulated exam and reports it to a server. onCreate reads the paper
 * code and record id from the launching intent, and initView loads the stored record through the
 * local database helper to fill in the score, the duration and the nickname. When the network is
 * up and a nickname is set, the same record is posted as JSON through the application's shared
 * Volley queue, and the reply is ignored. The close button finishes the screen; the two other
 * layouts open answer-review and error-review screens with a rebuilt paper code and the record id.
 */
package com.galretix.dscp.exam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.net.status.NetworkChecker;
import com.common.lib.core.util.StringUtil;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.exam.db.LocalExamDataBaseHelper;
import com.galretix.dscp.exam.db.entity.TLSimulatedExamRecord;
import com.galretix.dscp.exam.util.DatabaseFileUtil;
import com.galretix.dscp.exam.util.PracticeTypeEnum;
import com.dxy.xiaojialaile.R;

import java.sql.SQLException;

import org.json.JSONObject;

public class SimulatedExamScoreActivity extends Activity implements
        View.OnClickListener {

    /**
     * Used as the Volley request tag, so requests from this screen can be told apart in the shared
     * queue.
     */
    protected static final String TAG = SimulatedExamScoreActivity.class
            .getSimpleName();
    private ImageView m_btnClose;
    private TextView m_textViewScore;
    private LinearLayout m_layoutSeeAnswer;
    private LinearLayout m_layoutErrorQuestion;
    private LocalExamDataBaseHelper m_examDataBaseHelper;
    /**
     * Primary key of the TLSimulatedExamRecord row that is shown; the review screens receive it
     * too.
     */
    private int m_examRecordId;
    private TextView m_textViewDuration;
    private TextView m_textViewNickName;

    /** 试卷代码 */
    protected String m_paperCode;

    /**
     * Must run after m_examDataBaseHelper and m_paperCode are assigned, because it queries the DAO
     * and can start the upload that splits the paper code.
     */
    private void initView() {
        m_btnClose = (ImageView) findViewById(R.id.btn_close);
        m_btnClose.setOnClickListener(this);
        m_textViewScore = (TextView) findViewById(R.id.textview_score);
        m_textViewDuration = (TextView) findViewById(R.id.textview_duration);
        m_layoutSeeAnswer = (LinearLayout) findViewById(R.id.layout_see_answer);
        m_textViewNickName = (TextView) findViewById(R.id.textview_nickname);
        m_layoutSeeAnswer.setOnClickListener(this);
        m_layoutErrorQuestion = (LinearLayout) findViewById(R.id.layout_see_error);
        m_layoutErrorQuestion.setOnClickListener(this);
        m_textViewNickName.setText(DatabaseFileUtil.getNickName());
        // getInt yields 0 when the "examRecordId" extra is absent, and then the lookup below is
        // done for id 0.
        m_examRecordId = getIntent().getExtras().getInt("examRecordId");
        try {
            TLSimulatedExamRecord examRecord = (TLSimulatedExamRecord) m_examDataBaseHelper
                    .getDao(TLSimulatedExamRecord.class).queryForId(
                            m_examRecordId);
            // ORMLite's queryForId returns null when no row matches; the score and duration labels
            // then keep their layout text and nothing is uploaded.
            if (examRecord != null) {
                // The score is followed by the unit "分", so a score of 92 is shown as "92分".
                m_textViewScore.setText(examRecord.getExamScore() + "分");
                m_textViewDuration.setText(examRecord.getDuration());
                VolleyLog.d("findExamRecordById setDuration  %s",
                        examRecord.getDuration());
                NetworkChecker networkHelper = new NetworkChecker(this);

                final String nickName = DatabaseFileUtil.getNickName();
                // Uploading needs both a connection and a non-blank nickname; otherwise the result
                // is only shown locally.
                if (networkHelper.isNetworkAvailable()
                        && StringUtil.isNotBlank(nickName)) {
                    uploadExamScore(examRecord);
                }
            }

        } catch (SQLException e) {
            // A database failure is only logged, and the screen stays up with its default texts.
            VolleyLog.e(e, "findExamRecordById", "");
        }
    }

    /**
     * 上传考试成绩
     */
    private void uploadExamScore(TLSimulatedExamRecord examRecord) {

        try {
            final String url = DSCPApplication.getInstance().getBaseUrl()
                    + "student/statistical/uploadStudentOnlineExam";
            // The first two dash-separated parts of the paper code become the drive and subject
            // types, so "A-B-C" gives "A" and "B". With fewer than two parts the index throws, and
            // the catch below drops the upload.
            final String[] paperCodeArray = m_paperCode.split("-");
            final String driveType = paperCodeArray[0];
            final String subjectType = paperCodeArray[1];
            final String beginExamDate = examRecord.getExamDate();
            final String endExamDate = examRecord.getExamEndDate();
            final String duration = examRecord.getDuration();
            final String score = examRecord.getExamScore() + "";
            final String orgCode = DatabaseFileUtil.getOrgIdSchool();
            final JSONObject jsonObject = new JSONObject();
            // Each value goes through String.valueOf, so a null field is sent as the text "null"
            // and not as a JSON null.
            jsonObject.put("driveType", String.valueOf(driveType));
            jsonObject.put("subjectType", String.valueOf(subjectType));
            jsonObject.put("beginExamDate", String.valueOf(beginExamDate));
            jsonObject.put("endExamDate", String.valueOf(endExamDate));
            jsonObject.put("studentId",
                    String.valueOf(DatabaseFileUtil.getStudentId()));
            // The server receives the duration under the key "timeLeng".
            jsonObject.put("timeLeng", String.valueOf(duration));
            jsonObject.put("score", String.valueOf(score));
            jsonObject.put("orgCode", String.valueOf(orgCode));
            // This is a POST with the JSON object as its body. Both the success and error
            // callbacks leave the screen unchanged, and nothing is retried.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                    jsonObject, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.getMessage();
                        }

                    });
            request.setTag(TAG);
            // The request is queued asynchronously, so initView returns before the server answers.
            DSCPApplication.getInstance().getRequestQueue().add(request);
        } catch (Exception e) {
            // Any exception thrown while building the request, such as a JSONException or a bad
            // paper code, abandons only the upload and leaves the displayed result unchanged.
            e.getMessage();
        }
    }

    @Override
    public void onClick(View view) {
        // The split runs on every click, the close button included, so m_paperCode needs at least
        // two dash-separated parts.
        final String[] paperCodeArray = m_paperCode.split("-");
        switch (view.getId()) {
        case R.id.btn_close:
            finish();
            break;
        case R.id.layout_see_answer:
            Intent aintent = new Intent(this, SeeExamAnswerActivity.class);
            // The third part is replaced by the practice-type code, so "A-B-C" becomes "A-B-"
            // followed by the SIMULATED_SEE_ANSWER code.
            aintent.putExtra("PaperCode", paperCodeArray[0] + "-"
                    + paperCodeArray[1] + "-"
                    + PracticeTypeEnum.SIMULATED_SEE_ANSWER.getCode());
            aintent.putExtra("examRecordId", m_examRecordId);
            startActivity(aintent);
            break;

        case R.id.layout_see_error:
            Intent eintent = new Intent(this, SeeExamErrorActivity.class);
            // Built the same way as the answer-review code, but with the SIMULATED_SEE_ERROR code
            // as the third part.
            eintent.putExtra("PaperCode", paperCodeArray[0] + "-"
                    + paperCodeArray[1] + "-"
                    + PracticeTypeEnum.SIMULATED_SEE_ERROR.getCode());
            eintent.putExtra("examRecordId", m_examRecordId);
            startActivity(eintent);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_activity_simulate_exam_score);
        // getExtras() is expected to be non-null here. The value must be set before initView,
        // because initView can start the upload that splits it.
        m_paperCode = getIntent().getExtras().getString("PaperCode");
        m_examDataBaseHelper = LocalExamDataBaseHelper
                .getHelper(SimulatedExamScoreActivity.this);
        initView();
    }
}
