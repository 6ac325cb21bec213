/*
 * Reads a JSON object body into a single ChildrenCourseTypeInfo with Gson; Gson failures are
 * printed and reported as a XiaoxinException with the jsonerror string.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.ChildrenCourseTypeInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @className：ChildQRCodeRespons
 */
public abstract class ChildQRCodeRespons extends BaseResponHandler<ChildrenCourseTypeInfo> {

  
	@Override
	protected ChildrenCourseTypeInfo parseResponse(String rawJsonData) throws Throwable {
		
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ChildrenCourseTypeInfo>() {
			}.getType();//相同类型
			// The body must be a JSON object here; a JSON array fails with a Gson exception and
			// becomes the XiaoxinException below.
			ChildrenCourseTypeInfo info = gson.fromJson(rawJsonData, listType);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
