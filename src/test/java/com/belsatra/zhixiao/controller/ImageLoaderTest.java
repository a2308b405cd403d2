/*
 * Checks the image loaders that MainApplication hands out. The network loader keeps an image both
 * in memory and on disk, and the big loader later reads that disk copy after the server has
 * stopped. moveImageCache moves a disk copy to another URL, NetworkImageView falls back to its
 * default and error images, and the local loaders read file paths. Every test shares one listener,
 * which stores each delivered bitmap in a field that the waits poll. tearDown stops Backend after
 * each test, so no server or queued request carries over into the next test.
 */
package com.belsatra.zhixiao.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.belsatra.zhixiao.Backend;
import com.belsatra.zhixiao.MainApplication;
import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.utils.FileUtil;
import com.belsatra.zhixiao.controller.volley.toolbox.ImageLoader;
import com.belsatra.zhixiao.controller.volley.toolbox.NetworkImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The image loaders that MainApplication makes, against the stand-in backend's images.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	/**
	 * Holds the bitmap from the most recent response and stays null until a response arrives.
	 */
	private Bitmap loaded;

	/**
	 * Errors are ignored, so a failed load only shows up when the assertions after a wait find no
	 * bitmap.
	 */
	private final ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
		@Override
		public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
			loaded = response.getBitmap();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
		}
	};

	@After
	public void tearDown() throws Exception {
		// stop first waits for the request queue to drain and then closes whichever server fields
		// are non-null, so tests that started no server pass through it too.
		Backend.stop();
	}

	@Test
	public void networkImageIsKeptInMemoryAndOnDiskAndItsDiskCopyMoves() throws Exception {
		Backend.start();
		// Port 8765 is served by the stub that Backend.start launches.
		String url = "http://localhost:8765/img/loader-test.png";
		ImageLoader loader = MainApplication.getImageLoader();
		loader.get(url, listener);
		// Nothing is cached yet, and the download is only delivered when the main looper runs.
		assertNull(loaded);
		Backend.await(() -> loaded != null);
		assertEquals(96, loaded.getWidth());
		// FileUtil.getPathFromUrl maps the URL to the path where the disk copy is written.
		assertTrue(new File(FileUtil.getPathFromUrl(url)).exists());
		Bitmap first = loaded;
		// A repeat get is answered from the memory cache and returns the very same Bitmap object,
		// not a new decode.
		assertSame(first, loader.get(url, listener).getBitmap());
		// From here on no server answers, so any bitmap must come from the disk copy.
		Backend.stop();

		// the big loader keeps nothing in memory: with the server gone it reads the disk copy
		ImageLoader big = MainApplication.getBigImageLoader();
		assertEquals(96, big.get(url, listener).getBitmap().getWidth());

		String other = "http://localhost:8765/img/moved.png";
		// After the move, the old URL has no file on the SD card, yet the new URL, which was never
		// downloaded, reads back as 96 pixels wide.
		MainApplication.moveImageCache(url, other);
		assertFalse(big.hasBitmapFromSd(url));
		assertEquals(96, big.get(other, listener).getBitmap().getWidth());
	}

	@Test
	public void networkImageViewShowsDefaultImageWithoutUrlAndErrorImageOnFailure() throws Exception {
		// A bare Activity hosts the view at a fixed 100 by 100 size so that it has bounds to load
		// into.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NetworkImageView view = new NetworkImageView(activity);
		view.setDefaultImageResId(R.drawable.icon);
		view.setErrorImageResId(R.drawable.icon_network_error);
		activity.setContentView(view, new ViewGroup.LayoutParams(100, 100));
		// An empty URL makes the view show the default image without sending a request.
		view.setImageUrl("");
		Backend.await(() -> view.getDrawable() != null);
		assertEquals(R.drawable.icon, shadowOf(view.getDrawable()).getCreatedFromResId());
		// No server was started in this test, so the request fails and the error image replaces
		// the default one.
		view.setImageUrl("http://localhost:8765/img/no-server.png");
		Backend.await(() -> shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.icon_network_error);
		assertEquals(R.drawable.icon_network_error, shadowOf(view.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void localLoadersReadFilePathsTheSmallOneAtAbout200Pixels() throws Exception {
		File file = File.createTempFile("local", ".png");
		file.deleteOnExit();
		// The image is 800 by 400, so a 2:1 ratio. The full loader keeps 800 pixels, and the small
		// loader scales to 200 by 100, keeping the ratio.
		ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", file);
		// Local loaders take a file path rather than a URL and return the bitmap directly from
		// get, with no looper wait.
		assertEquals(800, MainApplication.getLocalImageLoader().get(file.getPath(), listener).getBitmap().getWidth());
		Bitmap small = MainApplication.getSmallLocalImageLoader().get(file.getPath(), listener).getBitmap();
		assertEquals(200, small.getWidth());
		assertEquals(100, small.getHeight());
	}
}
