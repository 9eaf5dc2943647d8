/*
 * Checks the app's list adapters by feeding them rows that Gson parses from JSON, then inspecting
 * the views their getView returns. Each test gets a plain Activity as its context, and every row
 * is built fresh under a throwaway FrameLayout parent. Teardown waits for any background calls the
 * adapters started and then clears the logged-in user, because some tests store one in the shared
 * UserManager and it would otherwise carry into later tests.
 */
package com.mirodex.jyy_android.adapter;

import android.app.Activity;
import android.text.Spanned;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.bean.CaseSearchBean;
import com.mirodex.jyy_android.bean.CloudVideoBean;
import com.mirodex.jyy_android.bean.ForemanBean;
import com.mirodex.jyy_android.bean.IntentionCustomersBean;
import com.mirodex.jyy_android.bean.MessageAndCommentListBean;
import com.mirodex.jyy_android.bean.MyArticleBean;
import com.mirodex.jyy_android.bean.QuestionDetailsBean;
import com.mirodex.jyy_android.bean.QuestionDetailsUserBean;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.utils.StatusTagSpan;
import com.mirodex.jyy_android.utils.UserManager;
import com.obnotor.util.DateUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Waits first, so a call still running can't act after the user has been cleared.
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    /**
     * Builds the List<T> type at run time so that Gson creates elements of the given bean class
     * rather than maps.
     */
    private <T> List<T> list(String json, Class<T> type) {
        Type listType = TypeToken.getParameterized(List.class, type).getType();
        return new Gson().fromJson(json, listType);
    }

    private View row(BaseAdapter adapter, int position) {
        // Passing null as the recycled view forces a new row on every call, so nothing carries
        // over from an earlier row or an earlier state of the adapter.
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void timesShowMoreDetailTheNewerTheyAre() {
        // Times are built relative to now so each row falls into one band: today shows only hours
        // and minutes, yesterday gets a prefix and two spaces, this year shows month and day, and
        // older years show the full date.
        Date now = new Date();
        long today = DateUtils.startOfDay(now);
        long yesterday = DateUtils.startOfYesterday(now);
        // Noon on the first day of this year. It lies before yesterday's start on every day except
        // the year's first two, which the check below allows for.
        long thisYear = DateUtils.startOfYear(now) + 12 * 3600000L;
        long older = DateUtils.parseTimestampWithPattern("2020-05-06 08:00", "yyyy-MM-dd HH:mm");
        IntentionCustomerAdapter adapter = new IntentionCustomerAdapter(activity, list("[{\"userName\":\"a\",\"gmtCreated\":" + (today + 60000)
                + "},{\"gmtCreated\":" + (yesterday + 10 * 3600000L) + "},{\"gmtCreated\":" + thisYear + "},{\"gmtCreated\":" + older + "}]",
                IntentionCustomersBean.class));
        assertEquals("a", text(row(adapter, 0), R.id.tv_name));
        // One minute after today's midnight shows as 00:01.
        assertEquals("00:01", text(row(adapter, 0), R.id.tv_time));
        assertEquals("昨天  10:00", text(row(adapter, 1), R.id.tv_time));
        // Skipped on the first two days of a year, when noon of the first day is not earlier than
        // yesterday's start and so falls into the yesterday or today band.
        if (thisYear < yesterday) {
            assertEquals("01-01", text(row(adapter, 2), R.id.tv_time));
        }
        assertEquals("2020-05-06", text(row(adapter, 3), R.id.tv_time));

        // Removing the first row shifts the others up: the count drops from 4 to 3, and the
        // yesterday row is now at position 0.
        adapter.removeItem(0);
        assertEquals(3, adapter.getCount());
        assertEquals("昨天  10:00", text(row(adapter, 0), R.id.tv_time));
    }

    @Test
    public void messagesShowTheSenderTheUnreadDotAndWhatIsAttached() {
        // Three messages: one from a user with businessType 1 and an image, one with only a title
        // and businessType 3, and one with neither a user nor a businessType.
        RemindNewListAdapter adapter = new RemindNewListAdapter(activity, list("["
                + "{\"decUser\":{\"username\":\"zhangsan\"},\"status\":0,\"msgState\":1,\"content\":\"c\",\"imageList\":\"x.jpg\",\"businessType\":1},"
                + "{\"title\":\"工地通知\",\"status\":0,\"msgState\":1,\"content\":\"c\",\"imageList\":\"u\",\"businessType\":3},"
                + "{\"title\":\"t\",\"msgState\":0,\"content\":\"c\"}]", MessageAndCommentListBean.class));
        View first = row(adapter, 0), second = row(adapter, 1), third = row(adapter, 2);
        // A user's username becomes the title when one is attached; otherwise the title field is
        // shown.
        assertEquals("zhangsan", text(first, R.id.tv_title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_new_remind).getVisibility());
        // The content gets a tag for what is attached: [图片] here for businessType 1, [链接] for
        // businessType 3 below, and nothing for the third row.
        assertEquals("c[图片]", text(first, R.id.tv_content));
        assertEquals("工地通知", text(second, R.id.tv_title));
        // The first two rows share status 0 and msgState 1, yet only the first shows the unread
        // dot.
        assertEquals(View.GONE, second.findViewById(R.id.iv_new_remind).getVisibility());
        assertEquals("c[链接]", text(second, R.id.tv_content));
        assertEquals(View.VISIBLE, third.findViewById(R.id.iv_new_remind).getVisibility());
        assertEquals("c", text(third, R.id.tv_content));

        // With a user and status 0 but no msgState, RemindListAdapter keeps the dot hidden.
        View read = row(new RemindListAdapter(activity, list("[{\"decUser\":{\"username\":\"z\"},\"status\":0}]",
                MessageAndCommentListBean.class)), 0);
        assertEquals(View.GONE, read.findViewById(R.id.iv_new_remind).getVisibility());
    }

    @Test
    public void caseAndForemanRows() {
        View caseRow = row(new AllCaseAdapter2(activity, list("[{\"userName\":\"王工\",\"wordOfMouthRating\":\"4\",\"caseName\":\"雅居\","
                + "\"houseTypeName\":\"两室\",\"decArea\":90,\"price\":\"12\"}]", CaseSearchBean.class)), 0);
        // The foreman line is the name followed by the rating and a fixed suffix in parentheses.
        assertEquals("王工(4级口碑)", text(caseRow, R.id.tv_foreman));
        assertEquals("雅居", text(caseRow, R.id.tv_case_name));
        // House type, area with ㎡ and price with 万 are joined with three spaces each.
        assertEquals("两室   90㎡   12万", text(caseRow, R.id.tv_extra));

        View foremanRow = row(new ForemanAdapter2(activity, list("[{\"serviceProviderName\":\"李记施工队\",\"wordOfMouthRating\":\"5\","
                + "\"introduction\":\"十年老店\"}]", ForemanBean.class)), 0);
        assertEquals("李记施工队", text(foremanRow, R.id.tv_name));
        assertEquals("5级口碑", text(foremanRow, R.id.tv_grade));
        assertEquals("十年老店", text(foremanRow, R.id.tv_content));

        // The adapter looks each row's label up in this map by integer key: the first row gets the
        // label under key 0, the second the one under key 1.
        Map<Integer, String> status = new HashMap<>();
        status.put(0, "已下载");
        status.put(1, "下载");
        CloudVideoAdapter videos = new CloudVideoAdapter(activity, list("[{\"serialNumber\":\"S1\",\"createTime\":"
                + DateUtils.parseTimestampWithPattern("2026-03-15 13:45", "yyyy-MM-dd HH:mm") + "},{\"serialNumber\":\"S2\"}]",
                CloudVideoBean.class), status);
        assertEquals("S1", text(row(videos, 0), R.id.tv_name));
        // This bean's createTime is in milliseconds and is shown as year-month-day and
        // hours:minutes.
        assertEquals("2026-03-15 13:45", text(row(videos, 0), R.id.tv_time));
        assertEquals("已下载", text(row(videos, 0), R.id.tv_status));
        assertEquals("下载", text(row(videos, 1), R.id.tv_status));
    }

    @Test
    public void aTappedConditionTagBecomesTheOnlySelectedOne() {
        // The last argument is the position selected at the start.
        CaseTagAdapter adapter = new CaseTagAdapter(activity, Arrays.asList("全部", "现代", "中式"), 0);
        assertTrue(row(adapter, 0).isSelected());
        assertFalse(row(adapter, 2).isSelected());
        // Rows are built again after the change, because row() never reuses a view; only position
        // 2 is selected afterwards.
        adapter.setSelectedPosition(2);
        assertFalse(row(adapter, 0).isSelected());
        assertTrue(row(adapter, 2).isSelected());
        assertEquals("中式", text(row(adapter, 2), R.id.tv_tag));
    }

    @Test
    public void myArticlesShowOneCoverOrAGridOfAtMostThree() throws Exception {
        // The rows show the logged-in user's nickname, so a user is stored first; tearDown clears
        // it.
        UserManager.getInstance().saveUserInfo(new JSONObject("{\"userid\":\"u1\",\"nickName\":\"小李\"}"), false, 0);
        // Covers of one, five and none: one cover shows the single image, five give a grid whose
        // adapter holds only three, and none hides both views.
        MyArticleAdapter adapter = new MyArticleAdapter(activity, list("[{\"title\":\"一\",\"covers\":[\"a\"]},"
                + "{\"title\":\"五\",\"covers\":[\"a\",\"b\",\"c\",\"d\",\"e\"]},{\"title\":\"无\",\"covers\":[]}]", MyArticleBean.class));
        View one = row(adapter, 0), five = row(adapter, 1), none = row(adapter, 2);
        assertEquals("小李", text(one, R.id.tv_name));
        assertEquals("一", text(one, R.id.tv_content));
        assertEquals(View.VISIBLE, one.findViewById(R.id.iv_picture).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.mgv_picture).getVisibility());
        assertEquals(View.GONE, five.findViewById(R.id.iv_picture).getVisibility());
        assertEquals(3, ((GridView) five.findViewById(R.id.mgv_picture)).getAdapter().getCount());
        assertEquals(View.GONE, none.findViewById(R.id.iv_picture).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.mgv_picture).getVisibility());
    }

    @Test
    public void aSiteListsOneIdentityPerRoleOfEachPerson() {
        // One site with two people, the first holding one role and the second two, gives three
        // identity rows; the last row is the second person's second role.
        View site = row(new SiteMessageAdapter(activity, list("[{\"address\":\"幸福路1号\",\"districtName\":\"西湖区\",\"decUserSet\":["
                + "{\"username\":\"张三\",\"phone\":\"138\",\"decRoleSet\":[{\"roleName\":\"业主\"}]},"
                + "{\"username\":\"李四\",\"phone\":\"139\",\"decRoleSet\":[{\"roleName\":\"工长\"},{\"roleName\":\"设计师\"}]}]}]",
                SiteBean.class)), 0);
        // Row 0 shows a fixed prefix followed by 1, its 1-based position, since the JSON gives no
        // site name.
        assertEquals("透明工地1", text(site, R.id.tv_site_name));
        // District and address are joined with a double dash.
        assertEquals("西湖区--幸福路1号", text(site, R.id.tv_address));
        ListView identities = site.findViewById(R.id.mlv_identity);
        assertEquals(3, identities.getAdapter().getCount());
        View last = identities.getAdapter().getView(2, null, identities);
        // The role label ends with a colon and three spaces, and name and phone are joined by one
        // space.
        assertEquals("设计师:   ", text(last, R.id.tv_identity));
        assertEquals("李四 139", text(last, R.id.tv_name));
    }

    @Test
    public void activitiesShowTheirStatusTagDateAndTurnout() {
        // This bean's time is in seconds, so the millisecond timestamp is divided by 1000 before
        // it goes into the JSON.
        long created = DateUtils.parseTimestampWithPattern("2026-03-15 13:45", "yyyy-MM-dd HH:mm") / 1000;
        ArticleAdapter adapter = new ArticleAdapter(activity, list("[{\"statusText\":\"报名中\",\"title\":\"家装节\",\"covers\":[],"
                + "\"time\":" + created + ",\"activeNum\":12},{\"statusText\":\"\",\"title\":\"讲座\",\"covers\":[],\"activeNum\":0}]",
                ArticleOrActivityBean.class));
        View open = row(adapter, 0), plain = row(adapter, 1);
        CharSequence title = ((TextView) open.findViewById(R.id.tv_title)).getText();
        assertEquals("报名中家装节", title.toString());
        // The status text takes the first three characters of the title and carries exactly one
        // StatusTagSpan; with an empty status text, the plain row's title is the title alone.
        assertEquals(1, ((Spanned) title).getSpans(0, 3, StatusTagSpan.class).length);
        assertEquals("03-15", text(open, R.id.tv_time));
        // A positive activeNum gives a count line, and 0 gives an invitation instead.
        assertEquals("已有12人参与", text(open, R.id.tv_extra));
        assertEquals("讲座", text(plain, R.id.tv_title));
        assertEquals("快来参与", text(plain, R.id.tv_extra));
    }

    @Test
    public void anAnswerIsSplitIntoItsTextAndPictureParagraphs() {
        // The content is HTML. A paragraph with bold text and a paragraph holding only an image
        // become two content rows: the first with its tags stripped, the second showing only the
        // picture.
        AnswerDetailsAdapter adapter = new AnswerDetailsAdapter(activity, list("[{\"author\":\"王五\",\"authorid\":\"u5\","
                + "\"content\":\"<p>先刷<b>底漆</b></p><p><img src=\\\"http://img.example/a.jpg\\\"/></p>\"}]", QuestionDetailsBean.AnswerDataListBean.class),
                list("[{\"userId\":\"u5\"}]", QuestionDetailsUserBean.class));
        View answer = row(adapter, 0);
        assertEquals("王五", text(answer, R.id.tv_name));
        ListView content = answer.findViewById(R.id.mlv_content);
        assertEquals(2, content.getAdapter().getCount());
        View first = content.getAdapter().getView(0, null, content), second = content.getAdapter().getView(1, null, content);
        assertEquals("先刷底漆", text(first, R.id.tv_content));
        assertEquals(View.GONE, first.findViewById(R.id.iv_picture).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_picture).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_content).getVisibility());
    }
}
