/*
 * Checks the server for a newer app version and offers to download it. A static isRequesting flag
 * is set in onStart and cleared in onFinish, which blocks overlapping checks. When the server
 * version is higher, a confirm dialog starts the file download, with a wait dialog shown while it
 * runs. Otherwise the "latest version" toast appears only if flag is true.
 */
package com.minovo.yixintong.utils;

import android.content.Context;
import android.widget.Toast;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.bean.Version;
import com.minovo.yixintong.http.DownloadRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.VersionRespon;
import com.minovo.yixintong.ui.widget.AlertDialog;
import com.minovo.yixintong.ui.widget.WaitDialog;

public class UpdateVersionUtil {

	/**
	 * Shared across all callers; it is true only between the request's onStart and onFinish.
	 */
	public static boolean isRequesting = false;

	static WaitDialog mWaitDialog;// 等待
	static AlertDialog mAlertDialog;// 温馨提示

	public static void updateVersion(final Context oThis, final boolean flag) {

		// A call made while a check is in progress returns without doing anything.
		if (isRequesting == false) {
			Request.getInstance().requestVersion(oThis, new VersionRespon() {
				@Override
				public void onStart() {
					isRequesting = true;
				}

				@Override
				public void onSuccess(final Version response) {

					// The version name is parsed as a double, so "1.2" becomes 1.2 and a server
					// version of 1.3 opens the dialog. A name such as "1.2.3" makes Double.valueOf
					// throw NumberFormatException.
					if (response.getVersion() > Double.valueOf(PhoneInfoUtils.getAppVersionName(oThis))) {
						mAlertDialog = new AlertDialog.Builder(oThis)
								.setTitle("版本更新")
								.setContent("发现新版本（版本号：" + response.getVersion() + "），您确定需要更新么？")
								.setOnDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
									@Override
									public void onClickConfirm() {
										ToastUtil.showBuffer(null, R.string.download_start, ToastUtil.SHOW_TYPE_LONG);
										String address = response.getAddress();
										YixinApplication.downLoadFileName = address.substring(address.lastIndexOf("/"), address.length());
										Request.getInstance().requestFileDown(oThis, address, new DownloadRespons(oThis, true) {

											@Override
											public void onStart() {
												// The wait dialog is stored statically so onFinish
												// can dismiss the instance that onStart created.
												mWaitDialog = new WaitDialog(oThis);
												mWaitDialog.show();
											}

											@Override
											public void onFinish() {
												mWaitDialog.dismiss();
											}

										});

									}

									@Override
									public void onClickCancel() {
									}
								}).create();
						mAlertDialog.show();

					} else if (flag) {
						Toast.makeText(oThis, "已是最新版本", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onFinish() {
					// Clearing the flag here lets the next updateVersion call send a new request.
					isRequesting = false;
				}
			});
		}

	}
}
