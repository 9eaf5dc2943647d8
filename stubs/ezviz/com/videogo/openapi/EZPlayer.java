// Stand-in for the EZVIZ open SDK's EZPlayer: the live picture is a solid frame naming the camera.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

public class EZPlayer {

    private final String deviceSerial;
    private final int cameraNo;
    private SurfaceHolder holder;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.holder = holder;
    }

    /** Draws the frame; false while there is no surface to draw on. */
    public boolean startRealPlay() {
        // Paints one still frame at once and returns, unlike the SDK's player, which streams the
        // camera's live video onto the surface.
        return draw(Color.rgb(40, 60, 80), deviceSerial + " / " + cameraNo);
    }

    public boolean stopRealPlay() {
        return draw(Color.BLACK, null);
    }

    /** The camera's present frame, as a picture. */
    public Bitmap capturePicture() {
        Bitmap picture = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        paint(new Canvas(picture), Color.rgb(40, 60, 80), deviceSerial + " / " + cameraNo);
        return picture;
    }

    public void release() {
        holder = null;
    }

    private boolean draw(int color, String text) {
        Canvas canvas = holder == null ? null : holder.lockCanvas();
        if (canvas == null) {
            return false;
        }
        paint(canvas, color, text);
        holder.unlockCanvasAndPost(canvas);
        return true;
    }

    private static void paint(Canvas canvas, int color, String text) {
        canvas.drawColor(color);
        if (text != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(canvas.getHeight() / 12f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, canvas.getWidth() / 2f, canvas.getHeight() / 2f, paint);
        }
    }
}
