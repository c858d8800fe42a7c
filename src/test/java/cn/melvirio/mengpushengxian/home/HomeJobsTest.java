/*
 * Runs the Home tab and the screens it leads to against the test backend: categories, banner, red
 * packet, search and personal goods. Most assertions read adapter data rather than drawn views.
 * The public static helpers find a view in an activity, dialog or view; read an adapter's rows as
 * plain field values through a JSON round trip; and tap a row's child view, letting the main
 * looper run between taps. Started screens are checked by the GOODS_ID or SEARCH_KEY extras they
 * receive, and tab switches by the main ViewPager's index.
 */
package cn.melvirio.mengpushengxian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.home.ui.PersonalGoodsActivity;
import cn.melvirio.mengpushengxian.home.ui.SearchActivity;
import cn.melvirio.mengpushengxian.home.ui.SearchResultActivity;
import cn.melvirio.mengpushengxian.me.ui.MyCardActivity;
import cn.melvirio.mengpushengxian.utils.SPUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import start.Screens;

/** J7 the Home tab, J8 the red packet, J9 search, J12 personal goods. */
public class HomeJobsTest extends AppTestCase {

    /** The view of that id in a screen, a dialog or a view. */
    public static <T extends View> T find(Object in, int id) {
        // Dispatches on the container's type. Anything that is neither an Activity nor a Dialog is
        // cast to View, so any other object fails with ClassCastException.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    public static List<?> data(Object screen, int list) {
        // Works only for lists whose adapter is a BaseQuickAdapter, and returns that adapter's own
        // data list.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) find(screen, list)).getAdapter()).getData();
    }

    /** The given field of each row the list's adapter holds, in order. */
    public static List<String> rows(Object screen, int list, String field) {
        List<String> out = new ArrayList<>();
        for (Object row : data(screen, list)) {
            // Each row is written to JSON and read back, so any row class works; a row that lacks
            // the field yields a null entry.
            out.add(JSON.parseObject(JSON.toJSONString(row)).getString(field));
        }
        return out;
    }

    public static void tapRow(Object screen, int list, int position, int child) {
        // Lets the looper lay out rows first. If the position still has no holder, the lookup
        // returns null and the tap throws.
        Screens.pass(20);
        ((RecyclerView) find(screen, list)).findViewHolderForAdapterPosition(position).itemView.findViewById(child).performClick();
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    public static void tap(View view) {
        view.performClick();
        Screens.pass(1);
    }

    private static int tab(MainActivity main) {
        // Current index of the main pager. The tests treat 1 as the category tab, 2 as the tab the
        // perfect block opens, 3 as the cart and 4 as Me.
        return ((ViewPager) main.findViewById(R.id.act_main_vp)).getCurrentItem();
    }

    @Test
    public void homeTabShowsTheCatalogueAndLeadsOn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // A guest sees 15 recommended goods and 5 category entries once both requests have
        // answered.
        await(() -> rows(main, R.id.fm_home_recommend_rcy, "goods_id").size() == 15 && rows(main, R.id.fm_home_sort_rcy, "cate_name").size() == 5);
        List<String> categories = Arrays.asList("新鲜水果", "时令蔬菜", "肉禽蛋品", "海鲜水产", "更多");
        assertEquals(categories, rows(main, R.id.fm_home_sort_rcy, "cate_name"));
        // The fifth entry shows the local "more" icon rather than a loaded image.
        ImageView more = ((RecyclerView) main.findViewById(R.id.fm_home_sort_rcy)).getChildAt(4).findViewById(R.id.item_home_sort_iv);
        assertEquals(R.mipmap.icon_more, shadowOf(more.getDrawable()).getCreatedFromResId());
        assertTrue(Screens.texts(main).contains("推荐7件单品"));
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.fm_home_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());

        // back from another screen the categories are still there
        controller.pause().stop().restart().start().resume();
        View home = main.fragments.get(0).getView();
        RecyclerView sorts = home.findViewById(R.id.fm_home_sort_rcy);
        sorts.requestLayout();
        Screens.settle(200);
        assertEquals(5, sorts.getChildCount());

