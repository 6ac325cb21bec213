/*
 * Opens the camera when the screen is first created and decodes a QR code from the photo it
 * returns. A recreated screen does not open the camera again, since savedInstanceState is then
 * non-null. The screen finishes after any camera answer, including a cancel; decoded text either
 * goes back to the caller or is handed to the settle screen under "result".
 */
package com.minovo.yixintong.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.common.Constants;

/**
 * 扫码：拍照后识别二维码。从账户绑定页打开时把号码返回给它，否则打开扫码结账页
 */
public class ChildrenQRCodeActivity extends BaseActivity {

	private static final int REQUEST_CAMERA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// Without an output uri the camera returns only a small thumbnail bitmap in the "data"
			// extra, which is what decode reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
			String text = decode(data.getParcelableExtra("data"));
			if (text == null) {
				showShortToast("未识别到二维码");
			} else if ("AccountScannerActivity".equals(getIntent().getStringExtra("activityName"))) {
				setResult(RESULT_OK, new Intent().putExtra(Constants.ACCOUNT_NUMBER_KEY, text));
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("result", text);
				launchActivity(ChildrenSettleAccountsActivity.class, bundle);
			}
		}
		finish();
	}

	/**
	 * 识别图片中的二维码，没有或无法识别时返回null
	 */
	private String decode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One ARGB int per pixel with a row stride of width, for example a 160 by 120 thumbnail
		// gives 19200 ints.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			// Any decode failure, including no code found in the image, falls into the catch and
			// yields null.
			return new QRCodeReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
