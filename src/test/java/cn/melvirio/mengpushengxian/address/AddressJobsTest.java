/*
 * Drives the address screens end to end under Robolectric against the test backend. A logged-in
 * user adds, edits, makes default and deletes addresses. The test then checks the server's copy
 * through the app's own RequestUtils calls. With no real system to run lifecycles, back() plays
 * Android's part when a child screen finishes. It moves each screen's lifecycle and delivers the
 * result to the caller. The helpers wait with await and Screens instead of sleeping, so each step
 * proceeds once the app has answered.
 */
package cn.melvirio.mengpushengxian.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.model.AddressInfo;
import cn.melvirio.mengpushengxian.address.model.AddressList;
import cn.melvirio.mengpushengxian.address.ui.MapActivity;
import cn.melvirio.mengpushengxian.address.ui.MyAddressActivity;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.home.ui.GoodsDetailActivity;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import start.Screens;

/** J31 addresses from the Me tab with the map's pick, and J32 the order screens' address pick. */
public class AddressJobsTest extends AppTestCase {

    /**
     * JUnit runs this before the superclass's stopBackend, so screens are destroyed while the
     * backend still runs.
     */
    @After
    public void closeScreens() {
        // screens that hold the list's singleton fragments go as Android would end them
        for (BaseActivity a : new ArrayList<>(ActManager.acts.values())) {
            controller(a).pause().stop().destroy();
        }
    }

    private static ActivityController<?> controller(Activity a) {
        // Robolectric's activity shadow keeps the controller that built the activity in its
        // "controller" field. Reading it by reflection lets the test drive lifecycles of screens
        // the app started itself.
        return ReflectionHelpers.getField(shadowOf(a), "controller");
    }

    /** Android's part when the top screen closes: its answer reaches the screen below, which comes back. */
    private static void back(Activity below, Activity closed) {
        // Ensures the screen really called finish, so back() never hides a screen that stayed
        // open.
        assertTrue(closed.isFinishing());
        controller(closed).pause();
        controller(below).pause().stop().restart();
        if (shadowOf(closed).getResultIntent() != null) {
            // The closed screen's own intent lets the shadow find the request code the screen
            // below started it with, and then call its onActivityResult.
            shadowOf(below).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        }
        // Resuming after the result keeps Android's order: onActivityResult comes before onResume.
        controller(below).resume();
        controller(closed).stop().destroy();
    }

