// Stand-in for the Umeng share SDK: what its per-platform share contents have in common.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
	private String content;
	private String title;
	private String targetUrl;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/** The image serves only the posting, which is the outside service. */
	public void setShareImage(UMImage image) {
	}

	@Override
	public String toString() {
		return title + " " + content + " " + targetUrl;
	}
}
