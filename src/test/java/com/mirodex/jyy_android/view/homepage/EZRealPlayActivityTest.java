/*
 * Builds EZRealPlayActivity from the camera and device objects the video SDK returns for one
 * device serial, plus a title extra. It checks that the title bar shows the title and that the
 * picture view shows a frame. Native graphics mode is on so the bitmap's pixels can be read back.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.TitleBar;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EZRealPlayActivityTest {

    @Test
    public void showsTheSiteAndTheCamerasPicture() throws Exception {
        EZOpenSDK.getInstance().setAccessToken("ys.token");
        EZDeviceInfo device = EZOpenSDK.getInstance().getDeviceInfo("D10000001");
        // The extras use the SDK's own key names, and the device's first camera is the one passed
        // for playing.
        Intent intent = new Intent()
                .putExtra("com.videogo.EXTRA_CAMERA_INFO", device.getCameraInfoList().get(0))
                .putExtra("com.videogo.EXTRA_DEVICE_INFO", device)
                .putExtra("title", "杭州市西湖区文三路88号3幢501");
        EZRealPlayActivity activity = Robolectric.buildActivity(EZRealPlayActivity.class, intent).setup().get();

        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.tb_title_bar);
        // The title text is the title bar's second child.
        assertEquals("杭州市西湖区文三路88号3幢501", ((TextView) titleBar.getChildAt(1)).getText().toString());
        ImageView picture = (ImageView) activity.findViewById(R.id.iv_real_play);
        assertEquals(View.VISIBLE, picture.getVisibility());
        Bitmap frame = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // A pixel near the corner must have the frame's colour. This shows the view holds a drawn
        // frame and is not just a visible, empty image.
        assertEquals(Color.rgb(40, 60, 80), frame.getPixel(2, 2));
    }
}
