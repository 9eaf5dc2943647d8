package com.mirodex.jyy_android.api;

import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.bean.ArticleCommentBean;
import com.mirodex.jyy_android.bean.ArticleDetailsBean;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The content calls as FindFragment and ArticleDetailsActivity make them. */
@RunWith(RobolectricTestRunner.class)
public class ContentApiTest {
    private final JyyApiClient api = JyyApiClient.getInstance();

    /** The app's UserManager outlives the test in the shared sandbox: log out for the tests that follow. */
    @After
    public void logOut() {
        UserManager.getInstance().clearUser();
    }

    @Test
    public void listAnArticleOpenItLikeItCommentAndSeeTheCommentListed() throws Exception {
        TestBackend.login("wangwu", "123456");
        List<ArticleOrActivityBean> list = (List<ArticleOrActivityBean>) api.getTagContentList("1", 483).getData();
        assertFalse(list.isEmpty());
        ArticleOrActivityBean item = null;
        for (ArticleOrActivityBean each : list) {
            item = item == null && each.getIsLike() == 0 ? each : item;
        }
        assertNotNull("an article wangwu has not liked", item);

        ArticleDetailsBean before = (ArticleDetailsBean) api.getArticleDetail(item.getContentid()).getData();
        assertEquals(item.getTitle(), before.getTitle());
        assertEquals(483, before.getTagid());
        assertFalse(before.getSplitContent().isEmpty());
        assertEquals("true", api.likeArticle(item.getContentid()).getData());
        ArticleDetailsBean after = (ArticleDetailsBean) api.getArticleDetail(item.getContentid()).getData();
        assertEquals(before.getLikeCount() + 1, after.getLikeCount());
        assertEquals(1, after.getIsLike());

        String text = "颜色很好看 " + System.nanoTime();
        assertEquals(1, api.addComment(text, item.getContentid(), before.getTitle()).getData());
        ArticleCommentBean.DataBean comment = ((ArticleCommentBean) api.getArticleComments(item.getContentid(), 1)
                .getData()).getData().get(0);
        assertEquals(text, comment.getContent());
        assertEquals("王设计", comment.getOwnerUserNickName());
        assertEquals("1", api.addCommentEvent(comment.getId()).getData());
        comment = ((ArticleCommentBean) api.getArticleComments(item.getContentid(), 1).getData()).getData().get(0);
        assertEquals(1, comment.getLikeCount());
        assertTrue(comment.isLiked());
    }
}
