/*
 * Robolectric tests start MainActivity against TestBackend and drive the home tab's child pages:
 * the site page, the find page with its three lists, and the case page with its filter panels.
 * start launches the backend and the activity, then page looks the wanted fragment up among
 * HomePageFragment's child fragments; data unwraps an ApiResult and fails on an unsuccessful one,
 * so expected values come from the same backend the screens read. Row views are built fresh from
 * adapters for each check, and open clicks a row and returns the Intent the activity started. The
 * @After hook waits for backend calls and then clears the user.
 */
package com.mirodex.jyy_android.view.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.Screens;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.adapter.QuestionListAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.ArticleCommentBean;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.bean.CaseBean;
import com.mirodex.jyy_android.bean.MessageAndCommentListBean;
import com.mirodex.jyy_android.bean.PublishArticleParams;
import com.mirodex.jyy_android.bean.QuestionListBean;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.main.HomePageFragment;
import com.mirodex.jyy_android.view.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.mirodex.jyy_android.Screens.click;
import static com.mirodex.jyy_android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's three pages as MainActivity shows them: sites, find (articles, activities, questions) and cases. */
@RunWith(RobolectricTestRunner.class)
public class HomePageScreensTest {

    /**
     * Set by start; page, home and open all read it, so start must run before them.
     */
    private MainActivity main;

