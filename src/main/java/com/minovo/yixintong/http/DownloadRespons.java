/*
 * Handles a file download: a failure toasts the error message, while a success copies the file on
 * a new thread and then toasts download_ok.
 */
package com.minovo.yixintong.http;

import android.content.Context;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.utils.FileUtil;
import com.minovo.yixintong.utils.ToastUtil;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class DownloadRespons extends FileAsyncHttpResponseHandler {
    /**
     * Set once in the constructor and handed to FileUtil.writeToSDCard.
     */
    private boolean isOpen;

    public DownloadRespons(Context context, boolean isOpen) {
        super(context);
        this.isOpen = isOpen;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
           ToastUtil.showShort(throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {

        // downLoadFileName is read when this thread runs, not when the download began, and the
        // toast is shown only after the write returns.
        new Thread(){
            @Override
            public void run() {
                FileUtil.writeToSDCard(YixinApplication.downLoadFileName,file,isOpen);
                ToastUtil.showBuffer(null, R.string.download_ok, ToastUtil.SHOW_TYPE_SHORT);
            }
        }.start();

    }
}
