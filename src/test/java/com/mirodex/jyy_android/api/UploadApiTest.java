package com.mirodex.jyy_android.api;

import android.graphics.Bitmap;

import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.bean.UserMessageBean;
import com.mirodex.jyy_android.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The two uploads as MyAccountActivity (avatar) and the publish screens (pictures) make them. */
@RunWith(RobolectricTestRunner.class)
public class UploadApiTest {

    /** The app's UserManager outlives the test in the shared sandbox: log out for the tests that follow. */
    @After
    public void logOut() {
        UserManager.getInstance().clearUser();
    }

    @Test
    public void anAvatarAndAPictureArriveAndAreServedBack() throws Exception {
        TestBackend.login("zhaoliu", "123456");
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // both clients send the picture as CommonUtils.compressImageToPath writes it beside the original
        File sent = new File(png.getPath() + ".jpg");

        String userId = UserManager.getInstance().getUserId();
        ApiResult avatar = ApiClient.getInstance().uploadImage(userId, png.getPath());
        assertTrue(avatar.isSuccess());
        String avatarUrl = (String) avatar.getData();
        byte[] jpeg = Files.readAllBytes(sent.toPath());
        assertTrue(jpeg.length > 0);
        assertArrayEquals(jpeg, fetch(avatarUrl));
        assertEquals(avatarUrl, ((UserMessageBean) JyyApiClient.getInstance().getUserInfo(userId).getData()).getImgUrl());

        Map<Integer, String> urls = (Map<Integer, String>) JyyApiClient.getInstance()
                .uploadImages(Collections.singletonMap(3, png.getPath())).getData();
        assertEquals(1, urls.size());
        assertArrayEquals(jpeg, fetch(urls.get(3)));
    }

    private static byte[] fetch(String address) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(address).openStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return bytes.toByteArray();
    }
}
