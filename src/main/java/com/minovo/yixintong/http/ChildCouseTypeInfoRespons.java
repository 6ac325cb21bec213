/*
 * Parses a JSON array response into a List of ChildrenCourseTypeInfo with Gson; errors from Gson
 * are caught, printed and rethrown as a XiaoxinException using R.string.jsonerror.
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
import java.util.List;

/**课程分类
 * @className：ChildCouseTypeInfoRespons
 */
public abstract class  ChildCouseTypeInfoRespons extends BaseResponHandler<List<ChildrenCourseTypeInfo>> {

	/**
	 * This protected override keeps the Throwable clause, yet any Exception is wrapped before it
	 * leaves the method.
	 */
	@Override
	protected List<ChildrenCourseTypeInfo> parseResponse(String rawJsonData) throws Throwable {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<List<ChildrenCourseTypeInfo>>() {
			}.getType();
			List<ChildrenCourseTypeInfo> info = gson.fromJson(rawJsonData, listType);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
