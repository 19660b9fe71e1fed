/*
 * Runs the coach community screen, which combines a yes/no survey with a bundled web page.
 * onCreate reads the coach's personal info from the application and starts
 * LoadStatisticsSurveyTask with surveyCallback. A tap on either survey button builds a
 * StatisticsSurveyParam and hands it to SaveStatisticsSurveyTask through submitSurvey. The static
 * updateAgreeCount/updateDisagreeCount helpers redraw a button label as the stored survey count
 * plus one. onResume and onPause report the page start and end to Umeng analytics.
 */
package com.galretix.dscp.ui.coach;

import android.content.Intent;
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
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.StatisticsSurvey;
import com.galretix.dscp.model.StatisticsSurveyParam;
import com.galretix.dscp.task.LoadStatisticsSurveyTask;
import com.galretix.dscp.task.SaveStatisticsSurveyTask;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;

/**
 * 教练中心的教练社区界面
 */
public class CoachCommunityActivity extends ProgressActivity implements View.OnClickListener {
    private static final String TAG = CoachCommunityActivity.class.getSimpleName();
    TextView agreeText;
    TextView disagreeText;
    StatisticsSurvey survey;
    private CoachPersonalInfo personalInfo;


    /**
     * 加载信息成功的回掉函数
     */
    private Callback2<StatisticsSurvey> surveyCallback = new SurveyResultCallback(this);

    private void submitSurvey(StatisticsSurveyParam statisticsSurveyParam)
    {
        // The same param goes both to execute and into VoteResultCallback, so the callback knows
        // which vote was cast.
        new SaveStatisticsSurveyTask(this,new VoteResultCallback(this,statisticsSurveyParam)).execute(new StatisticsSurveyParam[]{statisticsSurveyParam});
    }

    // 投票成功后在按钮上显示加一后的票数
    static void updateAgreeCount(CoachCommunityActivity activity) {
        // The count is not reloaded: one is added to the value already held in survey, so an
        // expect count of 12 shows the agree label followed by "(13)". While survey is null the
        // label is left as it is.
        if (activity.survey != null) {
            int count = activity.survey.getExpectCount().intValue() + 1;
            activity.agreeText.setText(activity.getResources().getString(R.string.content_conmunity_survey_agree) + "(" + count + ")");
        }
    }

    static void updateDisagreeCount(CoachCommunityActivity activity) {
        // Same as updateAgreeCount but for the disagree button, and it reads getNoExpectCount
        // instead.
        if (activity.survey != null) {
            int count = activity.survey.getNoExpectCount().intValue() + 1;
            activity.disagreeText.setText(activity.getResources().getString(R.string.content_conmunity_survey_against) + "(" + count + ")");
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons send member type "1" and the id from personalInfo; only the result differs,
        // "1" for agree and "0" for disagree.
        switch (v.getId()){
            case R.id.textview_survey_agree:

                StatisticsSurveyParam agreeParam = new StatisticsSurveyParam();
                agreeParam.setMemberId(personalInfo.getId());
                agreeParam.setMemberType("1");
                agreeParam.setResult("1");
                submitSurvey(agreeParam);
                break;
            case R.id.textview_survey_disagree:

                StatisticsSurveyParam disagreeParam = new StatisticsSurveyParam();
                disagreeParam.setMemberId(personalInfo.getId());
                disagreeParam.setMemberType("1");
                disagreeParam.setResult("0");
                submitSurvey(disagreeParam);
                break;
            default:
                break;
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Android requires requestWindowFeature to be called before any content is added, so it
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_community);
        TitleViewFragment titleViewFragment = (TitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view);
        titleViewFragment.setTitle(R.string.category_community);
        titleViewFragment.setBackButtonVisible(false);
        agreeText = (TextView)findViewById(R.id.textview_survey_agree);
        disagreeText =(TextView)findViewById(R.id.textview_survey_disagree);
        agreeText.setOnClickListener(this);
        disagreeText.setOnClickListener(this);
        personalInfo =(CoachPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
        // finish only schedules the activity to close, so the survey load and web view setup below
        // still run in this call.
        if(personalInfo == null){
            Toast.makeText(CoachCommunityActivity.this,"加载个人信息为空,请重新登录",Toast.LENGTH_SHORT).show();
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        }
        LoadStatisticsSurveyTask loadSurveyTask = new LoadStatisticsSurveyTask(this,surveyCallback);
        loadSurveyTask.execute();

            WebView webView = (WebView)findViewById(R.id.coach_commini_webview);

            // Connects Umeng's JavaScript analytics bridge to the web view, with a new
            // WebChromeClient, before the bundled asset page loads; the bridge object is not kept
            // in a field.
            MobclickAgentJSInterface jsInterface = new MobclickAgentJSInterface(this, webView, new WebChromeClient());
            webView.loadUrl("file:///android_asset/demo.html");



    }



    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG + "教练社区");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same page name, which is TAG plus a fixed
        // label.
        MobclickAgent.onPageStart(TAG + "教练社区");
        MobclickAgent.onResume(this);
    }
}
