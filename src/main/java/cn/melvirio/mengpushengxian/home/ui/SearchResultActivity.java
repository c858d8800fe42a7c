/*
 * Shows the goods that match a keyword in a two-column grid, with tabs that choose the sort value
 * sent to the server and paging through load-more. The keyword arrives as the Tag.SearchKey extra.
 * The search button replaces it with the typed text and appends that text to the same SPUtils
 * history that SearchActivity uses. getSearchData is the single request path: onStart, tab
 * changes, reselecting the price tab, load-more and the search button each set page and
 * currentStatus first and then call it. Its callback fills goodsInfos and the GoodsAdapter, and
 * onStop cancels requests by the Tag.SearchResultActivity tag.
 */
package cn.melvirio.mengpushengxian.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.customview.GridItemDividerDecoration;
import cn.melvirio.mengpushengxian.dialog.ProgressDialog;
import cn.melvirio.mengpushengxian.home.adapter.GoodsAdapter;
import cn.melvirio.mengpushengxian.home.modle.Goods;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.item_search_et)
    EditText searchEt;

    @BindView(R.id.act_search_result_tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.act_search_result_rcy)
    RecyclerView rcy;

    private ImageView priceIv;//价格tab的图标
    /**
     * flag moves with the priceIv icon. It is true after status 3 with the up icon and false after
     * status 2 with the down icon. Tabs 0 and 1 also set it to false.
     */
    private boolean flag = false;//是否是升序

    private GoodsAdapter adapter;
    /**
     * The adapter is built from this list in initRcy. Each successful page is appended to it, and
     * it is cleared whenever page goes back to 1.
     */
    private List<GoodsInfo> goodsInfos = new ArrayList<>();

    private Unbinder ub;

    private List<String> strings;

    private String key;
    /**
     * The 1-based page of the latest request. Load-more raises it before asking, and a failure
     * lowers it again.
     */
    private int page = 1;
    /**
     * The sales_status value sent with every request: 0 or 1 for the first two tabs, and 3 or 2
     * for the price tab.
     */
    private int currentStatus = 0;

    private ProgressDialog dialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.SearchResultActivity, this);

        // The history is loaded so the search button can append to it rather than overwrite it.
        String record = (String) SPUtils.get(Tag.SearchRecord, "");

        if (record == null || record.isEmpty()) {
            strings = new ArrayList<>();
        } else {
            strings = JSONObject.parseArray(record, String.class);
        }

        key = getIntent().getStringExtra(Tag.SearchKey);
        // The keyword is only set as a hint, so the field starts empty and a search from this
        // screen uses whatever is typed.
        searchEt.setHint(key);

        initTabLayout();
        initRcy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart with the current tab, so returning to this screen loads it again from
        // the first page.
        goodsInfos.clear();
        page = 1;
        getSearchData(currentStatus, Tag.LIMIT, page);
    }

    /**
     * The final page parameter is captured by the callback, so the checks below use the page this
     * request asked for. The field is reached as SearchResultActivity.this.page. The limit and
     * page values are sent as strings.
     */
    private void getSearchData(int sales_status,int limit,final int page) {
        showLoading("");
        RequestUtils.getSearchResult(Tag.SearchResultActivity, "https://api.example/index.php?s=/Home/Index/goods_search", key, sales_status + "", limit + "", page + "", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                Goods goods = CompatUtils.jsonToObject(result, Goods.class);
                // Any error value other than "0" counts as a failure and is handled the same way
                // as onError.
                if ("0".equals(goods.getError())) {
                    //没有更多数据了，如果是加载更多，那么请求不到数据
                    if (goods.getData() == null) {
                        // A null data list on page 1 empties the list.
                        if (page > 1) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.setNewData(null);
                        }
                    } else {
                        List<GoodsInfo> infos = goods.getData();
                        // goodsInfos is appended first so that it holds the same items the adapter
                        // shows.
                        goodsInfos.addAll(infos);
                        if(page == 1){
                            adapter.setNewData(infos);
                        }else{
                            adapter.addData(infos);
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    // A failed load-more steps page back by one, so the next load-more asks for
                    // the same page again. A failed first page leaves the list as it was.
                    if (page > 1) {
                        SearchResultActivity.this.page--;
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError() {
                dismissLoading();
                if (page > 1) {
                    SearchResultActivity.this.page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 初始化tablayout
     */
    private void initTabLayout() {

        // Inflated without a parent so it can be the custom view of the third tab. priceIv is kept
        // so its arrow can be switched.
        View view = LayoutInflater.from(this).inflate(R.layout.item_price_change, null);
        priceIv = (ImageView) view.findViewById(R.id.item_price_change_iv);

        tabLayout.addTab(tabLayout.newTab().setText("综合"));
        tabLayout.addTab(tabLayout.newTab().setText("销量"));
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        // The listener is added after the tabs, so the automatic selection of the first tab
        // fetches nothing here. The first load comes from onStart.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                goodsInfos.clear();
                page = 1;

                switch (tab.getPosition()) {
                    case 0://综合
                    case 1://销量
                        flag = false;
                        priceIv.setImageResource(R.mipmap.icon_up);
                        // Positions 0 and 1 are also the status values that get sent.
                        currentStatus = tab.getPosition();
                        break;
                    case 2://价钱
                        // Tabs 0 and 1 reset flag, so arriving at the price tab starts it at
                        // status 3 with the up icon.
                        if (!flag) {
                            currentStatus = 3;
                            priceIv.setImageResource(R.mipmap.icon_up);
                            flag = true;
                        }
                        break;
                }

                getSearchData(currentStatus, Tag.LIMIT, page);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting only matters for the price tab. Each tap flips the sort direction
                // and reloads from page 1 through changeIv.
                switch (tab.getPosition()) {
                    case 2://价钱
                        page = 1;
                        goodsInfos.clear();
                        changeIv();
                        break;
                }
            }
        });
    }

    /**
     * 修改升序还是降序字体图标
     *
     */
    private void changeIv() {
        // Example: after the price tab is first selected, flag is true and the status is 3. One
        // tap here shows the down icon and sets status 2. A second tap returns to the up icon and
        // status 3.
        if (flag) {
            priceIv.setImageResource(R.mipmap.icon_down);
            flag = false;
            currentStatus = 2;
        } else {
            priceIv.setImageResource(R.mipmap.icon_up);
            flag = true;
            currentStatus = 3;
        }

        getSearchData(currentStatus, Tag.LIMIT, page);
    }


    private void initRcy() {
        // Two staggered columns, so items of different heights pack without gaps.
        rcy.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.addItemDecoration(new GridItemDividerDecoration(8, getResources().getColor(R.color.colorBackground)));
        adapter = new GoodsAdapter(goodsInfos);
        rcy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request; a failed load-more steps it back, so a retry
                // asks for the same page.
                page += 1;
                Log.i("SYY", "PS:" + page);
                getSearchData(currentStatus, Tag.LIMIT, page);
            }
        }, rcy);
        // Keeps load-more from firing while the items do not fill the list, as with the empty list
        // at this point.
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the item up in the adapter's data, so the tap opens the row that is shown.
                GoodsInfo info = (GoodsInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_goods:
                        lookGoodsDetail(info);
                        break;
                    case R.id.item_goods_add_shop_car:
                        // Adds the tapped goods using its goods id and attr id, with "1" as the
                        // last argument.
                        addShopCar(Tag.SearchResultActivity, info.getGoods_id(), info.getAttr_id(), "1");
                        break;
                }
            }
        });
    }


    @OnClick({R.id.act_search_result_back, R.id.act_search_result_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_search_result_back:
                ActManager.finshAct(Tag.SearchResultActivity);
                break;
            case R.id.act_search_result_search:
                goodsInfos.clear();
                key = searchEt.getText().toString();
                // The keyword is appended to the history loaded in initView, so SearchActivity
                // shows it the next time it reads the record.
                strings.add(key);
                //先移除之前的记录，再保存后的
                SPUtils.remove(Tag.SearchRecord);
                SPUtils.put(Tag.SearchRecord, JSONObject.toJSONString(strings));
                // currentStatus is kept, so the new keyword is searched with the sort of the
                // current tab.
                page = 1;
                getSearchData(currentStatus, Tag.LIMIT, page);
                break;
        }
    }

    /**
     * 跳转到商品详情
     *
     * @param info
     */
    private void lookGoodsDetail(GoodsInfo info) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        // Packs two values into one extra joined by "!", so id 12 with photo "a.jpg" becomes
        // "12!a.jpg". The detail screen has to split it.
        intent.putExtra(Tag.GoodsId, info.getGoods_id() + "!" + info.getGoods_photo());
        startActivity(intent);
    }

    @Override
    public int getViewId() {
        return R.layout.act_search_result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.SearchResultActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests are made under this same tag, which is what the cancellation matches on.
        RequestUtils.cancelRequest(Tag.SearchResultActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
        goodsInfos = null;
    }

}
