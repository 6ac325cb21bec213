/*
 * Settings screen that wires six text rows to actions: checking for an app update, choosing the
 * font size, editing message subscriptions, opening the about page, sharing the app, and showing a
 * scan-to-download image. onCreate must run initViews, attachEvents and fillData in that order,
 * because the listeners need the looked-up views. fillData loads the push list from PatientDB and
 * prebuilds the subscription dialog. The pushs list is shared state: the dialog's checkboxes edit
 * it in place, setPush sends the checked ids to the server, and only on success is the list
 * written back to the database.
 */
package com.minovo.yixintong.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Push;
import com.minovo.yixintong.bean.Version;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.VersionRespon;
import com.minovo.yixintong.utils.ShareUtil;
import com.minovo.yixintong.utils.UpdateVersionUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetActivity extends BaseActivity implements BaseInit, View.OnClickListener {

	private AlertDialog dialog; //选择字体
	private AlertDialog dialogMessage; //选择订阅消息
	private TextView tvUpdate;
	private TextView tvFont;
	private TextView tvShare1;
	private TextView tvShare2;
	private TextView tvAbout;
	private TextView tvMessage;

	/**
	 * Push entries from the local database; getIsPush() == 0 shows an entry as checked in the
	 * subscription dialog, 1 as unchecked. Null or empty means fillData built no dialog.
	 */
	private List<Push> pushs;

	private PatientDB db;
	private UMSocialService mController ;
	/**
	 * True while the share board is on screen, false once it closes.
	 */
	boolean isShow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleAndBack(R.string.setting_title, R.string.main_title);
		setContentView(R.layout.setting);

		db = new PatientDB();

		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void initViews() {
		tvUpdate = (TextView) findViewById(R.id.set_update);
		tvFont = (TextView) findViewById(R.id.set_font);
		tvShare1 = (TextView) findViewById(R.id.set_share1);
		tvShare2 = (TextView) findViewById(R.id.set_share2);
		tvAbout = (TextView) findViewById(R.id.set_about);
		tvMessage = (TextView) findViewById(R.id.set_message);
	}

	@Override
	public void attachEvents() {
		tvUpdate.setOnClickListener(this);
		tvAbout.setOnClickListener(this);
		tvShare1.setOnClickListener(this);
		tvShare2.setOnClickListener(this);
		tvFont.setOnClickListener(this);
		tvMessage.setOnClickListener(this);
	}

	/***
	 * 选择字体大小
	 */
	private void buildFontSummary() {
		// font_size is stored as a string and defaults to "18". Integer.valueOf throws
		// NumberFormatException if the stored value is not numeric. The app-wide size is loaded
		// from the stored value here, and a new choice sets it when tapped.
		String value = PreferenceManager.getDefaultSharedPreferences(SetActivity.this).getString("font_size", "18");
		YixinApplication.font_size = Integer.valueOf(value);
		// values holds the labels shown and size holds the stored numbers; the two arrays are
		// matched by index, so label i goes with size i.
		final String[] values = getResources().getStringArray(R.array.font);
		final String[] size = getResources().getStringArray(R.array.font_value);
		// Stays -1 when the stored value matches no entry, and the dialog then opens with nothing
		// preselected.
		int index = -1;
		for (int i=0; i<size.length; i++) {
			if (value.equals(size[i])) {
				index = i;
			}
		}
		// A new dialog is built on each tap, so the preselection follows the latest stored value.
		dialog = new AlertDialog.Builder(SetActivity.this)
		.setTitle("选择字体")
		.setSingleChoiceItems(values, index, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Each tap saves at once; the 确定 button only closes the dialog.
				PreferenceManager.getDefaultSharedPreferences(SetActivity.this)
				.edit().putString("font_size", size[which]).commit();
				YixinApplication.font_size = Integer.valueOf(size[which]);
			}
		})
		.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.create();
		dialog.show();
	}

	/**
	 * Sends the checked subscriptions as a comma-joined id list, e.g. ids 3 and 7 checked give
	 * "3,7"; with none checked it sends null. The local database is updated from pushs only after
	 * the server reports success.
	 */
	private void setPush() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pushs.size(); i++) {
			if (pushs.get(i).getIsPush() == 0) {
				sb.append(pushs.get(i).getId()).append(",");
			}
		}
		String temp;
		// Removes the trailing comma left by the loop; -1 means nothing was appended.
		int lastflag = sb.lastIndexOf(",");
		if (lastflag != -1) {
			sb.deleteCharAt(lastflag);
			temp = sb.toString();
		} else {
			temp = null;
		}
		
		Request.getInstance().setPush(this, temp, new BaseResponHandler<String>() {
			@Override
			public void onSuccess(String response) {
				showLongToast("修改成功");
				db.updatePush(pushs);
			}

			@Override
			protected String parseResponse(String rawJsonData) throws Throwable {
				// The body is not parsed, so onSuccess receives null and does not read it.
				return null;
			}
		});
	}

	@Override
	public void fillData() {
		// A load failure is only printed; pushs then stays null and the method returns below
		// without building the dialog.
		try {
			pushs = db.getPush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pushs == null || pushs.size() == 0) {
			return;
		}

		String[] value = new String[pushs.size()];
		final boolean[] flag = new boolean[pushs.size()];

		for (int i=0; i<pushs.size(); i++) {
			value[i] = pushs.get(i).getName();
			// The same array is handed to the dialog as its initial checked state and kept in step
			// by the listener.
			flag[i] = pushs.get(i).getIsPush() == 0;
		}

		dialogMessage = new AlertDialog.Builder(SetActivity.this)
		.setTitle("选择订阅消息")
		.setMultiChoiceItems(value, flag, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				flag[which] = isChecked;
				// Edits the shared list in place so setPush reads the current choices.
				pushs.get(which).setIsPush(isChecked ? 0 : 1);
			}
		})
		.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Closing with 确定 sends the choices to the server.
				setPush();
			}
		}).create();
	}

	/**
	 * Requests version info; the returned Version is not read. The call only starts
	 * UpdateVersionUtil.updateVersion, and only when that utility's isRequesting flag is false.
	 */
	public void update () {
		Request.getInstance().updateApp(this, new VersionRespon() {
			@Override
			public void onSuccess(Version response) {
				if (!UpdateVersionUtil.isRequesting) {	
					UpdateVersionUtil.updateVersion(SetActivity.this, true);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_update: // 更新
			update();
			break;
		case R.id.set_font: // 字体大小
			buildFontSummary();
			break;
		case R.id.set_message: // 订阅消息
			// Same guard as in fillData, which creates dialogMessage only when the list is
			// non-empty.
			if (pushs == null || pushs.size() == 0) {
				showLongToast("暂无该手机的挂号信息");
			} else {
				dialogMessage.show();
			}
			break;
		case R.id.set_about: // 关于
			this.launchActivity(CompanyInfoActivity.class);
			break;
		case R.id.set_share1: // 分享软件
			requestShare();
			break;
		case R.id.set_share2: // 扫码下载
			// Builds a fresh dialog around the imagedialog layout on each tap.
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle("扫一扫下载APP")
			.setView(View.inflate(this, R.layout.imagedialog, null))
			.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create();
			dialog.show();

			break;
		default:
			break;
		}
	}

	/**
	 * Fetches share text and a download link from the server, then opens the share board set up by
	 * ShareUtil.initUmeng; without a usable link it shows a toast instead.
	 */
	public void requestShare() {
		Request.getInstance().getShare(SetActivity.this, new BaseResponHandler<String>() {

			@Override
			public void onSuccess(String response) {
				String content = null;
				String url = null;
				// getString throws if a key is missing; content is read first, so a missing
				// content key leaves url null as well and leads to the toast below.
				try {
					JSONObject json = new JSONObject(response);
					content = json.getString("content");
					url =json.getString("downloadURL");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A link is shared only if it contains "http".
				if (url != null && url.contains("http") && !url.equals("")){
					mController = ShareUtil.initUmeng(SetActivity.this, content,url);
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
					mController.openShare(SetActivity.this, new SocializeListeners.SnsPostListener(){  
						@Override  
						public void onStart() {  	
						}  
				
						@Override  
						public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
						}  
					});
				}else{
					showShortToast("暂时无内容可分享");
				}
			}

			@Override
			protected String parseResponse(String rawJsonData) throws Throwable {
				// Hands the raw JSON string to onSuccess unchanged.
				return rawJsonData;
			}
		});
	}
}
