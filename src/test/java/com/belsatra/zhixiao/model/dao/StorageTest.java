/*
 * Checks ConfigDao's default settings and that its setters write into the SettingInfo preferences.
 * Also checks that every BaseDAO shares the DBHelper singleton and that creating one leaves the
 * database file on disk.
 */
package com.belsatra.zhixiao.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The settings kept by ConfigDao and the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	@Test
	public void settingsStartAsFirstStartWithoutImeiAndAreKeptInSettingInfo() throws Exception {
		// a new process: the singleton is built from this test's application
		Field instance = ConfigDao.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the private static field forces getInstance to build a fresh object rather than
		// return one left over from an earlier test.
		instance.set(null, null);
		ConfigDao config = ConfigDao.getInstance();
		assertTrue(config.isFirstStartGuide());
		assertEquals("", config.getRandomIMEI());

		config.setFirstStartGuide(false);
		config.setRandomIMEI("861234567890123");
		// The raw preferences are read back to prove the setters persist under these exact keys
		// and are not just cached in the object.
		SharedPreferences stored = RuntimeEnvironment.getApplication()
				.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
		assertFalse(stored.getBoolean("FIRST_START_GUIDE", true));
		assertEquals("861234567890123", stored.getString("random_imei", null));
	}

	@Test
	public void daosShareOneHelperThatOpensTheDatabase() {
		BaseDAO dao = new BaseDAO();
		// Both the getInstance call and each new BaseDAO give the same helper object.
		assertSame(DBHelper.getInstance(), dao.mDbHelper);
		assertSame(dao.mDbHelper, new BaseDAO().mDbHelper);
		// The database file already exists once the helper has been obtained.
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("zhixiao_smart_school_").exists());
	}
}
