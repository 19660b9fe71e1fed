/*
 * Shows an admin community page with an agree and a disagree survey label plus a bundled web page
 * that is wired to Umeng analytics. onCreate reads the admin's personal info from the application
 * singleton, starts LoadStatisticsSurveyTask with surveyCallback, and makes both labels click
 * targets. A click builds a StatisticsSurveyParam from the admin id, member type "3" and result
 * "1" (agree) or "0" (disagree), then submits it through SaveStatisticsSurveyTask with a
 * CommunityVoteListener. The static update helpers take the activity as an argument and redraw one
 * label from the stored survey counts. onResume and onPause bracket the page for analytics.
 */
package com.galretix.dscp.ui.admin;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminPersonalInfo;
import com.galretix.dscp.model.StatisticsSurvey;
import com.galretix.dscp.model.StatisticsSurveyParam;
import com.galretix.dscp.task.LoadStatisticsSurveyTask;
import com.galretix.dscp.task.SaveStatisticsSurveyTask;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;

/**
 * 管理员社区Activity
 *
 */
public class AdminCommunityActivity extends ProgressActivity implements
        View.OnClickListener {

    /**
     * Simple class name, prefixed to the page name sent to the analytics page start and end calls.
     */
    private static final String className = AdminCommunityActivity.class.getSimpleName();

    private AdminPersonalInfo adminInfo;

    TextView agreeText, disagreeText;

    /**
     * Package-visible and null until something assigns it; while it is null, both update helpers
     * leave the labels unchanged.
     */
    StatisticsSurvey survey;

    //调查数据回调函数
    private Callback2<StatisticsSurvey> surveyCallback = new CommunitySurveyDataListener(this);

    /**
     * 提交投票
     *
     * @param param
     */
    private void submitSurvey(StatisticsSurveyParam param) {
        // The same param object goes to the vote listener and, as the task's only argument, to
        // execute, so the listener sees exactly which vote was sent.
        new SaveStatisticsSurveyTask(this, new CommunityVoteListener(this,param)).execute(new StatisticsSurveyParam[]{param});
    }

    /**
     * 赞成票数加一后显示
     */
    static void updateAgreeCount(AdminCommunityActivity activity) {
        if (activity.survey != null) {
            // The label is rebuilt from the stored count, not from the current text: a stored
            // expect count of 12 shows the agree string followed by "(13)", and calling this twice
            // still shows 13.
            int count = activity.survey.getExpectCount().intValue() + 1;
            activity.agreeText.setText(activity.getResources()
                    .getString(R.string.content_conmunity_survey_agree) + "(" + count + ")");
        }
    }

    /**
     * 反对票数加一后显示
     */
    static void updateDisagreeCount(AdminCommunityActivity activity) {
        if (activity.survey != null) {
            // Same rule as the agree helper, using the no-expect count and the "against" string,
            // so a stored 4 is shown as "(5)".
            int count = activity.survey.getNoExpectCount().intValue() + 1;
            activity.disagreeText.setText(activity.getResources()
                    .getString(R.string.content_conmunity_survey_against) + "(" + count + ")");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textview_survey_agree:
                StatisticsSurveyParam agreeParam = new StatisticsSurveyParam();
                // Both branches differ only in the result value, "1" for the agree label and "0"
                // for the disagree label; the member id and member type "3" are the same for both.
                agreeParam.setMemberId(adminInfo.getAdminId());
                agreeParam.setMemberType("3");
                agreeParam.setResult("1");
                submitSurvey(agreeParam);
                break;
            case R.id.textview_survey_disagree:
                StatisticsSurveyParam disagreeParam = new StatisticsSurveyParam();
                disagreeParam.setMemberId(adminInfo.getAdminId());
                disagreeParam.setMemberType("3");
                disagreeParam.setResult("0");
                submitSurvey(disagreeParam);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coach_community);

        TitleViewFragment titleFragment = (TitleViewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_title_back_view);
        titleFragment.setTitle(R.string.category_community);
        titleFragment.setBackButtonVisible(false);

        agreeText = (TextView) findViewById(R.id.textview_survey_agree);
        disagreeText = (TextView) findViewById(R.id.textview_survey_disagree);
        agreeText.setOnClickListener(this);
        disagreeText.setOnClickListener(this);

        // The cast requires the stored personal info to be an AdminPersonalInfo. When it is null a
        // toast is shown and finish() is called, but finish() only schedules closing, so the rest
        // of onCreate still runs.
        adminInfo = (AdminPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
        if (adminInfo == null) {
            Toast.makeText(this, "教练个人信息为空返回上个页面", Toast.LENGTH_LONG).show();
            finish();
        }

        // The loaded survey is delivered to surveyCallback, which was created at field
        // initialisation with a reference to this activity.
        new LoadStatisticsSurveyTask(this,surveyCallback).execute();

        WebView webView = (WebView) this.findViewById(R.id.coach_commini_webview);
        // Attaches the Umeng JavaScript bridge and a WebChromeClient to the web view before the
        // bundled asset page is loaded into it.
        new MobclickAgentJSInterface(this, webView, new WebChromeClient());
        webView.loadUrl("file:///android_asset/demo.html");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page under the same name that onResume starts it with, so each resume
        // and pause pair is matched.
        MobclickAgent.onPageEnd(className+"管理员社区");
        /**
         * 停止统计页面运行时间和本页面中的事件
         */
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(className+"管理员社区");
        /**
         * 开始统计页面运行时间和本页面中的事件
         */
        MobclickAgent.onResume(this);
    }
}
