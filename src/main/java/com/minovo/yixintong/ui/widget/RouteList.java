/*
 * An ExpandableListView that plays a short fade and slide each time its visibility is set.
 * setVisibility applies the new visibility first and then attaches the animation built by
 * getListAnim. That animation pairs a 200 ms alpha fade with a 500 ms vertical slide chosen by the
 * target visibility: down from one height above when shown, and one height downward for any other
 * value.
 */
package com.minovo.yixintong.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;

public class RouteList extends ExpandableListView {
    public RouteList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RouteList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteList(Context context) {
        super(context);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            super.setVisibility(visibility);
            // The animation set is read back out of the LayoutAnimationController and set on the
            // list itself, not on its rows.
            this.setAnimation(getListAnim(visibility).getAnimation());
        } else {
            super.setVisibility(visibility);
            this.setAnimation(getListAnim(visibility).getAnimation());
        }
    }

    private LayoutAnimationController getListAnim(int type) {
        // true makes both child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translateAnimation = null;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(200L);
        set.addAnimation(alphaAnimation);
        if (type == View.VISIBLE) {
            // Y runs from -1.0 to 0.0 of the view's own height: a 300 px tall list starts 300 px
            // above its place and slides down into it.
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                                                        Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            translateAnimation.setDuration(500L);
        } else {
            // Y runs from 0.0 to 1.0 of own height, so the same 300 px list moves 300 px downward.
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                                                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            translateAnimation.setDuration(500L);
        }
        set.addAnimation(translateAnimation);
        // The 0.5 delay between children applies only to layout animation; setVisibility reads
        // just the set back through getAnimation.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5F);
        return controller;
    }
}
