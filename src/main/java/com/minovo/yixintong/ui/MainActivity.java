/*
 * Home screen: a grid of image buttons that each open a feature screen, most through
 * FragmentActivity with a Type code. onCreate hides whichever action bar is reachable, binds
 * views, adjusts the layout for one screen size, wires clicks, loads the share url string and asks
 * the server for a version update. While started, it asks the server whether new messages exist
 * and asks again whenever the "com.minovo.yixintong.newmssage" broadcast arrives, swapping the
 * message icon. requestShare fetches share text and a download url and opens a Umeng share board
 * whose visibility isShow tracks for the back key.
 */
package com.minovo.yixintong.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.db.DBhelper;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.bean.Version;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.VersionRespon;
import com.minovo.yixintong.ui.adapter.GridViewAdapter;
import com.minovo.yixintong.ui.widget.GridViewDialog;
import com.minovo.yixintong.utils.DataTools;
import com.minovo.yixintong.utils.PhoneInfoUtils;
import com.minovo.yixintong.utils.ShareUtil;
import com.minovo.yixintong.utils.UpdateVersionUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 * 
 */
public class MainActivity extends BaseActivity implements BaseInit, View.OnClickListener {

    private ImageView ivRegist;
    private ImageView ivMessage;
    private ImageView ivPersonal;
    private ImageView ivTrends;
    private ImageView ivIntroduce;
    private ImageView ivInfo;
    private ImageView ivTel;
    private ImageView ivTool;
    private ImageView ivSchool;
    private ImageView ivSetting;
    private ImageView ivChildren;
    private String share;
    /**
     * Filled from R.string.share_url in fillData; requestShare works with its own local url taken
     * from the server reply.
     */
    private String url;
    private UMSocialService mController;
    /**
     * Set and cleared by the share-board listener created in requestShare; onBackPressed reads it.
     */
    private boolean isShow;

    private LinearLayout layout;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Turns on the Umeng social library's logging flag.
        Log.LOG = true;

        // If the platform action-bar call throws, the support action bar is tried next; failures
        // of both are only printed.
        try {
            getActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                getSupportActionBar().hide();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        // initViews must run first: parseMeizu sets params on layout and attachEvents registers
        // the image views it finds.
        initViews();
        parseMeizu();
        attachEvents();
        fillData();
        update();

    }

    public void update() {
        Request.getInstance().updateApp(this, new VersionRespon() {
            @Override
            public void onSuccess(Version response) {
                // An update flow starts only when UpdateVersionUtil.isRequesting is false; the
                // Version object itself is not read here.
                if (!UpdateVersionUtil.isRequesting) {
                    UpdateVersionUtil.updateVersion(MainActivity.this, false);
                }
            }
        });
    }

