/*
 * Adapts the four-argument JSON callbacks to simpler ones: subclasses implement onSuccess with
 * only the parsed response, and each failure becomes a message string shown as a short toast by
 * default.
 */
package com.minovo.yixintong.base.http;

import android.util.Log;
import android.widget.Toast;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class BaseResponHandler <T> extends BaseJsonHttpResponseHandler<T> {

	public abstract void onSuccess(T response) ;
	
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, T response) {
		onSuccess(response);

	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, T errorResponse) {
		// Status 0 gets the localized local-network text instead of the throwable's message.
		if(statusCode == 0){
			onFailure( YixinApplication.getInstance().getString(R.string.localnetworkerror));
		}else {
			onFailure(throwable.getMessage());
		}
		Log.i("请求失败====statusCode", statusCode+"------");
	}

	@Override
	protected Throwable parseErrorResponse(String rawJsonData) throws Throwable {
		// The body's errmsg field becomes the exception message, or an empty string when that
		// field is absent.
		String str=new JSONObject(rawJsonData).optString("errmsg");
		return new XiaoxinException(str);
	}
	
	public void onFailure(String msg){
		if(!"未知错误".equals(msg))
		Toast.makeText(YixinApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

}
