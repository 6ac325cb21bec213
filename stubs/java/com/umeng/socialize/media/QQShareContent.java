// Stand-in for the Umeng share SDK's QQShareContent: what is shared to QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
