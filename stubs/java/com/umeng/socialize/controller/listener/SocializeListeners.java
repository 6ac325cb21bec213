// Stand-in for the Umeng share SDK's SocializeListeners: the share board's and the post's listeners.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** eCode 200: sent; any other: not sent. */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}

	public interface UMShareBoardListener {
		void onShow();

		void onDismiss();
	}
}
