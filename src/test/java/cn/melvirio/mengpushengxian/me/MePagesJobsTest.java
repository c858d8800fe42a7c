/*
 * Walks through the Me tab's other pages (feedback, about, agreement, VIP centre, coupons, shops,
 * city service and points) and checks that the push alias follows the logged-in user. Most tests
 * tap from Main through to each page. meTab() switches the pager straight to the Me page and
 * returns that fragment's view. click() presses a view and lets one tick pass, and tap() also
 * returns the screen the app started. shown() waits for a marker text and returns all texts on the
 * screen, row() gets a list's holder by position, and html() waits for the web view to be given
 * its HTML.
 */
package cn.melvirio.mengpushengxian.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.me.model.CouponInfo;
import cn.melvirio.mengpushengxian.me.ui.MyCardActivity;
import cn.melvirio.mengpushengxian.me.ui.MyPointActivity;
import cn.melvirio.mengpushengxian.me.ui.MyShopActivity;
import cn.melvirio.mengpushengxian.me.ui.PointMallActivity;
import cn.melvirio.mengpushengxian.me.ui.PointPayActivity;
import cn.melvirio.mengpushengxian.me.ui.RuleActivity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import start.Screens;

/** J43-J48, J50 and J51: the Me tab's pages beside the orders, and the push alias. */
public class MePagesJobsTest extends AppTestCase {

