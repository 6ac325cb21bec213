/*
 * Shows one web page inside the app. The page title and address come from the launching intent's
 * "name" and "url" extras. The WebView runs JavaScript and follows every link inside itself, and a
 * wait dialog shows from the start of each page load until it finishes. Loading stops when the
 * activity is destroyed.
 */
package com.minovo.yixintong.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.ui.widget.WaitDialog;
import com.minovo.yixintong.utils.WebViewUtil;

public class ChildrenDetailActivity extends BaseActivity implements BaseInit {

	private WebView webView;
	String title, url;
	private WaitDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.children_detail);
		Bundle bundle = this.getIntent().getExtras();
		title = bundle.getString("name");
		url = bundle.getString("url");
		setTitle(title);
		setBack(true);
		initViews();
		attachEvents();
		fillData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initViews() {
		dialog = new WaitDialog(this);
		webView = (WebView) findViewById(R.id.child_wv_detail);
		webView.loadUrl(url);

		webView.getSettings().setJavaScriptEnabled(true);// 启用Javascript

		// The view returned by the helper replaces the field, and the client set just below is
		// attached to it.
		webView = WebViewUtil.initWebView(webView, false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// This fires for every page, including pages reached by links, so the shared
				// dialog is shown again on each navigation.
				dialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.stopLoading();
	}

	/**
	 * 给当前页面的图片添加点击事件，通过imagelistner回调
	 */
	private void addImageClickListner() {
		// The script builds a string of image sources: for two images it yields "['a','b']", and
		// with no images it yields just "]". It passes this to window.imagelistner.parseImage, and
		// clicking any image calls openImage with that image's index.
		webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var json = \"[\";for(var i=0;i<objs.length;i++)  {json+=\"'\"+objs[i].src+\"',\";(function(){ var index = i;    objs[i].onclick=function()      {          window.imagelistner.openImage(index);      }  })()}; window.imagelistner.parseImage(json.substring(0,json.length-1)+\"]\");})()");
	}

	@Override
	public void attachEvents() {
	}

	@Override
	public void fillData() {
	}
}
