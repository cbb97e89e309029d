/*
 * Pager adapter over a fixed list of fragments, kept in the order passed to the constructor;
 * getItem indexes that list directly by page position, and the page count is its size.
 */
package com.cydavio.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * FragmentTabAdapter
 *
 * @description Tab页碎片管理适配器
 */

public class FragmentTabAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments = new ArrayList<>();

	public FragmentTabAdapter(FragmentManager fm, Fragment ...tabs) {
		super(fm);
		for (Fragment fragment : tabs)
			this.fragments.add(fragment);
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside 0 to size minus 1 throws from ArrayList.get.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
