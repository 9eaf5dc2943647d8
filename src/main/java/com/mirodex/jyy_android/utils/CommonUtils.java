/*
 * Gathers the static helpers the screens share; the only state is the compiled img pattern. Screen
 * starts and finishes go through animate, so from an Activity they all use the same fade.
 * compressImageToPath and createTempImageFile write into the cache folder of the app context from
 * SysApplication, and getVideoFrame returns null instead of throwing.
 */
package com.mirodex.jyy_android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mirodex.jyy_android.app.SysApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's helpers: screen changes, keyboard, text, pictures and folders.
 */
public class CommonUtils {

    /**
     * Captures the double-quoted src of each img tag; the lazy [^>]*? keeps the match inside one
     * tag. Example: <img class="a" src="x.png"> gives x.png, while a single-quoted src is not
     * matched.
     */
    private static final Pattern IMAGE_SRC = Pattern.compile("<img[^>]*?src=\"([^\"]+)\"");

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivityWithAnimation(Context context, Class<?> cls) {
        startActivityWithAnimation(context, new Intent(context, cls));
    }

    public static void startActivityWithAnimation(Context context, Intent intent) {
        context.startActivity(intent);
        // overridePendingTransition must follow startActivity or finish, since it applies to the
        // transition just started.
        animate(context);
    }

    public static void startActivityForResultWithAnimation(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResultWithAnimation(activity, new Intent(activity, cls), requestCode);
    }

    public static void startActivityForResultWithAnimation(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        animate(activity);
    }

    /**
     * Brings back an open instance of cls, closing the screens above it.
     */
    public static void startActivityClearTop(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // When no instance is open, a new one starts as usual, and the fade still applies.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityWithAnimation(context, intent);
    }

    /**
     * Opens cls in place of the given screen.
     */
    public static void replaceActivity(Activity activity, Class<?> cls) {
        startActivityWithAnimation(activity, cls);
        // Finishing after the start removes this screen from the back stack, so Back from cls
        // skips it.
        activity.finish();
    }

    public static void finishWithAnimation(Activity activity) {
        activity.finish();
        animate(activity);
    }

    private static void animate(Context context) {
        // A non-Activity context, such as the application, starts without any animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, View view) {
        // Focus comes first because showSoftInput attaches the keyboard to the focused view;
        // SHOW_IMPLICIT lets the system decline.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * True when any of the texts is null or only blanks.
     */
    public static boolean anyBlank(String... texts) {
        for (String text : texts) {
            // Example: anyBlank("a", "  ") is true since trim leaves nothing; with no arguments
            // the result is false.
            if (text == null || text.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    public static String joinStrings(List<String> items) {
        // Example: [a, b, c] gives "a,b,c"; an empty list gives the empty string.
        return TextUtils.join(",", items);
    }

    /**
     * The addresses of the img tags of an HTML fragment, in order.
     */
    public static List<String> getImageUrls(String html) {
        List<String> urls = new ArrayList<>();
        Matcher matcher = IMAGE_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }

    /**
     * A picture sent as base64 text, with or without a "data:image/...;base64," prefix.
     */
    public static Bitmap base64ToBitmap(String base64) {
        // Without a comma indexOf gives -1, so decoding starts at 0 and takes the whole text; with
        // a data:image/png;base64, prefix it starts just after the comma.
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        // decodeByteArray gives null when the bytes are no picture format it knows.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Reduces a picture to at most 1280 pixels a side as a JPEG in the cache folder and returns
     * that file's path; the original path when it cannot be read.
     */
    public static String compressImageToPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: fills outWidth and outHeight without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Example: 4000x3000 gives 4000, then 2000, then 1000 at sample size 4, so the decode
        // below yields 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An undecodable file gives back the unchanged input path rather than null.
        if (bitmap == null) {
            return path;
        }
        // Named after the source file plus .jpg, so photo.png becomes photo.png.jpg and
        // compressing it again overwrites that copy.
        File file = new File(SysApplication.getContext().getCacheDir(), new File(path).getName() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 80 of 100; a write failure also falls back to the original path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            return path;
        }
    }

    public static File createTempImageFile(String extension) {
        return new File(SysApplication.getContext().getCacheDir(), "temp_" + System.currentTimeMillis() + "." + extension);
    }

    /**
     * Asks the system's crop screen for a width x height crop of input, written to output.
     */
    public static void cropImage(Activity activity, Uri input, Uri output, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values fix a square crop frame; outputX and outputY set the saved size.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // false asks for the result in output instead of a Bitmap inside the result Intent.
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The first frame of a video, or null when it cannot be read.
     */
    public static Bitmap getVideoFrame(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Network addresses use the overload that takes request headers, here none; anything
            // else counts as a local path.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            // release runs on both paths; its own exceptions are swallowed so they cannot replace
            // the returned frame or null.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the system has no status_bar_height dimen, and the height is
        // then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The folder of the app's own files, where the camera recordings are kept.
     */
    public static String getAppFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getAppVersionName() {
        Context context = SysApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
