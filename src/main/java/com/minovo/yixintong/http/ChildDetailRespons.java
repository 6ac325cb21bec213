/*
 * Turns a JSON array body into a List of ChildrenDetail with Gson, and wraps any parse failure in
 * a XiaoxinException with the jsonerror text.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.ChildrenDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ChildDetailRespons  extends BaseResponHandler<List<ChildrenDetail>> {

	/**
	 * Java lets an override be widened to public and narrowed to throw only XiaoxinException, so
	 * callers holding this type handle just that one checked exception.
	 */
	@Override
	public List<ChildrenDetail> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<List<ChildrenDetail>>() {
			}.getType();//相同类型
			List<ChildrenDetail> entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
