/*
 * Reads and writes images and copies downloads in the app folder under Constants.APP_FOLDER. Each
 * writer creates missing parent folders first. Failures are printed and swallowed, so callers see
 * them only as a null bitmap or a missing file. writeToSDCard can then open the copy in another
 * app through an intent posted to the application handler.
 */
package com.minovo.yixintong.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.common.Constants;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app folder (Constants.APP_FOLDER) on external storage: the saved avatar and the
 * downloads.
 */
public class FileUtil {

	public static boolean SDisExists() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 以JPEG保存到应用目录下的name文件
	 */
	public static void writeBitmap(Bitmap bm, String name, int quality) {
		File file = new File(Constants.APP_FOLDER, name);
		// Creates the app folder and any subfolder given in name, since FileOutputStream fails if
		// the parent is missing.
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * 读取应用目录下的name文件，不存在或无法解码时返回null
	 */
	public static Bitmap readBitmap(String name) {
		File file = new File(Constants.APP_FOLDER, name);
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	/**
	 * 读取相册等返回的Uri，失败时返回null
	 */
	public static Bitmap readBitmap(Context context, Uri uri) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			// decodeStream gives null for data that is not an image. A missing source throws
			// FileNotFoundException, an IOException, and also ends in null.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * 把下载的文件复制到应用目录下的name（可带开头的"/"，为null时用下载文件名）；isOpen时用对应的应用打开
	 */
	public static void writeToSDCard(String name, File file, boolean isOpen) {
		// File(parent, child) joins the two parts, so a name with a leading slash still lands
		// inside the app folder.
		final File target = new File(Constants.APP_FOLDER, name == null ? file.getName() : name);
		target.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(file);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A failed copy returns before the open step, so a partial file is never opened.
			return;
		} finally {
			close(in);
			close(out);
		}
		if (isOpen) {
			YixinApplication.handler.post(new Runnable() {
				@Override
				public void run() {
					String ext = MimeTypeMap.getFileExtensionFromUrl(target.getName());
					String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(target), type == null ? "*/*" : type);
					// NEW_TASK is needed because the activity is started from the application
					// context rather than from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					YixinApplication.getInstance().startActivity(intent);
				}
			});
		}
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
