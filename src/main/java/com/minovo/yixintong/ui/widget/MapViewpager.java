/*
 * A ViewPager that leaves horizontal drags to an AMap MapView. canScroll answers true for any
 * MapView it meets while probing children, so the pager does not page while the touch is on the
 * map.
 */
package com.minovo.yixintong.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.MapView;

public class MapViewpager extends ViewPager {
    public MapViewpager(Context context , AttributeSet attrs){
        super(context, attrs);
    }

    public MapViewpager(Context context) {
        super(context);
    }


    @Override
    protected boolean canScroll(View v, boolean checkV, int dx,
            int x, int y) {
        // Matches by class name as well as by instanceof.
        if ((v.getClass().getName().equals("com.amap.api.maps.MapView"))
                || ((v instanceof MapView)))
            return true;
        return super.canScroll(v, checkV, dx,
                x, y);
    }
}
