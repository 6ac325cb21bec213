// Stand-in for the Umeng share SDK's UMServiceFactory: each call gives a new controller; the
// platforms are kept SDK-wide in SocializeConfig.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
