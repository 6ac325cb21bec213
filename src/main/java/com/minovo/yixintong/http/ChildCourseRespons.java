/*
 * Deserializes a JSON array body into a List of ChildrenCourseInfo with Gson, and turns parse
 * failures into a XiaoxinException with the localized jsonerror message.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.ChildrenCourseInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**课程
 * @className：ChildCourseRespons
 */
public abstract class ChildCourseRespons  extends BaseResponHandler<List<ChildrenCourseInfo>> {

	@Override
	protected List<ChildrenCourseInfo> parseResponse(String rawJsonData) throws Throwable {
		
		try {
			Gson gson = new Gson();
			// The TypeToken must name the full generic type List<ChildrenCourseInfo>; with a raw
			// List, Gson would fill the list with its own generic map objects instead.
			Type listType = new TypeToken<List<ChildrenCourseInfo>>() {
			}.getType();
			List<ChildrenCourseInfo> info = gson.fromJson(rawJsonData,
					listType);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
