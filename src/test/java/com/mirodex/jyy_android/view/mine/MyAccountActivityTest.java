/*
 * Tests the account screen. A picked and cropped picture must be uploaded as the avatar. The
 * nickname screen must reject a bad nickname and save a good one, which the account screen and the
 * mine tab then show. Logging out must clear the user and post one event. Started activities are
 * never really launched: results are fed back through the shadow's receiveResult, and later
 * screens are built from the intents the shadow recorded.
 */
package com.mirodex.jyy_android.view.mine;

import com.mirodex.jyy_android.Screens;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.bean.UserMessageBean;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    /** The app's UserManager outlives the test in the shared sandbox: log out for the tests that follow. */
    @After
    public void logOut() throws Exception {
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    /** In the start run's graphics mode, where the picture is decoded for real before the upload. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedAndCroppedPictureBecomesTheAvatar() throws Exception {
        TestBackend.login("wangwu", "123456");
        // On setup the account screen fills the username and nickname from the logged-in user.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("wangwu", Screens.text(account.getWindow().getDecorView(), R.id.tv_username));
        assertEquals("王设计", Screens.text(account.getWindow().getDecorView(), R.id.tv_nickname));

        Screens.click(account.findViewById(R.id.ll_head));
        // The head row opens a chooser dialog, so the test polls until a dialog appears.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8×8 PNG written to the cache directory is returned as the picked image through a file
        // Uri.
        File picture = new File(account.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // A picked image leads straight to a crop request on the same Uri, which names where the
        // crop result should be written under EXTRA_OUTPUT.
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picture), crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs, so the test writes a 200×200 image at that output path itself before
        // reporting success.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        // The avatar URL before the upload is kept to prove that it changes.
        String before = UserManager.getInstance().getUser().getImgUrl();
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestBackend.waitFor(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));

        String avatar = UserManager.getInstance().getUser().getImgUrl();
        assertNotEquals(before, avatar);
        // The new URL must contain "/files/", and the URL itself is the failure message if it does
        // not.
        assertTrue(avatar, avatar.contains("/files/"));
        // The user stored on the backend must carry the same avatar URL as the local user.
        UserMessageBean saved = (UserMessageBean) JyyApiClient.getInstance().getUserInfo(UserManager.getInstance().getUserId()).getData();
        assertEquals(avatar, saved.getImgUrl());
    }

    @Test
    public void theNicknameIsCheckedThenSaved() throws Exception {
        TestBackend.login("chenjianli", "123456");
        // The main screen on the mine tab is kept as a controller so it can be paused and resumed
        // later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragid", 3)).setup();
        // The account screen is also kept as a controller, for the same pause and resume check.
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity account = controller.get();
        Screens.click(account.findViewById(R.id.ll_nickname));
        ModifyNicknameActivity modify = Robolectric.buildActivity(ModifyNicknameActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        android.widget.EditText input = modify.findViewById(R.id.cet_nickname);

        // A space and an exclamation mark make this nickname fail the format check, which shows a
        // toast right away.
        input.setText("陈 监理!");
        Screens.tap(modify.getWindow().getDecorView(), "保存");
        assertEquals("格式不对请重新输入，亲", ShadowToast.getTextOfLatestToast());

        // A fresh nickname makes sure the saved value really comes from this run.
        String nickname = "监理" + TestBackend.fresh();
        input.setText(nickname);
        Screens.tap(modify.getWindow().getDecorView(), "保存");
        TestBackend.waitFor(modify::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        UserMessageBean saved = (UserMessageBean) JyyApiClient.getInstance().getUserInfo(UserManager.getInstance().getUserId()).getData();
        assertEquals(nickname, saved.getNickName());
        // The account screen shows the new nickname after a pause and resume, as when the user
        // comes back to it.
        controller.pause().resume();
        assertEquals(nickname, Screens.text(account.getWindow().getDecorView(), R.id.tv_nickname));
        main.pause().resume(); // back on the mine tab
        assertEquals(nickname, Screens.text(main.get().getWindow().getDecorView(), R.id.tv_nickname));
    }

    @Test
    public void loggingOutClearsTheUserAndTellsTheScreens() throws Exception {
        TestBackend.login("zhangsan", "123456");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        LogoutSubscriber subscriber = new LogoutSubscriber();
        // The subscriber is registered only around the logout tap and always unregistered in
        // finally, so a failure cannot leave it on the default bus for later tests.
        EventBus.getDefault().register(subscriber);
        try {
            Screens.click(account.findViewById(R.id.tv_login_out));
            Dialog confirm = ShadowDialog.getLatestDialog();
            Screens.tap(confirm.getWindow().getDecorView(), "退出");
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        // Logout clears the user at once, so these checks need no wait.
        assertNull(UserManager.getInstance().getUser());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Exactly one CommonModule event must arrive while the subscriber is registered, and it
        // must be flagged as a logout.
        assertEquals(1, subscriber.events.size());
        assertTrue(subscriber.events.get(0).isLogout());
        // The account screen closes itself after logout.
        assertTrue(account.isFinishing());
    }

    public static class LogoutSubscriber {
        /**
         * With the default posting thread mode, events are added on the thread that posts them,
         * here the test thread.
         */
        final List<CommonModule> events = new ArrayList<>();

        @Subscribe
        public void onEvent(CommonModule event) {
            events.add(event);
        }
    }
}
