/*
 * Robolectric tests build MainActivity and check the dialog produced by its version request.
 * Backend either serves its default answers or returns a fixed "version" body set through
 * Backend.answer. A code of 2 brings up the dialog, while a code of 1, equal to the installed one,
 * brings up none. With type 0 the right-hand button is hidden. Backend is stopped after each test.
 */
package com.belsatra.zhixiao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsatra.zhixiao.Backend;
import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update check that MainActivity starts (the app's versionCode is 1).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private MainActivity main;

	@After
	public void tearDown() throws Exception {
		Backend.stop();
	}

	/**
	 * Waits until any dialog exists, because the dialog appears only after the version request has
	 * answered, and returns that dialog.
	 */
	private Dialog startAndAwaitDialog() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.await(() -> ShadowDialog.getLatestDialog() != null);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Builds a version answer body; for example, version(2, 0) gives code 2, type 0, the note 必须更新
	 * and a fixed download URL.
	 */
	private static String version(int code, int type) {
		return "{\"result\":true,\"message\":{\"code\":" + code
				+ ",\"url\":\"http://localhost:8765/apk/x.apk\",\"note\":\"必须更新\",\"type\":" + type + "}}";
	}

	@Test
	public void newerVersionShowsItsNoteAndOkDownloadsAndInstalls() throws Exception {
		Backend.start();
		Dialog dialog = startAndAwaitDialog();
		assertTrue(dialog.isShowing());
		assertEquals("新版本：修复若干问题",
				((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_dialog_right).getVisibility());

		// The left button accepts the update: it opens a progress dialog, and the test waits for
		// that dialog to close before it reads the install intent.
		dialog.findViewById(R.id.btn_dialog_left).performClick();
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Backend.await(() -> !progress.isShowing());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// This is the standard MIME type for Android package files, so the intent asks the system
		// to install the downloaded file.
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void forcedUpdateHasNoCancel() throws Exception {
		Backend.answer("version", version(2, 0));
		Dialog dialog = startAndAwaitDialog();
		assertEquals("必须更新", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
		// Type 0 hides the right button, leaving the user no way to decline.
		assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_right).getVisibility());
	}

	@Test
	public void noNewerVersionShowsNothing() throws Exception {
		Backend.answer("version", version(1, 1));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the version request goes before the tabs' requests, and this one ends in the download tab's tips
		final View tips = ((View) main.findViewById(R.id.lv_download).getParent()).findViewById(R.id.rl_tips);
		// The download tab's tips becoming visible marks that its request has ended, and by then
		// the earlier version answer has been handled.
		Backend.await(() -> tips.getVisibility() == View.VISIBLE);
		Backend.stop();
		// A null latest dialog means no dialog was ever created during the run.
		assertFalse(ShadowDialog.getLatestDialog() != null);
	}
}
