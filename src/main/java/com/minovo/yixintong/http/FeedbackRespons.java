/*
 * Deserializes a JSON array body into a List of Sp with Gson, and rethrows parse failures as a
 * XiaoxinException with the jsonerror text.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.Sp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class FeedbackRespons extends BaseResponHandler<List<Sp>> {

	@Override
	public List<Sp> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<List<Sp>>() {
			}.getType();//相同类型
			// A body that is a JSON object rather than an array makes Gson throw, which is caught
			// and wrapped below.
			List<Sp> entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
