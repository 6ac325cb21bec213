/*
 * Response handler that uses Gson to parse a JSON array into a list of TemporaryDetail objects for
 * subclasses to receive.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.TemporaryDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class TemporaryRespons extends
		BaseResponHandler<List<TemporaryDetail>> {
	/**
	 * The method is declared to throw Throwable. Even so, any Exception raised while parsing is
	 * printed and rethrown as XiaoxinException with the jsonerror text.
	 */
	@Override
	protected List<TemporaryDetail> parseResponse(String rawJsonData)
			throws Throwable {
		try {
			Gson gson = new Gson();
			List<TemporaryDetail> entity = gson.fromJson(rawJsonData,
					new TypeToken<List<TemporaryDetail>>() {
					}.getType());
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(
					R.string.jsonerror));
		}
	}
}
