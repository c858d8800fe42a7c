/*
 * Shows one category's goods in a two-column staggered grid, loaded page by page from a search
 * request keyed by the category id from the launching intent. initView binds the views, reads the
 * intent extras and builds the tabs and the list. onStart and every sort change clear the paging
 * state and call getSearchData for page 1, while the adapter's load-more callback asks for the
 * next page. The request callbacks fill or extend the adapter and roll the page field back when a
 * later page fails. Tag.SortSearchResultActivity ties together ActManager registration, request
 * tagging and cancellation in onDestroy.
 */
package cn.melvirio.mengpushengxian.sort.ui;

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
import cn.melvirio.mengpushengxian.common.ActManager;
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

public class SortSearchResultActivity extends BaseActivity {

    /**
     * Shows the search key passed in the intent as the toolbar title; the key itself is not sent
     * with the request.
     */
    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.act_sort_search_result_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.act_sort_search_result_rcy)
    RecyclerView rcy;
    @BindView(R.id.act_sort_search_result_toolbar)
    Toolbar toolbar;
    private Unbinder unbinder;
    /**
     * Arrow icon inside the custom view of the third tab; it shows up when currentStatus is 3 and
     * down when it is 2.
     */
    private ImageView priceIv;
    /**
     * True while the price tab is in its up-arrow state (status 3); changeIv flips it on each
     * reselection, and the first two tabs reset it to false.
     */
    private boolean flag = false;
    /**
     * This list is shared with the adapter and gathers the loaded pages; clicked items are looked
     * up in the adapter's own data.
     */
    private List<GoodsInfo> goodsInfos = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    /**
     * Sort code sent as sales_status: 0 or 1 from the first two tabs, and 3 or 2 from the price
     * tab depending on the arrow.
     */
    private int currentStatus = 0;
    /**
     * Page size sent as limit with every request.
     */
    private int size = Tag.LIMIT;
    private String key;
    private GoodsAdapter adapter;
    /**
     * Category id read from the intent's Tag.GoodsId extra and sent with every request.
     */
    private String cateId;

    @Override
    public int getViewId() {
        return R.layout.act_sort_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding must happen before anything below touches the bound views; the unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // Registers this screen under its tag so that the back button can finish it through
        // ActManager.
        ActManager.setActs(Tag.SortSearchResultActivity, this);
        key = getIntent().getStringExtra(Tag.SearchKey);
        cateId = getIntent().getStringExtra(Tag.GoodsId);
        showToolbar(toolbar, "");
        title.setText(key);
        initTabLayout();
        initRcy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so returning from the detail screen reloads from the first
        // page with the current sort.
        goodsInfos.clear();
        page = 1;
        getSearchData(currentStatus, size, page);
    }

    /**
     * The page parameter shadows the field, so the callbacks decide by the requested page but roll
     * back the field through the outer this. Example: load-more raises the field from 2 to 3, page
     * 3 fails, the field drops back to 2, and the next scroll asks for page 3 again.
     */
    private void getSearchData(int sales_status, int limit, int page) {
        showLoading("");
        RequestUtils.getSearchResult(Tag.SortSearchResultActivity, "https://api.example/index.php?s=/Home/Index/cate_index", cateId, sales_status + "", limit + "", page + "", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                Goods goods = CompatUtils.jsonToObject(result, Goods.class);
                // Any error code other than "0" is handled the same way as a network failure.
                if ("0".equals(goods.getError())) {
                    if (goods.getData() == null) {
                        // An empty data field on page 1 empties the list. On later pages it ends
                        // load-more.
                        if (page > 1) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.setNewData(null);
                        }
                    } else {
                        List<GoodsInfo> infos = goods.getData();
                        // Each page is also appended to goodsInfos, so that list gathers all
                        // loaded pages until the next reset.
                        goodsInfos.addAll(infos);
                        if (page == 1) {
                            adapter.setNewData(infos);
                        } else {
                            adapter.addData(infos);
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    // A failed first page changes nothing in the adapter and leaves no paging to
                    // undo.
                    if (page > 1) {
                        SortSearchResultActivity.this.page--;
                        adapter.loadMoreFail();
                    }
                }

            }

            @Override
            public void onError() {
                dismissLoading();
                if (page > 1) {
                    SortSearchResultActivity.this.page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void initTabLayout() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_price_change, null);
        priceIv = view.findViewById(R.id.item_price_change_iv);
        // onTabSelected switches on tab positions 0, 1 and 2, so the order in which the tabs are
        // added fixes their sort codes.
        tabLayout.addTab(tabLayout.newTab().setText("综合"));
        tabLayout.addTab(tabLayout.newTab().setText("销量"));
        // The third tab has no text; its custom view carries the arrow image.
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any newly selected tab restarts paging before requesting with its sort code.
                goodsInfos.clear();
                page = 1;
                switch (tab.getPosition()) {
                    case 0:
                    case 1:
                        flag = false;
                        priceIv.setImageResource(R.mipmap.icon_up);
                        currentStatus = tab.getPosition();
                        break;
                    case 2:
                        // The first two tabs reset flag, so selecting the price tab after them
                        // starts in the up state with status 3.
                        if (!flag) {
                            priceIv.setImageResource(R.mipmap.icon_up);
                            flag = true;
                            currentStatus = 3;
                        }
                        break;
                }
                getSearchData(currentStatus, size, page);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Only the price tab reacts to a second tap; reselecting either of the other tabs
                // does nothing.
                switch (tab.getPosition()) {
                    case 2:
                        goodsInfos.clear();
                        page = 1;
                        changeIv();
                        break;
                }
            }
        });
    }

    /**
     * Toggles the price sort from up (status 3) to down (status 2) and back, updating the arrow,
     * then requests again with the page its caller has already reset to 1.
     */
    private void changeIv() {
        if (flag) {
            priceIv.setImageResource(R.mipmap.icon_down);
            flag = false;
            currentStatus = 2;
        } else {
            priceIv.setImageResource(R.mipmap.icon_up);
            flag = true;
            currentStatus = 3;
        }
        getSearchData(currentStatus, size, page);
    }

    private void initRcy() {
        // Two columns, filled vertically.
        rcy.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Spacing of 8 is drawn in the background colour between grid items.
        rcy.addItemDecoration(new GridItemDividerDecoration(8, getResources().getColor(R.color.colorBackground)));
        adapter = new GoodsAdapter(goodsInfos);
        rcy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging advances before the request. On failure the number is rolled back.
                page++;
                getSearchData(currentStatus, size, page);
            }
        }, rcy);
        // Asks the adapter not to offer load-more while the shown items do not fill the list.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data, the rows that are shown.
                GoodsInfo info = (GoodsInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_goods:
                        lookGoodsDetail(info);
                        break;
                    case R.id.item_goods_add_shop_car:
                        // Adding to the cart requires BaseActivity's userInfo to be set; when it
                        // is null the tap is ignored. The quantity sent is always "1".
                        if (userInfo != null) {
                            addShopCar(Tag.SortSearchResultActivity, info.getGoods_id(), info.getAttr_id(), "1");
                        }
                        break;
                }
            }
        });
    }

    private void lookGoodsDetail(GoodsInfo info) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        // The detail screen receives the goods id and the photo in one string joined by "!", under
        // the same Tag.GoodsId key this screen reads its category id from.
        intent.putExtra(Tag.GoodsId, info.getGoods_id() + "!" + info.getGoods_photo());
        startActivity(intent);
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.SortSearchResultActivity);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this screen, so its callbacks do not touch views
        // after unbinding.
        RequestUtils.cancelRequest(Tag.SortSearchResultActivity);
        unbinder.unbind();
    }
}
