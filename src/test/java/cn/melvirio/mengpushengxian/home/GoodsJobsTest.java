/*
 * Exercises the goods detail screen, adding to the cart and buying a recipe against the test
 * backend under Robolectric. Detail screens are opened with a GOODS_ID extra of the form id!photo
 * path. Helpers wait for both the goods and the separately loaded attribute list before any dialog
 * is used. What the app hands to the order screen is read back from its BUY_GOODS extra, so the
 * assertions compare what would be ordered rather than what is drawn. Leaving a screen and coming
 * back is modelled by driving the activity controller through pause, stop, restart and resume.
 */
package cn.melvirio.mengpushengxian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.home.modle.BuyGoods;
import cn.melvirio.mengpushengxian.home.ui.GoodsDetailActivity;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.order.ui.SureOrderActivity;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import start.Screens;

/** J13 goods detail, J14 add to cart, J15 recipe buy. */
public class GoodsJobsTest extends AppTestCase {

    /** A goods card's way into the detail: "id!photo". */
    private static ActivityController<GoodsDetailActivity> detail(String goodsId) {
        // The extra joins the goods id and its image path with "!". For id 1 it reads
        // 1!/Uploads/goods/1.png, the same string the home banner sends.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        i.putExtra("GOODS_ID", goodsId + "!/Uploads/goods/" + goodsId + ".png");
        // setup() runs create through resume, so loading has already started before the wait
        // below.
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup();
        TextView name = c.get().findViewById(R.id.act_goods_detail_name);
        // Both conditions are needed: the name shows that the goods arrived, but the format dialog
        // needs the attribute list, which comes in a separate answer.
        await(() -> name.getText().length() > 0 && attributesLoaded(c.get()));
        return c;
    }

    /** The attribute list (Goods/goods_attr) arrives apart from the goods and shows nothing until the dialog opens. */
    private static boolean attributesLoaded(GoodsDetailActivity d) {
        try {
            // Reads the private goodsAttr field by reflection; a non-null value means the
            // attribute answer has been stored.
            java.lang.reflect.Field attrs = GoodsDetailActivity.class.getDeclaredField("goodsAttr");
            attrs.setAccessible(true);
            return attrs.get(d) != null;
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once instead of leaving the wait to
            // spin.
            throw new AssertionError(e);
        }
    }

    private static void tap(View v) {
        v.performClick();
        // Lets the looper run the work the click queued, so the next step sees its result.
        Screens.settle(60);
    }

