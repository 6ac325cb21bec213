/*
 * Process-wide state holder: on creation it records itself as the singleton, resets
 * suit_person_type, reads the font size from the default shared preferences, sets up the image
 * loader with memory and disk caching under Constants.APP_CACHE, and then calls JpushManager.init.
 * Other code reaches it through getInstance and the static fields, which hold their intended
 * values only after onCreate has run. The token is cached in a static field that is loaded lazily
 * from TokenManager, replaced by setToken, and emptied by clearToken.
 */
package com.minovo.yixintong;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.minovo.yixintong.common.Constants;
import com.minovo.yixintong.http.TokenManager;
import com.minovo.yixintong.utils.JpushManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class YixinApplication extends Application {

	private static YixinApplication instance;


	
	public  static String downLoadFileName;
	
	
	public static  int suit_person_type;
	
	/** 字体大小，默认18 */
	public static int font_size;
	/**
	 * Created during class initialization, so it is bound to the looper of the thread that first
	 * loads this class; for the application class that is the main thread, and runnables posted to
	 * it run there.
	 */
	public static Handler handler=new Handler();
	
	/**
	 * <b>功能描述：</b>是否是魅族系统
	 */
	public static boolean isMeizu;

	@Override
	public void onCreate() {
		super.onCreate();
		
		instance = this;
		suit_person_type=0;
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		// The preference is stored as a string and parsed here, e.g. "18" gives 18; with no stored
		// value it falls back to "18".
		font_size=Integer.valueOf(sp.getString("font_size", "18"));
		 DisplayImageOptions options = new DisplayImageOptions.Builder()
		 .cacheInMemory(true).cacheOnDisc(true).build();
		 ImageLoaderConfiguration config = new
		 ImageLoaderConfiguration.Builder(this)
		 .discCache(new UnlimitedDiscCache(new File(Constants.APP_CACHE),new Md5FileNameGenerator()))
		 .defaultDisplayImageOptions(options).build();
		 ImageLoader.getInstance().init(config);
		 JpushManager.init(this);
	}

	public static YixinApplication getInstance() {
		return instance;
	}

	private static String token;

	/**
	 * Reads TokenManager only while the cache is null, so a null result is read again on the next
	 * call.
	 */
	public synchronized String getToken() {
		if (token == null) {
			token = TokenManager.readToken(instance);
		}
		return token;
	}

	public static void setToken(String token) {
		YixinApplication.token = token;
	}

	public void clearToken() {
		token = null;
	}

	@Override
	public void onLowMemory() {
		System.gc();
		super.onLowMemory();
	}

	/**
	 * Clears what TokenManager stores; the in-memory token here is dropped separately by
	 * clearToken.
	 */
	public void clearUserInfo() {
		TokenManager.clear(this);
	}

}
