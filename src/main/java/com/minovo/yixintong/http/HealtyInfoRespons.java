/*
 * Turns a JSON array response into a List of HealtyInfoItem with Gson; any parsing exception is
 * printed and replaced by a XiaoxinException using R.string.jsonerror.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.HealtyInfoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class HealtyInfoRespons extends BaseResponHandler<List<HealtyInfoItem>> {

	@Override
	public List<HealtyInfoItem> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			// The anonymous subclass captures List<HealtyInfoItem> at runtime, which erased
			// generics alone cannot give Gson.
			Type listType = new TypeToken<List<HealtyInfoItem>>() {
			}.getType();//相同类型
			List<HealtyInfoItem> entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
