/*
 * Persists a single AccountInfo as JSON under the "account" key of the default shared preferences
 * and reads it back, so whichever save ran last is what any later read sees.
 */
package com.minovo.yixintong.utils;

import android.preference.PreferenceManager;

import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.bean.AccountInfo;
import com.google.gson.Gson;

public class AccountManager {

	public static void saveAccount(AccountInfo mAccountInfo) {
		// A null argument is stored as an empty AccountInfo rather than skipped, so a null save
		// overwrites any stored account.
		if (mAccountInfo == null) {
			mAccountInfo = new AccountInfo();
		}
		PreferenceManager.getDefaultSharedPreferences(YixinApplication.getInstance()).edit()
				.putString("account", new Gson().toJson(mAccountInfo)).commit();
	}

	public static AccountInfo getAccount() {
		AccountInfo mAccountInfo = new AccountInfo();
		String myString = PreferenceManager.getDefaultSharedPreferences(YixinApplication.getInstance()).getString(
				"account", "");
		// An empty string is the default when nothing was ever saved; the freshly built
		// AccountInfo is then returned instead of null.
		if (myString != null && !myString.equals("")) {
			mAccountInfo = new Gson().fromJson(myString, AccountInfo.class);
		}
		return mAccountInfo;
	}
	
}
