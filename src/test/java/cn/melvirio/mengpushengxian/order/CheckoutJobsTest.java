/*
 * Runs checkout and payment end to end. An order screen is built from a BUY_GOODS extra. The user
 * picks a coupon and delivery or pickup, submits through the pay-way dialog and types a pay
 * password on a keypad dialog. The orders are then checked by state in AllOrderActivity's tabs.
 * Helpers wrap each recurring step: checkout launches SureOrderActivity and waits for its totals,
 * submit drives the pay dialog, awaitPasswordPad and type work the keypad, and list switches the
 * order tabs. Server state is set up through the app's own RequestUtils calls or through
 * BackendServer, and the order tab fragments from getInstance are detached around every test by
 * closeScreens.
 */
package cn.melvirio.mengpushengxian.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.dialog.PayDialog;
import cn.melvirio.mengpushengxian.customview.PriceText;
import cn.melvirio.mengpushengxian.customview.pswkeyboard.PasswordView;
import cn.melvirio.mengpushengxian.home.ui.GoodsDetailActivity;
import cn.melvirio.mengpushengxian.me.ui.MyCardActivity;
import cn.melvirio.mengpushengxian.order.ui.AllOrderActivity;
import cn.melvirio.mengpushengxian.order.ui.AllOrderFragment;
import cn.melvirio.mengpushengxian.order.ui.SureOrderActivity;
import cn.melvirio.mengpushengxian.order.ui.UnPayOrderDetailActivity;
import cn.melvirio.mengpushengxian.order.ui.UnPayOrderFragment;
import cn.melvirio.mengpushengxian.order.ui.UnReceiveOrderFragment;
import cn.melvirio.mengpushengxian.order.ui.UnReceiveOrderDetailActivity;
import cn.melvirio.mengpushengxian.order.ui.UnSendOrderDetailActivity;
import cn.melvirio.mengpushengxian.order.ui.UnSendOrderFragment;
import cn.melvirio.mengpushengxian.pay.ui.SetPayPswActivity;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import start.Screens;

/** J18-J22: check out, pay from the wallet, WeChat Pay / Alipay, orders by state, pay from the list. */
public class CheckoutJobsTest extends AppTestCase {

    /** One pack of eggs (15.80), as the cart's settle passes it. */
    private static final String EGGS = "{\"goods\":[{\"goods_id\":\"9\",\"attr_id\":\"901\",\"buy_num\":\"1\",\"user_id\":\"%s\"}]}!15.80";

