/*
 * Deserializes a JSON array response into a List of HotLine with Gson, and turns any failure into
 * a XiaoxinException with the jsonerror text.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.HotLine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class PhoneRespons extends BaseResponHandler<List<HotLine>> {

	@Override
	public List<HotLine> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<List<HotLine>>() {
			}.getType();//相同类型
			List<HotLine> entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			// The original exception is only printed; callers see just the resource message from
			// R.string.jsonerror.
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
