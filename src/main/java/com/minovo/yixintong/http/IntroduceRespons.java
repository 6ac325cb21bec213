/*
 * Converts a JSON array body into a List of Introduce with Gson, and reports failures as a
 * XiaoxinException with the localized jsonerror message.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.Introduce;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class IntroduceRespons extends BaseResponHandler<List<Introduce>> {

	/**
	 * The method is public and declares only XiaoxinException, so code holding this type can call
	 * it directly and handle just that checked exception.
	 */
	@Override
	public List<Introduce> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<List<Introduce>>() {
			}.getType();//相同类型
			List<Introduce> entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
