/*
 * Decodes bitmaps from a file path or from the app's assets, and decodes large files downsampled
 * to a requested size. The scaled path reads only the image bounds first, picks a sample size from
 * them, and then decodes once.
 */
package com.obnotor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obnotor.core.AppController;

import java.io.InputStream;

/**
 * 图片读取: 文件, assets, 按尺寸缩放.
 */
public class ImageUtils {

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Reads from the app's assets; null when the file is missing.
     */
    public static Bitmap getAssetsBitmap(String path) {
        try {
            // Needs AppController.context to be set. Any failure, including a missing asset,
            // yields null.
            InputStream in = AppController.context.getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the picture at least
     * width x height; with keepRatio false the result is then stretched to exactly that size.
     */
    public static Bitmap getScaledBitmap(String path, int width, int height, boolean keepRatio) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while halving once more still covers the target. A 4000x3000
        // file asked for 900x700 stops at sample 4, which gives 1000x750. A zero or negative size
        // keeps sample 1.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || keepRatio || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
