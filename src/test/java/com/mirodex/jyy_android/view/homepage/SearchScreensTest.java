/*
 * Tests of search from the hot words and history to each result tab's detail screen. The helpers
 * type a word and fire the keyboard's search action, find the result fragment by its tab and word
 * arguments, wait for its first page and open row 0. Every row count and opened id is compared
 * with the same query made straight through JyyApiClient. A new SearchActivity is built at the end
 * to read the history the earlier searches saved.
 */
package com.mirodex.jyy_android.view.homepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.Screens;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.ArticleSearchBean;
import com.mirodex.jyy_android.bean.CaseSearchBean;
import com.mirodex.jyy_android.bean.ForemanSearchBean;
import com.mirodex.jyy_android.bean.HotSearchBean;
import com.mirodex.jyy_android.bean.QuestionSearchBean;
import com.mirodex.jyy_android.view.foreman.AllCaseActivity;
import com.mirodex.jyy_android.view.foreman.CaseDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.mirodex.jyy_android.Screens.click;
import static com.mirodex.jyy_android.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching: the history and hot words, then the result tabs, each opening its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    private static List<?> data(ApiResult result) {
        // A failed call fails the test with the server's message rather than a later cast error.
        assertTrue(result.getMessage(), result.isSuccess());
        return (List<?>) result.getData();
    }

    private static String texts(ViewGroup group) {
        // Each child's text is followed by a comma: three children give "a,b,c,", none give an
        // empty string.
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.append(((TextView) group.getChildAt(i)).getText()).append(',');
        }
        return texts.toString();
    }

    private static void search(Activity activity, String word) {
        EditText input = activity.findViewById(R.id.cet_search);
        input.setText(word);
        shadowOf(activity).setCurrentFocus(input); // the keyboard's search key is pressed in it
        // The box is given focus first, as the search key is pressed while it has it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The result list of the tab, once its first page is in; the row at 0 opened. */
    private static Intent results(SearchDetailsActivity activity, final String tab, String word, int rows) throws Exception {
        SearchDetailsFragment page = null;
        // Fragments of earlier searches stay in the manager, so both the tab and the word are
        // matched; the last match wins, and with none page stays null and the next line throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchDetailsFragment && tab.equals(f.getArguments().getString("tab")) && word.equals(f.getArguments().getString("searchContent"))) {
                page = (SearchDetailsFragment) f;
            }
        }
        final ListView list = page.getView().findViewById(R.id.lv_list);
        final View none = page.getView().findViewById(R.id.ll_no_result);
        // Either rows or the no-result view ends the wait, so an empty result does not hang it.
        TestBackend.waitFor(() -> list.getChildCount() > 0 || none.getVisibility() == View.VISIBLE);
        // The list must hold the API's first page, no more and no fewer rows.
        assertEquals(rows, list.getCount());
        // With no rows there is nothing to open, so null is returned.
        if (rows == 0) {
            return null;
        }
        // A question row asks for its asker's name; that ends before the next search.
        TestBackend.waitFor(() -> {
            // The loop only runs for the 问答 tab; any other tab returns true at once.
            for (int i = 0; tab.equals("问答") && i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).length() == 0) {
                    return false;
                }
            }
            return true;
        });
        // Row 0 is opened, and the intent it starts is returned.
        list.performItemClick(list.getChildAt(0), 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchKeepsHistoryShowsHotWordsAndOpensEachResult() throws Exception {
        // The backend starts with no login; searching needs none.
        TestBackend.start();
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ViewGroup hot = search.findViewById(R.id.fl_hot);
        List<?> words = data(JyyApiClient.getInstance().getHotSearchWords());
        TestBackend.waitFor(() -> hot.getChildCount() > 0);
        assertEquals(words.size(), hot.getChildCount());
        // The hot words show in the order the API gives them.
        assertEquals(((HotSearchBean) words.get(0)).getWordName(), ((TextView) hot.getChildAt(0)).getText().toString());
        // A lone space counts as empty and only toasts.
        search(search, " ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search(search, "北欧");
        SearchDetailsActivity details = Screens.next(search, SearchDetailsActivity.class);
        assertEquals("北欧", details.getIntent().getStringExtra("searchContent"));
        // The 软装 tab lists the articles for tag 481, and the article it opens carries that tag.
        List<?> articles = data(JyyApiClient.getInstance().searchArticles("北欧", "1", 481));
        Intent article = results(details, "软装", "北欧", articles.size());
        assertEquals(((ArticleSearchBean) articles.get(0)).getContentid(), article.getStringExtra("contentid"));
        assertEquals(481, article.getIntExtra("tagId", 0));
        results(details, "家具", "北欧", data(JyyApiClient.getInstance().searchArticles("北欧", "1", 483)).size());
        List<?> cases = data(JyyApiClient.getInstance().searchCases("北欧", "1"));
        Intent opened = results(details, "案例", "北欧", cases.size());
        assertEquals(CaseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(((CaseSearchBean) cases.get(0)).getId(), opened.getStringExtra("caseId"));

        // A new search on the results screen: its questions and foremen.
        search(details, "防水");
        List<?> questions = data(JyyApiClient.getInstance().searchQuestions("防水", "1"));
        opened = results(details, "问答", "防水", questions.size());
        assertEquals(QuestionDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // tid is numeric here, so it is joined to an empty string before comparing with the string
        // extra.
        assertEquals("" + ((QuestionSearchBean) questions.get(0)).getTid(), opened.getStringExtra("tid"));
        search(details, "工长");
        List<?> foremen = data(JyyApiClient.getInstance().searchForemen("工长", "1"));
        opened = results(details, "工长", "工长", foremen.size());
        assertEquals(AllCaseActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(((ForemanSearchBean) foremen.get(0)).getUserId(), opened.getStringExtra("foremanId"));

        // The history, newest first; a tag searches again, and it can be cleared.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.fl_history);
        // Three searches give the history newest first, each followed by a comma.
        assertEquals("工长,防水,北欧,", texts(history));
        tap(history, "防水");
        assertEquals("防水", shadowOf(again).getNextStartedActivity().getStringExtra("searchContent"));
        click(again.findViewById(R.id.tv_delete));
        assertEquals(0, history.getChildCount());
        // A fresh SearchActivity also shows none, so the clearing is kept past the screen.
        ViewGroup cleared = Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.fl_history);
        assertEquals(0, cleared.getChildCount());
    }
}
