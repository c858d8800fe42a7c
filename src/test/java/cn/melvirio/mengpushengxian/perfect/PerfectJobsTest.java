/*
 * Drives the perfect tab of MainActivity, first as a guest and then logged in, with the row and
 * tap helpers from HomeJobsTest. perfectTab switches to the tab and waits until its chosen list
 * holds four goods. The first test checks the guest login prompt, a category's result screen and
 * its tab change while offline. It then picks one more good and follows the one-key buy through
 * the settle dialog, the cart's list fragment and the checkout intent. The second test scrolls on
 * a short screen and measures the gap between a category's goods.
 */
package cn.melvirio.mengpushengxian.perfect;

import static cn.melvirio.mengpushengxian.home.HomeJobsTest.find;
import static cn.melvirio.mengpushengxian.home.HomeJobsTest.rows;
import static cn.melvirio.mengpushengxian.home.HomeJobsTest.tap;
import static cn.melvirio.mengpushengxian.home.HomeJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.ResultActivity;
import cn.melvirio.mengpushengxian.dialog.SettleNowDialog;
import cn.melvirio.mengpushengxian.order.ui.SureOrderActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import start.Screens;

/** J11: the "perfect" groups and the one-key buy. */
public class PerfectJobsTest extends AppTestCase {

    private static View perfectTab(MainActivity main) {
        main.goPerfect();
        // The page view is read from the activity's fragment list at index 2, once goPerfect has
        // switched to it.
        View page = main.fragments.get(2).getView();
        await(() -> rows(page, R.id.fm_perfect_select_rcy, "goods_name").size() == 4);
        return page;
    }

    @Test
    public void oneKeyBuyCartsTheChosenGoodsAndOrdersThem() {
        MainActivity guest = open(MainActivity.class);
        View page = perfectTab(guest);
        assertEquals(Arrays.asList("烟台红富士苹果", "番茄", "土鸡蛋", "基围虾"), rows(page, R.id.fm_perfect_select_rcy, "goods_name"));
        assertEquals(Arrays.asList("新鲜水果", "时令蔬菜", "肉禽蛋品", "海鲜水产"), rows(page, R.id.fm_perfect_goods_rcy, "cate_name"));
        tap(page.findViewById(R.id.toolbar_right_tv));
        assertEquals("请登陆哦", toast());
        // The more button on category row 1 opens the result screen with that category's goods.
        tapRow(page, R.id.fm_perfect_goods_rcy, 1, R.id.item_perfect_goods_type_more);
        ResultActivity more = (ResultActivity) Screens.next();
        await(() -> rows(more, R.id.act_result_rcy, "goods_name").equals(Arrays.asList("番茄", "上海青", "菠菜", "土豆")));
        // another sort tapped while the network is down: the rows stay, and a tap opens the row tapped
        BackendServer.offline(true);
        ((TabLayout) more.findViewById(R.id.act_result_tabLayout)).getTabAt(1).select();
        Screens.settle(500);
        tapRow(more, R.id.act_result_rcy, 1, R.id.item_goods);
        // The id is read from the rows the screen still shows after the failed reload. The started
        // intent's GOODS_ID must begin with that id followed by '!'.
        String shown = rows(more, R.id.act_result_rcy, "goods_id").get(1);
        assertTrue(shadowOf(more).getNextStartedActivity().getStringExtra("GOODS_ID").startsWith(shown + "!"));
        BackendServer.offline(false);

        logIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        View mine = perfectTab(main);
        RecyclerView fruit = ((RecyclerView) find(mine, R.id.fm_perfect_goods_rcy)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_perfect_goods_type_rcy);
        // Ticking the checkbox on the second good of the first category adds it as the fifth
        // chosen good.
        tapRow(fruit, R.id.item_perfect_goods_type_rcy, 1, R.id.item_goods_select_checkBox);
        Screens.settle(100);
        List<String> chosen = Arrays.asList("烟台红富士苹果", "番茄", "土鸡蛋", "基围虾", "赣南脐橙");
        assertEquals(chosen, rows(mine, R.id.fm_perfect_select_rcy, "goods_name"));
        // The chosen list has five child views, so all five rows are laid out, not only held by
        // the adapter.
        assertEquals(5, ((RecyclerView) find(mine, R.id.fm_perfect_select_rcy)).getChildCount());

        tap(mine.findViewById(R.id.toolbar_right_tv));
        await(() -> ShadowDialog.getLatestDialog() instanceof SettleNowDialog);
        Dialog settle = ShadowDialog.getLatestDialog();
        assertEquals(chosen, rows(settle, R.id.item_dialog_buy_success_rcy, "goods_name"));
        // Index 3 of the main fragments is the cart. The waits cover its child list fragment being
        // added under the tag SHOP_CAR_LIST_FM and its rows coming to include all the chosen
        // goods.
        Fragment cart = main.fragments.get(3);
        await(() -> cart.getChildFragmentManager().findFragmentByTag("SHOP_CAR_LIST_FM") != null);
        View list = cart.getChildFragmentManager().findFragmentByTag("SHOP_CAR_LIST_FM").getView();
        await(() -> rows(list, R.id.fm_shop_car_list_rcy, "goods_name").containsAll(chosen));

        tap(settle.findViewById(R.id.item_dialog_buy_success_sure));
        SureOrderActivity order = (SureOrderActivity) Screens.next();
        // BUY_GOODS is split on '!': part 0 is JSON whose goods array holds the five goods, and
        // part 1 is the total, 90.00.
        String[] buy = order.getIntent().getStringExtra("BUY_GOODS").split("!");
        assertEquals("90.00", buy[1]);
        assertEquals(5, com.alibaba.fastjson.JSON.parseObject(buy[0]).getJSONArray("goods").size());
    }

    /** On a short screen a category scrolled away and back keeps its gaps between goods. */
    @Test
    @Config(qualifiers = "h400dp")
    public void aScrolledCategoryKeepsItsGaps() {
        RecyclerView types = find(perfectTab(open(MainActivity.class)), R.id.fm_perfect_goods_rcy);
        // Scrolls 20 steps of 100 px down and then 20 of 100 px up, letting 20 ms pass after each
        // step. The first category goes off screen and then returns to its starting offset.
        for (int dy : new int[]{100, -100}) {
            for (int i = 0; i < 20; i++) {
                types.scrollBy(0, dy);
                Screens.pass(20);
            }
        }
        RecyclerView fruit = types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_perfect_goods_type_rcy);
        // After coming back, the first two goods of the category must still be 8 px apart, from
        // right edge to left edge.
        assertEquals(8, fruit.getChildAt(1).getLeft() - fruit.getChildAt(0).getRight());
    }
}
