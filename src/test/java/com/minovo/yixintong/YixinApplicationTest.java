/*
 * Checks the application Robolectric creates: YixinApplication.getInstance returns it, the shared
 * ImageLoader is initialised, and the static font_size is 18 by default but comes from the
 * "font_size" preference once onCreate runs again, the stored string "22" becoming 22.
 */
package com.minovo.yixintong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YixinApplicationTest {

	@Test
	public void startUpReadiesTheImageLoaderWithTheDefaultFontSize() {
		assertSame(RuntimeEnvironment.getApplication(), YixinApplication.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(18, YixinApplication.font_size);
	}

	@Test
	public void fontSizeComesFromThePreference() {
		YixinApplication app = (YixinApplication) RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("font_size", "22").commit();

		app.onCreate();

		assertEquals(22, YixinApplication.font_size);
	}
}
