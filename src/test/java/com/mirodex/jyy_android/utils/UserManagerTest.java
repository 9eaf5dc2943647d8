/*
 * Checks that a login saved through the UserManager singleton is seen by a newly built
 * UserManager, as after a restart. Clearing it through any instance must also remove it for
 * instances built later.
 */
package com.mirodex.jyy_android.utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /** Another class may have left a user logged in. */
    @Before
    public void logOut() {
        // The singleton lives on across tests in the same process, so its user is cleared before
        // each test.
        UserManager.getInstance().clearUser();
    }

    @Test
    public void aLoginIsKeptAcrossARestartUntilCleared() throws Exception {
        UserManager manager = UserManager.getInstance();
        assertFalse(manager.isLoggedIn());
        manager.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickName\":\"小王\",\"mobileNum\":\"13800000001\"}"), false, 0);

        // This is a new instance rather than the singleton, so what it reports has to come from
        // what was saved, not from the saving object.
        UserManager restarted = new UserManager();
        assertTrue(restarted.isLoggedIn());
        assertEquals("u7", restarted.getUserId());
        assertEquals("小王", restarted.getUser().getNickName());
        assertEquals(0, restarted.getUser().getIsPassed());

        restarted.clearUser();
        // Each check builds its own instance so the cleared state is read again from storage.
        assertFalse(new UserManager().isLoggedIn());
        assertNull(new UserManager().getUserId());
    }
}
