/*
 * Drives the order screens of an app built by Robolectric against an in-process backend, with one
 * test for each job a user does with an order. Static helpers reach the backend through the same
 * RequestUtils calls the app makes: call turns a callback request into a blocking one, buy and
 * order create orders in a chosen status, and held reads an order back to check what the server
 * stored. The screen helpers open AllOrderActivity on a tab, wait until a RecyclerView reaches a
 * row count, bind a row by scrolling to it and collect the visible texts. Each list controller
 * that is opened is kept in lists, so comeBack can cycle them all and the @After method can
 * destroy them.
 */
package cn.melvirio.mengpushengxian.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.order.model.CommitOrderResult;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;
import cn.melvirio.mengpushengxian.order.model.OrderList;
import cn.melvirio.mengpushengxian.order.model.SureOrder;
import cn.melvirio.mengpushengxian.order.ui.AllOrderActivity;
import cn.melvirio.mengpushengxian.order.ui.CancelOrderDetailActivity;
import cn.melvirio.mengpushengxian.order.ui.LogisticsInfoActivity;
import cn.melvirio.mengpushengxian.order.ui.OnLineSaleServiceActivity;
import cn.melvirio.mengpushengxian.order.ui.RequestServiceResultOrderDetailActivity;
import cn.melvirio.mengpushengxian.order.ui.SaleServiceActivity;
import cn.melvirio.mengpushengxian.order.ui.SuccessOrderActivity;
import cn.melvirio.mengpushengxian.order.ui.SureOrderActivity;
import cn.melvirio.mengpushengxian.order.ui.TimeOutOrderDetailActivity;
import cn.melvirio.mengpushengxian.order.ui.UnPayOrderDetailActivity;
import cn.melvirio.mengpushengxian.order.ui.UnReceiveOrderDetailActivity;
import cn.melvirio.mengpushengxian.order.ui.UnSendOrderDetailActivity;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import start.Screens;

/** J23-J30: what a user does with an order after checking out. */
public class OrderJobsTest extends AppTestCase {

    /**
     * Blocks until the request answers and returns its body. A one-element array holds the reply
     * because the anonymous listener can only write into an effectively final local.
     */
    private static String call(Consumer<RequestListener> send) {
        String[] reply = {null};
        send.accept(new RequestListener() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onError() {
                // An error stores "" rather than null, because null is the marker for no answer
                // yet. Without this, a failed request would leave the wait below unfinished.
                reply[0] = "";
            }
        });
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** Checks out one bag of apples to the default address as SureOrderActivity does, paying by WeChat (unpaid until the test says so). */
    private static String buy() {
        // First asks for the order confirmation to learn the user's default address id, then
        // commits one unit of goods id 1 to that address. The amounts 6.90 and 5.00 sum to the
        // 11.90 passed beside them, and the detail screens later show ￥6.90 and ￥11.90. The order
        // number returned is what BackendServer and the tests key on.
        String uid = BaseApplication.userInfo.getUser_id(), key = BaseApplication.userInfo.getUser_key();
        String goods = "{\"goods\":[{\"goods_id\":\"1\",\"buy_num\":\"1\"}]}";
        String address = JSONObject.parseObject(call(l -> RequestUtils.sureOrder("T", uid, goods, "2", "6.90", key, l)),
                SureOrder.class).getAddress().getAddress_id();
        return JSONObject.parseObject(call(l -> RequestUtils.commitOrder("T", uid, address, goods, "2", "", "6.90", "5.00",
                "11.90", null, key, "2", null, null, l)), CommitOrderResult.class).getOrder_num();
    }

    /** The order as the server now holds it, read through the list request the app makes. */
    private static OrderInfo held(String num) {
        // Only page 1, with 20 rows per page, is read. An order not on that page therefore comes
        // back null, just as a deleted one does, and the delete test relies on that null.
        OrderList list = JSONObject.parseObject(call(l -> RequestUtils.orderList("T", BaseApplication.userInfo.getUser_id(),
                "1", "20", BaseApplication.userInfo.getUser_key(), "", l)), OrderList.class);
        // A response with no order array falls through to null, the same as no matching number.
        if (list.getOrders() != null) for (OrderInfo o : list.getOrders()) if (o.getOrder_num().equals(num)) return o;
        return null;
    }

