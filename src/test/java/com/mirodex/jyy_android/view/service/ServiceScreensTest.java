/*
 * Opens the acceptance, trusteeship and money-hosting pages directly with Robolectric and checks
 * what they show and start. assertCallsCustomerService is shared by the first two pages and checks
 * that the customer-service tap starts a dial intent for a fixed number. The acceptance prices
 * arrive from TestBackend after setup, so that test polls for them, while the trusteeship picture
 * is checked right away. The money-hosting test goes through the dialog twice: first with a phone
 * number that is rejected locally, then with a valid one whose submission succeeds.
 */
package com.mirodex.jyy_android.view.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three service pages as ServiceFragment opens them. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    /**
     * Taps customer service and expects the next started intent to be ACTION_DIAL with data
     * tel:01234567890; the tap must start an activity, or getNextStartedActivity gives null and
     * the action check throws.
     */
    private static void assertCallsCustomerService(Activity activity) {
        activity.findViewById(R.id.tv_customer_service).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debouncing takes taps again
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());
    }

    @Test
    public void acceptanceShowsThePricesAndTrusteeshipItsPicture() throws Exception {
        // The acceptance page needs only the backend, not a logged-in user.
        TestBackend.start();
        final AcceptanceDetailsActivity acceptance = Robolectric.buildActivity(AcceptanceDetailsActivity.class).setup().get();
        // The prices are filled in after setup returns, so the test polls until the original price
        // is non-empty before comparing texts.
        TestBackend.waitFor(() -> ((TextView) acceptance.findViewById(R.id.tv_original_price)).length() > 0);
        assertEquals("399/次", ((TextView) acceptance.findViewById(R.id.tv_original_price)).getText().toString());
        assertEquals("现价：￥199/次", ((TextView) acceptance.findViewById(R.id.tv_present_price)).getText().toString());
        assertCallsCustomerService(acceptance);

        TrusteeshipDetailsActivity trusteeship = Robolectric.buildActivity(TrusteeshipDetailsActivity.class).setup().get();
        // The explanation picture is checked straight after setup, with no wait.
        assertTrue(((ImageView) trusteeship.findViewById(R.id.iv_explain)).getDrawable() != null);
        assertCallsCustomerService(trusteeship);
    }

    @Test
    public void moneyHostingChecksThePhoneThenSubmits() throws Exception {
        TestBackend.login("zhangsan", "123456");
        MoneyHostingActivity activity = Robolectric.buildActivity(MoneyHostingActivity.class).setup().get();
        activity.findViewById(R.id.btn_money_hosting).performClick();
        // Lets the button's posted work run so the dialog exists before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.edt_phone)).setText("1380000");
        dialog.findViewById(R.id.tv_submit).performClick();
        // A seven-digit number is refused with a plain text toast; the dialog stays open, so the
        // same fields are reused below.
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.edt_phone)).setText("13912345678");
        dialog.findViewById(R.id.tv_submit).performClick();
        // The success toast is a custom view, so the wait is for a view; its child at index 1 is
        // the TextView carrying the message.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast().getView() != null);
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals("提交成功", ((TextView) toast.getChildAt(1)).getText().toString());
    }
}
