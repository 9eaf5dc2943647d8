/*
 * Robolectric tests drive the article, activity and question detail screens against TestBackend by
 * clicking views and dialogs, then check both the screen text and what JyyApiClient reads back
 * from the backend. Each test logs in, often creates its own data through JyyApiClient first,
 * builds the activity from an Intent with the extras its list would pass, and polls with
 * TestBackend.waitFor because loads finish asynchronously. The @After hook waits for outstanding
 * backend calls and only then clears the stored user, so no login carries into the next test.
 * publish and dialog are package-visible helpers; the other readers wrap single JyyApiClient
 * calls.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.Screens;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.ActivityCommentBean;
import com.mirodex.jyy_android.bean.ActivityDetailsBean;
import com.mirodex.jyy_android.bean.ArticleCommentBean;
import com.mirodex.jyy_android.bean.ArticleDetailsBean;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.bean.PublishArticleParams;
import com.mirodex.jyy_android.bean.QuestionDetailsBean;
import com.mirodex.jyy_android.bean.QuestionDetailsUserBean;
import com.mirodex.jyy_android.bean.SignUpListBean;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.publish.AskMoreQuestionActivity;
import com.mirodex.jyy_android.widgets.editor.SortRichEditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.mirodex.jyy_android.Screens.click;
import static com.mirodex.jyy_android.Screens.tap;
import static com.mirodex.jyy_android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article, activity and question details, opened as FindFragment's lists open them. */
@RunWith(RobolectricTestRunner.class)
public class DetailsScreensTest {