    private static View row(RecyclerView rcy, int position) {
        // A holder exists only once the row is laid out, so this wait keeps the next line from
        // dereferencing null.
        await(() -> rcy.findViewHolderForAdapterPosition(position) != null);
        return rcy.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The goods and total that a screen hands to SureOrderActivity. */
    private static List<String> buyGoods(Activity sure) {
        assertTrue(String.valueOf(sure), sure instanceof SureOrderActivity);
        // BUY_GOODS holds the goods JSON and the total, joined by "!". The JSON part is parsed as
        // BuyGoods and the total is kept as text.
        String[] s = sure.getIntent().getStringExtra("BUY_GOODS").split("!");
        List<String> out = new ArrayList<>();
        for (GoodsInfo g : JSON.parseObject(s[0], BuyGoods.class).getGoods()) {
            // Each goods becomes goods_id/attr_id x buy_num. For example, 1/102x2 is two of
            // attribute 102 of goods 1, and the total is appended last.
            out.add(g.getGoods_id() + "/" + g.getAttr_id() + "x" + g.getBuy_num());
        }
        out.add(s[1]);
        return out;
    }

    @Test
    public void detailShowsTheGoodsTakesAttributeQuantityAndAddressAndBuys() {
        logIn("13800000001", "123456");
        GoodsDetailActivity d = detail("1").get();
        TextView rule = d.findViewById(R.id.act_goods_detail_send_rule);
        // The send rule arrives through its own request, so the test waits for its text before
        // comparing it.
        await(() -> rule.getText().toString().startsWith("16"));
        assertEquals("16点前下单，预计当天下午6点送达", rule.getText().toString());
        assertEquals("烟台红富士苹果|￥6.90|脆甜多汁，产地直发|500g，1件|有货", text(d, R.id.act_goods_detail_name) + "|"
                + text(d, R.id.act_goods_detail_price) + "|" + text(d, R.id.act_goods_detail_describe) + "|"
                + text(d, R.id.act_goods_detail_format) + "|" + text(d, R.id.act_goods_detail_goods_state));
        WebView info = d.findViewById(R.id.fm_goods_detail_info_webView);
        // The description is loaded into the WebView as data, so the check reads the last
        // loadDataWithBaseURL call from its shadow.
        assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("脆甜多汁"));

        tap(d.findViewById(R.id.act_goods_detail_address_more));
        Activity addresses = Screens.next();
        await(() -> addresses.findViewById(R.id.fm_address_rcy) != null);
        tap(row(addresses.findViewById(R.id.fm_address_rcy), 0));
        assertTrue(addresses.isFinishing());
        // Robolectric does not hand an activity result back on its own, so the address screen's
        // result code and intent are delivered to the detail by hand.
        shadowOf(d).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("河南省郑州市金水区人民路10号", text(d, R.id.act_goods_detail_address));

        tap(d.findViewById(R.id.act_goods_detail_format_more));
        Dialog format = ShadowDialog.getLatestDialog();
        ((ViewGroup) format.findViewById(R.id.item_goods_format_flowLayout)).getChildAt(1).performClick();
        ((ViewGroup) format.findViewById(R.id.item_goods_format_size)).getChildAt(2).performClick();
        // Picking attribute index 1 and size index 2 in the dialog updates the detail's format
        // line and its price together.
        assertEquals("2.5kg，2件|￥59.80", text(d, R.id.act_goods_detail_format) + "|" + text(d, R.id.act_goods_detail_price));
        format.findViewById(R.id.item_goods_format_buy).performClick();
        Activity sure = Screens.next();
        // The order screen gets one goods line, with the chosen attribute and count, followed by
        // the total.
        assertEquals("[1/102x2, 59.80]", buyGoods(sure).toString());
        await(() -> Screens.texts(sure).contains("x2"));
        assertTrue(Screens.texts(sure).toString(), Screens.texts(sure).contains("2.5kg"));
    }

