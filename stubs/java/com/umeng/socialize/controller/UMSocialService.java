// Stand-in for the Umeng share SDK's controller. It keeps what is to be shared and opens the share
// board: a plain AlertDialog listing the platforms of SocializeConfig. Posting to a platform is the
// outside service and is not done here: a pick reports onStart, then onComplete with 40000 (not sent).
package com.umeng.socialize.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	private static final int NOT_SENT = 40000;

	private String content;
	private final Map<SHARE_MEDIA, String> webSites = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);
	private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private SocializeListeners.UMShareBoardListener boardListener;
	private AlertDialog board;

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		webSites.put(platform, url);
	}

	public void setShareMedia(WeiXinShareContent content) {
		media.put(SHARE_MEDIA.WEIXIN, content);
	}

	public void setShareMedia(CircleShareContent content) {
		media.put(SHARE_MEDIA.WEIXIN_CIRCLE, content);
	}

	public void setShareMedia(QQShareContent content) {
		media.put(SHARE_MEDIA.QQ, content);
	}

	public void setShareMedia(QZoneShareContent content) {
		media.put(SHARE_MEDIA.QZONE, content);
	}

	public void setShareBoardListener(SocializeListeners.UMShareBoardListener listener) {
		boardListener = listener;
	}

	public void openShare(Context context, final SocializeListeners.SnsPostListener listener) {
		final List<SHARE_MEDIA> platforms = getConfig().getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).toString();
		}
		board = new AlertDialog.Builder(context).setTitle("分享到")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						post(platforms.get(which), listener);
					}
				}).create();
		board.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (boardListener != null) {
					boardListener.onDismiss();
				}
			}
		});
		board.show();
		if (boardListener != null) {
			boardListener.onShow();
		}
	}

	public void dismissShareBoard() {
		if (board != null) {
			board.dismiss();
		}
	}

	private void post(SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		// The content and media set above reach nothing but this log line, and only while Log.LOG
		// is on; the Umeng SDK would post them to the chosen platform.
		if (Log.LOG) {
			String site = webSites.containsKey(platform) ? " " + webSites.get(platform) : "";
			android.util.Log.i("UMSocialService", "未发送到" + platform + ": "
					+ (media.containsKey(platform) ? media.get(platform) : content + site));
		}
		listener.onComplete(platform, NOT_SENT, new SocializeEntity());
	}
}
