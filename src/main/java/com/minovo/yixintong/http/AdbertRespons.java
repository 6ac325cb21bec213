/*
 * Deserializes a JSON array body into a List of Advert with Gson; because the handler is abstract,
 * it is only used through a subclass.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.Advert;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class AdbertRespons extends BaseResponHandler<List<Advert>> {

	@Override
	public List<Advert> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			// Generics are erased at runtime, so the anonymous TypeToken subclass is what tells
			// Gson that the element type is Advert.
			Type listType = new TypeToken<List<Advert>>() {
			}.getType();//相同类型
			List<Advert> entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
