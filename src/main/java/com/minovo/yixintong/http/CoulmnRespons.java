/*
 * Deserializes a JSON array response into a List of Coulmn with Gson; failures become a
 * XiaoxinException with the localized jsonerror message.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.Coulmn;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class CoulmnRespons extends BaseResponHandler<List<Coulmn>> {

	@Override
	public List<Coulmn> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass carries the element type past erasure, so Gson
			// builds Coulmn objects rather than generic maps.
			Type listType = new TypeToken<List<Coulmn>>() {
			}.getType();//相同类型
			List<Coulmn> entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
