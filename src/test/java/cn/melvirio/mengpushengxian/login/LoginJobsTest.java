/*
 * Walks the flows for logging in with a phone and password, signing in with WeChat, registering
 * and resetting a forgotten password, all against the test backend. type() sets field text,
 * click() taps and lets the looper run, and sms() reads the code the backend recorded for a number
 * once the app has also had its answer. weChatAgrees() sends into the app, through the SDK's
 * message channel, the auth response the WeChat app would send. pickShop() completes the shop
 * choice that registration needs and returns its result by hand. Outcomes are checked through
 * toasts, finishing screens and BaseApplication.userInfo.
 */
package cn.melvirio.mengpushengxian.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.login.ui.ForgetPswActivity;
import cn.melvirio.mengpushengxian.login.ui.LoginActivity;
import cn.melvirio.mengpushengxian.login.ui.RegisterActivity;
import cn.melvirio.mengpushengxian.login.ui.UserVerifyActivity;
import cn.melvirio.mengpushengxian.login.ui.WXBindMPNumActivity;
import cn.melvirio.mengpushengxian.login.ui.WXSetPswActivity;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import start.Screens;

/** J3 log in with phone and password, J4 with WeChat, J5 register, J6 forgotten password. */
public class LoginJobsTest extends AppTestCase {

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap; the looper then runs, as between two real taps (ButterKnife drops a second tap in one frame). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Screens.pass(20);
    }

    /** The SMS the user reads, once the app has the server's answer too. */
    private static String sms(String mobile) {
        // The backend holds the code as soon as it is sent; the settle lets the app handle the
        // send answer before the code is typed.
        await(() -> BackendServer.smsCode(mobile) != null);
        Screens.settle(300);
        return BackendServer.smsCode(mobile);
    }

    /** The WeChat app hands the user's agreement back to the app, as its SDK does. */
    private static void weChatAgrees(String openid, String nickname) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The backend issues a code for this openid and nickname; signing in again with the same
        // openid reaches the same account.
        resp.code = BackendServer.wxAuthCode(openid, nickname, "http://img-server.example/" + openid + ".png");
        resp.state = "diandi_wx_login";
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The token key and the sendresp content shape the bundle as a reply from WeChat, and
        // MMessageActV2 delivers it to this app's package.
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Screens.next();
    }

    /** Picks the nearest shop in MyShopActivity and hands the result back as Android does. */
    private static void pickShop(UserVerifyActivity verify) {
        click(verify, R.id.act_user_verify_register_shop_ll);
        Activity shops = Screens.next();
        RecyclerView rows = shops.findViewById(R.id.act_my_shop_rcy);
        // Rows appear only after the shop list loads; the first row is taken as the nearest shop.
        await(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.item_my_shop).performClick();
        // Robolectric does not return activity results on its own, so the shop screen's result is
        // delivered to the verify screen by hand.
        shadowOf(verify).receiveResult(shops.getIntent(), shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
    }

    @Test
    public void logInWithPhoneAndPassword() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        ViewPager tabs = main.findViewById(R.id.act_main_vp);
        // Tab 4 is Me, where a guest's photo tap leads to login.
        tabs.setCurrentItem(4, false);
        Screens.pass(100);
        click(main, R.id.fm_me_user_photo_iv);
        LoginActivity login = (LoginActivity) Screens.next();
        // Stopping Main matches a device, where Main is stopped while Login covers it; the restart
        // below brings it back.
        home.pause().stop(); // Login covers Main, as on a device

        click(login, R.id.act_login_login_btn);
        // An empty account is refused locally with the input-phone hint, before any request is
        // sent.
        assertEquals(login.getString(R.string.input_phone_num), toast());
        type(login, R.id.act_login_account_et, "13800000001");
        type(login, R.id.act_login_password_et, "000000");
        click(login, R.id.act_login_login_btn);
        await(() -> "密码错误".equals(toast()));
        // A wrong password leaves no user stored.
        assertNull(BaseApplication.userInfo);

        type(login, R.id.act_login_password_et, "123456");
        click(login, R.id.act_login_login_btn);
        await(() -> BaseApplication.userInfo != null);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        home.restart().resume();
        // A successful login stores the user, closes the login screen and sends Main back to tab
        // 0.
        assertEquals(0, tabs.getCurrentItem());

        // the Me tab shows the user; the profile loads with the key the server issued
        tabs.setCurrentItem(4, false);
        Screens.pass(100);
        assertTrue(String.valueOf(Screens.texts(main)), Screens.texts(main).contains("小明"));
        click(main, R.id.fm_me_user_photo_iv);
        Activity profile = Screens.next();
        // The profile asks the server with the key issued at login; seeing the birth date shows
        // that the call was accepted.
        await(() -> Screens.texts(profile).contains("1990-01-01"));
    }

    @Test
    public void weChatSignInBindsANewPhoneAndRegisters() {
        open(MainActivity.class);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.act_login_weixin);
        weChatAgrees("wx-openid-9", "微信新用户");
        // Uses a longer wait because the bind screen opens only after the backend answers the auth
        // code.
        WXBindMPNumActivity bind = (WXBindMPNumActivity) Screens.awaitNext(8000);
        type(bind, R.id.act_wx_bind_mp_num_account_et, "13900000009");
        click(bind, R.id.act_wx_bind_mp_num_verify_code_tv);
        type(bind, R.id.act_wx_bind_mp_num_verify_code_et, sms("13900000009"));
        // a slip in the number after the code came: the server finds no code sent to it
        type(bind, R.id.act_wx_bind_mp_num_account_et, "13900000008");
        click(bind, R.id.act_wx_bind_mp_num_btn);
        await(() -> "验证码不正确".equals(toast()));
        type(bind, R.id.act_wx_bind_mp_num_account_et, "13900000009");
        click(bind, R.id.act_wx_bind_mp_num_btn);
        WXSetPswActivity setPsw = (WXSetPswActivity) Screens.awaitNext(8000);
        type(setPsw, R.id.act_wx_set_psw_psw_et, "abc123");
        type(setPsw, R.id.act_wx_set_psw_verify_psw_et, "abc123");
        click(setPsw, R.id.act_wx_set_psw_next_btn);
        UserVerifyActivity verify = (UserVerifyActivity) Screens.next();
        type(verify, R.id.act_user_verify_real_name_et, "赵六");
        type(verify, R.id.act_user_verify_IDCard_et, "11010519491231002X");
        pickShop(verify);
        click(verify, R.id.act_user_verify_register_btn);

        MainActivity home = (MainActivity) Screens.awaitNext(8000);
        assertEquals("微信新用户", BaseApplication.userInfo.getUser_nickname());
        // Completing registration closes the bind, verify and login screens and opens Main.
        assertTrue(bind.isFinishing() && verify.isFinishing() && login.isFinishing());

        // the openid is now bound: the next WeChat sign-in goes straight home
        String userId = BaseApplication.userInfo.getUser_id();
        // Clearing the user makes the next sign-in start as a guest.
        BaseApplication.userInfo = null;
        ((ViewPager) home.findViewById(R.id.act_main_vp)).setCurrentItem(4, false);
        click(open(LoginActivity.class), R.id.act_login_weixin);
        weChatAgrees("wx-openid-9", "微信新用户");
        await(() -> BaseApplication.userInfo != null);
        // The same openid signs in to the same user id without the bind step.
        assertEquals(userId, BaseApplication.userInfo.getUser_id());
        assertEquals(0, ((ViewPager) home.findViewById(R.id.act_main_vp)).getCurrentItem());
    }

    @Test
    public void registerWithPhone() {
        open(MainActivity.class);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.act_login_register_tv);
        RegisterActivity register = (RegisterActivity) Screens.next();
        type(register, R.id.act_register_account_et, "13900000005");
        click(register, R.id.act_register_verify_code_tv);
        type(register, R.id.act_register_verify_code_et, sms("13900000005"));
        type(register, R.id.act_register_login_psw_et, "pw5555");
        type(register, R.id.act_register_verify_login_psw_et, "pw5555");
        click(register, R.id.act_register_next_btn);
        UserVerifyActivity verify = (UserVerifyActivity) Screens.next();
        type(verify, R.id.act_user_verify_real_name_et, "钱七");
        type(verify, R.id.act_user_verify_IDCard_et, "440304199001011233");
        pickShop(verify);
        click(verify, R.id.act_user_verify_register_btn);
        // Registration ends by closing both the register and the verify screens, which leaves the
        // login screen in front.
        await(() -> register.isFinishing() && verify.isFinishing());

        // the new account logs in
        type(login, R.id.act_login_account_et, "13900000005");
        type(login, R.id.act_login_password_et, "pw5555");
        click(login, R.id.act_login_login_btn);
        await(() -> BaseApplication.userInfo != null);
        // The real name typed on the verify screen became the account's user name.
        assertEquals("钱七", BaseApplication.userInfo.getUser_name());
    }

    @Test
    public void forgottenPasswordIsReset() {
        open(MainActivity.class);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.act_login_forget_pw_tv);
        ForgetPswActivity forget = (ForgetPswActivity) Screens.next();
        type(forget, R.id.act_forget_psw_set_new_psw_et, "777777");
        type(forget, R.id.act_forget_psw_verify_new_psw_et, "777777");
        // a mistyped number has no account; the user corrects it and asks for a new code
        type(forget, R.id.act_forget_psw_account_et, "13800000009");
        click(forget, R.id.act_forget_psw_verify_code_tv);
        type(forget, R.id.act_forget_psw_verify_code_et, sms("13800000009"));
        click(forget, R.id.act_forget_psw_reset_btn);
        // The code request and reset go through for the unregistered number, and the server
        // refuses only at the reset.
        await(() -> "该手机号未注册".equals(toast()));
        type(forget, R.id.act_forget_psw_account_et, "13800000002");
        click(forget, R.id.act_forget_psw_verify_code_tv);
        type(forget, R.id.act_forget_psw_verify_code_et, sms("13800000002"));
        // a slip in the number after the code came: the server resets no other account
        type(forget, R.id.act_forget_psw_account_et, "13800000003");
        click(forget, R.id.act_forget_psw_reset_btn);
        await(() -> "验证码不正确".equals(toast()));
        type(forget, R.id.act_forget_psw_account_et, "13800000002");
        click(forget, R.id.act_forget_psw_reset_btn);
        // A successful reset closes the reset screen.
        await(forget::isFinishing);
        assertEquals("密码修改成功", toast());

        type(login, R.id.act_login_account_et, "13800000002");
        type(login, R.id.act_login_password_et, "777777");
        click(login, R.id.act_login_login_btn);
        await(() -> BaseApplication.userInfo != null);
        // The new password logs in to user 2, the account whose number the reset used.
        assertEquals("2", BaseApplication.userInfo.getUser_id());
    }
}
