/*
 * Shows the student community page: a survey with agree and disagree buttons, two header icons
 * that open the home settings dialog, and a web view that loads a bundled HTML asset with the
 * MobclickAgent JS interface attached. onCreate caches the student's personal info from the
 * application object and starts LoadStatisticsSurveyTask, whose callback is the listener held in
 * surveyCallback. A vote tap builds a StatisticsSurveyParam from that cached info and hands it to
 * SaveStatisticsSurveyTask, together with a CommunityVoteListener built around the same parameter.
 * The static count helpers redraw a button label from the survey totals plus one, and do nothing
 * while the survey is null.
 */
package com.galretix.dscp.ui.student;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.model.StatisticsSurvey;
import com.galretix.dscp.model.StatisticsSurveyParam;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.task.LoadStatisticsSurveyTask;
import com.galretix.dscp.task.SaveStatisticsSurveyTask;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.common.lib.core.async.Callback2;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;

/**
 * 学员社区页
 * 
 */
public class StudentCommunityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TAG also serves as the prefix of the page name passed to MobclickAgent in onResume and
     * onPause.
     */
    private static final String TAG = StudentCommunityActivity.class.getSimpleName();
    TextView agreeText;
    TextView disagreeText;
    /**
     * Survey totals read by the two count helpers; while it is null both helpers leave their
     * labels unchanged.
     */
    StatisticsSurvey survey;
    /**
     * Cached in onCreate and refreshed by a header icon tap; both vote buttons refuse to submit
     * while it is null, because the member id comes from it.
     */
    private StudentPersonalInfo personalInfo;
    private ImageView topUserNoMsgView;
    private ImageView topUserHasMsgView = null;
    /**
     * Built by the field initializer, so it already exists when onCreate passes it to
     * LoadStatisticsSurveyTask.
     */
    private Callback2<StatisticsSurvey> surveyCallback = new CommunitySurveyListener(this);

    private void submitSurvey(StatisticsSurveyParam saveStatisticsSurveyParam) {
        // The listener is constructed with the very parameter object being sent, so the vote and
        // its result stay paired across the asynchronous call.
        new SaveStatisticsSurveyTask(this, new CommunityVoteListener(this, saveStatisticsSurveyParam))
                .execute(new StatisticsSurveyParam[] { saveStatisticsSurveyParam });
    }

    // 同意票数加一后刷新显示
    static void showAgreeCount(StudentCommunityActivity activity) {
        // Static with an explicit activity argument, so it works through that reference instead of
        // this.
        if (activity.survey != null) {
            // The displayed total is the stored expect count plus the vote just cast, e.g. a count
            // of 12 renders as the agree label followed by (13).
            int count = activity.survey.getExpectCount().intValue() + 1;
            activity.agreeText.setText(activity.getResources().getString(R.string.content_conmunity_survey_agree)
                    + "(" + count + ")");
        }
    }

    // 不同意票数加一后刷新显示
    static void showDisagreeCount(StudentCommunityActivity activity) {
        if (activity.survey != null) {
            // Same rule for the other side: a no-expect count of 4 renders as the against label
            // followed by (5).
            int count = activity.survey.getNoExpectCount().intValue() + 1;
            activity.disagreeText.setText(activity.getResources().getString(R.string.content_conmunity_survey_against)
                    + "(" + count + ")");
        }
    }

    // 投票监听
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        // 同意
            case R.id.textview_survey_agree:
                // 投票参数
                if (personalInfo == null) {
                    Toast.makeText(this, "获取个人信息失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                StatisticsSurveyParam agreeParam = new StatisticsSurveyParam();
                agreeParam.setMemberId(personalInfo.getId());
                // The two vote cases differ only in the result value, "1" for agree and "0" for
                // disagree; the member type is "1" in both.
                agreeParam.setMemberType("1");
                agreeParam.setResult("1");
                submitSurvey(agreeParam);

                break;

            // 不同意
            case R.id.textview_survey_disagree:
                // 投票参数

                if (personalInfo == null) {
                    Toast.makeText(this, "获取个人信息失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                StatisticsSurveyParam disagreeParam = new StatisticsSurveyParam();
                disagreeParam.setMemberId(personalInfo.getId());
                disagreeParam.setMemberType("1");
                disagreeParam.setResult("0");
                submitSurvey(disagreeParam);

                break;

            case R.id.iv_stu_community_topuser_nomsg:
            case R.id.iv_stu_community_topuser_hasmsg:
                // Re-reads the personal info from the application, so info that became available
                // after onCreate also unlocks the vote buttons.
                personalInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
                if (personalInfo == null) {
                    Toast.makeText(this, "教练个人信息为空返回上个页面", Toast.LENGTH_LONG).show();
                    // finish() only schedules the close; execution continues, so the else branch
                    // below also shows its toast in this case.
                    finish();
                }
                if (personalInfo != null) {
                    HomeSettingDialog.createHomeSettingDialog(this, personalInfo, RoleEnum.STUDENT.getEnumCode());
                } else {
                    Toast.makeText(this, "获取个人信息失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, so it stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_community);

        topUserNoMsgView = (ImageView) findViewById(R.id.iv_stu_community_topuser_nomsg);
        topUserNoMsgView.setOnClickListener(this);
        topUserHasMsgView = (ImageView) findViewById(R.id.iv_stu_community_topuser_hasmsg);
        topUserHasMsgView.setOnClickListener(this);
        agreeText = (TextView) findViewById(R.id.textview_survey_agree);
        disagreeText = (TextView) findViewById(R.id.textview_survey_disagree);
        agreeText.setOnClickListener(this);
        disagreeText.setOnClickListener(this);
        // Read before the survey task starts; a null value here is tolerated and only blocks
        // voting until a header icon tap refreshes it.
        personalInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
        new LoadStatisticsSurveyTask(this, surveyCallback).execute();
        WebView webView = ((WebView) findViewById(R.id.student_community_webview));
        MobclickAgentJSInterface mJsObject = new MobclickAgentJSInterface(this, webView, new WebChromeClient());
        webView.loadUrl("file:///android_asset/demo.html");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends page tracking under the same name that onResume passed to onPageStart.
        MobclickAgent.onPageEnd(TAG + "学员社交");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG + "学员社交");
        MobclickAgent.onResume(this);
    }

}
