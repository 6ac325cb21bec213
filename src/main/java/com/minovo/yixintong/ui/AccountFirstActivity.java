/*
 * Login screen: the user types a name and phone, or picks them from patients saved in PatientDB,
 * and OK sends them to login2. On success a dialog offers profile editing or the personal centre.
 * The returned patient is stored as the main patient and its suit_person_type is copied to
 * YixinApplication. Any head portrait URL is downloaded to userlogo.jpg. The saved-patient
 * ListDialog and the icon that opens it appear only when the database returns at least one
 * patient.
 */
package com.minovo.yixintong.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.http.AccountFirstRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.widget.AlertDialog;
import com.minovo.yixintong.ui.widget.ListDialog;
import com.minovo.yixintong.utils.CheckUtils;
import com.minovo.yixintong.utils.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

public class AccountFirstActivity extends BaseActivity implements BaseInit,
		View.OnClickListener {
	private Button btnOk;
	private EditText etName;
	private EditText etPhone;
	/**
	 * Created in onCreate before fillData reads saved patients from it; the login callback reuses
	 * it.
	 */
	private PatientDB db;
	/**
	 * Stays null when no saved patients were found, and each use checks for null first.
	 */
	private ListDialog listDialog;
	private AlertDialog dialog;
	private ImageView ivUsers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setTitleAndBack(R.string.account_title, R.string.main_title);

		db = new PatientDB();
		initViews();
		initDialog();
		attachEvents();
		fillData();
	}

	private void initDialog() {
		dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setContent("登录成功!")
				.setOnDialogClickListener("完善个人资料", "进入个人中心",
						new AlertDialog.OnAlertDialogClickListener() {

							@Override
							public void onClickConfirm() {
								launchActivity(UpdateDatumActivity.class);
								finish();
							}

							@Override
							public void onClickCancel() {
								launchActivity(PersonalActivity.class);
								finish();
							}
						}).create();
	}

	public void request() {
		// An empty name or phone stops here with a toast and no request. Both values are trimmed
		// before they are sent.
		if (CheckUtils.checkNull(etName)) {
			showShortToast("姓名不能为空");
			return;
		}
		if (CheckUtils.checkNull(etPhone)) {
			showShortToast("手机号码不能为空");
			return;
		}
		Request.getInstance().login2(this,
				etName.getText().toString().trim(),
				etPhone.getText().toString().trim(), new AccountFirstRespons() {

					@Override
					public void onSuccess(PatientInfo response) {
						// The dialog appears before the database write and the image download, so
						// either button may be pressed while the portrait is still loading.
						dialog.show();

						db.insertMain(response);
						YixinApplication.suit_person_type = response.getSuit_person_type();

						if (response.getHead_portrait() != null) {
							// loadImage has no target view. The listener receives the bitmap and
							// FileUtil.writeBitmap saves it under the name userlogo.jpg.
							ImageLoader.getInstance().loadImage(
									response.getHead_portrait(),
									new ImageLoadingListener() {

										@Override
										public void onLoadingStarted(
												String imageUri, View view) {
										}

										@Override
										public void onLoadingFailed(
												String imageUri, View view,
												FailReason failReason) {
											showLongToast("头像下载失败!");
										}

										@Override
										public void onLoadingCancelled(
												String imageUri, View view) {
										}

										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											FileUtil.writeBitmap(loadedImage,
													"userlogo.jpg", 100);
										}
									});
						}
					}
				});

	}

	@Override
	public void initViews() {
		etName = (EditText) findViewById(R.id.login_et_name);
		etPhone = (EditText) findViewById(R.id.login_et_phone);
		btnOk = (Button) findViewById(R.id.login_btn_ok);
		ivUsers = (ImageView) findViewById(R.id.login_iv_outher);
	}

	@Override
	public void attachEvents() {
		btnOk.setOnClickListener(this);
		ivUsers.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open saved-patient list, and finishes the activity only when no
		// list is showing.
		if (listDialog != null && listDialog.isShowing()) {
			listDialog.cancel();
		} else {
			finish();
		}
	}

	@Override
	public void fillData() {
		List<PatientInfo> list = null;
		try {
			// A XiaoxinException from the database is printed and treated like an empty result: no
			// ListDialog is created and the icon is not made visible.
			list = db.getPatients();
		} catch (XiaoxinException e) {
			e.printStackTrace();
		}
		if ((list != null) && (list.size() != 0)) {
			listDialog = new ListDialog(this, new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Choosing a saved patient closes the list and copies its name and phone into
					// the fields. The user still presses OK to log in.
					listDialog.cancel();

					PatientInfo p = listDialog.getItem(position);
					etName.setText(p.getPatient_name());
					etPhone.setText(p.getMobile_phone());
				}
			}, list);
			ivUsers.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_iv_outher:
			// The icon toggles the list, so a second tap while it is showing closes it.
			if (listDialog != null) {
				if (listDialog.isShowing()) {
					listDialog.cancel();
				} else {
					listDialog.show();
				}
			}
			break;
		case R.id.login_btn_ok:
			request();
			break;
		}
	}
}
