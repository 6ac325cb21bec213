/*
 * Response handler that reads the "url" string from a JSON object body and hands it on as its
 * parsed result. Any parse failure is printed and rethrown as XiaoxinException carrying the
 * jsonerror text.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;

import org.json.JSONObject;

public abstract class SchoolInfoRespons extends BaseResponHandler<String> {

	@Override
	public String parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			JSONObject obj = new JSONObject(rawJsonData);
			String entity = obj.getString("url");
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(
					R.string.jsonerror));
		}
	}
}
