/*
 * Converts a JSON array body into a List of ClassInfo with Gson, and reports any parsing exception
 * as a XiaoxinException holding the jsonerror text.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.ClassInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ClassInfoRespons  extends BaseResponHandler<List<ClassInfo>>{

	@Override
	public List<ClassInfo> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<List<ClassInfo>>() {
			}.getType();//相同类型
			// Malformed text or a mismatched field type makes Gson throw; the catch below prints
			// it and substitutes the XiaoxinException.
			List<ClassInfo> entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
