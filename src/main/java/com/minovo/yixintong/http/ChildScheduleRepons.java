/*
 * Parses a JSON object body into a Map whose string keys each hold a list of
 * ChildrenScheduleInfo.ScheduleInfo.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.ChildrenScheduleInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class ChildScheduleRepons extends BaseResponHandler<Map<String, List<ChildrenScheduleInfo.ScheduleInfo>>> {

	@Override
	protected Map<String, List<ChildrenScheduleInfo.ScheduleInfo>> parseResponse(String rawJsonData) throws Throwable {
		
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<Map<String, List<ChildrenScheduleInfo.ScheduleInfo>>>() {
			}.getType();
			// For example, {"k1":[{},{}],"k2":[]} yields two keys, the first with two entries and
			// the second with an empty list; a repeated key makes Gson throw, which ends as a
			// XiaoxinException.
			Map<String, List<ChildrenScheduleInfo.ScheduleInfo>> scheduleInfo = gson.fromJson(rawJsonData,
					listType);
			return scheduleInfo;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
