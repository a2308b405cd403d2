/*
 * Pager adapter that creates the three main-tab fragments by position.
 */
package com.belsatra.zhixiao.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belsatra.zhixiao.view.fragment.FragmentAboutUs;
import com.belsatra.zhixiao.view.fragment.FragmentDownload;
import com.belsatra.zhixiao.view.fragment.FragmentInformation;

/**
 * 主页面三个tab：下载、资讯、关于我们，顺序与MainActivity的tab一致
 */
public class MainTabAdapter extends FragmentPagerAdapter {

	public MainTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when a page's fragment isn't already in the
		// FragmentManager, so each case makes a new instance. Positions above 1 fall to the about
		// page.
		switch (position) {
		case 0:
			return new FragmentDownload();
		case 1:
			return new FragmentInformation();
		default:
			return new FragmentAboutUs();
		}
	}

	@Override
	public int getCount() {
		// Must match the number of cases the switch above serves.
		return 3;
	}
}
