/*
 * Hosts booking management as two ViewPager pages: booking by time at index 0 and booking by coach
 * at index 1. The user switches pages by swiping or by tapping the two header images, and
 * onPageSelected swaps their drawables to mark the current page. The coach list is requested only
 * the first time page 1 is selected. The time page reloads its summaries whenever the screen comes
 * back into view, except on the first resume or right after an accepted result with request code
 * 2132 was passed to it. A receiver for the toorder broadcast is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.galretix.dscp.ui.student;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.ui.student.adapter.FragmentListPagerAdapter2;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**学员预约管理界面
 */
public class StudentNewBookManageActivity extends ProgressActivity implements
		OnPageChangeListener, OnClickListener {

	private ViewPager viewPager = null;
	private Fragment timeFragment = null;
	private Fragment coachFragment = null;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	private FragmentListPagerAdapter2 pagerAdapter = null;

	private ImageView backButton = null;
	private ImageView byTimeButton,byCoachButton;

	/**
	 * Stays true until page 1 has been selected once, and gates the one-time coach list request.
	 */
	private boolean coachFirstLoad = true;

	/** lifecycle stuff */
	private boolean firstResume = true;
	/**
	 * Set by onActivityResult, which Android runs before onResume. onResume clears it at its end,
	 * so it suppresses only that one reload.
	 */
	private boolean returnedFromResult = false;


	public final FragmentListPagerAdapter2 getPagerAdapter() {
		return pagerAdapter;
	}

	private BroadcastReceiver toOrderReceiver = new StudentNewBookManageReceiver(StudentNewBookManageActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_student_new_book_manage);
		timeFragment = new BookByTimeFragment();
		coachFragment = new StudentCoachBookFragment();
		// The order of this list fixes the page indices used by onClick, onPageSelected and the
		// casts below.
		fragments.add(timeFragment);
		fragments.add(coachFragment);

		pagerAdapter = new FragmentListPagerAdapter2(getSupportFragmentManager(), fragments);

		viewPager = (ViewPager) findViewById(R.id.vp_new_stu_bookmanage);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		byTimeButton = (ImageView) findViewById(R.id.iv_newstu_bm_bytime);
		byTimeButton.setOnClickListener(this);
		byCoachButton = (ImageView) findViewById(R.id.iv_newstu_bm_bycoach);
		byCoachButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.iv_newstu_bm_back);
		backButton.setOnClickListener(this);

		/** 接收“约单”广播 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galretix.dscp.ui.toorder");
		registerReceiver(toOrderReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_newstu_bm_back:
			finish();
			break;
		case R.id.iv_newstu_bm_bytime:
			viewPager.setCurrentItem(0);
			break;
		case R.id.iv_newstu_bm_bycoach:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			byTimeButton.setBackgroundResource(R.drawable.img_newstu_bm_bytime);
			byCoachButton.setBackgroundResource(R.drawable.img_newstu_bm_bycoach_nor);
			break;
		case 1:
			byTimeButton.setBackgroundResource(R.drawable.img_newstu_bm_bytime_nor);
			byCoachButton.setBackgroundResource(R.drawable.img_newstu_bm_bycoach);
			if (coachFirstLoad) {
				// The cast matches the fragment added second in onCreate.
				StudentCoachBookFragment coachFragment = (StudentCoachBookFragment) pagerAdapter.getItem(1);
				coachFragment.requestCoachList(1, 0);
			}
			// Cleared after the check, so later visits to page 1 keep the list that is already
			// loaded.
			coachFirstLoad = false;
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an accepted result with code 2132 is forwarded to the time fragment; other results
		// are not passed on.
		if (requestCode == 2132) {
			if (resultCode == Activity.RESULT_OK) {
				timeFragment.onActivityResult(requestCode, resultCode, data);
				returnedFromResult = true;
			}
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
		// On the first resume onCreate has just built the pages, so only later resumes reload, and
		// only while page 0 is showing.
		if (!firstResume) {
			if (!returnedFromResult) {
				if (viewPager.getCurrentItem() == 0) {
					BookByTimeFragment fragment = (BookByTimeFragment) pagerAdapter.getItem(0);
					fragment.loadSummaries();
				}
			}

		}
		firstResume = false;
		returnedFromResult = false;
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		if (toOrderReceiver != null) {
			unregisterReceiver(toOrderReceiver);
			toOrderReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On page 1, Back first closes an open coach search: it hides the search bar, shows the
		// list again, clears the query and consumes the event. Otherwise the event is handled as
		// usual.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& viewPager.getCurrentItem() == 1) {
			View view = coachFragment.getView();
			LinearLayout searchContainerLayout = (LinearLayout) view.findViewById(R.id.llay_newstu_bookmanage_bycoach_search);
			if(searchContainerLayout.getVisibility() == View.VISIBLE) {
				searchContainerLayout.setVisibility(View.GONE);
				view.findViewById(R.id.swipe_refresh_stu_bookbycoach).setVisibility(View.VISIBLE);
				((EditText) view.findViewById(R.id.et_newstu_bookmanage_bycoach_search)).setText("");
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
