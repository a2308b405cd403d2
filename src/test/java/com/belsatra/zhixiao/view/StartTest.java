/*
 * Robolectric tests for the splash screen's start-up routing. A ConfigDao flag, set before the
 * activity is built, decides whether the guide pages appear or MainActivity opens after a
 * two-second delay. The main looper's clock is moved in steps with idleFor, so each delay is
 * checked just before and exactly at its end. Each test sets the flag itself because the start
 * button writes it back through the shared singleton. A "relogin" intent skips the delay, and back
 * presses are timed by the wall clock.
 */
package com.belsatra.zhixiao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.model.dao.ConfigDao;
import com.belsatra.zhixiao.view.activity.MainActivity;
import com.belsatra.zhixiao.view.activity.SplashScreenActivity;
import com.belsatra.zhixiao.view.customview.ScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Runs the main-looper tasks that fall due within the given time while advancing Robolectric's
	 * paused clock; for example, 1900 then 100 lands exactly on 2000 ms.
	 */
	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Checks both that the next started activity is the expected class and that the splash
	 * finished itself.
	 */
	private static void assertOpened(Class<?> activity, SplashScreenActivity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(activity.getName(), next.getComponent().getClassName());
		assertTrue(from.isFinishing());
	}

	@Test
	public void firstStartShowsGuideAfterTwoSecondsAndStartButtonOpensMain() {
		ConfigDao.getInstance().setFirstStartGuide(true);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		View guide = splash.findViewById(R.id.scroll_layout);
		// At 1900 ms the guide must still be GONE, which proves it does not appear before the two
		// seconds are up.
		idleFor(1900);
		assertEquals(View.GONE, guide.getVisibility());
		idleFor(100);
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertFalse(splash.isFinishing());

		// a swipe to the left past half a page moves the guide to its next page
		ScrollLayout pages = (ScrollLayout) splash.findViewById(R.id.scr_education);
		// All three events share the down time now and are 500 ms apart, and the pointer drags 200
		// px from x=300 to x=100.
		long now = SystemClock.uptimeMillis();
		pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, 100, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
		// Idling lets the page scroll run its course; computeScroll is then called directly so
		// that the scroll position is taken from the scroller.
		idleFor(1000);
		pages.computeScroll();
		// A scrollX equal to one view width means the layout now shows its second page.
		assertEquals(pages.getWidth(), pages.getScrollX());

		splash.findViewById(R.id.btn_start).performClick();
		// The start button clears the first-start flag, so the guide shows only until it is
		// pressed.
		assertFalse(ConfigDao.getInstance().isFirstStartGuide());
		assertOpened(MainActivity.class, splash);
	}

	@Test
	public void laterStartGoesToMainAfterTwoSecondsAndReloginAtOnce() {
		ConfigDao.getInstance().setFirstStartGuide(false);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		idleFor(1900);
		assertFalse(splash.isFinishing());
		idleFor(100);
		assertEquals(View.GONE, splash.findViewById(R.id.scroll_layout).getVisibility());
		assertOpened(MainActivity.class, splash);

		SplashScreenActivity relogin = Robolectric.buildActivity(SplashScreenActivity.class,
				new Intent("relogin")).setup().get();
		// idle() runs only the tasks that are already due and does not advance the clock, so
		// MainActivity opening here shows that relogin skips the two-second wait.
		shadowOf(Looper.getMainLooper()).idle();
		assertOpened(MainActivity.class, relogin);
	}

	@Test
	public void backQuitsOnlyWhenPressedTwiceWithinThreeSeconds() throws Exception {
		// With the guide flag set, the first test shows the splash staying open, so any finish
		// here comes from the back presses.
		ConfigDao.getInstance().setFirstStartGuide(true);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		splash.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
		// the window is timed with System.currentTimeMillis, which the looper's clock doesn't move
		Thread.sleep(3000);
		// After the three-second sleep the earlier press is outside the window, so this press
		// counts as a new first press; only the press right after it quits.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
	}
}
