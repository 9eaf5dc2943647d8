/*
 * Drives the mine tab's list screens under Robolectric and checks each one against what the API
 * returns for the same user. Each test logs in through TestBackend and opens MainActivity through
 * mineTab. It then taps a row by its label and picks up the started screen with Screens.next.
 * Expected rows come from ApiClient calls made in the test, so each list is awaited until its
 * count matches before any row is clicked. Clicks are checked by assertOpened, which pops the next
 * started activity and compares its class and id extra.
 */
package com.mirodex.jyy_android.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.Screens;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.bean.CaseDataStatisticsBean;
import com.mirodex.jyy_android.bean.CommentDataStatisticsBean;
import com.mirodex.jyy_android.bean.MyArticleBean;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.foreman.CaseDetailsActivity;
import com.mirodex.jyy_android.view.homepage.ActivityDetailsActivity;
import com.mirodex.jyy_android.view.homepage.ArticleDetailsActivity;
import com.mirodex.jyy_android.view.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's lists: my articles, my collections (articles and activities) and the foreman's statistics. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * Pending backend calls are awaited before the user is cleared, so the next test starts logged
     * out and no call from this one is still running.
     */
    @After
    public void logOut() throws Exception {
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Test
    public void myArticlesAndCollectionsOpenTheirDetails() throws Exception {
        TestBackend.login("zhangsan", "123456");
        // Two collections are made before the screen opens, so the collection tabs have ids 1002
        // and 2002 for open to look for later.
        JyyApiClient.getInstance().collectActivity("1002", "北欧风窗帘怎么选", "");
        JyyApiClient.getInstance().collectActivity("2002", "老房改造沙龙", "");
        MainActivity main = mineTab();
        Screens.tap(main.getWindow().getDecorView(), "我的文章");
        MyArticleActivity articles = Screens.next(main, MyArticleActivity.class);
        // The expected list is fetched straight from the API with argument "1", so the expected
        // size and order come from the server rather than from fixed data.
        List<MyArticleBean> mine = (List<MyArticleBean>) ApiClient.getInstance().getMyArticles("1").getData();
        ListView list = articles.findViewById(R.id.lv_list);
        // Rows load asynchronously; clicking before the count matches would click indexes that are
        // not filled yet.
        TestBackend.waitFor(() -> list.getCount() == mine.size());
        for (int i = 0; i < mine.size(); i++) {
            // Every row is clicked in turn. Only status 6 starts ArticleDetailsActivity with the
            // row's contentid. Any other status only shows the toast, so no started activity is
            // popped for those rows.
            list.performItemClick(null, i, 0);
            if (mine.get(i).getStatus() == 6) {
                assertOpened(articles, ArticleDetailsActivity.class, "contentid", mine.get(i).getContentid());
            } else {
                assertEquals("审核暂未通过，无法查看详情", ShadowToast.getTextOfLatestToast());
            }
        }

        Screens.tap(main.getWindow().getDecorView(), "我的收藏");
        MyCollectionActivity collections = Screens.next(main, MyCollectionActivity.class);
        // Exactly two fragments must be attached: the first is checked against collected articles
        // and the second against collected activities.
        List<Fragment> tabs = collections.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        // Each tab gets its own tag string and the id collected at the start of the test.
        open(collections, tabs.get(0), "481,1,483", "1002", ArticleDetailsActivity.class);
        open(collections, tabs.get(1), "485", "2002", ActivityDetailsActivity.class);
    }

    @Test
    public void theForemansStatisticsOpenTheMostViewedCase() throws Exception {
        TestBackend.login("lisi", "123456");
        MainActivity main = mineTab();
        Screens.tap(main.getWindow().getDecorView(), "数据统计");
        DataStatisticsActivity statistics = Screens.next(main, DataStatisticsActivity.class);
        View page = statistics.getWindow().getDecorView();
        // The statistics are taken from the API at run time, so the screen is compared with
        // whatever the backend holds rather than with constants.
        CaseDataStatisticsBean held = (CaseDataStatisticsBean) ApiClient.getInstance().getContactForemanStatistics().getData();
        // The case name shows that the first response has landed. The contact and view counts come
        // from the same bean, so they are checked without another wait.
        TestBackend.waitFor(() -> held.getDecCase().getCaseName().equals(Screens.text(page, R.id.tv_case_content)));
        // Numbers are compared as text by appending an empty string, e.g. a count of 12 must show
        // as "12".
        assertEquals(held.getUserContact() + "", Screens.text(page, R.id.tv_call_num));
        assertEquals(held.getBrowseNowCount() + "", Screens.text(page, R.id.tv_view_num));
        CommentDataStatisticsBean comments = (CommentDataStatisticsBean) ApiClient.getInstance().getCommentStatistics().getData();
        // A second wait is needed because the comment statistics come from a separate request.
        TestBackend.waitFor(() -> comments.getLikeCount().equals(Screens.text(page, R.id.tv_praise_num)));
        assertEquals(comments.getData().getContent(), Screens.text(page, R.id.tv_comment_content));
        // Tapping the praise row must start CaseDetailsActivity with the case's id under the
        // caseId extra.
        Screens.click(statistics.findViewById(R.id.rl_praise_case));
        assertOpened(statistics, CaseDetailsActivity.class, "caseId", held.getDecCase().getId());
    }

    /**
     * Builds MainActivity through create, start and resume with extra fragid 3, the tab whose rows
     * the tests then tap.
     */
    private static MainActivity mineTab() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragid", 3)).setup().get();
    }

    /** Waits for a collection tab to list what the server holds, then taps the collected one. */
    private static void open(Activity screen, Fragment tab, String tags, String contentId, Class<?> details) throws Exception {
        // The server's list for these tags sets the expected count and the row order used to find
        // contentId's index.
        List<ArticleOrActivityBean> held = (List<ArticleOrActivityBean>) ApiClient.getInstance().getCollectedArticles("1", tags).getData();
        // The fragment's view must already exist; getView returns null for a fragment whose view
        // was never created.
        ListView list = tab.getView().findViewById(R.id.lv_list);
        TestBackend.waitFor(() -> list.getCount() == held.size());
        for (int i = 0; i < held.size(); i++) {
            // Only the first row with a matching contentid is clicked; if none matches, the loop
            // ends and the AssertionError below fails the test.
            if (held.get(i).getContentid().equals(contentId)) {
                list.performItemClick(null, i, 0);
                assertOpened(screen, details, "contentid", contentId);
                return;
            }
        }
        throw new AssertionError(contentId + " not collected");
    }

    private static void assertOpened(Activity screen, Class<?> details, String key, String id) {
        // getNextStartedActivity pops the started intent, so each call checks the next activity in
        // order; if the click started nothing, intent is null and the test fails here.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(details.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra(key));
    }
}
