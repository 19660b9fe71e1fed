/*
 * Supplies the welcome pager with one SplashPageFragment per drawable id, passing the id and a
 * flag marking whether the page is the last one.
 */
package com.galretix.dscp.ui.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class WelcomePagerAdapter extends FragmentStatePagerAdapter {
	private List<Integer> picResIds = new ArrayList<Integer>();

	@Override
	public final int getCount() {
		return picResIds.size();
	}

	@Override
	public final Fragment getItem(int position) {
		Integer picResId = picResIds.get(position);
		Fragment splashPageFragment = new SplashPageFragment();
		Bundle args = new Bundle();
		args.putInt("picResId", picResId);
		// e.g. with three ids, only position 2 gets isLast true; an empty list produces no pages,
		// so getItem is never called.
		if (position == getCount() - 1) {
			args.putBoolean("isLast", true);
		} else {
			args.putBoolean("isLast", false);
		}
		splashPageFragment.setArguments(args);
		return splashPageFragment;
	}

	public WelcomePagerAdapter(FragmentManager fm, List<Integer> picResIds) {
		super(fm);
		// The caller's list reference is kept as is, so the page count follows whatever that list
		// holds.
		this.picResIds = picResIds;
	}
}
