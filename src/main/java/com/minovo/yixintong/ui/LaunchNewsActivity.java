/*
 * Splash screen that fades R.id.launch_relat in over one second and, when the fade ends, routes
 * onward and closes itself. The default shared preference "first" separates the first launch: a
 * missing value (-1) opens WelcomeActivity, stores 1 and calls JpushManager.login(), while any
 * other value goes straight to MainActivity.
 */
package com.minovo.yixintong.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.utils.JpushManager;

/**
 * 刚开始启动屏幕
 * 
 * 
 */
public class LaunchNewsActivity extends BaseActivity {

    /**
     * Empty override, so this screen adds no action-bar content of its own.
     */
    @Override
    protected void initActionBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_news);
        View image = findViewById(R.id.launch_relat);
        // Alpha 0 to 1 over 1000 ms; navigation waits for onAnimationEnd.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PreferenceManager.getDefaultSharedPreferences(YixinApplication.getInstance()).getInt("first", -1)==-1) {
                    launchActivity(WelcomeActivity.class);
                    // Stored only after WelcomeActivity is launched, so later starts take the else
                    // branch.
                    PreferenceManager.getDefaultSharedPreferences(YixinApplication.getInstance()).edit().putInt("first", 1).commit();
                    JpushManager.login();
                    finish();
                } else {
                    launchActivity(MainActivity.class);
                    finish();
                }
            }
        });
        image.setAnimation(anim);
    }

}
