/*
 * Drives the categories tab from MainActivity into the result screen of one sub-category, checking
 * each list after every tap. The backend is taken offline at the end, so the last steps check that
 * a failed reload leaves the shown rows in place and still tappable.
 */
package cn.melvirio.mengpushengxian.sort;

import static cn.melvirio.mengpushengxian.home.HomeJobsTest.rows;
import static cn.melvirio.mengpushengxian.home.HomeJobsTest.tap;
import static cn.melvirio.mengpushengxian.home.HomeJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.sort.ui.SortSearchResultActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import start.Screens;

/** J10: the categories tab and the goods of one category. */
public class SortJobsTest extends AppTestCase {

    @Test
    public void aCategoryListsItsGoods() {
        MainActivity main = open(MainActivity.class);
        main.goSortFragment();
        // Waits for all six category names, because the comparison below needs the whole list
        // loaded.
        await(() -> rows(main, R.id.fm_sort_name_rcy, "name").size() == 6);
        assertEquals(Arrays.asList("推荐分类", "新鲜水果", "时令蔬菜", "肉禽蛋品", "海鲜水产", "粮油调味"), rows(main, R.id.fm_sort_name_rcy, "name"));
        assertEquals(Arrays.asList("苹果梨", "叶菜", "猪肉", "虾蟹"), rows(main, R.id.fm_sort_goods_rcy, "cate_name"));
        // Row 3 is the fourth name, 肉禽蛋品, and its two sub-categories replace the four shown
        // before.
        tapRow(main, R.id.fm_sort_name_rcy, 3, R.id.item_classify_item);
        assertEquals(Arrays.asList("猪肉", "禽蛋"), rows(main, R.id.fm_sort_goods_rcy, "cate_name"));
        tap(main.findViewById(R.id.fm_sort_message));
        assertEquals("请登录", toast());

        tapRow(main, R.id.fm_sort_goods_rcy, 0, R.id.item_iv_tv);
        // Row 0 of the goods list is 猪肉, which becomes the toolbar title of the screen opened.
        SortSearchResultActivity result = (SortSearchResultActivity) Screens.next();
        assertEquals("猪肉", ((TextView) result.findViewById(R.id.toolbar_title)).getText().toString());
        await(() -> rows(result, R.id.act_sort_search_result_rcy, "goods_name").equals(Arrays.asList("黑猪五花肉", "猪里脊")));
        TabLayout tabs = result.findViewById(R.id.act_sort_search_result_tabLayout);
        // Tab 2 lists the same two goods in the opposite order.
        tabs.getTabAt(2).select();
        await(() -> rows(result, R.id.act_sort_search_result_rcy, "goods_name").equals(Arrays.asList("猪里脊", "黑猪五花肉")));
        tapRow(result, R.id.act_sort_search_result_rcy, 0, R.id.item_goods);
        // Row 0 under tab 2 is 猪里脊, so this is the GOODS_ID string passed for it.
        assertEquals("11!/Uploads/goods/11.png", Screens.next().getIntent().getStringExtra("GOODS_ID"));

        // with no network a tab's loading ends, and a tap opens the row shown
        BackendServer.offline(true);
        tabs.getTabAt(0).select();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tapRow(result, R.id.act_sort_search_result_rcy, 1, R.id.item_goods);
        // The rows keep tab 2's order after the failed load, so row 1 is 黑猪五花肉 and its id starts
        // with 10.
        assertEquals("10!/Uploads/goods/10.png", shadowOf(result).getNextStartedActivity().getStringExtra("GOODS_ID"));
    }
}
