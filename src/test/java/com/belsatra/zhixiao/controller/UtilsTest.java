/*
 * Checks how CityComparator orders sort letters and checks the device helpers against Robolectric
 * shadows. The network helper installs a connected NetworkInfo of a given type, or none, on the
 * shadowed ConnectivityManager before AppUtils.netState reads it. External storage state and
 * StatFs figures are set through ShadowEnvironment and ShadowStatFs before SDCardUtil is asked.
 */
package com.belsatra.zhixiao.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.belsatra.zhixiao.controller.utils.AppUtils;
import com.belsatra.zhixiao.controller.utils.PackageUtil;
import com.belsatra.zhixiao.controller.utils.SDCardUtil;
import com.belsatra.zhixiao.controller.utils.sort.CityComparator;
import com.belsatra.zhixiao.model.jentity.CityEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * City order and the device helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void citiesSortAtFirstHashLastOthersByLetter() {
		List<CityEntity> cities = new ArrayList<CityEntity>();
		// The letters are fed in out of order, so the sort has to move every entry to reach the
		// expected result.
		for (String letter : new String[] {"B", "#", "@", "A"}) {
			CityEntity city = new CityEntity();
			city.sortLetter = letter;
			cities.add(city);
		}
		Collections.sort(cities, new CityComparator());
		StringBuilder order = new StringBuilder();
		for (CityEntity city : cities) {
			order.append(city.sortLetter);
		}
		// '@' sorts before all letters, the letters follow alphabetically, and '#' sorts after
		// everything.
		assertEquals("@AB#", order.toString());
		// entries sharing '@' or '#' are equal whichever comes first
		CityEntity at = new CityEntity();
		at.sortLetter = "@";
		// Comparing in both directions returns 0, which keeps the comparator consistent for
		// entries that share a special letter.
		assertEquals(0, new CityComparator().compare(cities.get(0), at));
		assertEquals(0, new CityComparator().compare(at, cities.get(0)));
	}

	/**
	 * A negative type clears the active network to null; any other value installs a CONNECTED
	 * network of that type.
	 */
	private static void network(int type) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void netStateIsTwoOnWifiOneOnOtherNetworksZeroWithout() {
		network(ConnectivityManager.TYPE_WIFI);
		// Wi-Fi maps to 2, mobile to 1 and no active network to 0.
		assertEquals(2, AppUtils.netState());
		network(ConnectivityManager.TYPE_MOBILE);
		assertEquals(1, AppUtils.netState());
		network(-1);
		assertEquals(0, AppUtils.netState());
	}

	@Test
	public void packageVersionAndExternalStorage() {
		assertEquals(1, PackageUtil.getVersionCode());
		assertEquals("1.0", PackageUtil.getVersionName());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(SDCardUtil.isSDCardMounted());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(SDCardUtil.isSDCardMounted());
		// ShadowStatFs reports 4096-byte blocks. With 100 total, 20 free and 10 available blocks
		// registered, the available space is 10 × 4096 = 40960 bytes.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 20, 10);
		assertEquals(10L * 4096, SDCardUtil.getAvailableStore());
	}
}
