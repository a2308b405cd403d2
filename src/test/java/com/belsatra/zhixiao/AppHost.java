package com.belsatra.zhixiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.zhixiao.view.activity.MainActivity;
import com.belsatra.zhixiao.view.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Runs the app in its host, Robolectric, against the stand-in backend: the launcher activity from
 * MainApplication on, as a user meets it, printing what each screen shows. Not a test (nothing is
 * asserted; the test command doesn't pick it up): run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		Backend.start();
		try {
			Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
			print("启动页", splash);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			print("引导页", splash.findViewById(R.id.scroll_layout).getVisibility() == View.VISIBLE ? splash : null);
			splash.findViewById(R.id.btn_start).performClick();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			final Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			Backend.await(() -> ((ListView) main.findViewById(R.id.lv_download)).getCount() > 0);
			print("主页面", main);
		} finally {
			Backend.stop();
		}
	}

	private static void print(String title, Activity activity) {
		System.out.println("== " + title);
		if (activity != null) {
			print(activity.getWindow().getDecorView(), "");
		}
	}

	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
