/*
 * Feeds a fixed list of fragments to a view pager by position. As a FragmentStatePagerAdapter it
 * lets pages that leave the pager have their state saved and their fragments destroyed, while
 * getItem always hands back the same instance from the list.
 */
package com.galretix.dscp.ui.student.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多Fragment切换的适配器
 */
public final class FragmentListPagerAdapter2 extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentListPagerAdapter2(FragmentManager fm, List<Fragment> fragments) {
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
