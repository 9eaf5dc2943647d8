package com.mirodex.jyy_android.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.CaptureActivity;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.bean.AddDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The site and device screens of the "mine" tab, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class SitesAndDevicesTest {

    /** A PNG of a QR code holding the text, as the scanner's camera would see a device label. */
    private static String qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("label", ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** A tap; idling lets ButterKnife's click debouncing (a static flag) take the next tap. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void equipmentStorageScansALabelAndStoresTheCamera() throws Exception {
        TestBackend.login("jyycompany", "123456");
        String serial = "E" + Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();
        Activity scanner = Robolectric.buildActivity(EquipmentStorageActivity.class,
                new Intent().putExtra(CaptureActivity.EXTRA_PICTURE_PATH, qrPicture("a\r" + serial + "\rQWERTY\rCS-C6N"))).setup().get();
        Intent toForm = shadowOf(scanner).getNextStartedActivity();
        assertTrue(scanner.isFinishing());

        Activity form = Robolectric.buildActivity(EquipmentStorageResultActivity.class, toForm).setup().get();
        assertEquals("CS-C6N", text(form, R.id.cet_type_number));
        assertEquals(serial, text(form, R.id.cet_serial_number));
        assertEquals("QWERTY", text(form, R.id.cet_verification_code));
        click(form, R.id.tv_submit);
        TestBackend.waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<AddDeviceBean> stored = (List<AddDeviceBean>) ApiClient.getInstance().findCameras(serial).getData();
        assertEquals(1, stored.size());
        assertEquals("CS-C6N", stored.get(0).getDeviceType());

        // "input" opens the form empty; submitting it names the first missing field
        Activity second = Robolectric.buildActivity(EquipmentStorageActivity.class).setup().get();
        click(second, R.id.tv_input);
        Activity empty = Robolectric.buildActivity(EquipmentStorageResultActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        click(empty, R.id.tv_submit);
        assertEquals("请填写序列号", ShadowToast.getTextOfLatestToast());
    }
}
