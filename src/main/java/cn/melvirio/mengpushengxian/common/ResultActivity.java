/*
 * Shows search results for the Tag.SearchKey keyword in a two-column staggered grid, with sort
 * tabs and paged loading. The selected tab sets currentState (0 or 1 for the first two tabs, 3 or
 * 2 for the two price directions), and getResult requests one page of results through
 * RequestUtils. A page-1 result replaces the adapter data, and later pages from the load-more
 * callback are appended. page and currentState are shared by onStart, the tab listener and the
 * load-more listener, and each sets or advances page before calling getResult. Requests tagged
 * Tag.ResultActivity are cancelled in onStop.
 */
package cn.melvirio.mengpushengxian.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.customview.GridItemDividerDecoration;
import cn.melvirio.mengpushengxian.home.adapter.GoodsAdapter;
import cn.melvirio.mengpushengxian.home.modle.Goods;
import cn.melvirio.mengpushengxian.home.ui.GoodsDetailActivity;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.act_result_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_result_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.act_result_rcy)
    RecyclerView rcy;
    private Unbinder ub;
    /**
     * True while the price tab is on state 3 with the up icon, false after it flips to state 2
     * with the down icon or after another tab is chosen.
     */
    private boolean flag = false;
    private ImageView priceIv;
    private String searchKey;
    private GoodsAdapter adapter;
    /**
     * Rows loaded for the current sort; cleared on a tab change and on every page-1 result.
     */
    private List<GoodsInfo> goodsInfos = new ArrayList<>();
    /**
     * 1-based page number sent as firstrows; getResult treats 1 as a replacement and anything
     * above 1 as an append.
     */
    private int page = 1;
    /**
     * Sort value sent to the server: 0 or 1 for the first two tabs, 3 or 2 for the price tab.
     */
    private int currentState = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.ResultActivity, this);
        searchKey = getIntent().getStringExtra(Tag.SearchKey);
        showToolbar(toolbar,"");
        title.setText(searchKey);
        initTabLayout();
        initRcy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads page 1 of the current sort on every start, not only on first creation.
        page = 1;
        getResult(currentState, Tag.LIMIT, page);
    }

    private void initRcy() {
        rcy.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.addItemDecoration(new GridItemDividerDecoration(8, getResources().getColor(R.color.colorBackground)));
        // Starts with no data; rows arrive through setNewData when page 1 returns.
        adapter = new GoodsAdapter(null);
        rcy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and getResult steps it back on failure
                // so a retry asks for the same page. Example: page 2 fails, page returns to 1, and
                // the next load-more requests page 2 again.
                page++;
               getResult(currentState, Tag.LIMIT, page);
            }
        }, rcy);
        // The adapter keeps load-more off when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row the adapter shows; goodsInfos is empty while a new tab's first page loads.
                GoodsInfo info = (GoodsInfo) adapter.getData().get(position);
                Intent intent;
                switch (view.getId()) {
                    case R.id.item_goods:
                        intent = new Intent(ResultActivity.this, GoodsDetailActivity.class);
                        // The detail screen gets the goods id and photo joined by "!" in one
                        // extra.
                        String goodsId = info.getGoods_id() + "!" + info.getGoods_photo();
                        intent.putExtra(Tag.GoodsId, goodsId);
                        startActivity(intent);
                        break;
                    case R.id.item_goods_add_shop_car:
                        // Passes this row's goods and attribute ids to addShopCar, tagging the
                        // request with Tag.ResultActivity.
                        addShopCar(Tag.ResultActivity, info.getGoods_id(), info.getAttr_id(), "1");
                        break;
                }
            }
        });
    }

    private void initTabLayout() {
        // The third tab uses a custom view so it can show the price arrow that priceIv changes.
        View view = LayoutInflater.from(this).inflate(R.layout.item_price_change, null);
        priceIv = (ImageView) view.findViewById(R.id.item_price_change_iv);
        tabLayout.addTab(tabLayout.newTab().setText("综合"));
        tabLayout.addTab(tabLayout.newTab().setText("销量"));
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab change resets paging to 1 and clears the cached rows; the adapter is
                // replaced when page 1 returns.
                goodsInfos.clear();
                page = 1;
                switch (tab.getPosition()) {
                    case 0:
                    case 1:
                        // Resetting the price direction here means the next switch to the price
                        // tab starts at state 3 with the up icon.
                        flag = false;
                        priceIv.setImageResource(R.mipmap.icon_up);
                        currentState = tab.getPosition();
                        getResult(tab.getPosition(), Tag.LIMIT, page);
                        break;
                    case 2:
                        if (!flag) {
                            priceIv.setImageResource(R.mipmap.icon_up);
                            flag = true;
                            /*
                           按价格排序
                             */
                            currentState = 3;
                            // Requests page 1 sorted with state 3.
                            getResult(3, Tag.LIMIT, page);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already-selected price tab reloads page 1 with the opposite price
                // order.
                switch (tab.getPosition()) {
                    case 2:
                        page = 1;
                        /*
                           改变图标和排序
                    */
                        changeIv();
                        break;
                }
            }
        });
    }

    /**
     * Toggles between the two price orders and reloads. Example: after the price tab is selected
     * flag is true and state 3; the first re-tap gives the down icon and state 2, the second the
     * up icon and state 3.
     */
    private void changeIv() {
        if (flag) {
            priceIv.setImageResource(R.mipmap.icon_down);
            flag = false;
            currentState = 2;
        } else {
            priceIv.setImageResource(R.mipmap.icon_up);
            flag = true;
            currentState = 3;
        }
        getResult(currentState, Tag.LIMIT, page);
    }


    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Closing through ActManager also removes this activity's registry entry.
                ActManager.finshAct(Tag.ResultActivity);
                break;
        }
    }

    /**
     * 搜索
     *
     * @param state     综合 销量 价格
     * @param lines
     * @param firstrows
     */
    private void getResult(int state, int lines, int firstrows) {
        // State, page size Tag.LIMIT and page number are sent as strings; tagging the request with
        // Tag.ResultActivity lets onStop cancel it.
        RequestUtils.getSearchResult(Tag.ResultActivity, "https://shop.example/index.php?s=/Home/Index/goods_search", searchKey, String.valueOf(state), String.valueOf(lines), String.valueOf(firstrows), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Goods goods = CompatUtils.jsonToObject(result, Goods.class);
                // Only an error value of "0" counts as success.
                if ("0".equals(goods.getError())) {
                    if (goods.getData() == null) {
                        // An empty result on a later page ends load-more; on page 1 the list is
                        // emptied.
                        if (firstrows > 1) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.setNewData(null);
                        }
                    } else {
                        List<GoodsInfo> infos = goods.getData();
                        if (firstrows == 1) {
                            // A page-1 result replaces the cached rows, while later pages are
                            // appended to them.
                            goodsInfos.clear();
                        }
                        goodsInfos.addAll(infos);
                        if (firstrows == 1) {
                            adapter.setNewData(infos);
                        } else {
                            adapter.addData(infos);
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    // A server error on page 1 leaves the current list as it is; on a later page
                    // the page number is stepped back and load-more shows failure.
                    if (firstrows > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }

                }
            }
            @Override
            public void onError() {
                // Same rollback as a server error: only a failed load-more page undoes the page
                // increment.
                if (firstrows > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.act_result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also removes this activity's entry from ActManager.
        ActManager.finshAct(Tag.ResultActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestUtils.cancelRequest(Tag.ResultActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
