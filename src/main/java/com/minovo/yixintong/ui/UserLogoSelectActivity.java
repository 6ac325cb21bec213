/*
 * Lets the user pick a new avatar from the gallery or take one with the camera, shows it in the
 * circular image view, and uploads it when onOptionItemClick runs. onCreate calls initViews,
 * attachEvents and fillData in that order, because the later two use the views that initViews
 * looks up. The chosen image lives in bm: onActivityResult sets it, and onOptionItemClick and the
 * upload callback read it. After a successful upload the bitmap goes back to the caller under
 * "logo" with RESULT_OK, and the screen closes.
 */
package com.minovo.yixintong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.widget.WaitDialog;
import com.minovo.yixintong.utils.FileUtil;
import com.pkmmte.circularimageview.CircularImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class UserLogoSelectActivity extends BaseActivity implements BaseInit,
		View.OnClickListener {

	private Button btnFromPhoto;
	private Button btnFromCamera;
	private CircularImageView ivLogo;

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 * Because they are final and have constant values, they can serve as case labels.
	 */
	private final int FROM_PHOTO = 1;
	private final int FROM_CAMERA = 2;

	private Bitmap bm;
	private WaitDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_logo_select);
		setTitleAndBack(R.string.user_logo_select_title,
				R.string.personal_title);
		setRightIco(R.drawable.btn_ok);
		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void onOptionItemClick(View v) {
		// If nothing has been picked yet, a toast prompt is shown and no request goes out.
		if (bm == null) {
			showShortToast("请选择您的头像");
		} else {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 80 has no effect on the encoded bytes.
			bm.compress(Bitmap.CompressFormat.PNG, 80, b);
			Request.getInstance().updateImage(
					this,
					new ByteArrayInputStream(b.toByteArray()),
					new BaseResponHandler<String>() {
						@Override
						public void onStart() {
							// dialog is created in initViews, which onCreate runs before any click
							// can reach this point.
							dialog.show();
							showLongToast("正在上传图像...");
							super.onStart();
						}

						@Override
						public void onFinish() {
							dialog.dismiss();
							super.onFinish();
						}

						@Override
						public void onSuccess(String response) {
							Intent intent = new Intent();
							// Bitmap is Parcelable, so the image itself travels in the result
							// Intent.
							intent.putExtra("logo", bm);
							FileUtil.writeBitmap(bm, "userlogo.jpg", 100);
							dialog.dismiss();
							showLongToast("头像上传成功");
							setResult(RESULT_OK, intent);
							finish();
						}

						@Override
						protected String parseResponse(String rawJsonData)
								throws Throwable {
							return null;
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		Request.cancel(this);
		super.onDestroy();
	}

	@Override
	public void initViews() {
		dialog = new WaitDialog(this);
		btnFromPhoto = (Button) findViewById(R.id.btn_user_logo_from_photo);
		btnFromCamera = (Button) findViewById(R.id.btn_user_logo_from_camera);
		ivLogo = (CircularImageView) findViewById(R.id.iv_user_logo);
	}

	@Override
	public void attachEvents() {
		btnFromCamera.setOnClickListener(this);
		btnFromPhoto.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void fillData() {
		// Shows the bitmap the caller passed under "item" as the starting image. bm stays null, so
		// confirming without a new pick only shows the prompt.
		ivLogo.setImageBitmap(getIntent().getParcelableExtra("item"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_user_logo_from_camera:
			// Without EXTRA_OUTPUT, the camera app returns only a small thumbnail bitmap, under
			// "data" in the result extras; onActivityResult reads it from there.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, FROM_CAMERA);
			break;

		case R.id.btn_user_logo_from_photo:
			Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			openAlbumIntent.setType("image/*");
			startActivityForResult(openAlbumIntent, FROM_PHOTO);
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves both bm and the displayed image unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case FROM_PHOTO:
				Uri originalUri = data.getData();
				// If the read yields null, bm is cleared but the view keeps showing its previous
				// image, so the next confirm shows the prompt again.
				bm = FileUtil.readBitmap(this, originalUri);
				break;

			case FROM_CAMERA:
				bm = (Bitmap) data.getExtras().get("data");
				break;

			default:
				break;
			}
			if (bm != null) {
				ivLogo.setImageBitmap(bm);
			}
		}
	}

}
