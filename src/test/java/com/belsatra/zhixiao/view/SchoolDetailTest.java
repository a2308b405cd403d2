/*
 * Opens SchoolDetailActivity for a given sid and waits for its loading view to disappear. It then
 * checks the fields, the screenshots and the download button, or the tips shown on a server or
 * network failure. The download tests walk the confirm dialog, then the progress dialog, then the
 * saved apk and the ACTION_VIEW installer intent. They also cover cancelling the confirm and a
 * failed download.
 */
package com.belsatra.zhixiao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.zhixiao.Backend;
import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.view.activity.SchoolDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The school detail page and downloading a school's app, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {

	private SchoolDetailActivity detail;

	@After
	public void tearDown() throws Exception {
		Backend.stop();
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private void open(long sid) throws Exception {
		// The sid is passed as a long extra. The wait relies on the loading view being hidden
		// after failures as well as successes.
		detail = Robolectric.buildActivity(SchoolDetailActivity.class,
				new Intent().putExtra("sid", sid)).setup().get();
		Backend.await(() -> detail.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
	}

	@Test
	public void showsTheSchoolWithAccountsAndScreenshots() throws Exception {
		Backend.start();
		open(1);
		assertEquals("详情", text(R.id.tv_title_bar_title));
		assertEquals("明德大学", text(R.id.tv_name));
		// Only non-emptiness is checked, so these fields do not depend on the stub's exact text.
		assertTrue(text(R.id.tv_version).length() > 0);
		assertTrue(text(R.id.tv_developer).length() > 0);
		assertTrue(text(R.id.tv_student_user).length() > 0);
		assertTrue(text(R.id.tv_teacher_user_ps).length() > 0);
		assertTrue(text(R.id.tv_admin_user).length() > 0);
		// Each screenshot is added as a child view of ll_images.
		assertTrue(((LinearLayout) detail.findViewById(R.id.ll_images)).getChildCount() > 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_download).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.rl_tips).getVisibility());

		// a school without an apk url has no download button
		open(4);
		assertEquals(View.GONE, detail.findViewById(R.id.btn_download).getVisibility());
	}

	@Test
	public void showsServerFailureOrNetworkErrorInTips() throws Exception {
		Backend.start();
		// The stub knows no school 999, so the server's failure message appears in the tips.
		open(999);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_tips).getVisibility());
		assertEquals("学校不存在", text(R.id.tv_tips_text));
		Backend.stop();

		open(1);
		// With the server stopped, the tips show the generic network error instead.
		assertEquals(detail.getString(R.string.network_or_server_error), text(R.id.tv_tips_text));
	}

	@Test
	public void downloadButtonConfirmsThenSavesTheApkAndOpensTheInstaller() throws Exception {
		Backend.start();
		open(1);
		detail.findViewById(R.id.btn_download).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(detail.getString(R.string.download_tip),
				((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
		// The left button confirms. It closes the confirm dialog and shows a progress dialog,
		// which becomes the latest dialog.
		confirm.findViewById(R.id.btn_dialog_left).performClick();
		assertFalse(confirm.isShowing());
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertTrue(progress.findViewById(R.id.progress) != null);

		// The progress dialog closes when the download finishes, and only then is the installer
		// intent started.
		Backend.await(() -> !progress.isShowing());
		Intent install = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data is a file URI; the saved apk must hold all 8192 bytes that the stub
		// serves.
		assertEquals(8192, new File(Uri.parse(install.getDataString()).getPath()).length());
	}

	@Test
	public void cancelClosesTheConfirmAndAFailedDownloadToasts() throws Exception {
		Backend.start();
		open(1);
		detail.findViewById(R.id.btn_download).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The right button cancels, so nothing is downloaded and no activity is started.
		confirm.findViewById(R.id.btn_dialog_right).performClick();
		assertFalse(confirm.isShowing());
		assertEquals(null, shadowOf(detail).getNextStartedActivity());

		// showDownloadConfirm can be called directly with any URL. This one is not served, so
		// confirming ends in the failure toast and no installer intent.
		SchoolDetailActivity.showDownloadConfirm(detail, "http://localhost:8765/no-such-file");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
		final String fail = detail.getString(R.string.download_fail);
		Backend.await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(fail, ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}
}
