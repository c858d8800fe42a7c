/*
 * Drives the Me tab and the Settings screens under Robolectric against BackendServer, and checks
 * both what the user sees and what the server stores. Small helpers find views by id on either an
 * activity or a dialog, tap them, and drain the main looper so posted work runs. started() reads
 * which activity a tap launched. settings() builds on meTab() to reach SetActivity, and verify()
 * passes the password dialog that guards the pay-password and phone entries. Several tests depend
 * on the accounts the backend starts with. Some tests clear BaseApplication.userInfo and log in
 * again to prove that changed credentials reached the server.
 */
package cn.melvirio.mengpushengxian.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.ui.MyAddressActivity;
import cn.melvirio.mengpushengxian.cityservice.ui.CityServiceActivity;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.home.ui.MessageActivity;
import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.login.ui.LoginActivity;
import cn.melvirio.mengpushengxian.me.ui.MyCardActivity;
import cn.melvirio.mengpushengxian.me.ui.MyShopActivity;
import cn.melvirio.mengpushengxian.me.ui.SetActivity;
import cn.melvirio.mengpushengxian.me.ui.UserInfoActivity;
import cn.melvirio.mengpushengxian.me.ui.VipCenterActivity;
import cn.melvirio.mengpushengxian.order.ui.AllOrderActivity;
import cn.melvirio.mengpushengxian.pay.ui.MyWalletActivity;
import cn.melvirio.mengpushengxian.pay.ui.SetPayPswActivity;
import cn.melvirio.mengpushengxian.pay.ui.SetPayPswFragment;
import cn.melvirio.mengpushengxian.pay.ui.SurePayPswFragment;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import start.Screens;

/** J34 the Me tab, J35 user info, J36-J38 passwords and phone, J39 push, J40 cache, J41 new version, J42 log out. */
public class MeJobsTest extends AppTestCase {