        banner.getChildAt(0).performClick();
        // Banner page 0 opens goods 1 with the same id!photo extra that a goods card sends.
        assertEquals("1!/Uploads/goods/1.png", shadowOf(main).getNextStartedActivity().getStringExtra("GOODS_ID"));
        // Row 7 of the recommendations, counted from zero, opens goods 8.
        tapRow(home, R.id.fm_home_recommend_rcy, 7, R.id.item_goods);
        assertEquals("8!/Uploads/goods/8.png", shadowOf(main).getNextStartedActivity().getStringExtra("GOODS_ID"));

        // Category row 1 switches to tab 1 and shows its two sub-categories; row 4 below shows a
        // list of four instead.
        tapRow(home, R.id.fm_home_sort_rcy, 1, R.id.item_home_sort);
        Screens.settle(200);
        assertEquals(1, tab(main));
        assertEquals(Arrays.asList("叶菜", "根茎"), rows(main, R.id.fm_sort_goods_rcy, "cate_name"));
        // goHome returns the pager to tab 0 before the next tap from the home fragment.
        main.goHome();
        tapRow(home, R.id.fm_home_sort_rcy, 4, R.id.item_home_sort);
        Screens.settle(200);
        assertEquals(Arrays.asList("苹果梨", "叶菜", "猪肉", "虾蟹"), rows(main, R.id.fm_sort_goods_rcy, "cate_name"));
        main.goHome();
        tap(main.findViewById(R.id.fm_home_perfect_ll));
        assertEquals(2, tab(main));
        main.goHome();
        Screens.settle(200);

