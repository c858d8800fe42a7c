/*
 * Checks how the application restores login state at start. It writes the session into SPUtils the
 * way login does, then runs the application's onCreate again. The test then reads
 * BaseApplication.userInfo. With nothing saved, userInfo stays null.
 */
package cn.melvirio.mengpushengxian.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login state at app start: the session saved at login comes back, or none. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void restoresTheSessionSavedAtLogin() {
        UserInfo saved = new UserInfo();
        saved.setUser_id("7");
        saved.setUser_key("key-7");
        // as LoginActivity.login saves it
        SPUtils.put("USER_INFO", CompatUtils.objectToJson(saved));

        // Robolectric already created the application before the test body, with nothing saved. A
        // second onCreate makes it read the preferences written just above.
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals("7", BaseApplication.userInfo.getUser_id());
        assertEquals("key-7", BaseApplication.userInfo.getUser_key());
    }

    @Test
    public void startsLoggedOutWithoutASavedSession() {
        // Robolectric gives each test fresh preferences, so this passes only if startup leaves
        // userInfo null when no USER_INFO is stored.
        assertNull(BaseApplication.userInfo);
    }
}
