/*
 * Shows a coach's profile header above a two-page ViewPager holding an evaluation list fragment
 * and a complaint list fragment. onCreate reads the logged-in coach's info from the application
 * and finishes at once if it is absent. Otherwise it builds the fragments, fills the header, and
 * colors the header by the stored loginAppType. Tab clicks move the pager, and onPageSelected
 * swaps the tab backgrounds to mark the current page. myExit sends an ExitApp broadcast, and
 * onResume registers for that action.
 */
package com.galretix.dscp.ui.coach;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.CoachEvaluateResponseInfo;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.ui.common.ImageDisplayer;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.coach.adapter.FragmentListAdapter;
import com.galretix.dscp.widget.RoundImageView;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练的评价、申诉界面
 */
public class CoachNewEvaluateActivity extends ProgressActivity implements
		OnPageChangeListener, OnClickListener {
	private static final String TAG = CoachNewEvaluateActivity.class
			.getSimpleName();

	private RoundImageView photoView;
	private TextView evaluateTab;
	private TextView complainTab;
	private TextView nameText;
	private TextView scoreText;
	private TextView complainCountText;
	private TextView rankingText;
	private TextView schoolText;
	
	RatingBar ratingBar = null;
	/**
	 * Order matters: index 0 is the evaluation list and index 1 the complaint list, matching the
	 * positions used in onClick and onPageSelected.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	Fragment evaluateFragment;
	private CoachPersonalInfo coach;
	Context context = null;
	private Fragment complainFragment = null;
	private ViewPager viewPager = null;
	private RelativeLayout infoLayout = null;
	
	/**
	 * Both listeners are built with a reference to this activity and exposed as public fields.
	 */
	public Callback2<CoachEvaluateResponseInfo> evaluateCallback = new CoachEvaluateListener(
			this);
	public Callback2<CoachEvaluateResponseInfo> complainCallback = new CoachEvaluateRefreshListener(
			this);

	/**
	 * Shows the count on one line and the label on the next. With count 12 and a two-character
	 * label the text has length 5: "12\n" is styled blue over 0..3 and the label gray over 3..5. A
	 * null count prints as null.
	 */
	public final void setSpannedCount(TextView tab, Integer count, String label) {
		String labelText = count + "\n" + label;
		SpannableString spanString = new SpannableString(labelText);
		TextAppearanceSpan blueSpan = new TextAppearanceSpan(this,
				R.style.evaluateTxt_blue);
		TextAppearanceSpan graySpan = new TextAppearanceSpan(this,
				R.style.evaluateTxt_gray);
		spanString.setSpan(blueSpan, 0, spanString.length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The gray span always covers exactly the last two characters. A longer label is therefore
		// partly blue, and a one-character label pulls the newline into the gray span.
		spanString.setSpan(graySpan, spanString.length() - 2, spanString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tab.setText(spanString, BufferType.SPANNABLE);
	}
	
	/**
	 * Broadcasts ExitApp before finishing this activity, so any activity registered for that
	 * action, this one included through onResume, receives it.
	 */
	@Override
	 protected void myExit() {
	 Intent intent = new Intent(); 
	 intent.setAction("ExitApp"); 
	 this.sendBroadcast(intent); 
	 super.finish(); 
	 }
	 

	@Override
	public void onClick(View view) {
		// Tab clicks only change the pager page; the backgrounds are updated by onPageSelected
		// when the page actually changes.
		switch (view.getId()) {
		case R.id.tv_student_evaluate:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_student_complain:
			viewPager.setCurrentItem(1);
			break;
		case R.id.coach_common_top_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, because window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_coach_new_evaluate);
		context = this;
		coach = (CoachPersonalInfo) DSCPApplication.getInstance()
				.getPersonalInfo();
		// Without coach info there is nothing to fill the header or build EvaluateListFragment
		// with, so the activity toasts, finishes, and returns before any view lookup.
		if(coach == null){
			Toast.makeText(this, "教练个人信息为空返回上个页面", Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		this.coach = coach;
		evaluateFragment = new EvaluateListFragment(coach);
		complainFragment = new ComplainListFragment();
		fragments.add(evaluateFragment);
		fragments.add(complainFragment);
		TitleViewFragment titleBar = (TitleViewFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_coach_myeva); // 获取头部布局
		titleBar.setBackButtonVisible(true);//是否设置返回按钮
		titleBar.setTitle(R.string.coach_evaluate_title); //设置主题
		
		// 初始化viewpageer
		viewPager = (ViewPager) findViewById(R.id.vp_new_stu_home);
		FragmentListAdapter adapter = new FragmentListAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		evaluateTab = (TextView) findViewById(R.id.tv_student_evaluate);
		complainTab = (TextView) findViewById(R.id.tv_student_complain);
		schoolText = (TextView) findViewById(R.id.tv_coach_driving_school_name);
		evaluateTab.setOnClickListener(this);
		complainTab.setOnClickListener(this);

		photoView = (RoundImageView) findViewById(R.id.coach_eva_imageview_photo);
		nameText = (TextView) findViewById(R.id.tv_coach_textview_name);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar_coach_eva_average);
		scoreText = (TextView) findViewById(R.id.tv_coach_score);
		complainCountText = (TextView) findViewById(R.id.tv_coach_complain_count);
		rankingText = (TextView) findViewById(R.id.tv_coach_total_ranking);

		// 设置显示个人信息
		nameText.setText(coach.getName());
		String schoolLabel = "驾校名字:"+coach.getOrgNameSchool();
		schoolText.setText(coach.getOrgNameSchool());
		String photoPath = coach.getPhotoPath();
		// A placeholder icon is picked by comparing the sex type with a fixed code, and anything
		// else gets the male icon. The placeholder stays unless a usable photo path replaces it
		// below.
		if ("000001-0003".equals(coach.getSexType())) {
			photoView.setImageResource(R.drawable.icon_personal_female_coach);
		} else {
			photoView.setImageResource(R.drawable.icon_personal_male_coach);
		}
		// 加载头像
		if (photoPath != null && !"".equals(photoPath)
				&& !"null".equals(photoPath)) {
			ImageDisplayer imageDisplayer = new ImageDisplayer(this);
			imageDisplayer.displayImage(
					photoPath,
					photoView,
					IMNewService.getLocalImagePath(photoPath,
							getResources().getString(R.string.app_name)), false);
		}
		// The score and ranking are formatted from fixed literals rather than from the coach
		// object.
		scoreText.setText(String.format(
				getResources().getString(R.string.count_coach_score), "8.8"));
		rankingText.setText(String.format(
				getResources().getString(R.string.total_ranking), "5"));
		infoLayout = (RelativeLayout) findViewById(R.id.layout_coach_info);
		// 根据登录类型设置头部背景色
		final SharedPreferences prefs = getSharedPreferences(
				"passwordFile", MODE_PRIVATE);
		// Header color follows the login type; any other value keeps the layout's own background.
		switch (prefs.getInt("loginAppType", -1)) {
		case 0:
			infoLayout.setBackgroundColor(getResources().getColor(R.color.blue_new_bookmanage_head_back));
			break;
		case 1:
			infoLayout.setBackgroundColor(getResources().getColor(R.color.green_ceping));	
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The tab of the shown page gets the drawable without the 1 suffix and the other tab gets
		// the one with it; positions other than 0 and 1 change nothing.
		switch (position) {
		case 0:
			evaluateTab.setBackgroundResource(R.drawable.img_coach_new_myevaluate);
			complainTab.setBackgroundResource(R.drawable.img_coach_new_mycomplain1);
			break;
		case 1:
			evaluateTab
					.setBackgroundResource(R.drawable.img_coach_new_myevaluate1);
			complainTab.setBackgroundResource(R.drawable.img_coach_new_mycomplain);
			break;
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the inherited broadcastReceiver for ExitApp on every resume, so an ExitApp
		// broadcast from myExit reaches it.
		IntentFilter filter = new IntentFilter();  
	filter.addAction("ExitApp"); 
	this.registerReceiver(broadcastReceiver, filter);
		MobclickAgent.onResume(this);
	}
}
