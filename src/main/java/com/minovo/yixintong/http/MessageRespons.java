/*
 * Parses a JSON array body into a List of Message with Gson; parse errors become a
 * XiaoxinException carrying the jsonerror string.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.Message;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class MessageRespons extends BaseResponHandler<List<Message>> {

	@Override
	public List<Message> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			// Each call builds its own Gson, so no parser state carries over from one response to
			// the next.
			Gson gson = new Gson();
			Type listType = new TypeToken<List<Message>>() {
			}.getType();//相同类型
			List<Message> entity = gson.fromJson(rawJsonData, listType);
			
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(R.string.jsonerror));
		}
	}
}
