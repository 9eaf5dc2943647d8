/*
 * Walks the app from launch to its main tabs in a single Robolectric run. The launcher class comes
 * from the package manager's launch intent, and the next screen comes from the intent the first
 * one recorded. Every step first lets the main looper and background threads settle, then draws
 * the window into a numbered PNG file.
 */
package com.mirodex.jyy_android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does, not a test: the backend stand-in, then the manifest's launcher
 * activity under Robolectric, on to the screen it opens, tapping each tab of the main screen; a
 * PNG of every screen shown goes to target/screens. Run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Numbers the screenshots so file names sort in the order taken: 01-splash, then 02 onward for
     * the tabs.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loads the class named by the launch intent and builds it through create, start and
        // resume with that same intent.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        shoot(splash, "splash");
        // Advances the main looper's clock by three seconds so that delayed work posted by the
        // first screen runs before the next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The intent the first screen passed to startActivity; Robolectric records it instead of
        // starting anything.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Each tab is found by its exact label anywhere in the window, tapped, and given time to
        // settle before its shot.
        for (String tab : new String[]{"经验", "工长", "服务", "我"}) {
            Screens.tap(main.getWindow().getDecorView(), tab);
            settle();
            shoot(main, "main-" + tab);
        }
    }

    /**
     * Runs thirty rounds of 50 ms of looper time plus 50 ms of real sleep, about 1.5 s of each, so
     * that both posted work and background threads can finish.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private void shoot(Activity activity, String name) throws Exception {
        settle();
        View root = activity.getWindow().getDecorView();
        // Draws the whole decor view at its laid-out size into a new ARGB bitmap. The output
        // directory is relative to the working directory.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
