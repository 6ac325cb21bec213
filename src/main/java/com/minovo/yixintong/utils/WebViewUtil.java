/*
 * Applies common WebView settings: DOM storage, app cache, file access, JavaScript, no zoom and
 * UTF-8. It picks the cache mode from isCache and sets the font size from the "font_size"
 * preference. The same WebView is returned for chaining.
 */
package com.minovo.yixintong.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.minovo.yixintong.common.Constants;

public class WebViewUtil {

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	public static WebView initWebView(final WebView webView, final boolean isCache) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAllowFileAccess(true);
		// This line is overridden right away by the isCache branch, which picks the final mode.
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		if (isCache) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		webSettings.setBlockNetworkImage(false);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		webSettings.setSupportZoom(false); // 是否可以缩放，默认true
		// 根据设置好的 字号来推
		int webFont = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(webView.getContext()).getString(
				"font_size", Constants.DEFAULT_TEXTSIZE));
		webSettings.setDefaultFontSize(webFont);
		webSettings.setDefaultFixedFontSize(webFont);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			// Known sizes map to a text zoom: 22 gives 120%, 15 gives 80% and 18 gives 100%. Any
			// other size keeps the WebView's current zoom. The zoom is applied only on API levels
			// above HONEYCOMB.
			switch (webFont) {
			case 22:
				webSettings.setTextZoom(120);
				break;
			case 15:
				webSettings.setTextZoom(80);
				break;
			case 18:
				webSettings.setTextZoom(100);
				break;
			default:
				break;

			}

		}
		webSettings.setDefaultTextEncodingName("UTF-8");
		return webView;

	}
}
