/*
 * Reads a JSON object body into one ChildrenRecord with Gson; any failure is printed and replaced
 * by a XiaoxinException carrying the jsonerror string.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.ChildrenRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**获取课程记录
 * @className：ChildCourseRecordRespons
 */
public abstract class ChildCourseRecordRespons extends BaseResponHandler<ChildrenRecord> {

	@Override
	protected ChildrenRecord parseResponse(String rawJsonData) throws Throwable {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ChildrenRecord>() {
			}.getType();
			ChildrenRecord record = gson.fromJson(rawJsonData,
					listType);
			return record;
		} catch (Exception e) {
			// The stack trace goes only to standard error; the thrown XiaoxinException carries
			// just the resource text, not the original exception.
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
