/*
 * Shows four ranking pages in a ViewPager under a strip of today, week, month and year tabs, each
 * with an indicator view beneath it. The paper code arrives in the launching intent and is kept
 * for getPaperCode. Tab clicks only move the pager; the indicator changes in onPageSelected, which
 * hides every indicator and shows the one at the new index.
 */
package com.galretix.dscp.exam.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galretix.dscp.exam.widget.RankingListFragment1;
import com.galretix.dscp.exam.widget.RankingListFragment2;
import com.galretix.dscp.exam.widget.RankingListFragment3;
import com.galretix.dscp.exam.widget.RankingListFragment4;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private List<LinearLayout> mLayoutTabSubjects = new ArrayList<>();
	/**
	 * Indicator views in the same order as the tab layouts; position i marks tab i and page i.
	 */
	private List<View> mIvTabIconSubjects = new ArrayList<>();

	private ViewPager mViewPager;
	ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	private MyViewPagerAdapter mMyViewPagerAdapter;
	private ImageView m_btnBack;
	// 试卷代码
	private String m_paperCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exam_activity_ranking_list);

		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with extras; a missing PaperCode key just leaves the code null.
		Bundle bundle = getIntent().getExtras();
		m_paperCode = bundle.getString("PaperCode");

		// initView runs first because initPage sets the adapter on mViewPager, which initView
		// looks up.
		initView();

		initPage();
	}

	private void initPage() {
		Fragment frag1 = new RankingListFragment1();
		Fragment frag2 = new RankingListFragment2();
		Fragment frag3 = new RankingListFragment3();
		Fragment frag4 = new RankingListFragment4();

		mFragmentList.add(frag1);
		mFragmentList.add(frag2);
		mFragmentList.add(frag3);
		mFragmentList.add(frag4);

		// The adapter reads mFragmentList, so the four fragments above become pages 0–3 in that
		// order.
		mMyViewPagerAdapter = new MyViewPagerAdapter(this, getSupportFragmentManager());
		mViewPager.setAdapter(mMyViewPagerAdapter);
	}

	private void initView() {
		mLayoutTabSubjects.add((LinearLayout) findViewById(R.id.layout_tab_today));
		mLayoutTabSubjects.add((LinearLayout) findViewById(R.id.layout_tab_week));
		mLayoutTabSubjects.add((LinearLayout) findViewById(R.id.layout_tab_month));
		mLayoutTabSubjects.add((LinearLayout) findViewById(R.id.layout_tab_year));
		
		mIvTabIconSubjects.add((View) findViewById(R.id.view_today));
		mIvTabIconSubjects.add((View) findViewById(R.id.view_week));
		mIvTabIconSubjects.add((View) findViewById(R.id.view_month));
		mIvTabIconSubjects.add((View) findViewById(R.id.view_year));

		for (int i = 0; i < mLayoutTabSubjects.size(); i++) {
			LinearLayout layout = mLayoutTabSubjects.get(i);

			// The tag is the page index read back in onClick.
			layout.setTag(i);
			layout.setOnClickListener(this);
		}

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setOnPageChangeListener(this);

		// 返回键
		m_btnBack = (ImageView) findViewById(R.id.btn_back);
		
		m_btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 重置为默认样式
	 */
	private void reset2DefaultStyle() {
		// INVISIBLE rather than GONE keeps each indicator's space in the layout.
		for (int i = 0; i < mIvTabIconSubjects.size(); i++) {
			mIvTabIconSubjects.get(i).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @param index
	 *            需要显示选中标记的索引
	 */
	private void setSelectedStyle(int index) {
		// index comes from ViewPager positions, which stay within the four pages.
		mIvTabIconSubjects.get(index).setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public void onPageSelected(int i) {
		reset2DefaultStyle();
		setSelectedStyle(i);
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	/**
	 * Returns the code read in onCreate, or null if the intent lacked it.
	 */
	public String getPaperCode() {
		return m_paperCode;
	}

	@Override
	public void onClick(View v) {
		// Only changes the page; the indicator follows through onPageSelected, which fires only
		// when the page actually changes, so tapping the current tab changes nothing.
		Integer tag = (Integer) v.getTag();
		mViewPager.setCurrentItem(tag);
	}
	/**
	 * getCount is the list size, four after initPage.
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		final RankingListActivity activity;

		public MyViewPagerAdapter(RankingListActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int position) {
			return activity.mFragmentList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			return this.activity.mFragmentList.size();
		}

	}
}
