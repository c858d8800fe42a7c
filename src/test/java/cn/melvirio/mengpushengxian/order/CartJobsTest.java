/*
 * Drives the main screen's cart tab (pager index 3) by clicking views and waiting for results,
 * under Robolectric. The first test fills the cart from the home tab's recommended list. It then
 * ticks rows, checking the running total and the select-all box, and reads what settling passes to
 * the next screen. The second test fills the cart through the perfect tab's one-key buy, then
 * edits quantity, attribute and rows. The cart tab holds two child fragments, found by the tags
 * SHOP_CAR_LIST_FM and SHOP_CAR_EDIT_FM, and its toolbar's right text switches between them.
 */
package cn.melvirio.mengpushengxian.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.order.adapter.ShopCarAdapter;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** J16 the cart tab and settling, J17 editing the cart. */
public class CartJobsTest extends AppTestCase {

    /**
     * Settling after each click lets the click's posted work run before the caller's next check,
     * so totals and ticks are not read stale.
     */
    private static void tap(View v) {
        v.performClick();
        Screens.settle(60);
    }

    /**
     * Row holders exist only once the RecyclerView has laid out and bound that position, and
     * findViewHolderForAdapterPosition returns null before then, so this waits first and returns
     * the row's root view.
     */
    private static View row(RecyclerView rcy, int position) {
        await(() -> rcy.findViewHolderForAdapterPosition(position) != null);
        return rcy.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Looks up a child fragment of the cart tab by tag; with no fragment of that tag added it
     * returns null, and the callers' getView then throws.
     */
    private static Fragment child(MainActivity main, String tag) {
        return main.fragments.get(3).getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Joins all texts Screens.texts reports with single spaces, so a whole screen is matched by
     * one contains check; a price drawn as two texts shows up as "6 .90".
     */
    private static String shown(Activity a) {
        return String.join(" ", Screens.texts(a));
    }

    /**
     * The cart starts empty with its edit text hidden. Ticking the first row gives 6.90, and
     * ticking both turns select-all on. Unticking select-all gives 0.00, and settling with nothing
     * chosen is refused with a toast. Select-all again gives 11.40 (6.90 + 4.50). Settling passes
     * both goods_ids with "!11.40" after them. Last, leaving edit mode and restarting the activity
     * must each reload the list with nothing chosen.
     */
    @Test
    public void cartListsTheGoodsTicksTotalAndSettlesTheChosenRows() {
        logIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        ViewPager tabs = main.findViewById(R.id.act_main_vp);
        tabs.setCurrentItem(3, false);
        await(() -> shown(main).contains("购物车还是空的"));
        assertFalse(main.fragments.get(3).getView().findViewById(R.id.toolbar_right_tv).isShown());

        tabs.setCurrentItem(0, false);
        RecyclerView goods = main.fragments.get(0).getView().findViewById(R.id.fm_home_recommend_rcy);
        tap(row(goods, 0).findViewById(R.id.item_goods_add_shop_car));
        tap(row(goods, 1).findViewById(R.id.item_goods_add_shop_car));
        // Extra settle so both add-to-cart requests finish before the cart tab is shown and loads.
        Screens.settle(500);
        tabs.setCurrentItem(3, false);
        await(() -> shown(main).contains("砀山酥梨"));
        View list = child(main, "SHOP_CAR_LIST_FM").getView();
        TextView total = list.findViewById(R.id.fm_shop_car_list_price_sum);
        View all = list.findViewById(R.id.fm_shop_car_list_checkBox);
        RecyclerView rows = list.findViewById(R.id.fm_shop_car_list_rcy);
        // Nothing is ticked at first, so the total reads 0.00; the order of the rows is fixed as
        // apple then pear, each x1.
        assertTrue(shown(main), shown(main).contains("编辑 购物车 烟台红富士苹果 500g 6 .90 x1 砀山酥梨 500g 4 .50 x1 结算 全选 0.00"));

        tap(row(rows, 0).findViewById(R.id.item_goods_s_t_goods_checkBox));
        assertEquals("6.90", total.getText().toString());
        tap(row(rows, 1).findViewById(R.id.item_goods_s_t_goods_checkBox));
        assertTrue(all.isSelected());
        tap(all);
        assertEquals("0.00", total.getText().toString());
        tap(list.findViewById(R.id.fm_shop_car_list_buy));
        assertEquals("请选择商品", toast());
        tap(all);
        assertEquals("11.40", total.getText().toString());
        tap(list.findViewById(R.id.fm_shop_car_list_buy));
        // BUY_GOODS holds a JSON list of the chosen goods, then "!" and the total, the same layout
        // the checkout tests build by hand.
        Activity sure = Screens.next();
        String buy = sure.getIntent().getStringExtra("BUY_GOODS");
        assertTrue(buy, buy.endsWith("!11.40") && buy.contains("\"goods_id\":\"1\"") && buy.contains("\"goods_id\":\"2\""));
        await(() -> Screens.texts(sure).contains("砀山酥梨"));
        assertTrue(Screens.texts(sure).contains("烟台红富士苹果"));

        // one row left chosen; the list shown again after editing, or restarted, starts unchosen
        tap(row(rows, 1).findViewById(R.id.item_goods_s_t_goods_checkBox));
        assertEquals("6.90", total.getText().toString());
        // The adapter is kept across both reloads so its data list can be checked for replaced
        // items.
        ShopCarAdapter held = (ShopCarAdapter) rows.getAdapter();
        TextView edit = main.fragments.get(3).getView().findViewById(R.id.toolbar_right_tv);
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // Way 0 turns edit mode on and off; way 1 runs the activity through pause, stop, restart,
        // start and resume with the instrumentation. Both must drop the tick left on row 1.
        for (int way = 0; way < 2; way++) {
            GoodsInfo before = held.getData().get(0);
            if (way == 0) {
                tap(edit);
                tap(edit);
            } else {
                in.callActivityOnPause(main);
                in.callActivityOnStop(main);
                in.callActivityOnRestart(main);
                in.callActivityOnStart(main);
                in.callActivityOnResume(main);
            }
            // Compares references, so this waits until the list was refilled with new objects,
            // whatever their contents.
            await(() -> held.getData().get(0) != before);
            tap(list.findViewById(R.id.fm_shop_car_list_buy));
            // A null from Screens.next means no screen was started: with nothing chosen, settling
            // does nothing.
            assertNull(Screens.next());
            tap(row(rows, 0).findViewById(R.id.item_goods_s_t_goods_checkBox));
            // With only row 0 ticked select-all stays off, which also shows that row 1 did not
            // keep its earlier tick.
            assertFalse(all.isSelected());
        }
    }

    /**
     * The perfect tab's one-key buy puts its four goods in the cart. Edit mode then raises row 0's
     * quantity, picks its second attribute and deletes row 3. Leaving edit mode must show the
     * three remaining rows with the new values, and the toolbar goes back to its edit text and
     * icon.
     */
    @Test
    public void editChangesQuantityAndAttributeDeletesRowsAndReturnsToTheNewList() {
        logIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        ViewPager tabs = main.findViewById(R.id.act_main_vp);
        // one-key buy on the perfect tab fills the cart beside it
        tabs.setCurrentItem(2, false);
        RecyclerView chosen = main.fragments.get(2).getView().findViewById(R.id.fm_perfect_select_rcy);
        TextView edit = main.fragments.get(3).getView().findViewById(R.id.toolbar_right_tv);
        // Waits for the four recommended goods and for the cart tab's empty state (edit text
        // invisible) before buying, so both tabs have loaded.
        await(() -> chosen.getAdapter().getItemCount() == 4 && edit.getVisibility() == View.INVISIBLE);
        tap(main.fragments.get(2).getView().findViewById(R.id.toolbar_right_tv));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.item_dialog_buy_success_close).performClick();
        tabs.setCurrentItem(3, false);
        await(() -> shown(main).contains("结算"));
        assertTrue(edit.getText() + " not shown", edit.isShown());

        tap(edit);
        RecyclerView rows = child(main, "SHOP_CAR_EDIT_FM").getView().findViewById(R.id.fm_shop_car_edit_rcy);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Child 2 of the number control acts as the increase button; the final list shows this row
        // at x2, so one tap adds one.
        tap(((ViewGroup) row(rows, 0).findViewById(R.id.item_goods_s_f_goods_numControl)).getChildAt(2));
        tap(row(rows, 0).findViewById(R.id.item_goods_s_f_goods_more));
        // The attribute dialog is filled after a request, so this waits until the latest dialog
        // holds the flow layout.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shop_car_goods_format_flowLayout) != null);
        Dialog attrs = ShadowDialog.getLatestDialog();
        ((ViewGroup) attrs.findViewById(R.id.dialog_shop_car_goods_format_flowLayout)).getChildAt(1).performClick();
        // Child 1 of the flow layout is the second attribute; confirming it makes the row read
        // 2.5kg, priced 29.90 in the final list.
        attrs.findViewById(R.id.dialog_shop_car_goods_format_btn).performClick();
        await(() -> shown(main).contains("2.5kg"));
        // Only row 3 is ticked, so delete removes one row and leaves three.
        tap(row(rows, 3).findViewById(R.id.item_goods_s_f_goods_checkBox));
        tap(child(main, "SHOP_CAR_EDIT_FM").getView().findViewById(R.id.fm_shop_car_edit_del));
        await(() -> rows.getAdapter().getItemCount() == 3);

        // A second tap on the toolbar text leaves edit mode and brings back the list fragment,
        // which reloads the cart.
        tap(edit);
        await(() -> shown(main).contains("烟台红富士苹果 2.5kg"));
        List<String> held = new ArrayList<>();
        // Reads the list adapter's data directly, so name, attribute, price and quantity are
        // compared in order, apart from how rows format them.
        for (GoodsInfo g : ((ShopCarAdapter) ((RecyclerView) child(main, "SHOP_CAR_LIST_FM").getView().findViewById(R.id.fm_shop_car_list_rcy)).getAdapter()).getData()) {
            held.add(g.getGoods_name() + " " + g.getAttr_title() + " " + g.getAttr_price() + " x" + g.getBuy_num());
        }
        assertEquals("[烟台红富士苹果 2.5kg 29.90 x2, 番茄 500g 3.50 x1, 土鸡蛋 10枚 15.80 x1]", held.toString());
        assertEquals("编辑", edit.getText().toString());
        assertTrue(main.fragments.get(3).getView().findViewById(R.id.toolbar_right_iv).isShown());
    }
}
