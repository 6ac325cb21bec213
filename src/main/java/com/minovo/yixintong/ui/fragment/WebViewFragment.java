/*
 * Shows one web page, taken from the "url" argument, in a WebView that keeps every link inside
 * itself. It swaps in a bundled error page when the URL is null, is the text "null", or fails to
 * load. A wait dialog stays up from page start to page finish. On API 17 and up, each finished
 * page gets a script that lists its images and calls the JavascriptInterface bridge: parseImage
 * stores the list in imageSrc, and openImage hands it, with the tapped index, to
 * ShowWebImageActivity. Downloads go through Request.requestFileDown when an SD card is present.
 */
package com.minovo.yixintong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.ui.BaseFragment;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.http.DownloadRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.ShowWebImageActivity;
import com.minovo.yixintong.ui.widget.WaitDialog;
import com.minovo.yixintong.utils.FileUtil;
import com.minovo.yixintong.utils.WebViewUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
@SuppressWarnings("deprecation")
public class WebViewFragment extends BaseFragment implements BaseInit {

	private Context mThis;
	private WebView webView;
	private String url;
	private WaitDialog dialog;

	public static WebViewFragment newInstance(String url) {
		WebViewFragment newFragment = new WebViewFragment();
		Bundle b = new Bundle();
		b.putString("url", url);
		newFragment.setArguments(b);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			url = getArguments().getString("url");
		}

		// Captured here for onCreateView and the listeners, which all use it as their context.
		mThis = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		webView = (WebView) View.inflate(mThis, R.layout.webview, null);
		initViews();
		attachEvents();
		fillData();
		return webView;
	}

	@Override
	public void initViews() {
		dialog = new WaitDialog(mThis);
		WebViewUtil.initWebView(webView, true);
		webView.setWebChromeClient(new WebChromeClient());
		// before API 17 any page could reach all of the bridge's Java methods by reflection
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new JavascriptInterface(),
					"imagelistner");
		}
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Loading the URL here and returning true keeps navigation in this WebView instead
				// of handing the link to another app.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				dialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.dismiss();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					addImageClickListner();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				view.loadUrl("file:///android_asset/weberror.html");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});

		// Scrolls one pixel down and back, so the view ends at the offset it started from.
		int temp_ScrollY = webView.getScrollY();

		webView.scrollTo(webView.getScrollX(), webView.getScrollY() + 1);
		webView.scrollTo(webView.getScrollX(), temp_ScrollY);
	}

	@Override
	public void attachEvents() {
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String user, String content,
					String mimetype, long len) {
				if (FileUtil.SDisExists()) {

					// The stored name keeps the leading slash: a URL ending in /files/a.pdf gives
					// /a.pdf. It is kept in a static field shared across the app.
					YixinApplication.downLoadFileName = url.substring(url
							.lastIndexOf("/"), url.length());

					Request.getInstance().requestFileDown(mThis, url,
							new DownloadRespons(mThis, true));

				} else {
					showToast("请检查SD卡");
				}
			}
		});
	}

	@Override
	public void fillData() {
		if (url != null && !url.equals("null")) {
			webView.loadUrl(url);
		} else {
			webView.loadUrl("file:///android_asset/weberror.html");
		}
	}

	// Written by parseImage from the page script and read by openImage; it keeps the previous list
	// when a page has no images.
	private String[] imageSrc;

	@SuppressLint("JavascriptInterface")
	public class JavascriptInterface {

		@android.webkit.JavascriptInterface
		public String openImage(int position) {
			Intent intent = new Intent(mThis, ShowWebImageActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("imageSrc", imageSrc);
			startActivity(intent);
			// The injected script does not use this return value.
			return "";
		}

		@android.webkit.JavascriptInterface
		public void parseImage(String src) {
			// A page with no images sends just "]", because the script starts with "[", drops its
			// last character and appends "]". With two images it sends ['a','b'] once the trailing
			// comma is cut. Bad JSON is logged and leaves imageSrc as it was.
			if (!"]".equals(src)) {
				try {
					imageSrc = new Gson().fromJson(src, String[].class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private void addImageClickListner() {
		// Each image's click handler captures its own index in a closure, so the index passed to
		// openImage matches that image's slot in the array sent to parseImage.
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var json = \"[\";" + "for(var i=0;i<objs.length;i++)  {"
				+ "json+=\"'\"+objs[i].src+\"',\";" + "(function(){"
				+ " var index = i;    " + "objs[i].onclick=function()      {  "
				+ "        window.imagelistner.openImage(index);  "
				+ "    }" + "  })()" + "}; "
				+ "window.imagelistner.parseImage(json.substring(0,json.length-1)+\"]\");"
				+ "})()");
	}

}
