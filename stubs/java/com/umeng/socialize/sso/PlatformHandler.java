// Stand-in for the Umeng share SDK: what its platform handlers have in common; addToSocialSDK puts
// the handler's platform on the share board.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class PlatformHandler {
	protected SHARE_MEDIA platform;

	protected PlatformHandler(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().addPlatform(platform);
	}
}
