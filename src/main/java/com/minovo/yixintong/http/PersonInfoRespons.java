/*
 * Deserializes the response body into one ChildrenPersonInfo object with Gson.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.bean.ChildrenPersonInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public abstract class PersonInfoRespons extends BaseResponHandler<ChildrenPersonInfo>{

	

	@Override
	protected ChildrenPersonInfo parseResponse(String rawJsonData) throws Throwable {
		
			Gson gson = new Gson();
			Type listType = new TypeToken<ChildrenPersonInfo>() {
			}.getType();//相同类型
			// Without a try block, Gson's parse exceptions reach the caller as they are, not as a
			// XiaoxinException.
			ChildrenPersonInfo bean = gson.fromJson(rawJsonData, listType);
			return bean;
		
	}
}
