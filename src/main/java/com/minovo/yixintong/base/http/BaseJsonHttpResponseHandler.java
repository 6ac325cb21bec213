package com.minovo.yixintong.base.http;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Response handler that parses the body with {@link #parseResponse(String)}. A body that does not
 * parse, or an error answer (whose body {@link #parseErrorResponse(String)} turns into the
 * exception), reaches onFailure.
 */
public abstract class BaseJsonHttpResponseHandler<T> extends TextHttpResponseHandler {

	public abstract void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, T response);

	public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
			T errorResponse);

	protected abstract T parseResponse(String rawJsonData) throws Throwable;

	/**
	 * The exception given to onFailure for an error body; null keeps the transport's one.
	 */
	protected Throwable parseErrorResponse(String rawJsonData) throws Throwable {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		T response;
		try {
			response = parseResponse(responseString);
		} catch (Throwable t) {
			onFailure(statusCode, headers, t, responseString, null);
			return;
		}
		onSuccess(statusCode, headers, responseString, response);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Throwable error = throwable;
		if (responseString != null && responseString.length() > 0) {
			try {
				Throwable parsed = parseErrorResponse(responseString);
				if (parsed != null)
					error = parsed;
			} catch (Throwable ignored) {
				// not an error body of the server: keep the transport's exception
			}
		}
		onFailure(statusCode, headers, error, responseString, null);
	}
}
