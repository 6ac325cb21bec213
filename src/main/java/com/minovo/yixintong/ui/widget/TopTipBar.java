/*
 * A TextView used as a short-lived banner: show makes it visible with the message, then posts a
 * task on the shared application handler that hides it two seconds later.
 */
package com.minovo.yixintong.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.minovo.yixintong.YixinApplication;

public class TopTipBar extends TextView {

    /**
     * The hide task from the latest show, kept so that a newer call can remove it.
     */
    private Runnable lastRunnable;

    public TopTipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(String msg) {
        setVisibility(View.VISIBLE);
        this.setText(msg); // 提示信息
        // 隐藏，2s之后
        if (lastRunnable != null && YixinApplication.handler != null) {
            YixinApplication.handler.removeCallbacks(lastRunnable);
        }
        lastRunnable = new Runnable() {

            @Override
            public void run() {
                // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
                setVisibility(View.INVISIBLE);
            }
        };
        YixinApplication.handler.postDelayed(lastRunnable, 2000);
    }
}
