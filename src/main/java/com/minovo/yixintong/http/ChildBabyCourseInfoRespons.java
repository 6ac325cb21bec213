/*
 * Maps a JSON array body onto a List of ChildrenCouserInfoByBabyAge with a fresh Gson on each
 * call; parse errors surface as a XiaoxinException whose message is the localized jsonerror text.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.ChildrenCouserInfoByBabyAge;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**课程
 * @className：ChildBabyCourseInfoRespons
 */
public abstract class ChildBabyCourseInfoRespons extends BaseResponHandler<List<ChildrenCouserInfoByBabyAge>> {

	/**
	 * The method is declared to throw Throwable, but any Exception raised while parsing is caught
	 * below and replaced by a XiaoxinException.
	 */
	@Override
	protected List<ChildrenCouserInfoByBabyAge> parseResponse(String rawJsonData) throws Throwable {
		
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<List<ChildrenCouserInfoByBabyAge>>() {
			}.getType();//相同类型
			List<ChildrenCouserInfoByBabyAge> bean = gson.fromJson(rawJsonData,
					listType);
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
