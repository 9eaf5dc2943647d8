/*
 * Runs UpdateService twice with one intent carrying the download URL. The first run has no
 * external storage and must be refused with a toast. Between the runs the shadow environment is
 * switched to mounted, with its root set to the parent of the public folders. The second run must
 * save the archive and then start an install activity. The saved file is found through the static
 * UpdateService.apkFile and compared with a second fetch of the same URL.
 */
package com.mirodex.jyy_android.service;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.mirodex.jyy_android.TestBackend;
import com.obnotor.util.EncodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void downloadsTheApkAndHandsItToTheInstaller() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        String url = "http://static.homesite.example/jyy_upload/jyy_1.3.6.apk";
        // The service reads the URL from the "Down_Url" extra, and both runs reuse this intent.
        Intent intent = new Intent(app, UpdateService.class).putExtra("Down_Url", url);

        // No external storage: refused with its message.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        // A refused start only shows the toast, so the test reads it at once without waiting.
        assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a device, the public folders lie under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // The install activity is started asynchronously, so the next line waits for it instead of
        // reading it straight away.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 2);
        // A one-element array lets the lambda store the intent it found, because a lambda can only
        // capture effectively final locals.
        final Intent[] install = new Intent[1];
        TestBackend.waitFor(() -> (install[0] = shadowApp.getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The URI is decoded so the non-ASCII file name is compared as text rather than as
        // percent-escapes.
        assertEquals("content://com.mirodex.jyy_android.provider/download/居洋洋.apk",
                android.net.Uri.decode(install[0].getData().toString()));
        // The file must be saved in the public Downloads folder, which the mounted root set above
        // has to contain.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                UpdateService.apkFile.getParentFile());
        // The archive's entry times may differ between two downloads: compare its size and entry.
        byte[] served = EncodeUtils.readStream(new URL(url).openStream());
        assertEquals(served.length, UpdateService.apkFile.length());
        assertEquals(manifest(new ByteArrayInputStream(served)), manifest(new FileInputStream(UpdateService.apkFile)));
    }

    /**
     * Reads an archive's first entry, which must be AndroidManifest.xml, and returns its text.
     */
    private static String manifest(InputStream archive) throws Exception {
        ZipInputStream zip = new ZipInputStream(archive);
        assertEquals("AndroidManifest.xml", zip.getNextEntry().getName());
        return EncodeUtils.readText(zip);
    }
}
