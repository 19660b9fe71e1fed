/*
 * Coach "my students" screen: onCreate builds a ViewPager over the fragments list through
 * FragmentListAdapter, wires the back icon and tints the title bar by loginAppType. The back key
 * on page 0 first returns the all-students search fragment from its search results to the full
 * list; only a back press with the full list showing falls through to the default. onPageSelected
 * loads students once, the first time position 1 is selected, guarded by firstPageSelect.
 * Analytics resume and pause calls bracket the time in the foreground.
 */
package com.galretix.dscp.ui.coach;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.ui.coach.adapter.FragmentListAdapter;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:教练端我的学员主Activity<br>
 */
public class CoachNewMyStudentActivity extends ProgressActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Coach "my students" screen. Its pager holds only the all-students search fragment;
	 * orderStudentFragment and allStudentListFragment are created but never added.
	 */
	private ViewPager pager = null;
	private Fragment orderStudentFragment = null;
	private Fragment allStudentListFragment = null;
	private Fragment allStudentFragment = null;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentListAdapter pagerAdapter = null;
	private ImageView orderTabIcon;
	private ImageView allStuTabIcon = null;
	private ImageView backButton;
	/**
	 * Cleared after the first selection of position 1, so the student load in onPageSelected runs
	 * once.
	 */
	private boolean firstPageSelect = true;
	private boolean flag = true;
	private RelativeLayout titleLayout = null;

	/**
	 * 
	 * @Title: onCreate 
	 * @Description: View设置及初始化
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_new_my_student);
		orderStudentFragment = new CoachOrderStuFragment();
		allStudentListFragment = new CoachAllStudentFragment();
		allStudentFragment = new CoachAllStudentSearchFragment();

		// Page order follows this list, so position 0 is allStudentFragment, which onKeyDown
		// relies on.
		fragments.add(allStudentFragment);
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),
				fragments);
		pager = (ViewPager) findViewById(R.id.vp_new_coach_mystu);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		backButton = (ImageView) findViewById(R.id.iv_newcoach_mystu_reback);
		backButton.setOnClickListener(this);
		
		titleLayout = (RelativeLayout)findViewById(R.id.rlay_coach_mystu);
		//设置头部颜色
		SharedPreferences prefs = getSharedPreferences(
				"passwordFile", Activity.MODE_PRIVATE);
		// loginAppType 0 gives the blue title bar and 1 the green one; other values keep the
		// layout's colour.
		int loginAppType = prefs.getInt("loginAppType", -1);
		switch (loginAppType) {
		case 0:
			titleLayout.setBackgroundColor(getResources().getColor(R.color.blue_new_bookmanage_head_back));
			break;
		case 1:
			titleLayout.setBackgroundColor(getResources().getColor(R.color.green_ceping));
			break;

		default:
			break;
		}
	}


	/**
	 * 
	 * @Title: onClick 
	 * @Description: 返回页面的处理
	 * @param v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_newcoach_mystu_reback:
				finish();
				break;

			default:
				break;
			}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
			// The search fragment's view must already exist, because every view below is looked up
			// by id inside it.
			if (pager.getCurrentItem() == 0) {
				View allStuFragmentView = allStudentFragment.getView();
				ListView allStuListView = (ListView) allStuFragmentView
						.findViewById(R.id.listView_coach_newstu_byallstudent_search);
				// With search results showing, back hides them and the empty-result text, shows
				// the refresh layout and full list, clears the search text and swaps the tab
				// labels, then returns true so the activity stays open.
				if (allStuListView.getVisibility() == View.VISIBLE) {
					allStuListView.setVisibility(View.GONE);
					MySwipeRefreshLayout allStuSwipeLayout = (MySwipeRefreshLayout) allStuFragmentView
							.findViewById(R.id.swipe_refresh_coach_myallstu_eva);
					allStuSwipeLayout.setVisibility(View.VISIBLE);
					ListView listView = (ListView) allStuFragmentView
							.findViewById(R.id.listview_coach_mystu_allstu);
					listView.setVisibility(View.VISIBLE);
					TextView nullAllStu = (TextView)allStuFragmentView.findViewById(R.id.tv_coach_new_search_nullallstu);
					nullAllStu.setVisibility(View.GONE);
					EditText searchEditText = (EditText) allStuFragmentView
							.findViewById(R.id.edit_coach_allstu_search);
					searchEditText.setText("");
					TextView tabAll = (TextView) allStuFragmentView
							.findViewById(R.id.coach_new_mystu_allstu);
					tabAll.setVisibility(View.VISIBLE);
					TextView tabSearch = (TextView)allStuFragmentView
							.findViewById(R.id.coach_new_mystu_seachstu);
					tabSearch.setVisibility(View.GONE);
					return true;
				}
			}
		}
		// Any other key, or back with the full list showing, gets the default handling, which for
		// back finishes the activity.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * 
	 * @Title: onPageSelected 
	 * @Description: 滑动时切换图标背景，首次选中全部学员页时加载学员
	 * @param position
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 1:
			orderTabIcon.setBackgroundResource(R.drawable.img_coach_mystuorder_1);
			allStuTabIcon.setBackgroundResource(R.drawable.img_coach_mystu_allstudent);
			// The load starts at 0, 0 with the fragment's own page size and runs only on the first
			// selection; later selections only swap the icons.
			if (firstPageSelect) {
				CoachAllStudentFragment allStuFragment = (CoachAllStudentFragment) pagerAdapter.getItem(1);
				allStuFragment.loadStudents(Integer.valueOf(0), Integer.valueOf(0), allStuFragment.getPageSize());
			}
			firstPageSelect = false;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	

}