    /** Main as the user comes back to it (after logging in when a mobile is given), on the Me tab. */
    private static MainActivity meTab(String mobile, String password) {
        // A null mobile skips login, so the tab keeps whatever login state earlier steps left: a
        // guest, or the user already held in BaseApplication.
        if (mobile != null) {
            logIn(mobile, password);
        }
        MainActivity main = open(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.act_main_vp)).setCurrentItem(4);
        Screens.pass(100);
        return main;
    }

    private static SetActivity settings(String mobile, String password) {
        click(meTab(mobile, password), R.id.fm_me_set);
        // The cast fails with ClassCastException unless the tapped entry started SetActivity
        // exactly.
        SetActivity set = (SetActivity) Screens.next();
        Screens.settle(300);
        return set;
    }

    private static View view(Object screen, int id) {
        // Only Activity and Dialog are handled; any other object is cast to Dialog and throws
        // ClassCastException.
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
    }

    private static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    private static void type(Object screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    /** A tap, then what it posted runs (ButterKnife takes no second tap before that). */
    private static void click(Object screen, int id) {
        view(screen, id).performClick();
        // Idling the main looper runs the posted handler now, so a click made right after this one
        // is accepted rather than dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started() {
        // getNextStartedActivity consumes the recorded intent, so successive calls walk the starts
        // in order; with nothing started, the chained getComponent() throws NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void awaitToast(String text) {
        // Toasts after a network reply appear later, so the latest toast text is polled until it
        // equals the expected one.
        await(() -> text.equals(toast()));
    }

    /** The password check Settings asks for before the pay password and the phone. */
    private static void verify(SetActivity set, int entry, String password) {
        click(set, entry);
        // The latest dialog is taken, so the entry tap must be what opened the password dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.item_verify_user_psw_et, password);
        click(dialog, R.id.item_verify_user_next);
    }

    /** A self-pickup order of one pear, through the app's request. */
    private static String order(UserInfo u) {
        // A one-slot array lets the anonymous listener pass the order number out, and await polls
        // until onSuccess fills it.
        String[] num = {null};
        // The goods argument is a JSON string listing one item with buy_num 1; each call therefore
        // adds exactly one order to the user's list.
        RequestUtils.commitOrder("TEST", u.getUser_id(), null, "[{\"goods_id\":\"2\",\"attr_id\":\"201\",\"buy_num\":\"1\"}]", "1",
                null, null, null, null, null, u.getUser_key(), "1", null, null, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        num[0] = JSONObject.parseObject(result).getString("order_num");
                    }

                    @Override
                    public void onError() {
                    }
                });
        await(() -> num[0] != null);
        return num[0];
    }

    /** Drags a wheel of the latest dialog by one row, down (it shows the entry before) or up, and confirms. */
    private static void pick(int wheel, boolean down, int sure) {
        // Down maps to +1 row and up to -1 for drag(); sure is the id of the dialog's confirm
        // button.
        drag(wheel, down ? 1 : -1);
        click(ShadowDialog.getLatestDialog(), sure);
    }

    /** Drags a wheel of the latest dialog by rows, down (earlier entries) when positive. */
    private static void drag(int wheel, int rows) {
        View v = ShadowDialog.getLatestDialog().findViewById(wheel);
        // The target assumes 40 dp per wheel row, measured from y=100. For example, at density 2.0
        // and rows = 3, to = 100 + 3*40*2 = 340, and rows = -1 gives 20.
        float to = 100 + rows * 40 * v.getResources().getDisplayMetrics().density;
        // A full down, move, up sequence at x=10 makes the wheel see one drag gesture rather than
        // separate touches.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void meTabShowsTheUserTheOrderCountsAndItsEntries() {
        // As a guest, the name shows the logged-out text, the wallet answers with a log-in toast,
        // and the avatar opens LoginActivity.
        MainActivity guest = meTab(null, null);
        assertEquals("未登录", text(guest, R.id.fm_me_user_name_tv));
        click(guest, R.id.fm_me_my_wallet);
        assertEquals("请先登录", toast());
        click(guest, R.id.fm_me_user_photo_iv);
        assertEquals(LoginActivity.class.getName(), started());

        // Three orders are placed and one is marked paid, which gives the counts asserted below: 2
        // unpaid and 1 waiting to be sent.
        logIn("13800000001", "123456");
        order(BaseApplication.userInfo);
        order(BaseApplication.userInfo);
        BackendServer.markPaid(order(BaseApplication.userInfo));
        // No second login happens here; the reopened Main shows the user just logged in.
        MainActivity main = meTab(null, null);
        TextView unPay = main.findViewById(R.id.fm_me_un_pay_size);
        // The counts come from a request, so the test waits for the badge to become visible before
        // reading its number.
        await(() -> unPay.getVisibility() == View.VISIBLE);
        assertEquals("小明", text(main, R.id.fm_me_user_name_tv));
        assertEquals("2", unPay.getText().toString());
        assertEquals("1", text(main, R.id.fm_me_un_send_size));
        // No order has reached the waiting-for-receipt state, so that badge stays GONE.
        assertEquals(View.GONE, main.findViewById(R.id.fm_me_un_get_size).getVisibility());

        // Each entry is paired with the activity its tap must start; the four order entries all go
        // to AllOrderActivity.
        Object[][] entries = {{R.id.fm_me_user_photo_iv, UserInfoActivity.class}, {R.id.fm_me_message_iv, MessageActivity.class},
                {R.id.fm_me_all, AllOrderActivity.class}, {R.id.fm_me_un_pay, AllOrderActivity.class}, {R.id.fm_me_un_send, AllOrderActivity.class},
                {R.id.fm_me_un_get_goods, AllOrderActivity.class}, {R.id.fm_me_shop, MyShopActivity.class},
                {R.id.fm_me_city_service, CityServiceActivity.class}, {R.id.fm_me_my_wallet, MyWalletActivity.class},
                {R.id.fm_me_my_card, MyCardActivity.class}, {R.id.fm_me_vip_center, VipCenterActivity.class},
                {R.id.fm_me_my_address, MyAddressActivity.class}, {R.id.fm_me_set, SetActivity.class}};
        // started() consumes one start per entry, so an entry that starts two activities or none
        // breaks the assertions that follow.
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), started());
        }
        // The to-be-sent entry must carry POSITION 2. The -1 default makes a missing extra fail
        // the assertion.
        click(main, R.id.fm_me_un_send);
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("POSITION", -1));
    }

    @Test
    public void userInfoIsChangedOnTheServer() throws Exception {
        click(meTab("13800000001", "123456"), R.id.fm_me_user_photo_iv);
        UserInfoActivity info = (UserInfoActivity) Screens.next();
        // The fields fill in from a request, so the nickname is awaited; then all five are
        // compared as one string, with the phone number masked.
        await(() -> text(info, R.id.act_user_info_nick_et).length() > 0);
        assertEquals("小明 男 1990-01-01 河南省郑州市金水区 138****0001", text(info, R.id.act_user_info_nick_et) + " " + text(info, R.id.act_user_info_set_sex_et)
                + " " + text(info, R.id.act_user_info_birthday_tv) + " " + text(info, R.id.act_user_info_area_tv) + " " + text(info, R.id.act_user_info_phone_num_et));

        type(info, R.id.act_user_info_nick_et, "小红");
        // Position 0 of the sex list is picked; after the save, the reopened screen shows it as 女.
        click(info, R.id.act_user_info_set_sex_et);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // day 31 of January, then February: the date keeps to February's last day
        Calendar day = Calendar.getInstance();
        click(info, R.id.act_user_info_birthday_tv);
        // MONTH counts from 0, so dragging down that many rows from the month shown moves the
        // wheel back to January.
        drag(R.id.item_wv_2, day.get(Calendar.MONTH));
        drag(R.id.item_wv_3, day.get(Calendar.DAY_OF_MONTH));
        // One row up on the month wheel turns January into February before confirming.
        pick(R.id.item_wv_2, false, R.id.item_date_sure);
        // The reused Calendar now only gives February's length this year: 28, or 29 in a leap
        // year.
        day.set(day.get(Calendar.YEAR), Calendar.FEBRUARY, 1);
        // %d needs no padding here, because February's last day always has two digits.
        assertEquals(String.format("%d-02-%d", day.get(Calendar.YEAR), day.getActualMaximum(Calendar.DAY_OF_MONTH)), text(info, R.id.act_user_info_birthday_tv));
        click(info, R.id.act_user_info_birthday_tv);
        // One row down on the year wheel gives the year before, which appears as YEAR - 1 after
        // reopening.
        pick(R.id.item_wv_1, true, R.id.item_date_sure);
        click(info, R.id.act_user_info_area_tv);
        // Moving the province wheel one row changes the whole area text, checked right after the
        // confirm.
        pick(R.id.item_area_wv_1, true, R.id.item_area_sure);
        assertEquals("上海市上海市黄浦区", text(info, R.id.act_user_info_area_tv));
        click(info, R.id.act_user_info_area_tv);
        // The city wheel then moves one row up; the result is checked only after the screen is
        // reopened.
        pick(R.id.item_area_wv_2, false, R.id.item_area_sure);

        // ImageIO writes a real 60x60 JPEG on the JVM, so the upload has an actual image file to
        // read.
        File picked = new File(info.getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // Both permissions are granted before the photo tap so the dialog's album entry can
        // proceed without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.act_user_info_photo_iv);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_user_photo_album);
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        // The pending start-for-result is answered with RESULT_OK and the file's Uri as data,
        // standing in for the gallery's reply.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        click(info, R.id.toolbar_right_tv);
        awaitToast("修改成功");
        // The toast and the refreshed userInfo can arrive at different moments, so the nickname is
        // awaited separately.
        await(() -> "小红".equals(BaseApplication.userInfo.getUser_nickname()));
        // The assertion message is the path itself, so a mismatch shows what the server actually
        // stored.
        assertTrue(BaseApplication.userInfo.getUser_photo(), BaseApplication.userInfo.getUser_photo().matches("/Uploads/photo/\\d+\\.jpg"));

        UserInfoActivity again = open(UserInfoActivity.class);
        await(() -> "小红".equals(text(again, R.id.act_user_info_nick_et)));
        Calendar now = Calendar.getInstance();
        // %02d pads today's day to two digits, for example 5 becomes 05; the year is the current
        // one minus the single year-wheel step.
        assertEquals(String.format("女 %d-01-%02d 河南省开封市龙亭区", now.get(Calendar.YEAR) - 1, now.get(Calendar.DAY_OF_MONTH)),
                text(again, R.id.act_user_info_set_sex_et) + " " + text(again, R.id.act_user_info_birthday_tv) + " " + text(again, R.id.act_user_info_area_tv));

        // with the network gone a save fails: its loading dialog closes
        BackendServer.offline(true);
        click(again, R.id.toolbar_right_tv);
        // Read right after the tap, the latest dialog is the loading one; the test passes once it
        // stops showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }

    @Test
    public void loginPasswordIsChanged() {
        SetActivity set = settings("13800000002", "654321");
        click(set, R.id.act_set_rest_login_psw);
        Activity reset = Screens.next();
        type(reset, R.id.act_reset_login_psw_old_psw, "654321");
        type(reset, R.id.act_reset_login_psw_new_psw, "112233");
        // The confirmation differs only in its last digit from the new password.
        type(reset, R.id.act_reset_login_psw_verify_psw, "112234");
        click(reset, R.id.act_reset_login_psw_sure);
        // toast() is read without waiting, so the mismatch message must appear synchronously on
        // the tap.
        assertEquals("新密码和确认密码输入不一样", toast());

        type(reset, R.id.act_reset_login_psw_verify_psw, "112233");
        click(reset, R.id.act_reset_login_psw_sure);
        awaitToast("修改成功");
        assertTrue(reset.isFinishing());
        // userInfo is cleared so logIn performs a real login, which only succeeds if the server
        // kept the new password.
        BaseApplication.userInfo = null;
        logIn("13800000002", "112233");
    }

    @Test
    public void payPasswordIsSetAfterTheLoginPasswordCheck() {
        SetActivity set = settings("13800000002", "654321");
        assertEquals("设置支付密码", text(set, R.id.act_set_set_pay_psw_tv));
        // A wrong login password gives an error toast; peekNextStartedActivity then checks,
        // without consuming, that nothing was started.
        verify(set, R.id.act_set_set_pay_psw, "000000");
        awaitToast("密码错误");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // the two entries differ: the server refuses, the fail page shows
        ActivityController<SetPayPswActivity> first = Robolectric.buildActivity(SetPayPswActivity.class).setup();
        // At start only the first-entry page shows and the confirm page is hidden.
        assertTrue(SurePayPswFragment.getInstance().isHidden() && !SetPayPswFragment.getInstance().isHidden());
        keys(first.get(), R.id.fm_set_pay_psw_keyBoard, "111111");
        // After six digits the pages swap, so the second entry goes to the confirm keyboard.
        Screens.pass(10);
        assertTrue(SetPayPswFragment.getInstance().isHidden() && !SurePayPswFragment.getInstance().isHidden());
        keys(first.get(), R.id.fm_sure_pay_psw_keyBoard, "222222");
        await(() -> first.get().findViewById(R.id.fm_fail_tv) != null && "设置支付密码失败".equals(text(first.get(), R.id.fm_fail_tv)));
        // The first controller's lifecycle is finished before a second SetPayPswActivity is built.
        first.pause().stop().destroy();

        verify(set, R.id.act_set_set_pay_psw, "654321");
        // The start after a correct password is asynchronous, so it is awaited and then built from
        // that very intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<SetPayPswActivity> pay = Robolectric.buildActivity(SetPayPswActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        pay.recreate(); // the phone turned: the restored pages take the entries
        keys(pay.get(), R.id.fm_set_pay_psw_keyBoard, "135790");
        keys(pay.get(), R.id.fm_sure_pay_psw_keyBoard, "135790");
        await(() -> pay.get().findViewById(R.id.fm_success_tv) != null && "设置支付密码成功".equals(text(pay.get(), R.id.fm_success_tv)));
        // The stored pay_password turns non-empty once the app writes the server's answer into
        // userInfo.
        await(() -> !BaseApplication.userInfo.getPay_password().isEmpty());
        pay.pause().stop().destroy();
        // Reopened without a new login, the entry's label has changed from the set text to the
        // change text.
        assertEquals("修改支付密码", text(settings(null, null), R.id.act_set_set_pay_psw_tv));
    }

    /**
     * Each digit key is found by a tag holding that digit; a missing tag gives null and a
     * NullPointerException on the click.
     */
    private static void keys(Activity screen, int keyboard, String digits) {
        View board = screen.findViewById(keyboard);
        for (char c : digits.toCharArray()) {
            board.findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    @Test
    public void phoneIsChangedWithACodeSentToIt() {
        SetActivity set = settings("13800000001", "123456");
        verify(set, R.id.act_set_rest_phone_num, "123456");
        // The phone screen opens only after the server checks the password, so the wait allows up
        // to 8000.
        Activity phone = Screens.awaitNext(8000);
        type(phone, R.id.act_change_user_phone_num_phone_num, "13900000009");
        click(phone, R.id.act_change_user_phone_num_time);
        // smsCode is null until the backend has recorded a code for that number.
        await(() -> BackendServer.smsCode("13900000009") != null);
        Screens.settle(300);
        // the code sent, then a slip in the number: the server finds no code sent to it
        type(phone, R.id.act_change_user_phone_num_phone_num, "13900000008");
        // A valid code typed under a different number is refused, and the screen stays open.
        type(phone, R.id.act_change_user_phone_num_verify_code, BackendServer.smsCode("13900000009"));
        click(phone, R.id.act_change_user_phone_num_sure);
        awaitToast("验证码不正确");
        assertFalse(phone.isFinishing());
        // The old toast is cleared so the next awaitToast must see the same text shown again, not
        // the leftover one.
        ShadowToast.reset();
        type(phone, R.id.act_change_user_phone_num_phone_num, "13900000009");
        // Right number, wrong code: the same refusal.
        type(phone, R.id.act_change_user_phone_num_verify_code, "x");
        click(phone, R.id.act_change_user_phone_num_sure);
        awaitToast("验证码不正确");

        type(phone, R.id.act_change_user_phone_num_verify_code, BackendServer.smsCode("13900000009"));
        click(phone, R.id.act_change_user_phone_num_sure);
        awaitToast("修改成功");
        assertTrue(phone.isFinishing());
        // userInfo is cleared so logIn proves the account now answers to the new number.
        BaseApplication.userInfo = null;
        logIn("13900000009", "123456");
    }

    @Test
    public void pushSwitchIsKeptOnTheDeviceAndTheServer() {
        // As a guest the switch starts on, and turning it off stops JPush immediately.
        click(settings(null, null), R.id.act_set_push_message);
        SwitchCompat off = Screens.next().findViewById(R.id.act_set_push_message_switch);
        assertTrue(off.isChecked());
        off.setChecked(false);
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));

        // After logging in and reopening, the switch is still off, so the choice persisted on the
        // device.
        click(settings("13800000001", "123456"), R.id.act_set_push_message);
        SwitchCompat on = Screens.next().findViewById(R.id.act_set_push_message_switch);
        assertFalse(on.isChecked());
        on.setChecked(true);
        awaitToast("已开启消息推送");
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        // Switching on stores "1" under PUSH_MESSAGE_SET in SPUtils.
        assertEquals("1", SPUtils.get("PUSH_MESSAGE_SET", ""));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // A saved search and a 2048-byte file in the image cache are the two things the clear must
        // remove.
        SPUtils.put("SEARCH_RECORD", "[\"苹果\"]");
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        java.nio.file.Files.write(new File(cache, "a.0").toPath(), new byte[2048]);
        SetActivity set = settings(null, null);
        // 2048 bytes display as 2.00KB; after clearing, the empty size displays in the other unit,
        // 0.00M.
        assertEquals("2.00KB", text(set, R.id.act_set_cash_show));
        click(set, R.id.act_set_clear_cash);
        assertEquals("0.00M", text(set, R.id.act_set_cash_show));
        assertEquals("清除完成", toast());
        // The search record key is gone as well as the files.
        assertNull(SPUtils.get("SEARCH_RECORD", null));
    }

    @Test
    public void aNewerVersionIsOfferedForDownload() {
        SetActivity set = settings(null, null);
        // The new-version mark appears once the version request returns, so it is awaited before
        // tapping.
        await(() -> set.findViewById(R.id.act_set_new_version).getVisibility() == View.VISIBLE);
        click(set, R.id.act_set_version_update);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler is posted, so the looper is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The download goes out as an ACTION_VIEW intent carrying the server's download address.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://shop-backend.example/index.php?s=/Home/App/download", download.getDataString());
    }

    @Test
    public void logOutAfterConfirming() {
        SetActivity set = settings("13800000001", "123456");
        click(set, R.id.act_set_exit_login);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您正在退出登录，是否确认退出", text(ask, R.id.item_alert_dialog_message));
        // The left button cancels: the user stays logged in.
        click(ask, R.id.item_alert_dialog_left_btn);
        assertNotNull(BaseApplication.userInfo);

        click(set, R.id.act_set_exit_login);
        // The right button confirms: userInfo and the stored USER_INFO are cleared and Settings
        // finishes.
        click(ShadowDialog.getLatestDialog(), R.id.item_alert_dialog_right_btn);
        assertNull(BaseApplication.userInfo);
        assertNull(SPUtils.get("USER_INFO", null));
        assertTrue(set.isFinishing());
        // The Me tab reopened afterwards shows the logged-out name again.
        assertEquals("未登录", text(meTab(null, null), R.id.fm_me_user_name_tv));
    }
}
