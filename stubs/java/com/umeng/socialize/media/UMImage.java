// Stand-in for the Umeng share SDK's UMImage: an image to share, from a drawable resource. Only the
// posting, which is the outside service, would read it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, int resId) {
	}
}
