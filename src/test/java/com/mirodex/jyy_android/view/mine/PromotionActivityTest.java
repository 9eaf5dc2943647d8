/*
 * Opens the promotion and marketing assistant pages as a logged-in promoter and checks what they
 * load, their reservation form and their share sheet. The Before hook logs in and stores the
 * promoter id, because both pages are built directly and never pass through LoginActivity. Each
 * page is awaited until its v_bg view is gone; then banners, tabs, the picture preview and the
 * external link are checked. The helpers share one path: openDialog clicks a button and returns
 * the latest dialog, reserve fills and submits the form, and share unwraps the intent the chooser
 * carries.
 */
package com.mirodex.jyy_android.view.mine;

import com.mirodex.jyy_android.Screens;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.bean.CheckUserBean;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

    /** The app's UserManager outlives the test in the shared sandbox: log out for the tests that follow. */
    @After
    public void logOut() throws Exception {
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Before
    public void logInAPromoter() throws Exception {
        TestBackend.login("zhangsan", "123456");
        // What LoginActivity keeps of checkUser's answer.
        PreferenceUtils.putString("promoterId", ((CheckUserBean) ApiClient.getInstance().checkUser().getData()).getId());
    }

    @Test
    public void thePromotionPageShowsTheCompanyPreviewsTakesAReservationAndShares() throws Exception {
        PromotionActivity page = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        // v_bg turning GONE is taken as the sign that the page's data has loaded; checks made
        // before that would see empty views.
        TestBackend.waitFor(() -> page.findViewById(R.id.v_bg).getVisibility() == View.GONE);
        assertEquals("居洋洋装饰", Screens.text(page.getWindow().getDecorView(), R.id.tv_title));
        // Two banners are expected from the data the backend serves.
        assertEquals(2, banners(page));
        TabLayout tabs = page.findViewById(R.id.tl_tab);
        assertEquals("精选案例", tabs.getTabAt(1).getText().toString());

        // Tab 1 is selected before iv_picture is clicked, and the preview dialog's counter must
        // then read 1/1.
        tabs.getTabAt(1).select();
        Screens.click(page.findViewById(R.id.iv_picture));
        assertEquals("1/1", Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.scale_image_count));

        Screens.click(page.findViewById(R.id.btn_see_case));
        // The see-case button starts an activity whose data string is the company page's address.
        assertEquals("http://m.decor.example/company/comp1", shadowOf(page).getNextStartedActivity().getDataString());

        Dialog form = openDialog(page, R.id.btn_reservation);
        ((EditText) form.findViewById(R.id.edt_name)).setText("王先生");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("1380000");
        Screens.click(form.findViewById(R.id.btn_reservation));
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        reserve(form);

        Intent share = share(page);
        // The shared text must end with the promotion address carrying the promoter query
        // parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://promo.example/zlgjzs/jnm.html?promoter=13800000001"));
    }

    @Test
    public void theMarketingAssistantShowsThePromoterTakesAReservationAndShares() throws Exception {
        MarketingAssistantActivity page = Robolectric.buildActivity(MarketingAssistantActivity.class).setup().get();
        TestBackend.waitFor(() -> page.findViewById(R.id.v_bg).getVisibility() == View.GONE);
        assertEquals("一拍即合营销包", Screens.text(page.getWindow().getDecorView(), R.id.tv_marketing_title));
        assertEquals(2, banners(page));

        reserve(openDialog(page, R.id.btn_reservation));

        Intent share = share(page);
        assertEquals("一拍即合营销包", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("线上获客加线下活动"));
    }

    private static int banners(Activity page) {
        // The banner view's first child is cast to a ViewPager, and its adapter count is the
        // number of banners.
        return ((ViewPager) ((ViewGroup) page.findViewById(R.id.bv_adv)).getChildAt(0)).getAdapter().getCount();
    }

    private static Dialog openDialog(Activity page, int button) {
        Screens.click(page.findViewById(button));
        // Returns whichever dialog was shown last, so the click must be the one that opens it.
        return ShadowDialog.getLatestDialog();
    }

    /** A good reservation is kept by the server, which is what makes the screen say so. */
    private static void reserve(Dialog form) throws Exception {
        ((EditText) form.findViewById(R.id.edt_name)).setText("王先生");
        ((EditText) form.findViewById(R.id.edt_phone)).setText(TestBackend.mobile("137"));
        Screens.click(form.findViewById(R.id.btn_reservation));
        // The success text is looked up inside the toast's view with Screens.withText rather than
        // read with getTextOfLatestToast; the wait covers the server's reply.
        TestBackend.waitFor(() -> Screens.withText(ShadowToast.getLatestToast().getView(), "预约成功") != null);
        // The dialog must no longer be showing once the reservation succeeds.
        assertTrue(!form.isShowing());
    }

    private static Intent share(Activity page) {
        Dialog sheet = openDialog(page, R.id.iv_share);
        Screens.click(sheet.findViewById(R.id.ll_share_wechat));
        // Choosing WeChat must start a chooser, and the intent being shared is the one the chooser
        // wraps under EXTRA_INTENT.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
