package com.mirodex.jyy_android.api;

import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.bean.AllCaseBean;
import com.mirodex.jyy_android.bean.CaseBean;
import com.mirodex.jyy_android.bean.CaseDetailsBean;
import com.mirodex.jyy_android.bean.CaseFilterConditionBean;
import com.mirodex.jyy_android.bean.ForemanBean;
import com.mirodex.jyy_android.bean.IntentionCustomersBean;
import com.mirodex.jyy_android.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Cases and foremen as CaseFragment, ForemanFragment, AllCaseActivity, CaseDetailsActivity,
 * ContactForemanActivity and IntentionCustomersActivity make the calls.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseApiTest {

    /** The app's UserManager outlives the test in the shared sandbox: log out for the tests that follow. */
    @After
    public void logOut() {
        UserManager.getInstance().clearUser();
    }

    @Test
    public void filterCasesThenFindAForemansCasesAndContactHim() throws Exception {
        TestBackend.login("zhangsan", "123456");
        CaseFilterConditionBean filters = (CaseFilterConditionBean) JyyApiClient.getInstance().getCaseFilterConditions().getData();
        assertEquals("全部", filters.getDesignStyleNodeList().get(0).getDictItemValue());
        String style = filters.getDesignStyleNodeList().get(1).getDictItemCode() + "";
        List<CaseBean> cases = (List<CaseBean>) JyyApiClient.getInstance().getCaseList("1", style, "", "", "").getData();
        assertFalse(cases.isEmpty());
        for (CaseBean each : cases) {
            assertEquals(style, each.getDesignStyle());
        }

        List<ForemanBean> foremen = (List<ForemanBean>) DecApiClient.getInstance().getForemanList("1").getData();
        ForemanBean foreman = foremen.get(0);
        List<AllCaseBean> own = (List<AllCaseBean>) DecApiClient.getInstance().getCasesByAuthor("1", foreman.getBelongUser()).getData();
        assertEquals(foreman.getCaseNum(), own.size());
        for (AllCaseBean each : own) {
            assertEquals(foreman.getServiceProviderName(), each.getUserName());
        }
        CaseDetailsBean detail = (CaseDetailsBean) DecApiClient.getInstance().getCaseDetail(own.get(0).getCaseId()).getData();
        assertEquals(own.get(0).getCaseName(), detail.getDecCaseVOResponse().getDecCase().getCaseName());
        assertEquals(foreman.getBelongUser(), detail.getDecShopInfo().getUserId());

        String name = "客户" + System.nanoTime();
        assertEquals("success", DecApiClient.getInstance().addContactForeman(name, "13912345678", "杭州市滨江区",
                foreman.getBelongUser()).getData());
        TestBackend.login(foreman.getContactPhone(), "123456");
        IntentionCustomersBean customer = ((List<IntentionCustomersBean>) ApiClient.getInstance().getContactForemen("1")
                .getData()).get(0);
        assertEquals(name, customer.getUserName());
        assertEquals("13912345678", customer.getUserPhone());
    }
}
