/*
 * Covers MainActivity's three tabs in the vp_main pager. Tapping a title or swiping changes the
 * page, recolors the titles and slides the tab line. The download tab lists top schools, with rank
 * backgrounds, and hot schools from the stub server, and each opens SchoolDetailActivity. Other
 * tests cover failed and missing answers, the phone icons on all three pages, and quitting with a
 * double back press. Each test builds a fresh activity through start, and tearDown stops Backend.
 */
package com.belsatra.zhixiao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.zhixiao.Backend;
import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.view.activity.MainActivity;
import com.belsatra.zhixiao.view.activity.SchoolDetailActivity;
import com.belsatra.zhixiao.view.activity.SearchSchoolActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * The main tabs and the download tab, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;
	private ListView list;

	@After
	public void tearDown() throws Exception {
		Backend.stop();
	}

	private void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) main.findViewById(R.id.lv_download);
	}

	private int color(int resId) {
		// Resolves a color resource to the ARGB int that getCurrentTextColor returns, so the two
		// can be compared.
		return main.getResources().getColor(resId);
	}

	/** the download tab's tips or loading view */
	private View downloadPage(int id) {
		// The loading and tips views sit beside the list in its parent.
		return ((View) list.getParent()).findViewById(id);
	}

	@Test
	public void tabsSwitchPagesAndHighlightTheirTitle() throws Exception {
		Backend.start();
		start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
		TextView download = (TextView) main.findViewById(R.id.tv_download);
		TextView information = (TextView) main.findViewById(R.id.tv_information);
		TextView aboutUs = (TextView) main.findViewById(R.id.tv_about_us);
		// At launch the first tab's title carries the highlight color.
		assertEquals(color(R.color.text_common_color), download.getCurrentTextColor());

		information.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(color(R.color.text_common_color), information.getCurrentTextColor());
		assertEquals(color(R.color.text_note_color), download.getCurrentTextColor());
		// the bar under the tabs follows the pager's scroll to the second tab
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll();
		float[] values = new float[9];
		((ImageView) main.findViewById(R.id.img_tabLine)).getImageMatrix().getValues(values);
		assertEquals(main.getResources().getDisplayMetrics().widthPixels / 3, values[Matrix.MTRANS_X], 1);

		// a swipe lands in the page change listener
		pager.setCurrentItem(2);
		// The page is changed directly rather than by a tap, so the recoloring here must come from
		// the page change listener.
		assertEquals(color(R.color.text_common_color), aboutUs.getCurrentTextColor());
		assertEquals(color(R.color.text_note_color), information.getCurrentTextColor());
	}

	@Test
	public void downloadTabListsTopSchoolsWithRanksAndHotSchoolsInFooter() throws Exception {
		Backend.start();
		start();
		// The adapter is only set once the answer arrives, so waiting for it waits for the data.
		Backend.await(() -> list.getAdapter() != null);
		assertEquals(View.GONE, downloadPage(R.id.rl_loading).getVisibility());
		// five top schools and the footer
		assertEquals(6, list.getAdapter().getCount());
		// Passing no convertView makes the adapter inflate a fresh row for the first school.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("青禾师范大学", ((TextView) first.findViewById(R.id.tv_school_name)).getText().toString());
		// The first-ranked school's row gets the bg_download_first background.
		assertEquals(R.drawable.bg_download_first,
				shadowOf(first.findViewById(R.id.ll_item_bg_all).getBackground()).getCreatedFromResId());
		LinearLayout hot = (LinearLayout) main.findViewById(R.id.ll_hot_school);
		// Hot schools are added as child views of ll_hot_school, one for each of the three in the
		// answer.
		assertEquals(3, hot.getChildCount());

		// a top row and a hot school open the detail page, the search icon the search page
		first.findViewById(R.id.ll_item_bg_all).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The sid extra is the school's id from the answer, 3 for the first top school and 1 for
		// the first hot school.
		assertEquals(3, detail.getLongExtra("sid", -1));
		hot.getChildAt(0).findViewById(R.id.iv_hot_school_img).performClick();
		assertEquals(1, shadowOf(main).getNextStartedActivity().getLongExtra("sid", -1));
		main.findViewById(R.id.iv_search).performClick();
		assertEquals(SearchSchoolActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// the first row, recycled for the fourth, loses its rank background
		View fourth = list.getAdapter().getView(3, first, list);
		// The rank background is cleared for the fourth row, so a reused ranked view does not
		// carry its rank over.
		assertEquals(null, fourth.findViewById(R.id.ll_item_bg_all).getBackground());
	}

	@Test
	public void downloadTabToastsServerFailureAndShowsTipsWithoutAnswer() throws Exception {
		// The answer reports failure with a message. The app toasts that message and leaves the
		// tips hidden.
		Backend.answer("getApps", "{\"result\":false,\"message\":\"服务器维护中\"}");
		start();
		Backend.await(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, downloadPage(R.id.rl_tips).getVisibility());
		// Stopping the fixed server means the next activity gets no answer at all. It then shows
		// the network error both in the tips and as a toast, and hides the loading view.
		Backend.stop();

		start();
		final View tips = downloadPage(R.id.rl_tips);
		Backend.await(() -> tips.getVisibility() == View.VISIBLE);
		String error = main.getString(R.string.network_or_server_error);
		assertEquals(error, ((TextView) downloadPage(R.id.tv_tips_text)).getText().toString());
		assertEquals(error, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, downloadPage(R.id.rl_loading).getVisibility());
	}

	@Test
	public void phoneIconsOfTheThreeTabsOpenTheDialer() throws Exception {
		Backend.start();
		start();
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.vp_main);
		// Waits until all three pages are attached so that each page's phone icon can be found.
		Backend.await(() -> pager.getChildCount() == 3);
		Set<String> numbers = new HashSet<String>();
		for (int i = 0; i < 3; i++) {
			pager.getChildAt(i).findViewById(R.id.iv_phone).performClick();
			Intent dial = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			numbers.add(dial.getDataString());
		}
		// The set merges duplicates: three icons dial only two distinct numbers.
		assertEquals(Set.of("tel:4001234567", "tel:4000000000"), numbers);
	}

	@Test
	public void backQuitsWhenPressedTwiceWithinThreeSeconds() throws Exception {
		Backend.start();
		start();
		// The first press only toasts. The second follows immediately, within the three-second
		// window the test's name gives, and finishes the activity.
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