    /** A tap; ButterKnife takes the next tap only once the looper has run. */
    private static void tap(View v) {
        // performClick returns true only when a click listener is attached, so a missing binding
        // fails here.
        assertTrue(v.performClick());
        Screens.pass(10);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static RecyclerView list(Activity a, int id) {
        // The list belongs to a fragment and may not exist yet when the screen opens.
        await(() -> a.findViewById(id) != null);
        return a.findViewById(id);
    }

    private static View row(RecyclerView rcy, int position) {
        // Gives the RecyclerView time to lay out. A row that is not laid out has no view holder,
        // and itemView would then throw.
        Screens.pass(50);
        return rcy.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The area from MapActivity; no AMap service answers here, so a fix, when given, stands in for the location client's. */
    private static void pickArea(Activity form, AMapLocation fix) {
        tap(form.findViewById(R.id.act_add_address_locate_area));
        // Screens.next returns the screen the tap just started.
        MapActivity map = (MapActivity) Screens.next();
        if (fix != null) {
            map.onLocationChanged(fix);
        }
        tap(map.findViewById(R.id.act_map_sure));
        back(form, map);
    }

    /** The app's own request, as the test's call; returns the answer. */
    private static String call(Consumer<RequestListener> request) {
        // The one-element array lets the anonymous listener store the answer. onError leaves it
        // null, so the await times out and fails.
        String[] answer = new String[1];
        request.accept(new RequestListener() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onError() {
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** The lat, lon, default flag and detail the server holds for the receiver's address. */
    private static String held(String name) {
        String list = call(l -> RequestUtils.getAddressList("TEST", "https://shop.example/index.php?s=/Home/Order/address_list",
                BaseApplication.userInfo.getUser_id(), "1", "20", BaseApplication.userInfo.getUser_key(), l));
        for (AddressInfo a : JSONObject.parseObject(list, AddressList.class).getData())
            if (a.getAddress_name().equals(name)) return a.getAddress_lat() + "," + a.getAddress_lon() + "," + a.getIs_default() + "," + a.getAddress_detail();
        return null;
    }

    private static void save(Activity form, String says) {
        tap(form.findViewById(R.id.act_add_address_save));
        // The form finishes only after the server accepts the save, so the toast checked next is
        // the server's answer.
        await(form::isFinishing);
        assertEquals(says, toast());
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        MainActivity main = logIn("13800000001", "123456");
        ((ViewPager) main.findViewById(R.id.act_main_vp)).setCurrentItem(4, false);
        // Tab 4 holds the Me fragment, whose My Address entry opens the list screen.
        main.fragments.get(4).getView().findViewById(R.id.fm_me_my_address).performClick();
        Activity my = Screens.awaitNext(3000);
        RecyclerView rcy = list(my, R.id.fm_address_rcy);
        // This account's list holds one address before the test adds its own.
        await(() -> rcy.getAdapter().getItemCount() == 1);

        tap(my.findViewById(R.id.toolbar_right_tv));
        Activity add = Screens.next();
        // An empty form is refused before any request, with a toast for the first missing field.
        tap(add.findViewById(R.id.act_add_address_save));
        assertEquals("请填写收货人姓名", toast());
        type(add, R.id.act_add_address_receiver_name, "李雷");
        type(add, R.id.act_add_address_contact_num, "13900000009");
        pickArea(add, null); // nothing from AMap: the map hands back empty fields
        type(add, R.id.act_add_address_street_num, "大学路100号3号楼");
        save(add, "添加成功");
        back(my, add);
        await(() -> rcy.getAdapter().getItemCount() == 2);
        assertTrue(Screens.texts(my).toString(), Screens.texts(my).contains("大学路100号3号楼"));

        // editing: the street field holds the whole address; an area picked on the map is saved with its place
        tap(row(rcy, 1).findViewById(R.id.item_my_address_edit));
        Activity edit = Screens.next();
        assertEquals("大学路100号3号楼", text(edit, R.id.act_add_address_street_num));
        type(edit, R.id.act_add_address_contact_num, "13900000010");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(34.8166);
        fix.setLongitude(113.5353);
        fix.setPoiName("郑州大学");
        fix.setStreet("大学路");
        fix.setNumber("100号");
        pickArea(edit, fix);
        // The area shows the POI name, a newline, then street plus number.
        assertEquals("郑州大学\n大学路100号", text(edit, R.id.act_add_address_show_area));
        type(edit, R.id.act_add_address_street_num, "3号楼");
        save(edit, "修改成功");
        back(my, edit);
        // The list masks the middle four digits of the phone: 13900000010 shows as 139****0010.
        await(() -> Screens.texts(my).contains("139****0010"));
        assertTrue(Screens.texts(my).toString(), Screens.texts(my).contains("大学路100号3号楼"));
        // The saved detail joins the fix's street and number with the typed text: 大学路 + 100号 +
        // 3号楼.
        assertEquals("34.8166,113.5353,0,大学路100号3号楼", held("李雷"));

        // the tick makes it the default, listed first; editing it keeps it the default, and the area
        // picked again is not put twice before the street field that still holds the whole address
        tap(row(rcy, 1).findViewById(R.id.item_my_address_check_address));
        // Both conditions are needed: the toast confirms the server, and the order shows the list
        // reloaded.
        await(() -> "设置成功".equals(toast()) && Screens.texts(my).indexOf("李雷") < Screens.texts(my).indexOf("张三"));
        tap(row(rcy, 0).findViewById(R.id.item_my_address_edit));
        Activity again = Screens.next();
        pickArea(again, fix);
        save(again, "修改成功");
        back(my, again);
        // The default flag is now 1, and the detail has no second copy of the area.
        assertEquals("34.8166,113.5353,1,大学路100号3号楼", held("李雷"));

        tap(row(rcy, 1).findViewById(R.id.item_my_address_del));
        await(() -> "删除成功".equals(toast()));
        // Clearing the toasts makes the next wait need a new "删除成功" rather than match the first
        // one.
        ShadowToast.reset();
        tap(row(rcy, 0).findViewById(R.id.item_my_address_del));
        // Checked right after the tap, before the server answers, so the empty state shows as soon
        // as the last row goes.
        assertTrue(my.findViewById(R.id.add_address_empty_add_address).isShown());
        assertFalse(my.findViewById(R.id.toolbar_right_tv).isShown());
        await(() -> "删除成功".equals(toast()));

        String held = call(l -> RequestUtils.getAddressList("TEST", "https://shop.example/index.php?s=/Home/Order/address_list",
                BaseApplication.userInfo.getUser_id(), "1", "20", BaseApplication.userInfo.getUser_key(), l));
        // Once the last address is deleted, the server's list answer carries no data at all.
        assertNull(JSONObject.parseObject(held, AddressList.class).getData());
    }

    @Test
    public void aRecreatedAddressScreenShowsTheListWithoutThePlaceholder() {
        logIn("13800000002", "654321");
        ActivityController<?> c = controller(open(MyAddressActivity.class));
        // The recreated screen starts from scratch while the list is empty.
        c.recreate(); // e.g. a rotation while the list is empty
        // The address is added behind the screen's back, so only a reload can show it.
        call(l -> RequestUtils.addAddress("TEST", BaseApplication.userInfo.getUser_id(), "0", "郑州市二七区大学路88号", "113.64", "34.73",
                "13800000002", "李四", BaseApplication.userInfo.getUser_key(), l));
        // Coming back to the foreground must make the recreated screen fetch the list again.
        c.pause().stop().restart().resume();
        Activity my = (Activity) c.get();
        await(() -> Screens.texts(my).contains("郑州市二七区大学路88号"));
        assertFalse(Screens.texts(my).toString(), Screens.texts(my).contains("添加收货地址"));
    }

    @Test
    public void theMapSearchTakesItsCityFromThePinyinList() {
        Activity map = open(MapActivity.class);
        tap(map.findViewById(R.id.toolbar_right_iv));
        Activity search = Screens.next();
        assertEquals("郑州", text(search, R.id.act_map_search_result_area));
        tap(search.findViewById(R.id.act_map_search_result_area));
        Activity cities = Screens.next();
        RecyclerView rcy = cities.findViewById(R.id.act_map_select_area_rcy);
        // The backend's city list has 11 entries.
        await(() -> rcy.getAdapter().getItemCount() == 11);
        List<String> shown = Screens.texts(cities);
        // Each letter header sits just before the first city of its group.
        assertEquals(shown.toString(), "B", shown.get(shown.indexOf("北京") - 1));
        assertEquals(shown.toString(), "C", shown.get(shown.indexOf("长沙") - 1));

        // leaving the app and coming back loads the list again, once
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rcy.getAdapter();
        List<?> first = adapter.getData();
        controller(cities).pause().stop().restart().resume();
        // A new list object proves a reload happened. The count staying 11 below shows the reload
        // replaced the data rather than appending to it.
        await(() -> adapter.getData() != first);
        assertEquals(11, adapter.getItemCount());

        View bar = cities.findViewById(R.id.act_map_select_area_sideBar);
        // This is the middle of the eighth of 27 equal slots down the bar; with a bar 270 px tall,
        // y = 75.
        float y = bar.getHeight() * 7.5f / 27; // "H"
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        Screens.pass(50);
        // After the jump, the first visible row should be the first city under that letter.
        TextView city = row(rcy, ((LinearLayoutManager) rcy.getLayoutManager()).findFirstVisibleItemPosition())
                .findViewById(R.id.item_map_area_name);
        assertEquals("杭州", city.getText().toString());

        tap(city);
        back(search, cities);
        // The tapped city goes back as the result and becomes the search area.
        assertEquals("杭州", text(search, R.id.act_map_search_result_area));
    }

    @Test
    public void theOrderScreensTakeTheTappedAddress() {
        logIn("13800000001", "123456");
        // A second address gives the picker two rows to choose from.
        call(l -> RequestUtils.addAddress("TEST", BaseApplication.userInfo.getUser_id(), "0", "郑州市二七区大学路88号", "113.64", "34.73",
                "13800000002", "李四", BaseApplication.userInfo.getUser_key(), l));
        // Earlier start requests are dropped, so Screens.next returns screens started from here.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        goods.putExtra("GOODS_ID", "9!/Uploads/goods/9.png");
        Activity detail = Screens.launch(goods);
        // Lets the detail screen load the user's default address before the test taps it.
        Screens.settle(1000);

        tap(detail.findViewById(R.id.act_goods_detail_address_more));
        pickSecond(detail);
        assertEquals("郑州市二七区大学路88号", text(detail, R.id.act_goods_detail_address));

        tap(detail.findViewById(R.id.act_goods_detail_buy));
        Activity sure = Screens.next();
        // The order screen first shows the default address, 张三's.
        await(() -> "张三".equals(text(sure, R.id.act_sure_order_address_name)));
        tap(sure.findViewById(R.id.act_sure_order_address_more));
        pickSecond(sure);
        assertEquals("李四", text(sure, R.id.act_sure_order_address_name));
        assertEquals("郑州市二七区大学路88号", text(sure, R.id.act_sure_order_address_address));
    }

    /**
     * Taps row 1, the address added through the request, and returns it to the caller through
     * back().
     */
    private static void pickSecond(Activity caller) {
        Activity picker = Screens.next();
        RecyclerView rcy = list(picker, R.id.fm_address_rcy);
        await(() -> rcy.getAdapter().getItemCount() == 2);
        row(rcy, 1).performClick();
        back(caller, picker);
    }
}