    @Test
    public void cartIconsAndTheDetailAddFillTheCartAndAddUp() {
        logIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        // Position 0 of the home recommendation list is the first goods card; its cart icon adds
        // to the cart without opening the detail.
        View card = row(main.fragments.get(0).getView().findViewById(R.id.fm_home_recommend_rcy), 0);
        assertEquals("烟台红富士苹果", ((TextView) card.findViewById(R.id.item_goods_name)).getText().toString());
        tap(card.findViewById(R.id.item_goods_add_shop_car));
        await(() -> "加入购物车成功".equals(toast()));

        GoodsDetailActivity d = detail("3").get();
        tap(d.findViewById(R.id.act_goods_detail_format_more));
        Dialog format = ShadowDialog.getLatestDialog();
        ((ViewGroup) format.findViewById(R.id.item_goods_format_flowLayout)).getChildAt(1).performClick();
        // Attribute index 1 of goods 3 has no stock, so picking it only warns.
        assertEquals("已售罄", toast());
        ((ViewGroup) format.findViewById(R.id.item_goods_format_size)).getChildAt(2).performClick();
        format.findViewById(R.id.item_goods_format_add).performClick();
        Screens.settle(300);
        // The detail's own add button adds goods 3 again; the cart later holds these adds as a
        // single row.
        tap(d.findViewById(R.id.act_goods_detail_add));
        Screens.settle(300);
        // spinach's only attribute has no stock: the dialog's add warns and sends nothing
        GoodsDetailActivity spinach = detail("7").get();
        tap(spinach.findViewById(R.id.act_goods_detail_format_more));
        ShadowDialog.getLatestDialog().findViewById(R.id.item_goods_format_add).performClick();
        Screens.settle(300);
        assertEquals("已售罄", toast());

        // The toolbar icon opens the main screen, whose fragment 3 holds the cart list.
        tap(d.findViewById(R.id.toolbar_right_iv));
        MainActivity cart = (MainActivity) Screens.next();
        await(() -> Screens.texts(cart).contains("结算"));
        RecyclerView rows = cart.fragments.get(3).getView().findViewById(R.id.fm_shop_car_list_rcy);
        // Exactly two rows: the apple from the home card and goods 3. The sold-out spinach added
        // nothing.
        await(() -> rows.getAdapter().getItemCount() == 2);
        List<String> held = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) rows.getAdapter()).getData()) {
            GoodsInfo g = (GoodsInfo) o;
            held.add(g.getGoods_name() + " " + g.getAttr_title() + " x" + g.getBuy_num());
        }
        assertEquals("[烟台红富士苹果 500g x1, 赣南脐橙 500g x4]", held.toString());
    }

    @Test
    public void detailTapsWaitForTheGoodsWhichLoadWhenTheUserReturns() {
        logIn("13800000001", "123456");
        // the network drops while the detail opens: its goods and attributes do not come
        BackendServer.offline(true);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        i.putExtra("GOODS_ID", "1!/Uploads/goods/1.png");
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup();
        GoodsDetailActivity d = c.get();
        Screens.settle(300);
        // These three taps come before any goods exist; the test passes only if none of them
        // throws.
        tap(d.findViewById(R.id.act_goods_detail_buy));
        tap(d.findViewById(R.id.act_goods_detail_add));
        tap(d.findViewById(R.id.act_goods_detail_format_more));

        BackendServer.offline(false);
        // The lifecycle round trip models the user leaving and coming back, which is when the
        // detail asks for its goods again.
        c.pause().stop().restart().resume();
        await(() -> "烟台红富士苹果".equals(text(d, R.id.act_goods_detail_name)) && attributesLoaded(d));
        tap(d.findViewById(R.id.act_goods_detail_format_more));
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.item_goods_format_goods_name);
        // The dialog opened after the reload carries the goods name, so it was built from the
        // goods that loaded on return.
        assertEquals("烟台红富士苹果", name.getText().toString());
    }

    @Test
    public void recipeBuysTheTickedIngredientsOnceEvenAfterReturning() {
        logIn("13800000001", "123456");
        ActivityController<GoodsDetailActivity> c = detail("5");
        GoodsDetailActivity d = c.get();
        ((ViewPager) d.findViewById(R.id.act_goods_detail_viewPager)).setCurrentItem(1, false);
        await(() -> "番茄炒蛋".equals(text(d, R.id.fm_recommend_menu_name)));
        // Ticks the first extra ingredient, so the buy includes it alongside the recipe's own
        // goods.
        tap(row(d.findViewById(R.id.fm_recommend_menu_assist_food_rcy), 0).findViewById(R.id.item_goods_s_s_goods_checkBox));

        // Two rounds with a return between them; identical assertions in both rounds show that
        // coming back does not add the ingredients twice.
        for (int round = 0; round < 2; round++) {
            tap(d.findViewById(R.id.fm_recommend_menu_buy));
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog settle = ShadowDialog.getLatestDialog();
            // The settle dialog lists two goods: the recipe's goods and the ticked one.
            assertEquals(2, ((RecyclerView) settle.findViewById(R.id.item_dialog_buy_success_rcy)).getAdapter().getItemCount());
            settle.findViewById(R.id.item_dialog_buy_success_sure).performClick();
            // Each round hands the order screen one each of goods 5 and 9 and a total of 19.30.
            assertEquals("[5/501x1, 9/901x1, 19.30]", buyGoods(Screens.next()).toString());
            // the user comes back from the order screen
            c.pause().stop().restart().resume();
            Screens.settle(500);
        }
    }
}
