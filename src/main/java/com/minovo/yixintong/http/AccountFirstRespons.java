/*
 * Turns a raw JSON response body into one PatientInfo object with Gson, and converts any parsing
 * failure into a XiaoxinException carrying the localized text of R.string.jsonerror.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.PatientInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public abstract class AccountFirstRespons extends BaseResponHandler<PatientInfo> {

	@Override
	public PatientInfo parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the target type available at runtime for
			// Gson.
			Type listType = new TypeToken<PatientInfo>() {
			}.getType();//相同类型
			PatientInfo  entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
