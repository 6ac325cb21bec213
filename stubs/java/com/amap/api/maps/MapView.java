// Stand-in for AMap's MapView, the map renderer: a plain View that draws no map.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
