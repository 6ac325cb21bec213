/*
 * Parses a response body into a single ChildrenAccountDetails object with Gson, and rethrows any
 * failure as a XiaoxinException with the jsonerror string.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.ChildrenAccountDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public abstract class ChildAccountInfoRespons  extends BaseResponHandler<ChildrenAccountDetails> {

	

	@Override
	protected ChildrenAccountDetails parseResponse(String rawJsonData) throws Throwable {
		
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ChildrenAccountDetails>() {
			}.getType();//相同类型
			// Malformed JSON or a field type mismatch makes Gson throw an unchecked exception,
			// which the catch below turns into that XiaoxinException.
			ChildrenAccountDetails bean = gson.fromJson(rawJsonData, listType);
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
