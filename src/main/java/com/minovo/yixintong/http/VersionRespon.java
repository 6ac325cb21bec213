/*
 * Response handler that maps a JSON object body directly onto a Version bean with Gson.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.Version;
import com.google.gson.Gson;

public abstract class VersionRespon extends BaseResponHandler<Version> {

	@Override
	protected Version parseResponse(String rawJsonData) throws Throwable {
		try {
			Gson gson = new Gson();
			Version version = gson.fromJson(rawJsonData, Version.class);
			return version;
		} catch (Exception e) {
			// Unlike the sibling handlers, this one prints nothing; the caught cause is dropped
			// and only the jsonerror text reaches the caller.
			throw new XiaoxinException(YixinApplication.getInstance().getString(
					R.string.jsonerror));
		}
	}

}
