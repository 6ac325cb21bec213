/*
 * Converts a JSON array response into a List of ChildBabyInfo with Gson, and rethrows any parsing
 * exception as a XiaoxinException built from R.string.jsonerror.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.ChildBabyInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**儿童 宝宝信息
 * @className：ChildBabyInfoRespons
 */
public abstract class ChildBabyInfoRespons extends BaseResponHandler<List<ChildBabyInfo>> {

	@Override
	protected List<ChildBabyInfo> parseResponse(String rawJsonData) throws Throwable {
		
		try {
			// A new Gson on each call keeps no parser state between responses.
			Gson gson = new Gson();
			Type listType = new TypeToken<List<ChildBabyInfo>>() {
			}.getType();//相同类型
			List<ChildBabyInfo> bean = gson.fromJson(rawJsonData, listType);
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			// The message comes from the application singleton, so YixinApplication.getInstance()
			// must be set before a parse can fail.
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
