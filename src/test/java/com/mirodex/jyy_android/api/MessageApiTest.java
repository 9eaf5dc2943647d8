package com.mirodex.jyy_android.api;

import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.bean.LeaveMessageBean;
import com.mirodex.jyy_android.bean.MessageAndCommentListBean;
import com.mirodex.jyy_android.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Site messages and the message box as NewSiteFragment, HomePageFragment and MessageActivity (first page 0) make the calls. */
@RunWith(RobolectricTestRunner.class)
public class MessageApiTest {
    private final JyyApiClient api = JyyApiClient.getInstance();

    /** The app's UserManager outlives the test in the shared sandbox: log out for the tests that follow. */
    @After
    public void logOut() {
        UserManager.getInstance().clearUser();
    }

    @Test
    public void aMessageLeftOnASiteReachesTheOtherMembersUntilMarkedRead() throws Exception {
        // site 1 has the owner zhangsan and the foreman lisi among its members
        TestBackend.login("lisi", "123456");
        String text = "明天上午进场铺地砖 " + System.nanoTime();
        assertEquals(200, api.addSiteComment("1", text).getData());
        LeaveMessageBean board = (LeaveMessageBean) api.getNewLeaveMessage("1").getData();
        assertEquals(text, board.getDecSiteComment().get(0).getContent());
        assertEquals("李工长", board.getUserInfo().get(0).getNickName());

        TestBackend.login("zhangsan", "123456");
        assertNotEquals("0", api.getUnreadMessageCount().getData());
        MessageAndCommentListBean newest = ((List<MessageAndCommentListBean>) api.getMessageAndComments(0).getData()).get(0);
        assertEquals(text, newest.getContent());
        assertEquals("李工长", newest.getDecUser().getUsername());
        assertEquals(0, newest.getMsgState());
        api.markAllMessagesRead();
        assertEquals("0", api.getUnreadMessageCount().getData());
        assertEquals(1, ((List<MessageAndCommentListBean>) api.getMessageAndComments(0).getData()).get(0).getMsgState());
    }
}