    public static View meTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.act_main_vp)).setCurrentItem(4, false);
        Screens.pass(100);
        return main.fragments.get(4).getView();
    }

    /** Taps the view as a user does: ButterKnife takes the next tap only after the main looper ran. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        Screens.pass(1);
    }

    /** Taps the view and starts the screen the app asked for. */
    public static Activity tap(View root, int id) {
        click(root, id);
        // Screens.next() can return null when nothing was started, which the points test relies
        // on.
        return Screens.next();
    }

    public static List<String> shown(Activity screen, String text) {
        // The texts are read again after the wait, so the returned list includes everything shown
        // by then, not just the marker.
        await(() -> Screens.texts(screen).contains(text));
        return Screens.texts(screen);
    }

    private static RecyclerView.ViewHolder row(Activity screen, int list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so only rows
        // already on screen can be used.
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position);
    }

    public static String html(Activity screen) {
        // Passes once loadDataWithBaseURL has been called on the web view, then returns the HTML
        // handed to it; RuleActivity uses the same view id.
        await(() -> shadowOf((WebView) screen.findViewById(R.id.act_user_agreement_wv)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((WebView) screen.findViewById(R.id.act_user_agreement_wv)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void feedbackWithTypeTextAndPhotoIsStored() throws Exception {
        Activity set = tap(meTab(logIn("13800000001", "123456")), R.id.fm_me_set);
        Activity feedback = tap(set.getWindow().getDecorView(), R.id.act_set_feedback);
        ((EditText) feedback.findViewById(R.id.act_feedback_et)).setText("菠菜不新鲜");
        click(feedback.getWindow().getDecorView(), R.id.toolbar_right_tv);
        assertEquals("请选择问题类型", toast());

        // The second type option is what the server stores as feedback_type "1".
        feedback.findViewById(R.id.act_feedback_sv_2).performClick();
        File photo = new File(feedback.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40x30 bitmap is compressed into the cache dir so the album result has a file to
            // point at.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(feedback.getWindow().getDecorView(), R.id.act_feedback_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_photo_album).performClick();
        Intent album = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // The album option must ask with ACTION_PICK; answering it with the file's Uri adds one
        // image row.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(feedback).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, ((RecyclerView) feedback.findViewById(R.id.act_feedback_rcy)).getAdapter().getItemCount());

        click(feedback.getWindow().getDecorView(), R.id.toolbar_right_tv);
        // The thanks toast and a tip dialog follow the save, and the dialog's button finishes the
        // screen.
        await(() -> "感谢您的反馈".equals(toast()));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.dialog_feedback_tip_sure).performClick();
        assertTrue(feedback.isFinishing());

        // Exactly one feedback record must exist afterwards, with type, text and an uploaded photo
        // path.
        List<JSONObject> stored = BackendServer.records("feedback", "1");
        assertEquals(1, stored.size());
        assertEquals("1", stored.get(0).getString("feedback_type"));
        assertEquals("菠菜不新鲜", stored.get(0).getString("feedback_content"));
        assertTrue(stored.get(0).getString("feedback_photo").matches("/Uploads/feedback/\\d+\\.jpg"));
    }

    @Test
    public void aboutUsAndUserAgreementComeFromTheServer() {
        Activity set = tap(meTab(open(MainActivity.class)), R.id.fm_me_set);
        Activity about = tap(set.getWindow().getDecorView(), R.id.act_set_about_us);
        // shown() waits for the company name; the service account, mail and phone must be on the
        // page as well.
        assertTrue(shown(about, "生鲜商城示例公司").containsAll(Arrays.asList("shop_service", "service@shop.example", "400-000-0000")));

        Activity agreement = tap(set.getWindow().getDecorView(), R.id.act_set_user_agreement);
        assertTrue(html(agreement).contains("欢迎注册成为本平台用户"));
    }

    @Test
    public void vipCentreShowsLevelsProgressAndRule() {
        View me = meTab(logIn("13800000001", "123456"));
        Activity vip = tap(me, R.id.fm_me_vip_center);
        // The recharge total is the marker. The list must hold every level, the 400 still missing,
        // and the perks reached, but not the free-shipping perk.
        List<String> texts = shown(vip, "累计充值￥600.00");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("普通会员", "白银会员", "黄金会员", "还差￥400", "生日礼券", "9.5折券")));
        assertFalse(texts.contains("免运费"));

        // The toolbar's right text opens RuleActivity with the rule HTML.
        Activity rule = tap(vip.getWindow().getDecorView(), R.id.toolbar_right_tv);
        assertTrue(rule instanceof RuleActivity);
        assertTrue(html(rule).contains("会员等级按累计充值金额计算"));
    }

    @Test
    public void couponsArePagedAndExpiredOnesGreyed() {
        Activity cards = tap(meTab(logIn("13800000001", "123456")), R.id.fm_me_my_card);
        // The test waits for four coupons, then settles and checks the count again, so a later
        // page load must not add or repeat rows.
        await(() -> ((RecyclerView) cards.findViewById(R.id.act_my_card_rcy)).getAdapter().getItemCount() == 4);
        Screens.settle(300);
        assertEquals(4, ((RecyclerView) cards.findViewById(R.id.act_my_card_rcy)).getAdapter().getItemCount());
        List<String> texts = Screens.texts(cards);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("满减券", "10元", "代金券", "5元", "折扣券", "9折")));
        View usable = row(cards, R.id.act_my_card_rcy, 0).itemView, discount = row(cards, R.id.act_my_card_rcy, 2).itemView,
                expired = row(cards, R.id.act_my_card_rcy, 3).itemView;
        // A usable coupon's value is selected, a discount coupon hides the currency symbol, and an
        // expired one is unselected on the plain card_bg background.
        assertTrue(usable.findViewById(R.id.item_my_card_value).isSelected());
        assertEquals(View.GONE, discount.findViewById(R.id.item_my_card_symbol).getVisibility());
        assertFalse(expired.findViewById(R.id.item_my_card_value).isSelected());
        assertEquals(R.drawable.card_bg, shadowOf(((android.widget.ImageView) expired.findViewById(R.id.item_my_card_bg)).getDrawable()).getCreatedFromResId());

        // the discount's row, reused for another coupon, shows the currency symbol again
        RecyclerView.ViewHolder reused = row(cards, R.id.act_my_card_rcy, 2);
        ((RecyclerView.Adapter) ((RecyclerView) cards.findViewById(R.id.act_my_card_rcy)).getAdapter()).onBindViewHolder(reused, 0);
        // Binding position 0 into the discount's holder must make the symbol visible again.
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.item_my_card_symbol).getVisibility());
    }

    @Test
    public void rowsLeftAfterAFailedReloadOpenWhatTheyShow() {
        logIn("13800000001", "123456");
        // With REQUEST_INFO set, tapping a coupon returns it as the activity's result under
        // COUPON_INFO.
        ActivityController<MyCardActivity> cards = Robolectric.buildActivity(MyCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCardActivity.class).putExtra("REQUEST_INFO", "1")).setup();
        ActivityController<MyShopActivity> shops = Robolectric.buildActivity(MyShopActivity.class).setup();
        shown(cards.get(), "10元");
        shown(shops.get(), "生鲜便利店(西湖店)");
        // the user comes back to both with the network gone: page 1 fails, the rows stay
        BackendServer.offline(true);
        cards.pause().stop().restart().resume();
        shops.pause().stop().restart().resume();
        Screens.settle(300);
        // The reload failed, yet the old rows still act on their data: the coupon comes back as
        // the result, and the shop's button reaches the map check.
        row(cards.get(), R.id.act_my_card_rcy, 0).itemView.findViewById(R.id.item_may_card).performClick();
        assertEquals("10元", ((CouponInfo) shadowOf(cards.get()).getResultIntent().getSerializableExtra("COUPON_INFO")).getCoupon_spec());
        row(shops.get(), R.id.act_my_shop_rcy, 0).itemView.findViewById(R.id.item_my_shop_go).performClick();
        assertEquals("请安装地图", toast());
    }

    @Test
    public void shopsAreListedByDistanceAndTheMapAppIsChosen() {
        // A fixed location makes the distances predictable: the first shop must be 2.xx km away.
        BaseApplication.latitude = 30.2741;
        BaseApplication.longitude = 120.1551;
        View me = meTab(open(MainActivity.class));
        Activity shops = tap(me, R.id.fm_me_shop);
        List<String> texts = shown(shops, "生鲜便利店(西湖店)");
        // Indexes 1, 3 and 5 assume each row shows its name, then its distance, at fixed spots in
        // Screens.texts.
        assertEquals(texts.toString(), "生鲜便利店(西湖店)", texts.get(1));
        assertTrue(texts.toString(), texts.get(3).matches("距我2\\.\\d\\dkm") && texts.get(5).equals("生鲜便利店(大学路店)"));

        row(shops, R.id.act_my_shop_rcy, 0).itemView.findViewById(R.id.item_my_shop_go).performClick();
        // With no map package installed, the go button only toasts.
        assertEquals("请安装地图", toast());

        // Two map packages are installed so the go button offers a choice dialog.
        for (String app : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // The shop list is reopened after the installs before tapping again.
        Activity again = tap(me, R.id.fm_me_shop);
        shown(again, "生鲜便利店(西湖店)");
        row(again, R.id.act_my_shop_rcy, 0).itemView.findViewById(R.id.item_my_shop_go).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_use_baidu_map).performClick();
        // The chosen option starts a driving-direction URI from the fixed location to the shop's
        // coordinates.
        assertEquals("baidumap://map/direction?origin=30.2741,120.1551&destination=30.2770,120.1300&mode=driving",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void cityServiceCellsAreNotReadyYet() {
        Activity city = tap(meTab(open(MainActivity.class)), R.id.fm_me_city_service);
        List<String> texts = Screens.texts(city);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("生活缴费", "水费", "物业费", "政务服务", "政务咨询")));
        // Row 0 holds the first group's nested grid of 8 cells.
        RecyclerView life = row(city, R.id.act_city_service_rcy, 0).itemView.findViewById(R.id.item_city_service_rcy);
        assertEquals(8, life.getAdapter().getItemCount());
        life.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.item_city_service_item).performClick();
        // Cell 7 gives no toast, while cell 0 answers with the in-development message.
        assertNull(toast());
        life.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_city_service_item).performClick();
        assertEquals("正在开发中，敬请期待", toast());
    }

    @Test
    public void pointScreensOpenTheMallAndRecharge() {
        MyPointActivity points = open(MyPointActivity.class);
        // The points page opens with 10 rows and the mall with 4.
        assertEquals(10, ((RecyclerView) points.findViewById(R.id.act_my_point_rcy)).getAdapter().getItemCount());
        Activity mall = tap(points.getWindow().getDecorView(), R.id.act_my_point_mall);
        assertTrue(mall instanceof PointMallActivity);
        assertEquals(4, ((RecyclerView) mall.findViewById(R.id.act_point_mall_rcy)).getAdapter().getItemCount());
        Activity pay = tap(points.getWindow().getDecorView(), R.id.act_my_point_pay);
        assertTrue(pay instanceof PointPayActivity);
        // The recharge button starts nothing, so tap() returns null.
        assertNull(tap(pay.getWindow().getDecorView(), R.id.act_point_pay_btn));
    }

    @Test
    public void pushAliasFollowsTheUserWhoLogsIn() {
        final String[] alias = new String[1];
        Context app = RuntimeEnvironment.getApplication();
        // The receiver keeps the alias from each JPush broadcast; getAlias with sequence 99 asks
        // for one.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                alias[0] = ((JPushMessage) intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE)).getAlias();
            }
        }, new IntentFilter(JPushInterface.ACTION_RECEIVE_MESSAGE));
        MainActivity main = logIn("13800000001", "123456");
        JPushInterface.getAlias(app, 99);
        Screens.pass(10);
        // Alias "1" after the first account's login.
        assertEquals("1", alias[0]);

        Activity set = tap(meTab(main), R.id.fm_me_set);
        click(set.getWindow().getDecorView(), R.id.act_set_exit_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_alert_dialog_right_btn).performClick();
        assertNull(BaseApplication.userInfo);
        logIn("13800000002", "654321");
        JPushInterface.getAlias(app, 99);
        Screens.pass(10);
        // After logging out and logging in as the second account the alias reads "2", so it
        // follows the current user.
        assertEquals("2", alias[0]);
    }
}
