/*
 * Robolectric tests drive the school search screen through its search box. setUp builds a fresh
 * activity for each test, and each search types a keyword and fires the IME search action. The
 * search then waits for the loading dialog to close before the list and the tips panel are read.
 * Backend is stopped after every test, so a test that needs answers starts it itself; the cancel
 * test never touches it.
 */
package com.belsatra.zhixiao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.zhixiao.Backend;
import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.view.activity.SchoolDetailActivity;
import com.belsatra.zhixiao.view.activity.SearchSchoolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Searching schools by name, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSchoolTest {

	private SearchSchoolActivity search;
	private ListView list;

	@Before
	public void setUp() {
		search = Robolectric.buildActivity(SearchSchoolActivity.class).setup().get();
		list = (ListView) search.findViewById(R.id.lv_school);
	}

	@After
	public void tearDown() throws Exception {
		Backend.stop();
	}

	/**
	 * Asserting that a dialog is showing right after the editor action requires the search to open
	 * its progress dialog at once. Backend.await then waits for that dialog to close, which
	 * happens on success and on failure alike.
	 */
	private void searchFor(String keyword) throws Exception {
		EditText editText = (EditText) search.findViewById(R.id.et_search);
		editText.setText(keyword);
		editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Returns null while the tips panel is not visible, so assertEquals(null, tips()) checks that
	 * the panel is hidden rather than that its text is empty.
	 */
	private String tips() {
		return search.findViewById(R.id.rl_tips).getVisibility() == View.VISIBLE
				? ((TextView) search.findViewById(R.id.tv_tips_text)).getText().toString() : null;
	}

	@Test
	public void trimmedKeywordListsMatchingSchoolsAndARowOpensItsDetail() throws Exception {
		Backend.start();
		// The keyword carries spaces on both sides, so getting two matches checks that the search
		// trims it before querying.
		searchFor("  大学 ");
		assertEquals(2, list.getCount());
		assertEquals(null, tips());
		// Builds the second row straight from the adapter with no recycled view, then checks that
		// its name holds the keyword.
		View row = list.getAdapter().getView(1, null, list);
		String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
		assertTrue(name.contains("大学"));
		row.performClick();
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
		// -1 is the default when "sid" is absent, so a positive value shows that the clicked row
		// passed its school id.
		assertTrue(detail.getLongExtra("sid", -1) > 0);
	}

	@Test
	public void nothingFoundAndNoAnswerShowTips() throws Exception {
		Backend.start();
		searchFor("不存在的学校");
		assertEquals("没有找到相关学校", tips());
		// Stopping the backend mid-test makes the next search get no answer, which must replace
		// the not-found text with the network error string.
		Backend.stop();

		searchFor("大学");
		assertEquals(search.getString(R.string.network_or_server_error), tips());
	}

	@Test
	public void cancelIconClosesThePage() {
		assertFalse(search.isFinishing());
		search.findViewById(R.id.iv_search_cancel).performClick();
		assertTrue(search.isFinishing());
	}
}
