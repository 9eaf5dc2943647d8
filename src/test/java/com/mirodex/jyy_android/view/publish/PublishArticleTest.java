/*
 * Publishes an article from MainActivity's publish popup and checks that the backend lists it both
 * as the author's and under a tag. The editor step checks the missing-title toast, fills the title
 * and body, and supplies a picture through a faked ImagePicker result. The tag step checks the
 * missing-tag toast, picks the first tag and confirms the dialog. The API then returns the newest
 * article of the author and of tag 483, and the stored cover is compared byte for byte with the
 * .jpg the client wrote.
 */
package com.mirodex.jyy_android.view.publish;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.Screens;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.ArticleOrActivityBean;
import com.mirodex.jyy_android.bean.MyArticleBean;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.main.MainActivity;
import com.mirodex.jyy_android.widgets.editor.SortRichEditor;
import com.obnotor.util.EncodeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an article from the main screen's publish button: title, text and a picture, then a tag. */
@RunWith(RobolectricTestRunner.class)
public class PublishArticleTest {

    @After
    public void logOut() throws Exception {
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Test
    public void anArticleWithAPictureIsListedAsTheAuthors() throws Exception {
        TestBackend.login("wangwu", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.iv_publish_article));
        // The publish button opens a popup window; its publish-article option starts the editor.
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "发布文章");
        PublishArticleActivity edit = Screens.next(main, PublishArticleActivity.class);
        View titleBar = edit.findViewById(R.id.tb_title_bar);
        Screens.tap(titleBar, "下一步");
        // Going on with an empty title is refused with a toast.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        // A fresh suffix makes the title unique, so it can be matched as the newest article.
        String title = "旧房翻新记" + TestBackend.fresh();
        SortRichEditor editor = edit.findViewById(R.id.sre_input);
        editor.setTitle(title);
        ((EditText) ((ViewGroup) ((ViewGroup) editor.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText("拆掉隔墙后客厅亮了很多");
        File png = new File(edit.getCacheDir(), "pick" + TestBackend.fresh() + ".png");
        // A real PNG from the app's resources is copied into the cache under a fresh name, so the
        // .jpg written beside it is new on each run.
        Files.copy(Paths.get("src/main/res/drawable/icon_right.png"), png.toPath());
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Screens.click(edit.findViewById(R.id.iv_add_picture));
        // The picker's started intent is answered with RESULT_CODE_ITEMS and a list of one
        // ImageItem, in the shape ImagePicker returns a selection.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        Screens.tap(titleBar, "下一步");

        AddTagActivity tag = Screens.next(edit, AddTagActivity.class);
        titleBar = tag.findViewById(R.id.tb_title_bar);
        Screens.tap(titleBar, "发布");
        // Publishing with no tag selected is refused with a toast.
        assertEquals("请选择标签后重试", ShadowToast.getTextOfLatestToast());
        // The first child of the tag layout is the tag that gets selected.
        Screens.click(((ViewGroup) tag.findViewById(R.id.ftl_tag)).getChildAt(0));
        Screens.tap(titleBar, "发布");
        // Publishing asks for confirmation in a dialog, and the dialog's own publish button sends
        // the article.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布");
        // The upload finishes asynchronously; only then is the next activity started.
        TestBackend.waitFor(() -> shadowOf(tag).peekNextStartedActivity() != null);
        assertNotNull(Screens.withText(ShadowToast.getLatestToast().getView(), "发布成功"));
        Screens.next(tag, MainActivity.class);

        // get(0) takes the author's newest article, which must be the one just published.
        MyArticleBean mine = ((List<MyArticleBean>) ApiClient.getInstance().getMyArticles("1").getData()).get(0);
        assertEquals(title, mine.getTitle());
        assertEquals(title, ((List<ArticleOrActivityBean>) JyyApiClient.getInstance().getTagContentList("1", 483).getData())
                .get(0).getTitle());
        // the client sends the picture as CommonUtils.compressImageToPath writes it beside the original
        assertArrayEquals(Files.readAllBytes(Paths.get(png.getPath() + ".jpg")),
                EncodeUtils.readStream(new URL(mine.getCovers().get(0)).openStream()));
    }
}
