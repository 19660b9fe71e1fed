/*
 * Feeds a ViewPager its pages from a list of fragments given by the caller. The page count and
 * page lookup both index that same list, so page i is always the list's element i.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListAdapter extends FragmentStatePagerAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, so a null argument makes
	 * getCount throw.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * 教练fragmentAdapter
	 * 
	 * @param fm
	 * @param fragments
	 */
	public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
