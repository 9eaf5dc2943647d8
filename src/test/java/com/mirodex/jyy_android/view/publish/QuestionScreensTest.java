/*
 * Drives the two publish screens end to end against TestBackend: each test logs in, checks that
 * tapping 发布 on an empty editor only shows a toast, fills the editor through write, publishes
 * through publish, and reads the server's data back through JyyApiClient. The picture check
 * compares the bytes of the file that write returns with the bytes fetched from the URL the server
 * reports. Only the follow-up test uses the events list, and it registers this instance on the
 * default EventBus just for its publish step.
 */
package com.mirodex.jyy_android.view.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.Screens;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.EventBusBean;
import com.mirodex.jyy_android.bean.QuestionDetailsBean;
import com.mirodex.jyy_android.bean.QuestionListBean;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.widgets.editor.SortRichEditor;
import com.obnotor.util.EncodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a question and a follow-up: text and a picture from the picker, uploaded and published. */
@RunWith(RobolectricTestRunner.class)
public class QuestionScreensTest {

    /**
     * Collects the message of each EventBusBean posted while this instance is registered, in
     * posting order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Runs after every test and clears the logged-in user once TestBackend.waitForCalls() returns,
     * so the next test's login starts with no user set.
     */
    @After
    public void logOut() throws Exception {
        TestBackend.waitForCalls();
        UserManager.getInstance().clearUser();
    }

    @Subscribe
    public void onEvent(EventBusBean event) {
        events.add(event.getMsg());
    }

    @Test
    public void aQuestionWithAPictureIsInTheServersList() throws Exception {
        TestBackend.login("zhangsan", "123456");
        PublishQuestionActivity activity = Robolectric.buildActivity(PublishQuestionActivity.class).setup().get();
        // With nothing typed, the publish tap is refused with a toast and no confirm dialog is
        // checked.
        Screens.tap(activity.findViewById(R.id.tb_title_bar), "发布");
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());

        String title = "阳台防水怎么做" + TestBackend.fresh();
        ((SortRichEditor) activity.findViewById(R.id.sre_input)).setTitle(title);
        String sent = write(activity, "墙面渗水，想请监理看看");
        publish(activity);

        QuestionListBean question = null;
        // Keeps the last question whose subject equals the title exactly; if none of the first 100
        // matches, question stays null and the summary check throws NullPointerException.
        for (QuestionListBean q : (List<QuestionListBean>) JyyApiClient.getInstance()
                .getSupervisionAskList("", "1", "100").getData()) {
            if (q.getSubject().equals(title)) {
                question = q;
            }
        }
        assertEquals("墙面渗水，想请监理看看", question.getSummary().trim());
        // The listed picture must be byte-for-byte the compressed file that write returned,
        // fetched through the URL in getImgString.
        assertArrayEquals(Files.readAllBytes(Paths.get(sent)), EncodeUtils.readStream(new URL(question.getImgString()).openStream()));
    }

    @Test
    public void aFollowUpIsUnderItsQuestion() throws Exception {
        TestBackend.login("lisi", "123456");
        // Uses whichever question the server lists first on page 1 (page size 10); an empty list
        // throws IndexOutOfBoundsException here.
        QuestionListBean question = ((List<QuestionListBean>) JyyApiClient.getInstance()
                .getSupervisionAskList("", "1", "10").getData()).get(0);
        String tid = String.valueOf(question.getTid());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskMoreQuestionActivity.class)
                .putExtra("questionTitle", question.getSubject()).putExtra("tid", tid);
        AskMoreQuestionActivity activity = Robolectric.buildActivity(AskMoreQuestionActivity.class, intent).setup().get();
        // The follow-up screen fills the editor's title from the questionTitle extra.
        assertEquals(question.getSubject(), ((SortRichEditor) activity.findViewById(R.id.sre_input)).getTitleData());
        Screens.tap(activity.findViewById(R.id.tb_title_bar), "发布");
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());

        String text = "补充：渗水在雨后更明显" + TestBackend.fresh();
        String sent = write(activity, text);
        // Registers only around publish, so events holds what was posted during publishing; the
        // finally block unregisters even when publish throws.
        EventBus.getDefault().register(this);
        try {
            publish(activity);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(events.contains("askSuccess"));

        List<QuestionDetailsBean.AnswerDataListBean> answers = ((QuestionDetailsBean) JyyApiClient.getInstance()
                .getQuestionDetail(tid).getData()).getAnswer_data_list();
        // Takes the last answer as the one just sent; an empty list fails here with get(-1).
        String answer = answers.get(answers.size() - 1).getContent();
        assertTrue(answer, answer.contains(text));
        String picture = answer.replaceAll("(?s).*src=\"([^\"]+)\".*", "$1");
        assertArrayEquals(Files.readAllBytes(Paths.get(sent)), EncodeUtils.readStream(new URL(picture).openStream()));
    }

    /** Types the text into the editor's first block and hands it a PNG as the picker returns it; gives the file sent. */
    private static String write(Activity activity, String text) throws Exception {
        SortRichEditor editor = activity.findViewById(R.id.sre_input);
        // The editor's first child holds, at index 1, the container of text and picture blocks; on
        // a fresh editor its first block is an EditText.
        ViewGroup blocks = (ViewGroup) ((ViewGroup) editor.getChildAt(0)).getChildAt(1);
        ((EditText) blocks.getChildAt(0)).setText(text);
        // The fresh suffix keeps the name distinct within the cache dir, since Files.copy throws
        // FileAlreadyExistsException when the target exists; the relative source path resolves
        // against the working directory, so the tests must run from the module folder.
        File png = new File(activity.getCacheDir(), "pick" + TestBackend.fresh() + ".png");
        Files.copy(Paths.get("src/main/res/drawable/icon_right.png"), png.toPath());
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The click starts the picker activity; after idling the main looper, the intent it
        // started is answered with RESULT_CODE_ITEMS and a one-item list, as if a picture had been
        // picked.
        activity.findViewById(R.id.iv_add_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // the clients send the picture as CommonUtils.compressImageToPath writes it beside the original
        return png.getPath() + ".jpg";
    }

    /** 发布 in the title bar, then 发布 in the confirm dialog; waits until the screen closes. */
    private static void publish(final Activity activity) throws Exception {
        // Order matters: the confirm dialog exists only after the title-bar tap, and
        // getLatestDialog returns the dialog most recently shown.
        Screens.tap(activity.findViewById(R.id.tb_title_bar), "发布");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布");
        // Waits until the activity is finishing; the success toast is then a custom view, so its
        // text is searched within the view instead of read as toast text.
        TestBackend.waitFor(activity::isFinishing);
        assertTrue(Screens.withText(ShadowToast.getLatestToast().getView(), "发布成功") != null);
    }
}
