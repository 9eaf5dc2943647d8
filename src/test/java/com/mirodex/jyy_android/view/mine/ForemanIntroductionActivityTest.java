/*
 * Checks that the foreman introduction screen shows the shop introduction stored on the backend.
 * It also checks that text edited and saved through the 保存 button is what the backend returns
 * afterwards. The expected text is fetched with ApiClient before the screen is built, so the test
 * does not depend on seeded content.
 */
package com.mirodex.jyy_android.view.mine;

import com.mirodex.jyy_android.Screens;
import android.widget.EditText;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ForemanIntroductionActivityTest {

    /** The app's UserManager outlives the test in the shared sandbox: log out for the tests that follow. */
    @After
    public void logOut() throws Exception {
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Test
    public void theShopIntroductionIsShownEditedAndSaved() throws Exception {
        TestBackend.login("zhougong", "123456");
        String stored = (String) ApiClient.getInstance().getShopIntroduction().getData();
        ForemanIntroductionActivity screen = Robolectric.buildActivity(ForemanIntroductionActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.edt_input);
        // The field is filled asynchronously, so the test polls until it equals the stored value.
        TestBackend.waitFor(() -> input.getText().toString().equals(stored));

        // A fresh suffix makes each run's text differ from what earlier runs saved, so an
        // unchanged backend cannot pass the check.
        String edited = stored + " 新增：周末可上门量房" + TestBackend.fresh();
        input.setText(edited);
        Screens.tap(screen.getWindow().getDecorView(), "保存");
        // The toast is found by searching its view for the success text rather than by reading its
        // plain text.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null
                && Screens.withText(ShadowToast.getLatestToast().getView(), "修改成功") != null);
        assertEquals(edited, ApiClient.getInstance().getShopIntroduction().getData());
    }
}
