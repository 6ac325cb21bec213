// Stand-in for the Umeng share SDK's UMQQSsoHandler: adds QQ to the share board. The app id, key,
// title and link serve only the posting, which is the outside service.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(SHARE_MEDIA.QQ);
	}

	public void setTargetUrl(String url) {
	}

	public void setTitle(String title) {
	}
}