    /**
     * PriceText views are read through their own getText, and any other view is cast to TextView.
     * A null text becomes an empty string, so waits can use length() > 0 to tell a value has been
     * filled in.
     */
    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        CharSequence t = v instanceof PriceText ? ((PriceText) v).getText() : ((TextView) v).getText();
        return t == null ? "" : t.toString();
    }

    /**
     * The %s in the BUY_GOODS string is filled with the logged-in user's id. The screen fills its
     * total and delivery fee after loading, so both are awaited before returning; the final settle
     * lets the rest of the screen catch up.
     */
    private static SureOrderActivity checkout(String buyGoods) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SureOrderActivity.class);
        i.putExtra("BUY_GOODS", String.format(buyGoods, BaseApplication.userInfo.getUser_id()));
        SureOrderActivity sure = Screens.launch(i);
        await(() -> text(sure, R.id.act_sure_order_price_sum).length() > 0 && text(sure, R.id.act_sure_order_send_money).length() > 0);
        Screens.settle(300);
        return sure;
    }

    /** Submits and confirms the pay way: 1 wallet, 2 WeChat, 3 Alipay; returns the PayDialog's balance line. */
    private static String submit(Activity sure, int way) {
        // The pay dialog is taken as the latest dialog straight after the click, and its balance
        // line is read before any way is changed. Way 1 keeps the dialog's preselected choice, so
        // only ways 2 and 3 tick a box.
        sure.findViewById(R.id.act_sure_order_submit_order).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        String balance = ((TextView) pay.findViewById(R.id.item_pay_type_balance_use)).getText().toString();
        if (way > 1) pay.findViewById(way == 2 ? R.id.item_pay_type_checkBox_2 : R.id.item_pay_type_checkBox_3).performClick();
        pay.findViewById(R.id.item_pay_type_sure_pay).performClick();
        return balance;
    }

    /**
     * Waits for a showing dialog that holds the password view, so the pay dialog still around is
     * not taken for the keypad.
     */
    private static Dialog awaitPasswordPad() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pwd_view) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Each digit is a click on the keypad key tagged with that digit; a character with no such key
     * makes findViewWithTag return null and the click throw.
     */
    private static void type(Dialog pad, String digits) {
        PasswordView view = pad.findViewById(R.id.pwd_view);
        for (char c : digits.toCharArray()) view.getVirtualKeyboardView().findViewWithTag(String.valueOf(c)).performClick();
    }

    /**
     * Tab 0 is read as the all-orders list; any other tab is read as the unpaid list's
     * RecyclerView, the only other one these tests use.
     */
    private static RecyclerView list(AllOrderActivity orders, int tab) {
        ((ViewPager) orders.findViewById(R.id.act_all_order_viewPager)).setCurrentItem(tab, false);
        Screens.settle(800);
        return orders.findViewById(tab == 0 ? R.id.fm_all_order_rcy : R.id.fm_un_pay_order_rcy);
    }

    /**
     * Scrolls the row into view and passes briefly so its holder is bound before one TextView in
     * it is read.
     */
    private static String row(RecyclerView rcy, int position, int id) {
        rcy.scrollToPosition(position);
        Screens.pass(50);
        return ((TextView) rcy.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Places an unpaid order as SureOrderActivity does, through the app's own request; returns its number. */
    private static String placeOrder() {
        // A one-slot array lets the anonymous listener store the number, since a captured local
        // must be effectively final; await polls it.
        String[] num = new String[1];
        // The goods JSON is EGGS with user_id "1", cut before its "!" total. The fixed amounts
        // 15.80, 0.00 and 15.80 fit one pack of eggs with no fee or coupon. onError leaves the
        // slot null, so the wait below is never met.
        RequestUtils.commitOrder("TEST", BaseApplication.userInfo.getUser_id(), null, String.format(EGGS, "1").split("!")[0], "1",
                "", "15.80", "0.00", "15.80", null, BaseApplication.userInfo.getUser_key(), "2", null, null, new RequestListener() {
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

    /**
     * Clears the activity starts the login recorded, so the test reads only the screens it starts
     * itself.
     */
    private static MainActivity logInAs(String mobile) {
        MainActivity main = logIn(mobile, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Closes the order list a test left open with the user's back key: its tabs are shared fragments. */
    @Before
    @After
    public void closeScreens() {
        // getActivity is non-null only while a tab is attached, so only an order screen still open
        // is closed.
        for (Fragment tab : new Fragment[]{AllOrderFragment.getInstance(), UnPayOrderFragment.getInstance(),
                UnSendOrderFragment.getInstance(), UnReceiveOrderFragment.getInstance()})
            if (tab.getActivity() != null) close(tab.getActivity());
    }

    /**
     * Backs out, then drives pause, stop and destroy by hand so the shared tab fragments are
     * detached. A RuntimeException from these steps is dropped so cleanup goes on.
     */
    private static void close(Activity a) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        a.onBackPressed();
        try {
            in.callActivityOnPause(a);
            in.callActivityOnStop(a);
            in.callActivityOnDestroy(a);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * The eggs detail page's buy button opens checkout with the default address and a 5.00 fee.
     * The 5-yuan card is offered because 15.80 is under the 10-yuan card's 50. Choosing the
     * 10-yuan card gives 10.80 (15.80 + 5.00 − 10.00), but submit is refused; the 5-yuan card
     * gives 15.80. Pickup removes the fee for 10.80, and the unpaid order's detail shows that
     * money, the remark and a 0.00 fee.
     */
    @Test
    public void checkOutFromTheDetailWithACouponAndPickup() {
        logInAs("13800000001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        i.putExtra("GOODS_ID", "9!/Uploads/goods/9.png");
        Activity detail = Screens.launch(i);
        Screens.settle(1000);
        detail.findViewById(R.id.act_goods_detail_buy).performClick();
        SureOrderActivity sure = (SureOrderActivity) Screens.next();
        await(() -> text(sure, R.id.act_sure_order_price_sum).length() > 0 && text(sure, R.id.act_sure_order_send_money).length() > 0);
        Screens.settle(300);
        assertEquals("张三", text(sure, R.id.act_sure_order_address_name));
        assertEquals("15.80", text(sure, R.id.act_sure_order_goods_price));
        assertEquals("5.00", text(sure, R.id.act_sure_order_send_money));
        // 15.80 doesn't reach the 10-yuan card's 50: the 5-yuan card is offered
        assertEquals("￥5元", text(sure, R.id.act_sure_order_coupon));
        assertEquals("15.80", text(sure, R.id.act_sure_order_price_sum));

        // the coupon picker: the 10-yuan card is refused on submit, the 5-yuan one taken
        for (int card = 0; card < 2; card++) {
            sure.findViewById(R.id.act_sure_order_coupon).performClick();
            // The coupon view starts MyCardActivity for a result; the test launches that intent
            // itself and hands the card screen's result back with receiveResult.
            Intent asked = shadowOf(sure).getNextStartedActivityForResult().intent;
            MyCardActivity cards = Screens.launch(asked);
            RecyclerView rcy = cards.findViewById(R.id.act_my_card_rcy);
            await(() -> rcy.getAdapter().getItemCount() == 4);
            Screens.pass(50);
            // Card 0 is the 10-yuan card and card 1 the 5-yuan one, going by the totals asserted
            // after each.
            rcy.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.item_may_card).performClick();
            shadowOf(sure).receiveResult(asked, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
            if (card == 0) {
                assertEquals("10.80", text(sure, R.id.act_sure_order_price_sum));
                submit(sure, 1);
                await(() -> "优惠券不可用".equals(toast()));
            }
        }
        assertEquals("5元", text(sure, R.id.act_sure_order_coupon));
        assertEquals("15.80", text(sure, R.id.act_sure_order_price_sum));

        // tapping the chosen delivery keeps it and its fee; pickup: no delivery fee, tapped twice
        View delivery = sure.findViewById(R.id.act_sure_order_sv_2), pickup = sure.findViewById(R.id.act_sure_order_sv_1);
        delivery.performClick();
        Screens.settle(300);
        assertTrue(delivery.isSelected() && !pickup.isSelected());
        assertEquals("5.00", text(sure, R.id.act_sure_order_send_money));
        pickup.performClick();
        // Two taps must leave pickup chosen: a second tap does not toggle it off.
        pickup.performClick();
        assertTrue(pickup.isSelected() && !delivery.isSelected());
        assertEquals("0", text(sure, R.id.act_sure_order_send_money));
        assertEquals("10.80", text(sure, R.id.act_sure_order_price_sum));
        ((EditText) sure.findViewById(R.id.act_sure_order_other_words)).setText("放门卫");
        assertEquals("可用余额500.00元", submit(sure, 1));
        // Dismissing the keypad leaves the order placed but unpaid, so the unpaid tab lists
        // exactly one.
        awaitPasswordPad().dismiss();

        AllOrderActivity orders = open(AllOrderActivity.class);
        RecyclerView unpaid = list(orders, 1);
        await(() -> unpaid.getAdapter().getItemCount() == 1);
        Screens.pass(50);
        // Cleared so the row click's start is the next one read.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        unpaid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity order = Screens.next();
        assertTrue(order instanceof UnPayOrderDetailActivity);
        await(() -> text(order, R.id.act_un_pay_order_detail_order_money).length() > 0);
        assertEquals("放门卫", text(order, R.id.act_un_pay_order_detail_other_words));
        assertEquals("￥15.80", text(order, R.id.act_un_pay_order_detail_order_price));
        assertEquals("￥0.00", text(order, R.id.act_un_pay_order_detail_send_money));
        assertEquals("￥10.80", text(order, R.id.act_un_pay_order_detail_order_money));
    }

    /**
     * The forgot link asks for the login password, refusing an empty one with a toast, then opens
     * SetPayPswActivity. Typing the right pay password pays and closes the confirm screen. A
     * second order shows the balance at 484.20 (500.00 − 15.80) and is left unpaid, so the all tab
     * lists it first and the paid one second.
     */
    @Test
    public void walletPayAsksThePayPasswordAndTakesTheMoney() {
        logInAs("13800000001");
        SureOrderActivity sure = checkout(EGGS);
        assertEquals("15.80", text(sure, R.id.act_sure_order_price_sum));
        submit(sure, 1);
        Dialog pad = awaitPasswordPad();

        // forgot: the login password leads to setting a new pay password
        pad.findViewById(R.id.tv_forgetPwd).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        verify.findViewById(R.id.item_verify_user_next).performClick();
        assertEquals("请输入登录密码", toast());
        ((EditText) verify.findViewById(R.id.item_verify_user_psw_et)).setText("123456");
        verify.findViewById(R.id.item_verify_user_next).performClick();
        assertTrue(Screens.awaitNext(8000) instanceof SetPayPswActivity);

        // The keypad taken before the forgot flow still receives the digits and pays the first
        // order.
        type(pad, "123456");
        await(sure::isFinishing);
        SureOrderActivity again = checkout(EGGS);
        assertEquals("可用余额484.20元", submit(again, 1));
        AllOrderActivity orders = open(AllOrderActivity.class);
        RecyclerView all = list(orders, 0);
        await(() -> all.getAdapter().getItemCount() == 2);
        assertEquals("待付款", row(all, 0, R.id.item_all_order_order_state));
        assertEquals("待发货", row(all, 1, R.id.item_all_order_order_state));
    }

    /**
     * WeChat Pay and Alipay each fail with a toast, close checkout and open the order list, adding
     * one unpaid order each: placed = way − 1 gives counts 1 then 2. A 580.00 order over the
     * 500.00 balance is refused and keeps checkout open, yet still becomes a third unpaid order.
     * Paying it by WeChat from the unpaid tab also fails, and three rows remain.
     */
    @Test
    public void weChatPayAndAlipayLeaveTheOrderUnpaid() {
        logInAs("13800000001");
        for (int way = 2; way <= 3; way++) {
            SureOrderActivity sure = checkout(EGGS);
            submit(sure, way);
            await(() -> "支付失败".equals(toast()));
            // Reset so the next round's wait needs a new toast and not this one.
            ShadowToast.reset();
            Activity orders = Screens.awaitNext(8000);
            assertTrue(orders instanceof AllOrderActivity && sure.isFinishing());
            RecyclerView unpaid = list((AllOrderActivity) orders, 1);
            int placed = way - 1;
            await(() -> unpaid.getAdapter().getItemCount() == placed);
            // Each round closes its list, since the order tabs are shared fragments.
            close(orders);
        }

        // ten packs of shrimps (580.00) are more than the wallet holds: the order stays unpaid
        SureOrderActivity sure = checkout("{\"goods\":[{\"goods_id\":\"13\",\"attr_id\":\"1301\",\"buy_num\":\"10\",\"user_id\":\"%s\"}]}!580.00");
        assertEquals("可用余额500.00元", submit(sure, 1));
        await(() -> "余额不足，请充值".equals(toast()));
        assertTrue(!sure.isFinishing());
        RecyclerView unpaid = list(open(AllOrderActivity.class), 1);
        await(() -> unpaid.getAdapter().getItemCount() == 3);

        // the unpaid tab's pay button with WeChat Pay fails the same way
        ShadowToast.reset();
        unpaid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_un_pay_order_tv_2).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.item_pay_type_checkBox_2).performClick();
        pay.findViewById(R.id.item_pay_type_sure_pay).performClick();
        await(() -> "支付失败".equals(toast()));
        Screens.settle(300);
        assertEquals(3, unpaid.getAdapter().getItemCount());
    }

    /**
     * Places 22 unpaid orders. The last two are marked paid in BackendServer, and the last is
     * given merchant state "3". The first page of the all tab holds 20 rows, and its first three
     * show the states awaiting receipt, awaiting dispatch and unpaid. The unpaid tab shows the 20
     * unpaid orders.
     */
    @Test
    public void ordersByStateFromTheMeTab() {
        MainActivity main = logInAs("13800000001");
        List<String> nums = new ArrayList<>();
        for (int i = 0; i < 22; i++) nums.add(placeOrder());
        BackendServer.markPaid(nums.get(20));
        BackendServer.markPaid(nums.get(21));
        BackendServer.merchant(nums.get(21), "3");

        ((ViewPager) main.findViewById(R.id.act_main_vp)).setCurrentItem(4, false);
        Screens.settle(300);
        main.fragments.get(4).getView().findViewById(R.id.fm_me_all).performClick();
        AllOrderActivity orders = (AllOrderActivity) Screens.next();
        RecyclerView all = list(orders, 0);
        await(() -> all.getAdapter().getItemCount() == 20);
        assertEquals("待收货", row(all, 0, R.id.item_all_order_order_state));
        assertEquals("待发货", row(all, 1, R.id.item_all_order_order_state));
        assertEquals("待付款", row(all, 2, R.id.item_all_order_order_state));
        // A just-placed order's countdown reads 29:50 to 29:59 or 30:00, so it starts at 30
        // minutes.
        assertTrue(row(all, 2, R.id.item_all_order_count_time).matches("(29:5\\d|30:00)"));
        // paging: the last row asks for page 2
        all.scrollToPosition(19);
        await(() -> all.getAdapter().getItemCount() == 22);

        Class<?>[] opens = {UnReceiveOrderDetailActivity.class, UnSendOrderDetailActivity.class, UnPayOrderDetailActivity.class};
        // The rows in those three states open the receive, send and pay detail screens in turn,
        // each passed a non-empty OrderID.
        for (int p = 0; p < 3; p++) {
            all.scrollToPosition(p);
            Screens.pass(50);
            all.findViewHolderForAdapterPosition(p).itemView.performClick();
            Intent started = shadowOf(orders).getNextStartedActivity();
            assertEquals(opens[p].getName(), started.getComponent().getClassName());
            assertTrue(started.getStringExtra("OrderID").length() > 0);
        }
        RecyclerView unpaid = list(orders, 1);
        await(() -> unpaid.getAdapter().getItemCount() == 20);
    }

    /**
     * A wrong pay password fails with a toast and moves from checkout to the order list, where the
     * order is unpaid. Its pay-now button opens the pay dialog with the full 500.00 balance. After
     * the pay password is reset and typed, the row becomes awaiting dispatch and the unpaid tab's
     * list is hidden.
     */
    @Test
    public void wrongPayPasswordFailsThenPayFromTheList() {
        logInAs("13800000001");
        SureOrderActivity sure = checkout(EGGS);
        submit(sure, 1);
        type(awaitPasswordPad(), "111111");
        await(() -> "支付失败".equals(toast()));
        AllOrderActivity orders = (AllOrderActivity) Screens.awaitNext(5000);
        assertTrue(sure.isFinishing());

        RecyclerView all = list(orders, 0);
        await(() -> all.getAdapter().getItemCount() == 1);
        assertEquals("待付款", row(all, 0, R.id.item_all_order_order_state));
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_all_order_pay_now).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("可用余额500.00元", ((TextView) pay.findViewById(R.id.item_pay_type_balance_use)).getText().toString());
        pay.findViewById(R.id.item_pay_type_sure_pay).performClick();
        // the list's pad: a forgotten pay password is set anew after the login password
        Dialog pad = awaitPasswordPad();
        pad.findViewById(R.id.tv_forgetPwd).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.item_verify_user_psw_et)).setText("123456");
        verify.findViewById(R.id.item_verify_user_next).performClick();
        assertTrue(Screens.awaitNext(8000) instanceof SetPayPswActivity);
        type(pad, "123456");
        await(() -> "待发货".equals(row(all, 0, R.id.item_all_order_order_state)));
        RecyclerView unpaid = list(orders, 1);
        await(() -> unpaid.getVisibility() == View.GONE);
    }

    /**
     * A user without an address is refused at submit, and no PayDialog opens. Once an address is
     * added, a 1.98 order costs 6.98 with the 5.00 fee. The 20.00 balance covers it, but no pay
     * password is set, so an AlertDialog asks first. Its negative button opens SetPayPswActivity,
     * no order is placed, and the all tab shows its empty view.
     */
    @Test
    public void checkoutAsksForAnAddressAPayPasswordAndEnoughMoney() {
        logInAs("13800000003");
        SureOrderActivity sure = checkout(EGGS);
        sure.findViewById(R.id.act_sure_order_submit_order).performClick();
        assertEquals("请选择地址", toast());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof PayDialog));

        // with an address, the wallet asks first for a pay password to be set
        boolean[] added = new boolean[1];
        RequestUtils.addAddress("TEST", "3", "1", "郑州市金水区花园路1号", "113.66", "34.77", "13800000003", "王五",
                BaseApplication.userInfo.getUser_key(), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        added[0] = true;
                    }

                    @Override
                    public void onError() {
                    }
                });
        await(() -> added[0]);
        SureOrderActivity again = checkout("{\"goods\":[{\"goods_id\":\"8\",\"attr_id\":\"801\",\"buy_num\":\"1\",\"user_id\":\"%s\"}]}!1.98");
        assertEquals("王五", text(again, R.id.act_sure_order_address_name));
        assertEquals("6.98", text(again, R.id.act_sure_order_price_sum));
        assertEquals("可用余额20.00元", submit(again, 1));
        Dialog ask = ShadowDialog.getLatestDialog();
        // After settling, the same AlertDialog is still the latest, so nothing replaced the
        // question.
        Screens.settle(1500);
        assertTrue(ShadowDialog.getLatestDialog() == ask && ask instanceof AlertDialog);
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Screens.awaitNext(2000) instanceof SetPayPswActivity);
        AllOrderActivity orders = open(AllOrderActivity.class);
        list(orders, 0);
        await(() -> orders.findViewById(R.id.fm_all_order_empty).getVisibility() == View.VISIBLE);
    }
}
