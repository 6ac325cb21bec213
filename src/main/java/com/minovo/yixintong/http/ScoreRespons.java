/*
 * Response handler that uses Gson to turn a JSON array of arrays into nested NumSource lists for
 * subclasses to receive.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.NumSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class ScoreRespons extends BaseResponHandler<List<List<NumSource>>>{

	@Override
	public List<List<NumSource>> parseResponse(String rawJsonData)
			throws XiaoxinException {
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the nested generic type at runtime, so Gson
			// builds NumSource elements rather than untyped maps.
			List<List<NumSource>> entity = gson.fromJson(rawJsonData,
					new TypeToken<List<List<NumSource>>>() {
					}.getType());
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(
					R.string.jsonerror));
		}
	}

}
