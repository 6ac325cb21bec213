/*
 * Hands the raw response body back unchanged as the String result, without any JSON parsing.
 */
package com.minovo.yixintong.http;

import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;

public abstract class NoDataRspons extends BaseResponHandler<String> {

	@Override
	public String parseResponse(String rawJsonData) throws XiaoxinException {
		return rawJsonData;
	}
}
