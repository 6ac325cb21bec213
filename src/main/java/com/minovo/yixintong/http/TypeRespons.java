/*
 * Response handler that uses Gson to parse a JSON array into a list of Sp items.
 * AccountDatumActivity uses it to fill its paper-type and reimbursement-type adapters.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.Sp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class TypeRespons extends BaseResponHandler<List<Sp>> {

	@Override
	public List<Sp> parseResponse(String rawJsonData) throws XiaoxinException {
		try {
			Gson gson = new Gson();
			// The TypeToken keeps the List<Sp> element type, so Gson creates Sp objects.
			List<Sp> entity = gson
					.fromJson(rawJsonData, new TypeToken<List<Sp>>() {
					}.getType());
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(
					R.string.jsonerror));
		}
	}
}
