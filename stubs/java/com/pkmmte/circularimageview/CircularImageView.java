// Stand-in for CircularImageView under its older package name: the served 1.1 class, com.pkmmte.view.
package com.pkmmte.circularimageview;

import android.content.Context;
import android.util.AttributeSet;

public class CircularImageView extends com.pkmmte.view.CircularImageView {
	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