        tap(main.fragments.get(0).getView().findViewById(R.id.item_search_et));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // For a guest, the red packet and message taps only ask the user to log in.
        tap(main.findViewById(R.id.fm_home_hong_bao));
        assertEquals("请登陆哦", toast());
        tap(main.findViewById(R.id.fm_home_message));
        assertEquals("请登录", toast());
        // a guest has no personal goods: "101" hides the block
        assertEquals(View.GONE, main.findViewById(R.id.fm_home_personal_ll).getVisibility());
    }

    @Test
    public void redPacketGoesToTheUsersCoupons() {
        logIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.fm_home_hong_bao));
        // For a logged-in user, the red packet opens a dialog showing its amount and type.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog packet = ShadowDialog.getLatestDialog();
        assertEquals("8元", ((TextView) packet.findViewById(R.id.item_hongbao_money)).getText().toString());
        assertEquals("代金券", ((TextView) packet.findViewById(R.id.item_hongbao_type)).getText().toString());
        tap(packet.findViewById(R.id.item_hongbao_btn));
        // Claiming the packet shows a success toast, and the coupon then appears in the user's
        // card list.
        await(() -> "领取成功".equals(toast()));
        MyCardActivity cards = open(MyCardActivity.class);
        await(() -> rows(cards, R.id.act_my_card_rcy, "coupon_send").contains("新人红包"));

        tap(main.findViewById(R.id.fm_home_hong_bao));
        await(() -> "还没有红包哦".equals(toast()));
        // A second tap only warns: no new dialog is made, and the first one is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() == packet && !packet.isShowing());
    }

    @Test
    public void searchKeepsHistoryAndOrdersByTheTabs() {
        MainActivity main = open(MainActivity.class);
        tap(main.fragments.get(0).getView().findViewById(R.id.item_search_et));
        SearchActivity search = (SearchActivity) Screens.next();
        tap(search.findViewById(R.id.act_search_search));
        // An empty keyword is refused with a toast, and no result screen opens.
        assertEquals("请输入关键词", toast());
        ((EditText) search.findViewById(R.id.item_search_et)).setText("蔬菜");
        tap(search.findViewById(R.id.act_search_search));
        SearchResultActivity result = (SearchResultActivity) Screens.next();
        // The default order of the four goods matching the keyword.
        await(() -> rows(result, R.id.act_search_result_rcy, "goods_name").equals(Arrays.asList("番茄", "上海青", "菠菜", "土豆")));
        TabLayout tabs = result.findViewById(R.id.act_search_result_tabLayout);
        // Tab 1 reorders the same four goods.
        tabs.getTabAt(1).select();
        await(() -> rows(result, R.id.act_search_result_rcy, "goods_name").equals(Arrays.asList("土豆", "番茄", "上海青", "菠菜")));
        tabs.getTabAt(2).select();
        // Tab 2 sorts by price: ascending on the first select, and selecting it again reverses the
        // order to descending.
        await(() -> rows(result, R.id.act_search_result_rcy, "attr_price").equals(Arrays.asList("1.98", "2.80", "3.20", "3.50")));
        tabs.getTabAt(2).select();
        await(() -> rows(result, R.id.act_search_result_rcy, "attr_price").equals(Arrays.asList("3.50", "3.20", "2.80", "1.98")));

        ((EditText) result.findViewById(R.id.item_search_et)).setText("猪");
        tap(result.findViewById(R.id.act_search_result_search));
        await(() -> rows(result, R.id.act_search_result_rcy, "goods_name").equals(Arrays.asList("黑猪五花肉", "猪里脊")));
        // with no network a tab's loading ends, and a tap opens the row shown
        BackendServer.offline(true);
        tabs.getTabAt(1).select();
        // While offline, the loading dialog still closes and the rows already shown stay tappable,
        // so row 1 opens goods 11.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tapRow(result, R.id.act_search_result_rcy, 1, R.id.item_goods);
        assertEquals("11!/Uploads/goods/11.png", shadowOf(result).getNextStartedActivity().getStringExtra("GOODS_ID"));
        BackendServer.offline(false);
        // a search with no goods shows an empty list
        ((EditText) result.findViewById(R.id.item_search_et)).setText("榴莲");
        tap(result.findViewById(R.id.act_search_result_search));
        // A keyword with no goods empties the list rather than keeping the old rows.
        await(() -> rows(result, R.id.act_search_result_rcy, "goods_name").isEmpty());

        SearchActivity again = open(SearchActivity.class);
        // A fresh search screen lists each keyword searched above, in the order it was entered.
        assertEquals(Arrays.asList("蔬菜", "猪", "榴莲"), data(again, R.id.act_search_rcy));
        ((RecyclerView) again.findViewById(R.id.act_search_rcy)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A history row starts a search, passing its keyword in SEARCH_KEY.
        assertEquals("蔬菜", Screens.next().getIntent().getStringExtra("SEARCH_KEY"));
        tap(again.findViewById(R.id.act_search_del));
        // The delete button clears the history stored under SEARCH_RECORD.
        assertEquals("", SPUtils.get("SEARCH_RECORD", ""));
    }

    @Test
    public void personalGoodsOfTheUser() {
        logIn("13800000002", "654321");
        MainActivity none = open(MainActivity.class);
        // A user with no personal goods sees the block hidden.
        await(() -> none.findViewById(R.id.fm_home_personal_ll).getVisibility() == View.GONE);

        logIn("13800000001", "123456");
        // Waits for the second login to replace the stored user before a fresh main screen asks
        // for personal goods.
        await(() -> "1".equals(BaseApplication.userInfo.getUser_id()));
        MainActivity main = open(MainActivity.class);
        List<String> mine = Arrays.asList("砀山酥梨", "番茄", "土鸡蛋", "东北大米");
        await(() -> rows(main, R.id.fm_home_personal_rcy, "goods_name").equals(mine));
        tap(main.findViewById(R.id.fm_home_look_more));
        PersonalGoodsActivity more = (PersonalGoodsActivity) Screens.next();
        await(() -> rows(more, R.id.act_personal_goods_rcy, "goods_name").equals(mine));
        // Settling and checking again shows that a later reload neither adds nor reorders rows.
        Screens.settle(500);
        assertEquals(mine, rows(more, R.id.act_personal_goods_rcy, "goods_name"));
        tapRow(more, R.id.act_personal_goods_rcy, 2, R.id.item_goods);
        // Row 2 of the personal list opens goods 9.
        assertEquals("9!/Uploads/goods/9.png", Screens.next().getIntent().getStringExtra("GOODS_ID"));
    }
}
