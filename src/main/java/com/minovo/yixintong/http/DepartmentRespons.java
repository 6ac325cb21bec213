/*
 * Parses a JSON array body into a List of Department with Gson, and wraps any failure in a
 * XiaoxinException carrying R.string.jsonerror.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.Department;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class DepartmentRespons extends BaseResponHandler<List<Department>> {

	@Override
	public List<Department> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<List<Department>>() {
			}.getType();//相同类型
			List<Department> entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			// The message is looked up through the application singleton at failure time, so it
			// follows the app's current resources.
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
