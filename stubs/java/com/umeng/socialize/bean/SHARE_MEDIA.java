// Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms, named as the share board shows them.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA("新浪微博"), TENCENT("腾讯微博"), RENREN("人人网"), DOUBAN("豆瓣"), QQ("QQ"), QZONE("QQ空间"),
	WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), SMS("短信"), EMAIL("邮件");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