    @After
    public void logout() throws Exception {
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    private <T extends Fragment> T start(Class<T> page) {
        // Tests that log in call TestBackend.login before start, so the screens load as that user.
        TestBackend.start();
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        return page(page);
    }

    private <T extends Fragment> T page(Class<T> page) {
        // Returns the first child fragment of the given class, or null when the home page holds
        // none.
        for (Fragment f : home().getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        return null;
    }

    private HomePageFragment home() {
        // HomePageFragment is taken as the first fragment MainActivity's manager holds.
        return (HomePageFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    private static <T> T data(ApiResult result) {
        // The backend's message becomes the assertion text when a call fails.
        assertTrue(result.getMessage(), result.isSuccess());
        return (T) result.getData();
    }

    private static ArticleOrActivityBean newest() {
        // Tag 481's first page is newest first, so index 0 is the article most recently published
        // there.
        List<ArticleOrActivityBean> list = data(JyyApiClient.getInstance().getTagContentList("1", 481));
        return list.get(0);
    }

    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private Intent open(AdapterView<?> list, int position) {
        // The item click is made with id 0; getNextStartedActivity then hands back the Intent the
        // click started.
        list.performItemClick(row(list, position), position, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void sitePageShowsTheSitesMessagesBannersAndAnsweredQuestions() throws Exception {
        TestBackend.login("zhangsan", "123456");
        SiteFragment site = start(SiteFragment.class);
        final ListView questions = site.getView().findViewById(R.id.mlv_question);
        final ListView messages = site.getView().findViewById(R.id.mlv_message);
        // Polls until both lists have rows and the home tab is on its first page.
        TestBackend.waitFor(() -> questions.getCount() > 0 && messages.getCount() > 0
                && HomePageFragment.tabLayout.getSelectedTabPosition() == 0);

        List<SiteBean> sites = data(ApiClient.getInstance().findSites(""));
        // The header shows the address of the first site the backend finds.
        assertEquals(sites.get(0).getAddress(), text(site.getView(), R.id.tv_login_or_site));
        List<MessageAndCommentListBean> latest = data(JyyApiClient.getInstance().getMessageAndComment());
        // The message list shows at most three of the latest messages.
        assertEquals(Math.min(3, latest.size()), messages.getCount());
        MessageAndCommentListBean last = latest.get(latest.size() - 1);
        assertEquals(last.getContent(), text(row(messages, messages.getCount() - 1), R.id.tv_content));
        List<QuestionListBean> answered = data(JyyApiClient.getInstance().getSupervisionAskList("haveAnswer", "1", "3"));
        assertEquals(answered.size(), questions.getCount());
        assertEquals(answered.get(0).getSubject(), text(row(questions, 0), R.id.tv_title));
        List<?> banners = data(JyyApiClient.getInstance().getBanners());
        View banner = site.getView().findViewById(R.id.bv_adv);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(banners.size(), ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount());

        // The question row passes its tid as a string extra.
        assertEquals("" + answered.get(0).getTid(), open(questions, 0).getStringExtra("tid"));
        Intent mySite = open(messages, messages.getCount() - 1);
        assertEquals(MySiteActivity.class.getName(), mySite.getComponent().getClassName());
        assertEquals(last.getDecSiteId(), mySite.getIntExtra("decSiteId", -1));
        click(site.getView().findViewById(R.id.ll_login_or_site));
        mySite = shadowOf(main).getNextStartedActivity();
        assertEquals("homepage", mySite.getStringExtra("from"));
        // The header click opens MySiteActivity with "from" set to homepage and decSiteId 0.
        assertEquals(0, mySite.getIntExtra("decSiteId", -1));

        // The page's view made again while the page stays registers on the event bus again.
        home().getChildFragmentManager().beginTransaction().detach(site).commitNow();
        // Detaching and attaching rebuilds the page's view while the fragment stays, and the
        // header must load the address again.
        home().getChildFragmentManager().beginTransaction().attach(site).commitNow();
        TestBackend.waitFor(() -> text(site.getView(), R.id.tv_login_or_site).equals(sites.get(0).getAddress()));

        // "更多" turns to the find page's questions.
        click(site.getView().findViewById(R.id.tv_more_question));
        // The 更多 click switches to the find page, whose list gains a QuestionListAdapter.
        final ListView found = page(FindFragment.class).getView().findViewById(R.id.lv_list);
        TestBackend.waitFor(() -> found.getAdapter() instanceof QuestionListAdapter);
        assertEquals(1, HomePageFragment.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void findPageSwitchesTabsAndLikesCollectsSharesAndComments() throws Exception {
        TestBackend.login("zhangsan", "123456");
        // The unique title lets the test find this article at the top of tag 481's list.
        String title = "软装测试" + TestBackend.fresh();
        PublishArticleParams article = new PublishArticleParams();
        article.setUserId(UserManager.getInstance().getUserId());
        article.setTitle(title);
        article.setContent("<p>浅色墙面</p>");
        article.setTags("481");
        assertEquals("true", data(JyyApiClient.getInstance().publishArticle(article)));

        FindFragment find = start(FindFragment.class);
        final ListView list = find.getView().findViewById(R.id.lv_list);
        TestBackend.waitFor(() -> list.getCount() > 0);
        JyyApiClient client = JyyApiClient.getInstance();
        // Each row pairs a tab button, the backend list that tab should show and the details
        // screen its first row opens; decoration comes last so the list ends on tag 481's
        // articles.
        for (Object[] tab : new Object[][]{{R.id.tv_activity, client.getActivityList("1", 485), ActivityDetailsActivity.class},
                {R.id.tv_question, client.getSupervisionAskList("newest", "1", "10"), QuestionDetailsActivity.class},
                {R.id.tv_decoration, client.getTagContentList("1", 481), ArticleDetailsActivity.class}}) {
            // Each tab switch installs a new adapter, so the old one is kept to detect the change.
            final Adapter before = list.getAdapter();
            click(find.getView().findViewById((Integer) tab[0]));
            TestBackend.waitFor(() -> list.getAdapter() != before);
            assertEquals(((List<?>) data((ApiResult) tab[1])).size(), list.getCount());
            assertEquals(((Class<?>) tab[2]).getName(), open(list, 0).getComponent().getClassName());
        }
        // The article published above is first in the decoration list.
        assertEquals(title, text(row(list, 0), R.id.tv_content));
        String id = newest().getContentid();

        click(row(list, 0).findViewById(R.id.ll_praise));
        TestBackend.waitFor(() -> text(row(list, 0), R.id.tv_praise).equals("1"));
        click(row(list, 0).findViewById(R.id.ll_collection));
        TestBackend.waitFor(() -> text(row(list, 0), R.id.tv_collection).equals("1"));
        ArticleOrActivityBean held = newest();
        assertEquals(id, held.getContentid());
        // Like and collection are checked on the backend for the same content id.
        assertEquals(1, held.getIsLike());
        assertEquals(1, held.getIsCollect());
        click(row(list, 0).findViewById(R.id.ll_collection));
        TestBackend.waitFor(() -> text(row(list, 0), R.id.tv_collection).equals("收藏"));
        held = newest();
        assertEquals(0, held.getIsCollect());

        // Share: the Umeng stand-in hands the link to Android's share chooser.
        click(row(list, 0).findViewById(R.id.ll_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share dialog's button ends in Android's chooser, whose wrapped intent holds the
        // subject and text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(title, sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(held.getDetailUrl()));

        // Comment, then reply to it; an empty one is refused. Uncommented, the button reads 评论 once.
        assertEquals(1, ((ViewGroup) row(list, 0).findViewById(R.id.ll_comment)).getChildCount());
        assertEquals("评论", text(row(list, 0), R.id.tv_comment));
        click(row(list, 0).findViewById(R.id.ll_comment));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // The comment dialog's title loads asynchronously and reads 0条评论 for the new article.
        TestBackend.waitFor(() -> ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().equals("0条评论"));
        click(dialog.findViewById(R.id.tv_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        final ListView comments = dialog.findViewById(R.id.lv_message);
        ((EditText) dialog.findViewById(R.id.edt_input)).setText("好看 " + title);
        click(dialog.findViewById(R.id.tv_send));
        TestBackend.waitFor(() -> comments.getCount() == 1);
        assertEquals("好看 " + title, text(row(comments, 0), R.id.tv_content));
        click(row(comments, 0).findViewById(R.id.ll_praise));
        TestBackend.waitFor(() -> text(row(comments, 0), R.id.tv_praise).equals("1"));
        // Tapping the comment's content targets the reply at its author, whose nickname the hint
        // shows.
        click(row(comments, 0).findViewById(R.id.tv_content));
        EditText input = dialog.findViewById(R.id.edt_input);
        assertEquals("回复 张三", input.getHint().toString());
        input.setText("谢谢 " + title);
        click(dialog.findViewById(R.id.tv_send));
        TestBackend.waitFor(() -> ((ListView) row(comments, 0).findViewById(R.id.mlv_comment)).getCount() == 1);
        // After the reply is sent the hint returns to the default prompt.
        assertEquals("别害羞，一起来讨论吧！", input.getHint().toString());

        ArticleCommentBean.DataBean comment = ((ArticleCommentBean) data(JyyApiClient.getInstance()
                .getArticleComments(id, 1))).getData().get(0);
        assertEquals("好看 " + title, comment.getContent());
        assertEquals(1, comment.getLikeCount());
        assertEquals("谢谢 " + title, comment.getReplys().get(0).getContent());
    }

    /** Waits until the pull-to-refresh layout has run its refresh or load-more to the end. */
    private static void settle(final ViewGroup refresh) throws Exception {
        // Done when the layout's children at index 1 and 2 are both GONE.
        TestBackend.waitFor(() -> refresh.getChildAt(1).getVisibility() == View.GONE
                && refresh.getChildAt(2).getVisibility() == View.GONE);
    }

    @Test
    public void casePageFiltersWithItsFourPanelsAndPages() throws Exception {
        // No login: the case page loads without a user.
        CaseFragment cases = start(CaseFragment.class);
        final ListView list = cases.getView().findViewById(R.id.lv_case);
        ViewGroup refresh = cases.getView().findViewById(R.id.trl_refresh);
        TestBackend.waitFor(() -> list.getCount() > 0);
        List<CaseBean> all = data(JyyApiClient.getInstance().getCaseList("1", "", "", "", ""));
        assertEquals(all.size(), list.getCount());
        assertEquals(all.get(0).getCaseName(), text(row(list, 0), R.id.tv_case_name));
        // A case row passes its id as the caseId extra.
        assertEquals(all.get(0).getId(), open(list, 0).getStringExtra("caseId"));

        // Pulling up asks for the next page; past the end the list stays.
        Screens.pull(refresh, 400, 0);
        TestBackend.waitFor(() -> "已全部加载!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(all.size(), list.getCount());

        // Each panel reports the chosen tag (the tab shows it, "全部" its own name); the list is the
        // server's for the codes chosen so far (video, house type, style, area).
        Object[][] picks = {{R.id.ll_case, "CaseConditionFragment", "视频案例", R.id.tv_case, "视频案例"},
                {R.id.ll_type, "TypeConditionFragment", "两室", R.id.tv_type, "两室"},
                {R.id.ll_style, "StyleConditionFragment", "日式", R.id.tv_style, "日式"},
                {R.id.ll_area, "SizeConditionFragment", "全部", R.id.tv_area, "面积"}};
        // Server codes for the picks in order: video case 1, two rooms h2, Japanese style s3, and
        // "" for 全部 area.
        String[] codes = {"1", "h2", "s3", ""};
        // Expected case counts after each pick; the area pick adds no code, so the count stays 0.
        int[] sizes = {2, 1, 0, 0};
        for (int k = 0; k < picks.length; k++) {
            click(cases.getView().findViewById((Integer) picks[k][0]));
            Fragment panel = home().getChildFragmentManager().findFragmentByTag((String) picks[k][1]);
            AdapterView<?> grid = panel.getView().findViewById(R.id.gv_tag);
            int at = 0;
            // Searches the panel's grid for the tag's text; the loop has no bound, so a missing
            // tag ends in an exception from the adapter.
            while (!((TextView) row(grid, at)).getText().toString().equals(picks[k][2])) {
                at++;
            }
            grid.performItemClick(row(grid, at), at, 0);
            settle(refresh);
            assertEquals(picks[k][4], text(cases.getView(), (Integer) picks[k][3]));
            // A pick hides its panel.
            assertTrue(panel.isHidden());
            // Picks accumulate: k = 1 asks ("1", "", "h2", "", "1") for 1 case; k = 2 adds s3 for
            // 0; k = 3 adds "" for area and stays at 0.
            List<CaseBean> server = data(JyyApiClient.getInstance().getCaseList("1", k > 1 ? codes[2] : "",
                    k > 0 ? codes[1] : "", k > 2 ? codes[3] : "", codes[0]));
            assertEquals(sizes[k], server.size());
            assertEquals(server.size(), list.getCount());
        }
    }
}