    public void parseMeizu() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);  
        windowMgr.getDefaultDisplay().getMetrics(dm);  
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Only an exact 1080 x 1800 pixel display matches; it sets the static flag on
        // YixinApplication and gives layout a 390 dp width, converted to pixels by
        // DataTools.dip2px, with zero height and weight 1.
        if (width == 1080 && height == 1800) {
            YixinApplication.isMeizu = true;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DataTools.dip2px(this, 390),0, 1);
            layout.setLayoutParams(params);
        }
    }

    @Override
    protected void onStart() {
        // Each start refreshes the new-message icon once; the receiver registered here is
        // unregistered in onStop, keeping the pair balanced.
        super.onStart();
        requestNew();
        registerReceiver(br, new IntentFilter("com.minovo.yixintong.newmssage"));
    }

    /**
     * Any broadcast with the new-message action triggers a fresh isNew request; the intent's
     * contents are not read.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            requestNew();
        }
    };

    @Override
    protected void onStop() {
        unregisterReceiver(br);
        super.onStop();
    }

    @Override
    public void initViews() {
        layout = (LinearLayout) findViewById(R.id.main_content);
        ivRegist = (ImageView) findViewById(R.id.main_iv_register);
        ivPersonal = (ImageView) findViewById(R.id.main_iv_personal);
        ivTrends = (ImageView) findViewById(R.id.main_iv_trends);
        ivIntroduce = (ImageView) findViewById(R.id.main_iv_introduce);
        ivInfo = (ImageView) findViewById(R.id.main_iv_info);
        ivTel = (ImageView) findViewById(R.id.main_iv_tel);
        ivTool = (ImageView) findViewById(R.id.main_iv_tool);
        ivSchool = (ImageView) findViewById(R.id.main_iv_school);
        ivSetting = (ImageView) findViewById(R.id.main_iv_setting);
        ivMessage = (ImageView) findViewById(R.id.main_iv_message);
        ivChildren = (ImageView) findViewById(R.id.main_iv_children);
    }

    @Override
    protected void onDestroy() {
        Request.cancel(this);
        DBhelper.closeDB();
        super.onDestroy();
    }

    private GridViewDialog gvDialog;

    private GridViewDialog.OnAlertDialogClickListener listener;

    private GridViewAdapter adapter;

    public void requestNew() {
        Request.getInstance().isNew(this, new BaseResponHandler<Boolean>() {

            @Override
            public void onSuccess(Boolean response) {
                // response is the result of parseResponse, true only when the server's "result"
                // field was true.
                if (response) {
                    ivMessage.setImageResource(R.drawable.btn_message_new);
                } else {
                    ivMessage.setImageResource(R.drawable.btn_message);
                }
            }

            @SuppressLint("UseValueOf")
            @Override
            protected Boolean parseResponse(String rawJsonData) throws Throwable {
                // Defaults to false: a null body or any JSON error, such as a missing "result"
                // key, leaves the plain icon. For example {"result":true} yields true and the
                // new-message icon.
                boolean isNew = false;
                if (rawJsonData == null) {
                    return isNew;
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(rawJsonData);
                        isNew = jsonObject.getBoolean("result");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return isNew;
            }
        });
    }

    public void requestShare() {
        Request.getInstance().getShare(this, new BaseResponHandler<String>() {
            @Override
            public void onSuccess(String response) {
                // These locals shadow the fields; a JSON error leaves url null, which leads to the
                // no-content toast.
                String share = null;
                String url = null;
                try {
                    JSONObject json = new JSONObject(response);
                    share = json.getString("content");
                    url = json.getString("downloadURL");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The url is accepted only when non-null and containing "http"; otherwise a toast
                // reports nothing to share.
                if (url != null && url.contains("http") && !url.equals("")) {
                    // Each accepted reply builds a new controller and listener, replacing any
                    // earlier mController.
                    mController = ShareUtil.initUmeng(MainActivity.this, share, url);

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
                    mController.openShare(MainActivity.this, new SocializeListeners.SnsPostListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

                        }
                    });
                } else {
                    showShortToast("暂时无内容可分享");
                }
            }

            @Override
            protected String parseResponse(String rawJsonData) throws Throwable {
                // The raw body is passed through unchanged; onSuccess does the JSON parsing.
                return rawJsonData;
            }
        });
    }

    @Override
    public void attachEvents() {
        // Every clickable icon routes to onClick below; an icon not listed here gets no listener.
        setOnClickThis(ivPersonal, ivRegist, ivTrends, ivIntroduce, ivInfo, ivTel, ivTool, ivSchool, ivSetting, ivMessage, ivChildren);
    }

    /**
     * 设置点击事件
     * 
     * @param view
     */
    public void setOnClickThis(View... view) {
        // Called with no views, the loop does nothing.
        for (View v : view) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void fillData() {
        url = getString(R.string.share_url);
    }

    @Override
    public void onBackPressed() {
        // While the share board is up, back closes only the board.
        if (isShow) {
            mController.dismissShareBoard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 个人详情档案
            case R.id.main_iv_personal:
                try {
                    // Without a main patient record in PatientDB the user goes to account setup
                    // first, otherwise to the personal screen; a database exception is printed and
                    // nothing opens.
                    if (new PatientDB().getMain() == null) {
                        launchActivity(AccountFirstActivity.class);
                    } else {
                        launchActivity(PersonalActivity.class);
                    }
                } catch (XiaoxinException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.main_iv_register:
                // A result of -1 from checkNetworkStyle shows a long network toast instead of
                // opening SexActivity; any other value opens it.
                if (PhoneInfoUtils.checkNetworkStyle(this) == -1) {
                    showLongToast("请检查网络连接");
                } else {
                    launchActivity(SexActivity.class);
                }
                break;
            case R.id.main_iv_children:
                launchActivity(ChildrenActivity.class);
                break;
            case R.id.main_iv_trends:
                // These types match the cases in FragmentActivity's switch.
                launchActivity(FragmentActivity.class, Type.TRENDS);
                break;
            case R.id.main_iv_introduce:
                launchActivity(FragmentActivity.class, Type.INTRODUCE);
                break;
            case R.id.main_iv_info:
                launchActivity(FragmentActivity.class, Type.INFO);
                break;
            case R.id.main_iv_tel:
                launchActivity(TelActivity.class);
                break;
            case R.id.main_iv_tool:
                launchActivity(FragmentActivity.class, Type.TOOL);
                break;
            case R.id.main_iv_school:
                launchActivity(FragmentActivity.class, Type.SCHOOL);
                break;
            case R.id.main_iv_setting:
                launchActivity(SetActivity.class);
                break;
            case R.id.main_iv_message:
                launchActivity(FragmentActivity.class, Type.MESSAGE);
                break;
            default:
                break;
        }
    }

}