    /** An order moved to the status: the user cancels (1) or applies for after-sale (9); WeChat Pay pays; the merchant ships or cancels (5). */
    private static String order(String status) {
        // The id is fetched because the cancel, confirm-receipt and after-sale requests are keyed
        // by order id, while the backend hooks and the tests use the number.
        String num = buy(), id = held(num).getOrder_id();
        // Status 1 comes from the user cancelling the unpaid order and status 5 from the merchant
        // closing it unpaid; status 0 needs nothing beyond buy().
        if ("1".equals(status)) call(l -> RequestUtils.cancelOrder("T", id, "1", l));
        if ("5".equals(status)) BackendServer.merchant(num, "5");
        // These checks are substring tests on short lists. They pick the right branch only because
        // each status passed in is a single digit. For 0, 1 and 5 the helper returns before the
        // final status check.
        if ("0,1,5".contains(status)) return num;
        // Each other status starts with payment. For example "2" stops here as paid, while "3"
        // also gets the merchant step just below.
        BackendServer.markPaid(num);
        if (!"2".equals(status)) BackendServer.merchant(num, "3");
        // Statuses 4 and 9 both go through the user confirming receipt. Status 9 then adds an
        // after-sale request whose reason text the result detail later shows.
        if ("4,9".contains(status)) call(l -> RequestUtils.getData("T", "https://shop.example/index.php?s=/Home/Order/take_orders", "order_id", id, l));
        if ("9".equals(status)) call(l -> RequestUtils.requestSaleService("T", BaseApplication.userInfo.getUser_id(), id, "9",
                "坏果太多", null, BaseApplication.userInfo.getUser_key(), l));
        // Fails at once if the backend did not land the order in the status asked for, so a wrong
        // setup does not surface later as a screen assertion.
        assertEquals(status, held(num).getOrder_status());
        return num;
    }

    /**
     * Controllers of each AllOrderActivity opened in the running test.
     */
    private final List<ActivityController<?>> lists = new ArrayList<>();

