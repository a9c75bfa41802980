/*
 * Feeds a ViewPager five PageFragment pages with fixed tab titles. Page numbers run from 1, while
 * adapter positions run from 0.
 */
package com.altevel.trackingworld.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altevel.trackingworld.fragment.PageFragment;

/**
 * One PageFragment per tab of BottomDrawerActivity, numbered from 1.
 */
public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * BottomDrawerActivity declares five tabs.
     */
    final int PAGE_COUNT = 5;
    /**
     * getPageTitle reads this array by position, so it needs at least PAGE_COUNT entries.
     */
    private String tabTitles[] = new String[]{"Tab 1", "Tab 2", "Tab 3", "Tab 4", "Tab 5"};
    private Context context;

    public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 becomes page 1 and position 4 becomes page 5.
        return PageFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
