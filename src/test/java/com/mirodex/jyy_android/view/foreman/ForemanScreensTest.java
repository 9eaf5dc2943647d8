/*
 * Walks the foremen tab from end to end as one logged-in user. The list loads two foremen and a
 * pull-up load finds no more. The first foreman opens AllCaseActivity, its first case opens
 * CaseDetailsActivity, and the call button there opens ContactForemanActivity. The contact form is
 * refused once for a short phone number and then accepted. Finally the test logs in as the
 * foreman's own account and reads the request back from the server.
 */
package com.mirodex.jyy_android.view.foreman;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.Screens;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.DecApiClient;
import com.mirodex.jyy_android.bean.AllCaseBean;
import com.mirodex.jyy_android.bean.IntentionCustomersBean;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The foremen tab: the list paged, a foreman's cases, a case's details and the contact request. */
@RunWith(RobolectricTestRunner.class)
public class ForemanScreensTest {

    @After
    public void logOut() throws Exception {
        // Pending calls are awaited before logging out, so a late response does not arrive after
        // the user is cleared or spill into the next test.
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Test
    public void aCaseOfAListedForemanLeadsToAContactRequestTheForemanSees() throws Exception {
        TestBackend.login("zhangsan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(main.getWindow().getDecorView(), "工长");
        ListView foremen = main.findViewById(R.id.lv_foreman);
        TestBackend.waitFor(() -> foremen.getCount() == 2);
        // The drag goes to the list's parent. Afterwards the end-of-data toast must appear and the
        // count must stay at 2, which means the next page was empty.
        Screens.pull((View) foremen.getParent(), 400, 50);
        TestBackend.waitFor(() -> "已全部加载!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, foremen.getCount());
        assertNotNull(Screens.withText(foremen.getChildAt(0), "李工长"));
        foremen.performItemClick(foremen.getChildAt(0), 0, 0);

        AllCaseActivity cases = Screens.next(main, AllCaseActivity.class);
        // The foreman's cases are fetched straight from the API (page 1, the foreman's id). This
        // gives the count and first case name the screen must match.
        List<AllCaseBean> held = (List<AllCaseBean>) DecApiClient.getInstance().getCasesByAuthor("1", "U10002").getData();
        ListView list = cases.findViewById(R.id.lv_case);
        TestBackend.waitFor(() -> list.getCount() == held.size());
        list.performItemClick(list.getChildAt(0), 0, 0);
        CaseDetailsActivity details = Screens.next(cases, CaseDetailsActivity.class);
        View page = details.getWindow().getDecorView();
        // The details screen loads asynchronously, so the test waits for the case name before
        // checking the foreman's name.
        TestBackend.waitFor(() -> held.get(0).getCaseName().equals(Screens.text(page, R.id.tv_case_name)));
        assertEquals("李工长", Screens.text(page, R.id.tv_foreman));

        Screens.click(details.findViewById(R.id.tv_call));
        ContactForemanActivity contact = Screens.next(details, ContactForemanActivity.class);
        assertEquals("李工长", Screens.text(contact.getWindow().getDecorView(), R.id.tv_name));
        // The unique suffix makes the request read back at the end this run's own and not one from
        // an earlier run.
        String name = "王女士" + TestBackend.fresh();
        ((EditText) contact.findViewById(R.id.edt_name)).setText(name);
        ((EditText) contact.findViewById(R.id.edt_phone)).setText("1390000");
        ((EditText) contact.findViewById(R.id.edt_address)).setText("杭州市西湖区文三路");
        Screens.click(contact.findViewById(R.id.tv_submit));
        // A seven-digit number is refused with a toast, and nothing is sent.
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.edt_phone)).setText("13900000009");
        Screens.click(contact.findViewById(R.id.tv_submit));
        // The test treats tv_call turning visible as the sign that the submission has finished.
        TestBackend.waitFor(() -> contact.findViewById(R.id.tv_call).getVisibility() == View.VISIBLE);
        assertNotNull(Screens.withText(ShadowToast.getLatestToast().getView(), "提交成功"));

        TestBackend.login("lisi", "123456");
        // Read as the foreman, the first request on page 1 must be the one just submitted, with
        // the name and the full number.
        IntentionCustomersBean request = ((List<IntentionCustomersBean>) ApiClient.getInstance().getContactForemen("1").getData()).get(0);
        assertEquals(name, request.getUserName());
        assertEquals("13900000009", request.getUserPhone());
    }
}
