// Stand-in for ZXingLite's CaptureActivity: the frame comes from a picture file (extra EXTRA_PICTURE_PATH), not the camera.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.camera.CameraManager;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;

/**
 * Shows the subclass's layout and decodes the picture whose path is in {@link #EXTRA_PICTURE_PATH}
 * when the screen resumes; a code found there goes to {@link #onResult(Result)}.
 */
public abstract class CaptureActivity extends Activity {

    /** Path of the picture file that stands for the camera frame. */
    public static final String EXTRA_PICTURE_PATH = "com.king.zxing.PICTURE_PATH";

    private final BeepManager beepManager = new BeepManager();
    private final CameraManager cameraManager = new CameraManager();
    private boolean scanned;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /** Scans the picture once, or on every resume when scanning goes on and restarts by itself. */
    @Override
    protected void onResume() {
        super.onResume();
        String path = getIntent().getStringExtra(EXTRA_PICTURE_PATH);
        Result result = scanned || path == null ? null : decode(path);
        if (result != null) {
            scanned = !(isContinuousScan() && isAutoRestartPreviewAndDecode());
            onResult(result);
        }
    }

    @Override
    protected void onDestroy() {
        cameraManager.closeDriver();
        beepManager.close();
        super.onDestroy();
    }

    private static Result decode(String path) {
        byte[] data;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            data = new byte[(int) file.length()];
            file.readFully(data);
        } catch (IOException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(binary, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (ReaderException e) {
            return null;
        }
    }

    public boolean isContinuousScan() {
        return false;
    }

    public boolean isAutoRestartPreviewAndDecode() {
        return true;
    }

    /** Beeps and vibrates as set; without continuous scanning it returns the text and closes. */
    public void onResult(Result result) {
        beepManager.playBeepSoundAndVibrate(this);
        if (!isContinuousScan()) {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", result.getText()));
            finish();
        }
    }

    public BeepManager getBeepManager() {
        return beepManager;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }
}
