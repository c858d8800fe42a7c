package cn.melvirio.mengpushengxian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.login.ui.LoginActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import start.Screens;

/** Each job's test runs the real screens against a fresh backend replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startBackend() {
        // ActManager.acts is static and outlives a test; emptying it keeps an earlier test's
        // screens from being found by tag.
        ActManager.acts.clear();
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        // ButterKnife's clicks stay off (a static flag) until a task posted by the last click runs
        shadowOf(Looper.getMainLooper()).idle();
        // screens left open hold the app's shared fragments; the next test starts without them
        Screens.closeAll();
        BackendServer.stop();
    }

    protected static void await(BooleanSupplier condition) {
        // Waits at most 8000 ms, then fails with "timed out".
        assertTrue("timed out", Screens.waitUntil(condition, 8000));
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        // Starts from the application context, as a launch from outside any screen would.
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in as a user does: Main is open, the Me tab's avatar leads to LoginActivity. */
    protected static MainActivity logIn(String mobile, String password) {
        MainActivity main = open(MainActivity.class);
        // Main opens first, so the login screen sits on top of it with a screen to return to.
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.act_login_account_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.act_login_password_et)).setText(password);
        login.findViewById(R.id.act_login_login_btn).performClick();
        // Login answers asynchronously; a set userInfo shows that the server replied and the
        // session is in place.
        await(() -> BaseApplication.userInfo != null);
        return main;
    }
}
