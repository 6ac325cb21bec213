/*
 * Configures the Umeng social share service with one text and URL for WeChat, WeChat Moments, QQ,
 * QZone, SMS and email, then sets the menu order. Each platform needs an SSO handler added to the
 * SDK plus its own content object (title, text, target URL, launcher icon) registered on the
 * controller. The QQ and QZone handlers cast the context to Activity, so the method expects an
 * Activity.
 */
package com.minovo.yixintong.utils;

import android.app.Activity;
import android.content.Context;

import com.minovo.yixintong.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareUtil {
	/**
	 * Returns the same named controller instance from the factory, so each call reconfigures its
	 * content and platforms.
	 */
	public static UMSocialService initUmeng(final Context context, final String share, final String url) {
		// 配置需要分享的相关平台
		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// 设置分享的内容
		mController.setShareContent(share);
		mController.setAppWebSite(SHARE_MEDIA.RENREN, url);

		// Renren and Douban are removed after Renren's website is set, so neither appears in the
		// share menu.
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);

		// The same app key and secret build two handlers: this one for chats, the next one, with
		// setToCircle(true), for Moments.
		UMWXHandler wxHandler = new UMWXHandler(context, context.getString(R.string.weixin_key), context.getString(R.string.weixin_secret));
		wxHandler.addToSocialSDK();

		UMWXHandler wxCircleHandler = new UMWXHandler(context, context.getString(R.string.weixin_key), context.getString(R.string.weixin_secret));
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(share);
		weixinContent.setTitle("医信通分享");
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(new UMImage(context, R.drawable.ic_launcher));
		// Registering the WeChat-specific content lets that platform show a title, link and image
		// instead of only the generic text set earlier.
		mController.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(share);
		circleMedia.setTitle("医信通分享");
		circleMedia.setShareImage(new UMImage(context, R.drawable.ic_launcher));
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		// 参数1为Context类型，参数2为QQ appid，appkey
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context, "YOUR_QQ_APP_ID", context.getString(R.string.qq_key));
		// The QQ handler gets the target URL and title directly, in addition to the QQShareContent
		// registered below.
		qqSsoHandler.setTargetUrl(url);
		qqSsoHandler.setTitle("医信通分享");
		qqSsoHandler.addToSocialSDK();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(share);
		qqShareContent.setTitle("医信通分享");
		qqShareContent.setShareImage(new UMImage(context, R.drawable.ic_launcher));
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		// As with the QQ handler, a context that is not an Activity throws ClassCastException at
		// this cast.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context, "YOUR_QQ_APP_ID", context.getString(R.string.qq_key));
		qZoneSsoHandler.addToSocialSDK();

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(share);
		qzone.setTargetUrl(url);
		qzone.setShareImage(new UMImage(context, R.drawable.ic_launcher));
		qzone.setTitle("医信通分享");
		mController.setShareMedia(qzone);

		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		// The SMS and email handlers take no content object; they use the generic share text set
		// at the start.
		smsHandler.addToSocialSDK();

		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();

		// Sina and Tencent are listed here even though this method adds no handler for them.
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL);
		return mController;
	}
}
