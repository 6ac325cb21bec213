/*
 * Converts a JSON array body into a List of Recorde with Gson, and reports any parsing exception
 * as a XiaoxinException using R.string.jsonerror.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.Recorde;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class RecordRespons extends BaseResponHandler<List<Recorde>> {

	@Override
	public List<Recorde> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<List<Recorde>>() {
			}.getType();//相同类型
			// Gson throws on malformed text or on a field of the wrong JSON type; the catch below
			// prints it and throws the XiaoxinException.
			List<Recorde> entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