    @After
    public void logOut() throws Exception {
        // Waiting first means no call still in flight finishes after the user is cleared.
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Test
    public void anArticleIsLikedCollectedSharedAndCommented() throws Exception {
        TestBackend.login("wangwu", "123456");
        // TestBackend.fresh() makes the title unique, so publish can find this article by exact
        // title among articles left by other runs.
        String title = "餐边柜选购要点" + TestBackend.fresh();
        String id = publish(title, 483);
        // Eleven comments make the first page hold ten and leave one for a load-more, which the
        // comment dialog checks below.
        for (int i = 0; i < 11; i++) {
            JyyApiClient.getInstance().addComment("评论" + i, id, title);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsActivity.class)
                .putExtra("contentid", id).putExtra("tagId", 483);
        final ArticleDetailsActivity activity = Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Both the title and the comment total load asynchronously, so the test polls until both
        // show.
        TestBackend.waitFor(() -> text(screen, R.id.tv_article_title).equals(title)
                && text(screen, R.id.tv_view_all).equals("查看全部11条评论"));
        // The title bar shows the name of the tag passed as tagId, 483 here.
        assertEquals("家具", text(screen, R.id.tv_title));

        click(activity.findViewById(R.id.ll_praise));
        TestBackend.waitFor(() -> text(screen, R.id.tv_praise).equals("1"));
        click(activity.findViewById(R.id.ll_collection));
        TestBackend.waitFor(() -> text(screen, R.id.tv_collection).equals("1"));
        // The counters on screen are checked against the backend, which must report one like and a
        // collection by this user.
        ArticleDetailsBean held = article(id);
        assertEquals(1, held.getLikeCount());
        assertEquals(1, held.getIsCollect());
        // A second collection click undoes it, and with no collections the counter reads 收藏
        // instead of 0.
        click(activity.findViewById(R.id.ll_collection));
        TestBackend.waitFor(() -> text(screen, R.id.tv_collection).equals("收藏"));
        assertEquals(0, article(id).getIsCollect());

        click(activity.findViewById(R.id.iv_share));
        click(dialog().findViewById(R.id.ll_share_qq));
        // Sharing starts a chooser; the wrapped EXTRA_INTENT carries text ending in the article
        // page link built from its id.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://news.example/" + id + ".html"));

        click(activity.findViewById(R.id.ll_comment));
        final View comments = dialog();
        final ListView list = comments.findViewById(R.id.lv_message);
        assertEquals("11条评论", text(comments, R.id.tv_title));
        // The dialog opens on the first page of ten of the eleven comments.
        assertEquals(10, list.getAdapter().getCount());
        // Dragging from 600 up to 100 pulls the list up, which asks for the next page and brings
        // the count to 11.
        Screens.pull(comments.findViewById(R.id.trl_refresh_message), 600, 100);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 11);
        // An empty send is refused with a toast and no request.
        click(comments.findViewById(R.id.tv_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) comments.findViewById(R.id.edt_input)).setText("柜子深度多少合适");
        click(comments.findViewById(R.id.tv_send));
        // The screen's comment counter goes from 11 to 12 once the send succeeds.
        TestBackend.waitFor(() -> text(screen, R.id.tv_comment).equals("12"));
        assertEquals("12条评论", text(comments, R.id.tv_title));
        // After a send the dialog reloads its first page, so the list drops from 11 rows back to
        // 10.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 10);
        // The backend lists comments newest first, so index 0 is the one just sent.
        ArticleCommentBean.DataBean newest = comments(id).get(0);
        assertEquals("柜子深度多少合适", newest.getContent());

        // Tapping a comment's content makes the next send a reply to it; the hint names that
        // comment's author, here the logged-in user.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content).performClick();
        assertEquals("回复 " + UserManager.getInstance().getUser().getNickName(), ((EditText) comments.findViewById(R.id.edt_input)).getHint().toString());
        ((EditText) comments.findViewById(R.id.edt_input)).setText("四十公分");
        click(comments.findViewById(R.id.tv_send));
        // A reply succeeds with a toast and clears the input, which the test waits for before
        // reading the backend.
        TestBackend.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())
                && ((EditText) comments.findViewById(R.id.edt_input)).getText().length() == 0);
        // The reply is stored under the comment it answers, not as a new top-level comment.
        assertEquals("四十公分", comments(id).get(0).getReplys().get(0).getContent());

        // a reply begun, the dialog closed and opened again: the next send is a new comment
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content).performClick();
        // Closing and reopening the dialog must drop the pending reply target, shown by the total
        // rising to 13 and the text becoming the newest top-level comment.
        click(comments.findViewById(R.id.iv_close));
        click(activity.findViewById(R.id.ll_comment));
        View reopened = dialog();
        ((EditText) reopened.findViewById(R.id.edt_input)).setText("六十公分");
        click(reopened.findViewById(R.id.tv_send));
        TestBackend.waitFor(() -> text(screen, R.id.tv_comment).equals("13"));
        assertEquals("六十公分", comments(id).get(0).getContent());
    }

    @Test
    public void anActivityIsSignedUpCollectedSharedAndCommented() throws Exception {
        TestBackend.login("chenjianli", "123456");
        // The starting collect count is read first, so the test works whatever count the backend
        // holds.
        final int collects = ((ActivityDetailsBean) JyyApiClient.getInstance().getActivityDetail("2001").getData()).getCollectCount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class)
                .putExtra("contentid", "2001").putExtra("detailsUrl", "http://news.example/2001.html");
        final ActivityDetailsActivity activity = Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup().get();
        final View screen = activity.getWindow().getDecorView();
        TestBackend.waitFor(() -> text(screen, R.id.tv_activity_title).equals("夏季家装节：免费上门量房设计"));
        assertEquals("我要报名", text(screen, R.id.tv_to_sign_up));
        assertEquals("杭州市西湖区文三路居洋洋体验馆", text(screen, R.id.tv_address));

        click(activity.findViewById(R.id.tv_to_sign_up));
        View form = dialog();
        ((EditText) form.findViewById(R.id.edt_name)).setText("陈监理");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("1380000006");
        // A ten-digit phone number is refused with a toast; the eleven-digit one below is
        // accepted.
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13800000006");
        click(form.findViewById(R.id.tv_submit));
        TestBackend.waitFor(() -> text(screen, R.id.tv_to_sign_up).equals("已报名"));
        SignUpListBean signUps = (SignUpListBean) JyyApiClient.getInstance().getSignUpList("2001").getData();
        // The new sign-up is appended, so it is the last entry of activity 2001's sign-up list.
        assertEquals(UserManager.getInstance().getUser().getNickName(), signUps.getData().get(signUps.getData().size() - 1).getNickName());

        click(activity.findViewById(R.id.tv_registration_list));
        GridView people = dialog().findViewById(R.id.gv_people);
        // The registration dialog's count and first name come from the backend's data for activity
        // 2001.
        assertEquals("已通过(1)", text(dialog(), R.id.tv_pass));
        assertEquals("王设计", text(people.getAdapter().getView(0, null, people), R.id.tv_name));

        click(activity.findViewById(R.id.ll_collection));
        TestBackend.waitFor(() -> text(screen, R.id.tv_collection).equals(String.valueOf(collects + 1)));
        assertEquals(1, ((ActivityDetailsBean) JyyApiClient.getInstance().getActivityDetail("2001").getData()).getIsCollect());
        click(activity.findViewById(R.id.ll_collection));
        // Any text other than collects + 1 counts as undone, since the label may show a number or
        // a word.
        TestBackend.waitFor(() -> !text(screen, R.id.tv_collection).equals(String.valueOf(collects + 1)));
        assertEquals(0, ((ActivityDetailsBean) JyyApiClient.getInstance().getActivityDetail("2001").getData()).getIsCollect());

        click(activity.findViewById(R.id.iv_share));
        click(dialog().findViewById(R.id.ll_share_wechat));
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://news.example/2001.html"));

        click(activity.findViewById(R.id.ll_comment));
        final View comments = dialog();
        final ListView list = comments.findViewById(R.id.lv_message);
        ((EditText) comments.findViewById(R.id.edt_input)).setText("体验馆周末开放吗");
        click(comments.findViewById(R.id.tv_send));
        // The new comment is awaited at row 0; row builds a fresh view each time, so it sees the
        // adapter's current data.
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0 && "体验馆周末开放吗".equals(text(row(list), R.id.tv_content)));
        row(list).findViewById(R.id.tv_content).performClick();
        assertEquals("回复 " + UserManager.getInstance().getUser().getNickName(), ((EditText) comments.findViewById(R.id.edt_input)).getHint().toString());
        ((EditText) comments.findViewById(R.id.edt_input)).setText("周末也开放");
        click(comments.findViewById(R.id.tv_send));
        // A reply becomes visible through the row's comment details block.
        TestBackend.waitFor(() -> row(list).findViewById(R.id.ll_comment_details).getVisibility() == View.VISIBLE);
        click(row(list).findViewById(R.id.ll_praise));
        TestBackend.waitFor(() -> text(row(list), R.id.tv_praise).equals("1"));
        // The backend must hold the post with its reply and one like as the first item of page 1.
        ActivityCommentBean.PostListBean held = ((ActivityCommentBean) JyyApiClient.getInstance()
                .getActivityComments("2001", 1).getData()).getPostList().get(0);
        assertEquals("体验馆周末开放吗", held.getPosts().getSummary());
        assertEquals("周末也开放", held.getComment().get(0).getContent());
        assertEquals(1, held.getPosts().getDianzan());
    }

    @Test
    public void aQuestionIsCollectedSharedAndFollowedUp() throws Exception {
        TestBackend.login("zhaoliu", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailsActivity.class).putExtra("tid", "3002");
        // Keeps the nickname of user U10003 from the question's users; it stays empty if no user
        // matches.
        String asker = "";
        for (QuestionDetailsUserBean user : (List<QuestionDetailsUserBean>) JyyApiClient.getInstance().getQuestionUsers("3002").getData()) {
            asker = user.getUserId().equals("U10003") ? user.getNickName() : asker;
        }
        final String shown = asker;
        final QuestionDetailsActivity activity = Robolectric.buildActivity(QuestionDetailsActivity.class, intent).setup().get();
        final View screen = activity.getWindow().getDecorView();
        TestBackend.waitFor(() -> text(screen, R.id.tv_name).equals(shown) && text(screen, R.id.tv_collection).equals("收藏"));
        assertEquals("水电验收要看哪些地方？", text(screen, R.id.tv_title));
        ListView content = activity.findViewById(R.id.mlv_content);
        assertEquals("下周水电验收，需要重点检查什么？", text(content.getAdapter().getView(0, null, content), R.id.tv_content));
        // The question's content list shows two rows.
        assertEquals(2, content.getAdapter().getCount());
        final ListView answers = activity.findViewById(R.id.mlv_answer);
        // The answer count before posting locates the new answer, which is appended at this index.
        final int answered = answers.getAdapter().getCount();
        assertEquals(((QuestionDetailsBean) JyyApiClient.getInstance().getQuestionDetail("3002").getData())
                .getAnswer_data_list().get(0).getAuthor(), text(answers.getAdapter().getView(0, null, answers), R.id.tv_name));

        click(activity.findViewById(R.id.ll_collection));
        TestBackend.waitFor(() -> text(screen, R.id.tv_collection).equals("已收藏"));
        assertEquals(true, JyyApiClient.getInstance().isCollected("U10005", "3002").getData());
        click(activity.findViewById(R.id.ll_collection));
        TestBackend.waitFor(() -> text(screen, R.id.tv_collection).equals("收藏"));
        assertEquals(false, JyyApiClient.getInstance().isCollected("U10005", "3002").getData());

        click(activity.findViewById(R.id.iv_share));
        click(dialog().findViewById(R.id.ll_share_friend));
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Question links use a different host and path from articles and activities, ending in the
        // question's tid.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://m.decor.example/jianli/content/3002"));

        click(activity.findViewById(R.id.tv_ask));
        // The ask screen is built from the intent the details screen started, so it gets the same
        // extras.
        final AskMoreQuestionActivity ask = Robolectric.buildActivity(AskMoreQuestionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Publishing with an empty editor is refused with a toast.
        tap(ask.findViewById(R.id.tb_title_bar), "发布");
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        SortRichEditor editor = ask.findViewById(R.id.sre_input);
        String text = "强电弱电要隔多远" + TestBackend.fresh();
        ((EditText) ((ViewGroup) ((ViewGroup) editor.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(text);
        tap(ask.findViewById(R.id.tb_title_bar), "发布");
        // Publishing asks for confirmation in a dialog with its own 发布 button.
        tap(dialog(), "发布");
        TestBackend.waitFor(() -> answers.getAdapter().getCount() == answered + 1);
        assertEquals(UserManager.getInstance().getUser().getNickName(), text(answers.getAdapter().getView(answered, null, answers), R.id.tv_name));
        List<QuestionDetailsBean.AnswerDataListBean> held = ((QuestionDetailsBean) JyyApiClient.getInstance()
                .getQuestionDetail("3002").getData()).getAnswer_data_list();
        assertTrue(held.get(answered).getContent().contains(text));
    }

    @Test
    public void aQuestionThatDidNotLoadIsNotShared() throws Exception {
        // No login here; tid 0 gives a question that does not load.
        TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailsActivity.class).putExtra("tid", "0");
        QuestionDetailsActivity activity = Robolectric.buildActivity(QuestionDetailsActivity.class, intent).setup().get();
        TestBackend.waitForCalls();
        click(activity.findViewById(R.id.iv_share));
        // Share added no fragment, so the fragment manager stays empty.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** Publishes an article under the tag as the logged-in user; gives its id. */
    static String publish(String title, int tag) throws Exception {
        PublishArticleParams params = new PublishArticleParams();
        params.setUserId(UserManager.getInstance().getUserId());
        params.setTitle(title);
        params.setContent("<p>" + title + "的正文</p>");
        params.setTags(String.valueOf(tag));
        assertEquals("true", JyyApiClient.getInstance().publishArticle(params).getData());
        // Searches only page 1 of the tag's content list, so the new article must appear there.
        for (ArticleOrActivityBean a : (List<ArticleOrActivityBean>) JyyApiClient.getInstance()
                .getTagContentList("1", tag).getData()) {
            if (a.getTitle().equals(title)) {
                return a.getContentid();
            }
        }
        // Reaching here means the published title was not on page 1; the title is the failure
        // message.
        throw new AssertionError(title);
    }

    private static ArticleDetailsBean article(String id) {
        return (ArticleDetailsBean) JyyApiClient.getInstance().getArticleDetail(id).getData();
    }

    private static List<ArticleCommentBean.DataBean> comments(String id) {
        return ((ArticleCommentBean) JyyApiClient.getInstance().getArticleComments(id, 1).getData()).getData();
    }

    /**
     * Builds a new view for position 0 on every call, so each check inside waitFor reads current
     * data.
     */
    private static View row(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    static View dialog() {
        // Only the most recently shown dialog is reachable, so the test must use each dialog
        // before opening another.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
