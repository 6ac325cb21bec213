/*
 * Hosts one content fragment in R.id.framelayout, chosen by the integer extra "TYPE_KEY" that
 * callers such as MainActivity pass, and sets the action-bar title and back label to match. In the
 * web-view case opened with the info title, it also reads the passed item's favourite state from
 * FavoritesDB, shows favourite and share icons, and prepares a Umeng share controller.
 * onOptionItemClick then toggles the favourite row or opens the share board, and onBackPressed
 * closes a visible share board before leaving. The fields isFavoirtes, healtyInfo, mController and
 * isShow carry this state from onCreate to the click and back handlers.
 */
package com.minovo.yixintong.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseFragmentActivity;
import com.minovo.yixintong.bean.HealtyInfoItem;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.db.FavoritesDB;
import com.minovo.yixintong.ui.fragment.IntroducceFragment;
import com.minovo.yixintong.ui.fragment.MessageAndShareFragment;
import com.minovo.yixintong.ui.fragment.SchoolFragment;
import com.minovo.yixintong.ui.fragment.TabInfoFragment;
import com.minovo.yixintong.ui.fragment.ToolFragment;
import com.minovo.yixintong.ui.fragment.TrendsFragment;
import com.minovo.yixintong.ui.fragment.WebViewFragment;
import com.minovo.yixintong.utils.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * fragment管理类
 * 
 */
public class FragmentActivity extends BaseFragmentActivity {

    /**
     * Mirrors whether healtyInfo's id is in FavoritesDB; set in onCreate and flipped on each
     * favourite click, so the icon and the next database action stay paired.
     */
    private boolean isFavoirtes;

    /**
     * Item received through the "item" extra in the web-view case; its id, title and url feed the
     * favourite row, the share content and the WebViewFragment.
     */
    private HealtyInfoItem healtyInfo;

    private FavoritesDB db = new FavoritesDB();

    /**
     * Created only in the web-view case with the info title; the share click and onBackPressed
     * read it.
     */
    private UMSocialService mController;

    /**
     * True while the share board is on screen, kept by the share-board listener so the back key
     * can close the board instead of the activity.
     */
    private boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frament);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A missing extra falls back to Type.DEFAULT_KEY; a type that matches no case reaches
        // default, where no fragment is added, and the commit at the end still runs on the empty
        // transaction.
        int type = getIntent().getIntExtra("TYPE_KEY", Type.DEFAULT_KEY);

        switch (type) {
            // 动态
            case Type.TRENDS:
                setTitleAndBack(R.string.trends_title, R.string.main_title);
                ft.replace(R.id.framelayout, TrendsFragment.newInstance());
                break;

            // 消息中心
            case Type.MESSAGE:
                // The message screen passes an empty string as its title, so only the back label
                // carries text.
                setTitleAndBack("", getString(R.string.main_title));
                ft.replace(R.id.framelayout, MessageAndShareFragment.newInstance());
                break;

            // 查询工具
            case Type.TOOL:
                setTitleAndBack(R.string.tool_title, R.string.main_title);
                ft.replace(R.id.framelayout, ToolFragment.newInstance(null));
                break;

            // 服务简介
            case Type.INTRODUCE:
                setTitleAndBack(R.string.introduce_title, R.string.main_title);
                ft.replace(R.id.framelayout, IntroducceFragment.newInstance(null));
                break;

            // 健康资讯
            case Type.INFO:
                setTitleAndBack(R.string.info_title, R.string.main_title);
                ft.replace(R.id.framelayout, TabInfoFragment.newInstance(null));
                break;

            // 健康资讯的子界面
            case Type.WEBVIEW:
                healtyInfo = getIntent().getParcelableExtra("item");
                // The caller's "title" extra sets the shown title and also decides, when it equals
                // R.string.info_title, whether favourite and share icons are offered; any other
                // title shows only the page.
                int title = getIntent().getIntExtra("title", R.string.default_title);
                setTitleAndBack(title, R.string.main_title);
                if (title == R.string.info_title) {
                    try {
                        // A database exception is only printed; isFavoirtes then keeps its default
                        // false and no right-side icons are set.
                        if (db.isExist(healtyInfo.getId())) {
                            isFavoirtes = true;
                            setRightIco2(R.drawable.bt_favorites_already, R.drawable.menu_item_share);
                        } else {
                            isFavoirtes = false;
                            setRightIco2(R.drawable.menuleft_favorites, R.drawable.menu_item_share);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mController = ShareUtil.initUmeng(this, healtyInfo.getTitle(), healtyInfo.getUrl());

                    // Board visibility is tracked in isShow, which onBackPressed relies on.
                    mController.setShareBoardListener(new SocializeListeners.UMShareBoardListener() {

                        @Override
                        public void onShow() {
                            isShow = true;
                        }

                        @Override
                        public void onDismiss() {
                            isShow = false;
                        }
                    });

                }
                // Every web-view entry loads healtyInfo's url, whatever the title extra was.
                ft.replace(R.id.framelayout, WebViewFragment.newInstance(healtyInfo.getUrl()));
                break;
            // 医信通学院
            case Type.SCHOOL:
                setTitleAndBack(R.string.school_title, R.string.main_title);
                ft.replace(R.id.framelayout, SchoolFragment.newInstance(null));
                break;

            default:
                break;
        }
        // Committed once after the switch, so every branch ends with the same single commit.
        ft.commit();
    }

    @Override
    public void onOptionItemClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_iv_right1:
                // Icon, database change and toast follow the current flag, and the flag is flipped
                // afterwards; for example a saved item gets the unsaved icon, is removed by id,
                // and isFavoirtes becomes false.
                if (isFavoirtes) {
                    ivRight1.setImageResource(R.drawable.menuleft_favorites);
                    db.removeBy(healtyInfo.getId());
                    showShortToast("取消收藏");
                } else {
                    ivRight1.setImageResource(R.drawable.bt_favorites_already);
                    db.insert(healtyInfo);
                    showShortToast("收藏成功");
                }
                isFavoirtes = !isFavoirtes;
                break;
            case R.id.actionbar_iv_right2:
                // The post listener's callbacks are empty, so share results are not acted on here.
                mController.openShare(this, new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the board open, the first back press only dismisses it; onDismiss then clears
        // isShow so the next press leaves.
        if (isShow) {
            mController.dismissShareBoard();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
