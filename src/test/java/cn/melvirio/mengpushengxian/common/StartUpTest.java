package cn.melvirio.mengpushengxian.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.login.ui.LoginActivity;
import cn.melvirio.mengpushengxian.utils.SPUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import server.BackendServer;
import start.Screens;

/** J1, the splash's session check, and J2, the guide on a first run. */
public class StartUpTest extends AppTestCase {

    /** The launcher activity through its 4-second splash to the one screen it opens; its permission request pauses and resumes it. */
    private static Activity startApp() {
        Activity splash = Screens.launchApp();
        // Stands in for the permission request, which pauses and resumes the splash on a device.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(splash);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(splash);
        // Runs the 4-second splash timer out.
        Screens.pass(4000);
        Activity opened = Screens.awaitNext(5000);
        Screens.settle(500);
        // The splash opens exactly one screen.
        assertNull(Screens.next());
        return opened;
    }

    private static void assertHomeTab(Activity screen) {
        assertTrue(String.valueOf(screen), screen instanceof MainActivity);
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.act_main_vp)).getCurrentItem());
    }

    @Test
    public void firstRunShowsTheGuideOnceThenMain() {
        Activity guide = startApp();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pages = guide.findViewById(R.id.act_guide_banner);
        View enter = guide.findViewById(R.id.act_guide_btn);
        assertEquals(3, pages.getAdapter().getCount());
        // The enter button stays hidden until the last of the three pages.
        assertEquals(View.GONE, enter.getVisibility());

        pages.setCurrentItem(2, false);
        Screens.pass(100);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertHomeTab(Screens.next());
        assertTrue(guide.isFinishing());

        // A second start skips the guide, so the first run is remembered across launches.
        assertHomeTab(startApp());
    }

    @Test
    public void splashChecksTheSavedSession() {
        logIn("13800000001", "123456");
        SPUtils.put("0", "0");
        assertHomeTab(startApp());

        // a key the server did not issue: a fresh backend knows none
        BackendServer.stop();
        // A restarted backend knows no session, so the saved key is refused.
        BackendServer.start();
        Activity login = startApp();
        assertTrue(login instanceof LoginActivity);
        assertEquals("0", login.getIntent().getStringExtra("VERIFY_KEY"));
        // Some error toast is shown; its text is not fixed.
        assertTrue(toast(), toast().length() > 0);
        // userInfo stays set even though the key was refused.
        assertTrue(BaseApplication.userInfo != null);

        // no answer at all (the server is down): the login screen too, not a splash that stays
        BackendServer.stop();
        // With no answer at all, the splash still leads to login.
        assertTrue(startApp() instanceof LoginActivity);
    }
}
