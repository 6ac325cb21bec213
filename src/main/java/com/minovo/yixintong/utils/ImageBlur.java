/*
 * Binds to a native library that blurs either a Bitmap or a raw pixel array with radius r.
 */
package com.minovo.yixintong.utils;

import android.graphics.Bitmap;

public class ImageBlur {
    static {
        // The library loads once, when the class is first used; if it is missing, that first use
        // fails.
        System.loadLibrary("JNI_ImageBlur");
    }

    public static native void blurBitMap(Bitmap bitmap, int r);

    public static native void blurIntArray(int[] pix, int w, int h, int r);
}