    /** The order list on a tab. Its tabs are kept for the next list (singletons), so the list is closed after the test as a user leaves it. */
    private AllOrderActivity orders(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllOrderActivity.class);
        // setup() takes the activity through its start-up lifecycle until it is visible, and the
        // POSITION extra picks the tab shown first.
        ActivityController<AllOrderActivity> list = Robolectric.buildActivity(AllOrderActivity.class, intent.putExtra("POSITION", tab)).setup();
        lists.add(list);
        return list.get();
    }

    @After
    public void leaveTheLists() {
        for (ActivityController<?> list : lists) list.pause().stop().destroy();
    }

    /** The list once it shows n rows. */
    private static RecyclerView rows(Activity screen, int id, int n) {
        // The view is looked up again on each poll because a tab's list may not exist until its
        // page is created. The wait passes only on an exact count, so it also waits out a reload
        // that for a while shows another count.
        await(() -> screen.findViewById(id) != null && ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount() == n);
        return screen.findViewById(id);
    }

    private static View row(RecyclerView rcy, int position) {
        // RecyclerView binds only positions it has laid out, so the row is scrolled into view and
        // 50 ms are let pass for layout. Only then is its view holder read; for a row that is not
        // laid out the lookup returns null.
        rcy.scrollToPosition(position);
        Screens.pass(50);
        return rcy.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String state(RecyclerView rcy, int position) {
        // Reads the status label of a list row, such as 已失效 for an order past its pay deadline.
        return ((TextView) row(rcy, position).findViewById(R.id.item_all_order_order_state)).getText().toString();
    }

    private static void awaitToast(String text) {
        // The toast shadow is reset after the match, so a later wait for the same text cannot pass
        // on this old toast.
        await(() -> text.equals(toast()));
        ShadowToast.reset();
    }

    /** The user leaves the app and comes back: the open lists stop and start again, each tab reloading. */
    private void comeBack() {
        // Each controller runs pause, stop, restart and resume in the order a return to the app
        // produces, which starts the tab reloads the tests then wait for.
        for (ActivityController<?> list : lists) list.pause().stop().restart().resume();
    }

    private static void assertOpens(RecyclerView rcy, int position, Class<?> screen) {
        row(rcy, position).performClick();
        // The tap is judged by the next intent started on the application, so the target screen is
        // never built here.
        assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Every text the screen shows, scrolled into view or not. */
    private static List<String> shown(Activity screen) {
        List<String> texts = new ArrayList<>();
        // The walk is breadth-first: pop takes from the front and add appends children at the
        // back. isShown is true only when the view and all its ancestors are visible, so hidden
        // branches give no text, while views scrolled out of the viewport still do.
        Deque<View> views = new ArrayDeque<>(Collections.singleton(screen.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View v = views.pop();
            if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return texts;
    }

    private static Activity detail(RecyclerView rcy, int position, String num) {
        row(rcy, position).performClick();
        // The wait for the order number makes sure the detail's data request has answered before
        // the caller reads its texts.
        Activity screen = Screens.next();
        await(() -> shown(screen).contains(num));
        return screen;
    }

    private static void assertDialled() {
        // Reading the next started activity consumes one intent, so each dial tap needs its own
        // call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0371-60000001", dial.getDataString());
    }

    @Test
    public void cancelWithAReasonAndCloseWhenTheTimeIsUp() {
        logIn("13800000001", "123456");
        String late = buy();
        BackendServer.pass(31 * 60000); // its pay deadline passes while the app is closed: the list closes it
        String older = buy(), newer = buy();
        BackendServer.pass(30 * 60000 - 10000); // the list opens ten seconds before the pay deadline
        RecyclerView rcy = rows(orders(0), R.id.fm_all_order_rcy, 3);
        await(() -> "已失效".equals(state(rcy, 2)));
        assertEquals("6", held(late).getOrder_status());
        // Cancelling row 0 cancels newer. Reason row 1 of the dialog is picked, and the server is
        // then expected to hold that reason's text in the cancel field.
        row(rcy, 0).findViewById(R.id.item_all_order_cancel_order).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.dialog_cancel_order_rcy);
        row(list, 1).performClick();
        reasons.findViewById(R.id.dialog_cancel_order_sure).performClick();
        awaitToast("订单已取消");
        await(() -> "已取消".equals(state(rcy, 0)));
        assertEquals("1", held(newer).getOrder_status());
        assertEquals("信息填写错误，重新下单", held(newer).getCancle());
        row(rcy, 0).performClick(); // the reloaded row, not the one shown before
        assertTrue(Screens.next() instanceof CancelOrderDetailActivity);

        // The server clock covers the last 10 s of older's window and the app's clock moves 11 s,
        // one second more. older therefore expires while the list stays open, and row 1 turns to
        // 已失效.
        BackendServer.pass(10000);
        Screens.pass(11000);
        await(() -> "已失效".equals(state(rcy, 1)));
        assertEquals("6", held(older).getOrder_status());
    }

    @Test
    public void eachStateOpensItsDetailScreen() {
        logIn("13800000001", "123456");
        // states[i] pairs with screens[i], which gives the expected detail class first and then
        // texts that detail must show. For example, status 9 must open the after-sale result
        // screen showing the reason that order() sent.
        String[] states = {"0", "1", "2", "3", "4", "5", "9"};
        Object[][] screens = {{UnPayOrderDetailActivity.class, "待付款"}, {CancelOrderDetailActivity.class, "已取消", "我不想买了"},
                {UnSendOrderDetailActivity.class, "待发货"}, {UnReceiveOrderDetailActivity.class, "待收货"}, {SuccessOrderActivity.class, "交易成功"},
                {TimeOutOrderDetailActivity.class, "已失效", "商家取消订单", "重新购买"}, {RequestServiceResultOrderDetailActivity.class, "申请售后中", "坏果太多"}};
        String[] nums = new String[states.length];
        for (int i = 0; i < states.length; i++) nums[i] = order(states[i]);
        RecyclerView all = rows(orders(0), R.id.fm_all_order_rcy, states.length);
        for (int i = 0; i < states.length; i++) {
            // Orders are created in array order and the list puts the newest on top. With 7
            // orders, the first (status 0) is therefore at row 6 and the last (status 9) at row 0.
            int at = states.length - 1 - i; // newest first
            Activity screen = detail(all, at, nums[i]);
            assertEquals(screens[i][0], screen.getClass());
            List<String> texts = shown(screen);
            for (int k = 1; k < screens[i].length; k++) assertTrue(screens[i][k] + " in " + texts, texts.contains(screens[i][k]));
            // Each order from buy() shares the default address and the amounts 6.90 and 11.90, so
            // every detail screen must show them.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张三", "河南省郑州市金水区人民路10号", "￥6.90", "￥11.90")));
        }
    }

    @Test
    public void confirmReceiptFromTheListTheTabAndTheDetail() {
        logIn("13800000001", "123456");
        // The all list shows third at row 0, then second, then first.
        String first = order("3"), second = order("3"), third = order("3");
        AllOrderActivity screen = orders(0);
        RecyclerView all = rows(screen, R.id.fm_all_order_rcy, 3);
        row(all, 0).findViewById(R.id.item_all_order_sure_receive_goods).performClick();
        awaitToast("确认收货成功");
        await(() -> "交易成功".equals(state(all, 0)));

        ((ViewPager) screen.findViewById(R.id.act_all_order_viewPager)).setCurrentItem(3, false);
        // Once third is confirmed, the unreceived tab holds only second at row 0 and first at row
        // 1.
        RecyclerView unreceived = rows(screen, R.id.fm_un_receive_order_rcy, 2);
        row(unreceived, 0).findViewById(R.id.item_un_receive_order_tv_2).performClick();
        awaitToast("确认收货成功");

        // After second is confirmed with the tab's own button, first is still bound at row 1, and
        // its detail confirms the last one.
        Activity detail = detail(unreceived, 1, first);
        detail.findViewById(R.id.act_un_receive_order_detail_sure_receive_goods).performClick();
        awaitToast("确认收货成功");
        for (String num : new String[]{first, second, third}) assertEquals("4", held(num).getOrder_status());

        BackendServer.offline(true); // a detail that gets no order has no shop to call yet
        row(unreceived, 1).performClick();
        Screens.next().findViewById(R.id.act_un_receive_order_detail_contact_seller).performClick();
        // No dial intent follows the tap.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void comingBackTheTabsShowAndOpenTheOrdersTheyHold() {
        logIn("13800000001", "123456");
        order("0");
        String shipped = order("2");
        order("3");
        String refunded = order("9");
        AllOrderActivity screen = orders(1);
        // Newest first, the all list holds the status 9 order at 0, the status 3 order at 1,
        // shipped at 2 and the unpaid order at 3. The unpaid and unsent tabs hold one row each,
        // and all three lists stay bound across the later comeBack calls.
        RecyclerView all = rows(screen, R.id.fm_all_order_rcy, 4), unpaid = rows(screen, R.id.fm_un_pay_order_rcy, 1),
                unsent = rows(screen, R.id.fm_un_send_order_rcy, 1);
        // Two merchant steps move the after-sale order on while the app is away. comeBack then
        // reloads it, and row 0 shows 退款成功.
        BackendServer.merchant(refunded, "8");
        BackendServer.merchant(refunded, "12");
        comeBack();
        await(() -> "退款成功".equals(state(all, 0)));
        View refund = row(all, 0); // bound again from an order in after-sale, it offers nothing now
        for (int id : new int[]{R.id.item_all_order_cancel_order, R.id.item_all_order_pay_now, R.id.item_all_order_del_order,
                R.id.item_all_order_order_reBuy, R.id.item_all_order_contact_seller, R.id.item_all_order_look_wuliu,
                R.id.item_all_order_sure_receive_goods, R.id.item_all_order_buy_again}) assertEquals(View.GONE, refund.findViewById(id).getVisibility());

        // Lets pending work finish before the network goes down.
        Screens.settle(300);
        BackendServer.offline(true); // the reloads fail: the rows shown stay and open what they show
        comeBack();
        // Row 3 of the all list is still the unpaid order, so it opens the unpaid detail.
        assertOpens(all, 3, UnPayOrderDetailActivity.class);
        assertOpens(unpaid, 0, UnPayOrderDetailActivity.class);
        assertOpens(unsent, 0, UnSendOrderDetailActivity.class);

        BackendServer.offline(false);
        // The paid order is shipped while the app is online. Switching to tab 3 then loads 2 rows
        // fresh, this order and the status 3 one, and the next comeBack empties the unsent tab.
        BackendServer.merchant(shipped, "3");
        ((ViewPager) screen.findViewById(R.id.act_all_order_viewPager)).setCurrentItem(3, false);
        RecyclerView unreceived = rows(screen, R.id.fm_un_receive_order_rcy, 2);
        comeBack();
        rows(screen, R.id.fm_un_send_order_rcy, 0); // the shipped order leaves its tab
        Screens.settle(300);
        BackendServer.offline(true);
        comeBack();
        // With reloads failing again, row 1 of the unreceived tab still opens the unreceived
        // detail.
        assertOpens(unreceived, 1, UnReceiveOrderDetailActivity.class);
    }

    @Test
    public void cancelOnTheUnpaidTabThenSwipeOn() {
        logIn("13800000001", "123456");
        buy();
        // Two unpaid orders are placed, so the unpaid tab shows second on top.
        String second = buy();
        AllOrderActivity screen = orders(1);
        ViewPager pager = screen.findViewById(R.id.act_all_order_viewPager);
        // Cancels second but does not wait for the answer before the tab changes.
        cancelUnpaid(rows(screen, R.id.fm_un_pay_order_rcy, 2));
        pager.setCurrentItem(2, false); // the whole list's tab goes before the answer comes
        rows(screen, R.id.fm_un_pay_order_rcy, 1);
        // The answer still lands: the tab, still alive, drops to one row, and the server holds
        // second as cancelled.
        assertEquals("1", held(second).getOrder_status());
        pager.setCurrentItem(1, false);
        cancelUnpaid(rows(screen, R.id.fm_un_pay_order_rcy, 1));
        pager.setCurrentItem(3, false); // now the unpaid tab goes too, and its pending cancel with it
        // This last step asserts nothing. It passes when letting 1000 ms settle after the tab has
        // gone raises no error.
        Screens.settle(1000);
    }

    private static void cancelUnpaid(RecyclerView unpaid) {
        // Picks reason row 1 in the dialog and confirms. It waits for no answer, so callers choose
        // what happens before the response lands.
        row(unpaid, 0).findViewById(R.id.item_un_pay_order_tv_1).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reasons = ShadowDialog.getLatestDialog();
        row(reasons.findViewById(R.id.dialog_cancel_order_rcy), 1).performClick();
        reasons.findViewById(R.id.dialog_cancel_order_sure).performClick();
    }

    @Test
    public void aLoadMoreThatFailsIsAskedAgain() {
        logIn("13800000001", "123456");
        List<String> nums = new ArrayList<>();
        // 21 paid orders are placed, one more than the 20 rows of a first page, so exactly one row
        // must come from page 2.
        for (int i = 0; i < 21; i++) {
            nums.add(buy());
            BackendServer.markPaid(nums.get(i));
        }
        AllOrderActivity screen = orders(2);
        loadMoreAfterAFailure(screen, R.id.fm_un_send_order_rcy);
        // Shipping all 21 moves them from the unsent tab to the unreceived tab. comeBack reloads
        // the lists before the same check runs there.
        for (String num : nums) BackendServer.merchant(num, "3");
        comeBack();
        ((ViewPager) screen.findViewById(R.id.act_all_order_viewPager)).setCurrentItem(3, false);
        loadMoreAfterAFailure(screen, R.id.fm_un_receive_order_rcy);
    }

    /** The network fails as the last row asks for page 2; shown again, the row asks again and gets it. */
    private static void loadMoreAfterAFailure(Activity screen, int id) {
        // Showing row 19, the last of page 1, is what makes the list ask for page 2. With the
        // network off, that request fails.
        RecyclerView rcy = rows(screen, id, 20);
        BackendServer.offline(true);
        row(rcy, 19);
        Screens.settle(300);
        BackendServer.offline(false);
        // Scrolling to the top and back down binds row 19 again, so it asks for page 2 again, now
        // online, and the list reaches 21 rows.
        for (int at : new int[]{0, 10, 19}) row(rcy, at);
        rows(screen, id, 21);
    }

    @Test
    public void logisticsShowTheCourierAndItsStep() {
        logIn("13800000001", "123456");
        String num = order("3");
        RecyclerView all = rows(orders(0), R.id.fm_all_order_rcy, 1);
        // The logistics screen must show the order number prefixed with SF as the tracking number,
        // together with the courier and the shipped step.
        row(all, 0).findViewById(R.id.item_all_order_look_wuliu).performClick();
        Activity info = Screens.next();
        assertTrue(info instanceof LogisticsInfoActivity);
        await(() -> shown(info).contains("SF" + num));
        assertTrue(shown(info).containsAll(Arrays.asList("物流信息", "1件商品", "顺丰速运", "商家已发货")));
    }

    @Test
    public void deleteFromTheListAndFromTheDetail() {
        logIn("13800000001", "123456");
        String kept = order("2"), fromList = order("1"), fromDetail = order("1");
        // Newest first, the list holds fromDetail at 0, fromList at 1 and kept at 2. Deleting row
        // 1 removes fromList and leaves two rows.
        RecyclerView all = rows(orders(0), R.id.fm_all_order_rcy, 3);
        row(all, 1).findViewById(R.id.item_all_order_del_order).performClick();
        awaitToast("删除成功");
        assertEquals(2, all.getAdapter().getItemCount());

        Activity detail = detail(all, 0, fromDetail);
        detail.findViewById(R.id.act_cancel_order_detail_del_order).performClick();
        awaitToast("删除成功");
        assertTrue(detail.isFinishing());
        // Deleting from the detail finishes it without opening another screen. held then returns
        // null for both deleted orders, while kept is untouched.
        assertEquals(null, Screens.next());
        assertEquals(null, held(fromList));
        assertEquals(null, held(fromDetail));
        assertEquals("2", held(kept).getOrder_status());
    }

    @Test
    public void buyAgainChecksOutTheSameGoods() {
        logIn("13800000001", "123456");
        order("1");
        String closed = order("5");
        // Newest first, the merchant-closed order is at row 0 and the user-cancelled one at row 1.
        // Buy-again works from both, each opening checkout with the same single good and the
        // default address.
        RecyclerView all = rows(orders(0), R.id.fm_all_order_rcy, 2);
        row(all, 1).findViewById(R.id.item_all_order_order_reBuy).performClick();
        Activity checkout = Screens.next();
        assertTrue(checkout instanceof SureOrderActivity);
        await(() -> shown(checkout).containsAll(Arrays.asList("烟台红富士苹果", "x1", "6.90", "张三")));
        // a failed payment goes back to the list that is open, not to a second one
        checkout.findViewById(R.id.act_sure_order_submit_order).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // Pay type checkbox 2 is chosen, and the expected outcome here is the failure toast.
        pay.findViewById(R.id.item_pay_type_checkBox_2).performClick();
        pay.findViewById(R.id.item_pay_type_sure_pay).performClick();
        awaitToast("支付失败");
        assertTrue(checkout.isFinishing());
        assertEquals(null, Screens.next());

        Activity detail = detail(all, 0, closed);
        detail.findViewById(R.id.act_cancel_order_detail_reBuy).performClick();
        Activity again = Screens.next();
        assertTrue(again instanceof SureOrderActivity);
        await(() -> shown(again).containsAll(Arrays.asList("烟台红富士苹果", "x1", "6.90", "张三")));

        BackendServer.offline(true); // a detail that gets no order has nothing to buy again yet
        row(all, 0).performClick();
        Screens.next().findViewById(R.id.act_cancel_order_detail_reBuy).performClick();
        assertEquals(null, Screens.next());
    }

    @Test
    public void contactTheSellerDialsTheShop() {
        logIn("13800000001", "123456");
        String num = order("2");
        RecyclerView all = rows(orders(0), R.id.fm_all_order_rcy, 1);
        // The list row's button and the detail's own button must each start one dial intent to the
        // shop.
        row(all, 0).findViewById(R.id.item_all_order_contact_seller).performClick();
        assertDialled();
        Activity detail = detail(all, 0, num);
        detail.findViewById(R.id.act_un_send_order_detail_contact_seller).performClick();
        assertDialled();
    }

    @Test
    public void afterSaleWithAReasonAndAPhoto() throws Exception {
        logIn("13800000001", "123456");
        String num = order("4");
        Activity success = detail(rows(orders(0), R.id.fm_all_order_rcy, 1), 0, num);
        // Path: the success detail opens the service choice, whose online entry opens the form.
        // Submitting the form empty shows the reason prompt.
        success.findViewById(R.id.act_success_order_request_sale_service).performClick();
        Activity choose = Screens.next();
        assertTrue(choose instanceof SaleServiceActivity);
        Screens.pass(10);
        choose.findViewById(R.id.act_sale_service_online).performClick();
        Activity form = Screens.next();
        assertTrue(form instanceof OnLineSaleServiceActivity);
        Screens.pass(10);
        form.findViewById(R.id.toolbar_right_tv).performClick();
        assertEquals("请输入退款原因", toast());

        ((EditText) form.findViewById(R.id.act_online_ss_et)).setText("坏果太多");
        // Camera and storage permissions are granted before the photo button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.pass(10);
        form.findViewById(R.id.act_online_ss_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_photo_camera).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file the camera never wrote decodes to nothing, as on a device
        // A cancelled camera result with no file written adds no picture.
        shadowOf(form).receiveResult(camera, Activity.RESULT_CANCELED, null);
        File photo = new File(form.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // a shot the camera wrote and the user then discarded stays out too
        Screens.pass(10);
        form.findViewById(R.id.act_online_ss_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_photo_camera).performClick();
        camera = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Copies the JPEG into the cache under the file name the camera intent asked for, so the
        // output exists before the cancel. The picture list must still be empty.
        Files.copy(photo.toPath(), new File(form.getCacheDir(), shot.getLastPathSegment()).toPath());
        shadowOf(form).receiveResult(camera, Activity.RESULT_CANCELED, null);
        RecyclerView pics = form.findViewById(R.id.act_online_sale_service_rcy);
        assertEquals(0, pics.getAdapter().getItemCount());
        // four pictures hide the add button; removing one brings it back
        for (int n = 1; n <= 4; n++) {
            Screens.pass(10);
            form.findViewById(R.id.act_online_ss_pic).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_photo_album).performClick();
            Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
            // Each album pick returns the same JPEG's file URI and adds one row.
            shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertEquals(n, pics.getAdapter().getItemCount());
        }
        assertEquals(View.GONE, form.findViewById(R.id.act_online_ss_pic).getVisibility());
        await(() -> pics.findViewHolderForAdapterPosition(0) != null);
        // The cross on row 0 removes that picture: 4 becomes 3, and the add button shows again.
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_pic_cha).performClick();
        assertEquals(3, pics.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, form.findViewById(R.id.act_online_ss_pic).getVisibility());

        Screens.pass(10);
        form.findViewById(R.id.toolbar_right_tv).performClick();
        awaitToast("申请已提交");
        assertTrue(form.isFinishing() && choose.isFinishing());
        OrderInfo held = held(num);
        assertEquals("9", held.getOrder_status());
        assertEquals("坏果太多", held.getServer_desc());
        // The server must hold exactly three upload paths, separated by commas, matching the three
        // pictures left after the removal.
        assertTrue(held.getServer_pic(), held.getServer_pic().matches("/Uploads/server/\\d+\\.jpg(,/Uploads/server/\\d+\\.jpg){2}"));
    }
}
