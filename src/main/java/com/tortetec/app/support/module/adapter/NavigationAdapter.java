/*
 * Feeds a FragmentPagerAdapter from a prebuilt SparseArray of fragments and a matching array of
 * titles.
 */
package com.tortetec.app.support.module.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

/**
 * Pages of a ViewPager: page i is pages.get(i), titled titles[i].
 */
public class NavigationAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private SparseArray<Fragment> pages;

	public NavigationAdapter(FragmentManager fm, String[] titles, SparseArray<Fragment> pages) {
		super(fm);
		this.titles = titles;
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		// SparseArray.get returns null for a missing key, so the keys must run from 0 to size - 1
		// without gaps.
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles must have at least getCount() entries.
		return titles[position];
	}
}
