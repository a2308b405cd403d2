/*
 * Drives the information tab of MainActivity through its XListView. The first page shows 15
 * entries, the footer's load-more appends the remaining five, pulling the header reloads from the
 * start, and tapping an entry opens WebViewActivity. start builds a fresh activity and finds the
 * list. The helpers count entries without the header and footer rows, read the tips view beside
 * the list, and send synthetic touches. Other tests feed an empty answer or no server and check
 * that tips or a toast appear.
 */
package com.belsatra.zhixiao.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsatra.zhixiao.Backend;
import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.model.jentity.InformationListEntity;
import com.belsatra.zhixiao.view.activity.MainActivity;
import com.belsatra.zhixiao.view.activity.WebViewActivity;
import com.belsatra.zhixiao.view.customview.pulltorefresh.XListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The information tab: paging, pull to refresh, load more and opening an entry.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	private MainActivity main;
	private XListView list;

	@After
	public void tearDown() throws Exception {
		Backend.stop();
	}

	private void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (XListView) main.findViewById(R.id.list_view);
	}

	/** entries shown, without the list's header and footer */
	private int entries() {
		// The adapter count includes the header row and the footer row; a count of 17, for
		// example, means 15 entries.
		return list.getAdapter().getCount() - 2;
	}

	private View page(int id) {
		// The tips views are siblings of the list inside its parent, not rows of the list.
		return ((View) list.getParent()).findViewById(id);
	}

	private String tips() {
		// Returns null while the tips are hidden, so a hidden panel is told apart from one showing
		// empty text.
		return page(R.id.rl_tips).getVisibility() == View.VISIBLE
				? ((TextView) page(R.id.tv_tips_text)).getText().toString() : null;
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Each event uses the current time as both its down time and event time, with x fixed at
		// 10 and no meta state.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	@Test
	public void pagesOfFifteenLoadMoreRefreshAndOpenAnEntry() throws Exception {
		Backend.start();
		start();
		// The first request brings one page of 15 entries, and no tips are shown.
		Backend.await(() -> entries() == 15);
		assertEquals(15, entries());
		assertEquals(null, tips());

		// load more appends the last five; no page follows
		View more = main.findViewById(R.id.xlistview_footer_hint_textview);
		more.performClick();
		Backend.await(() -> entries() == 20);
		assertEquals(20, entries());
		// The footer hint is hidden once the answer says no further page exists.
		assertEquals(View.GONE, more.getVisibility());

		// pulling the header down and letting go reloads from the first entry
		touch(MotionEvent.ACTION_DOWN, 10);
		// The moves drag the header downward 190 and then 490 pixels past the touch-down point,
		// far enough that lifting the finger starts a refresh.
		touch(MotionEvent.ACTION_MOVE, 200);
		touch(MotionEvent.ACTION_MOVE, 500);
		touch(MotionEvent.ACTION_UP, 500);
		Backend.await(() -> entries() == 15);
		assertEquals(15, entries());
		// Reloading resets paging, so the footer becomes visible again.
		assertEquals(View.VISIBLE, more.getVisibility());

		ListAdapter adapter = list.getAdapter();
		// Position 0 is the header, so adapter position 2 holds the second entry.
		InformationListEntity second = (InformationListEntity) adapter.getItem(2);
		list.performItemClick(adapter.getView(2, null, list), 2, adapter.getItemId(2));
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("资讯导读", web.getStringExtra("title"));
		assertEquals(second.url, web.getStringExtra("url"));
	}

	@Test
	public void noEntriesShowsTips() throws Exception {
		// Only the articles op is answered; the answer carries an empty list and a count of 0.
		Backend.answer("articles", "{\"result\":true,\"message\":{\"result\":true,\"count\":0,\"hasNext\":false,\"list\":[]}}");
		start();
		Backend.await(() -> tips() != null);
		assertEquals("暂无相关信息", tips());
	}

	@Test
	public void failedFirstLoadShowsTipsAndLaterFailureToasts() throws Exception {
		// No server runs yet, so the first load fails, the tips show the network error, and the
		// list is hidden.
		start();
		Backend.await(() -> tips() != null);
		assertEquals(main.getString(R.string.network_or_server_error), tips());
		assertEquals(View.GONE, list.getVisibility());

		Backend.start();
		start();
		Backend.await(() -> entries() == 15);
		// With the server stopped after a successful first page, load-more fails. The page keeps
		// its 15 entries and reports the failure as a toast rather than tips.
		Backend.stop();
		main.findViewById(R.id.xlistview_footer_hint_textview).performClick();
		final String error = main.getString(R.string.network_or_server_error);
		Backend.await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(error, ShadowToast.getTextOfLatestToast());
		assertEquals(15, entries());
		assertEquals(null, tips());
	}
}
