// Stand-in for the Umeng share SDK's QZoneSsoHandler: adds QQ Zone to the share board. The app id
// and key serve only the posting, which is the outside service.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(SHARE_MEDIA.QZONE);
	}
}
