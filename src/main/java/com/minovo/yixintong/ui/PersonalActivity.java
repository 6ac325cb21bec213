/*
 * Shows the personal-center page: the main patient's name and status from PatientDB, a circular
 * avatar, and four icon buttons. onCreate creates the database helper, finds the views, attaches
 * one shared click handler, then fills in the data. The order matters because each later step uses
 * fields set by the earlier ones. The avatar comes from a saved file or a bundled drawable, is
 * passed to the logo picker on click, and is replaced from the picker's result. The exit button
 * clears the stored main patient and the avatar file before closing the page.
 */
package com.minovo.yixintong.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.common.Constants;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.utils.FileUtil;
import com.pkmmte.circularimageview.CircularImageView;

import java.io.File;

/**
 * 个人中心
 *
 */
public class PersonalActivity extends BaseActivity implements BaseInit,
		View.OnClickListener {

	private ImageView ivInfo;

	private ImageView ivSearch;

	private ImageView ivComments;

	private ImageView ivExit;

	private CircularImageView mUserLogo;

	private TextView tvName;

	private TextView tvStatus;

	/**
	 * Created in onCreate before fillData, which reads the main patient through it.
	 */
	private PatientDB db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		setTitleAndBack(R.string.personal_title, R.string.main_title);
		db = new PatientDB();
		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void initViews() {
		ivInfo = (ImageView) findViewById(R.id.personal_iv_info);
		ivSearch = (ImageView) findViewById(R.id.personal_iv_search);
		ivComments = (ImageView) findViewById(R.id.personal_iv_comments);
		ivExit = (ImageView) findViewById(R.id.personal_iv_exit);
		tvName = (TextView) findViewById(R.id.personal_tv_name);
		tvStatus = (TextView) findViewById(R.id.personal_tv_status);
		mUserLogo = (CircularImageView) findViewById(R.id.personal_iv_logo);
	}

	@Override
	public void attachEvents() {
		ivComments.setOnClickListener(this);
		ivInfo.setOnClickListener(this);
		ivExit.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		mUserLogo.setOnClickListener(this);
	}

	@Override
	public void fillData() {
		// A failed lookup is only logged; p stays null and the name and status views keep their
		// layout text.
		PatientInfo p = null;
		try {
			p = db.getMain();
		} catch (XiaoxinException e) {
			e.printStackTrace();
		}
		if (p != null) {
			tvName.setText(p.getPatient_name());
			tvStatus.setText("用户状态：" + p.getStatus_str());
		}
		readHead();
	}

	/**
	 * Holds the avatar currently shown after readHead, so a logo click can hand it to
	 * UserLogoSelectActivity with request code 1.
	 */
	private Bitmap bm;

	public void readHead() {
		bm = FileUtil.readBitmap("userlogo.jpg");
		// Falls back to the bundled head drawable when no saved avatar file can be read.
		if (bm == null) {
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.head);
		}
		mUserLogo.setImageBitmap(bm);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK is handled, whatever the request code. A "logo" bitmap extra is shown
		// directly; otherwise the avatar is reloaded from file, so a picker that only rewrote the
		// file still updates the view.
		if (RESULT_OK == resultCode) {
			Bitmap bm = data.getParcelableExtra("logo");
			if (bm != null) {
				mUserLogo.setImageBitmap(bm);
			} else {
				readHead();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_iv_logo:
			launchActivityForResult(UserLogoSelectActivity.class, 1, bm);
			break;
		case R.id.personal_iv_info:
			launchActivity(UpdateDatumActivity.class);
			break;
		case R.id.personal_iv_search:
			showLongToast("暂无报告");
			break;
		case R.id.personal_iv_comments:
			launchActivity(FeedbackActivity.class);
			break;
		case R.id.personal_iv_exit:
			// Removing the main patient and deleting the avatar file means the next visit shows no
			// name and the default head image.
			new PatientDB().removeMain();
			new File(Constants.APP_FOLDER, Constants.USER_LOGO_PATH).delete();
			finish();
			break;
		default:
			break;
		}
	}

}
