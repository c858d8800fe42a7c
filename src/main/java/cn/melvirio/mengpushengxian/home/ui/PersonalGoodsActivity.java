/*
 * Shows a two-column grid of goods loaded page by page from the goods_exclusive endpoint, and lets
 * the user open a product or add it to the cart. initView binds the views and sets up the list and
 * its listeners. onStart resets to page 1 and loads data, and the adapter's load-more callback
 * asks for each later page. getPersonalGoods handles every response: page 1 replaces the list,
 * later pages are appended, and a failed later page moves the page counter back. Each request
 * carries this activity's tag so that onStop can cancel any still in flight.
 */
package cn.melvirio.mengpushengxian.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专属定制
 */

public class PersonalGoodsActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.act_personal_goods_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_personal_goods_rcy)
    RecyclerView rcy;

    private Unbinder ub;
    private GoodsAdapter adapter;

    /**
     * The item-click handler reads goods from this list by adapter position.
     */
    private List<GoodsInfo> goodsInfos = new ArrayList<>();


    /**
     * Next page to request, counting from 1. Load-more raises it before each request, and a failed
     * request lowers it again so the retry asks for the same page.
     */
    private int page = 1;


    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registers this activity under its tag so the back handlers below can close it through
        // ActManager with the same tag.
        ActManager.setActs(Tag.PersonalGoodsActivity, this);
        showToolbar(toolbar, "");
        title.setText(R.string.personal);
        initRcy();
    }

    private void initRcy() {
        rcy.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.addItemDecoration(new GridItemDividerDecoration(8, getResources().getColor(R.color.colorBackground)));
        adapter = new GoodsAdapter(goodsInfos);
        rcy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getPersonalGoods(page, Tag.LIMIT);
            }
        }, rcy);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_goods:
                        lookGoodsDetail(goodsInfos.get(position));
                        break;
                    case R.id.item_goods_add_shop_car:
                        // userInfo comes from the base class and is null when nobody is logged in.
                        // In that case only a login toast is shown.
                        if (userInfo != null) {
                            GoodsInfo goodsInfo = goodsInfos.get(position);
                            addShopCar(Tag.PersonalGoodsActivity, goodsInfo.getGoods_id(), goodsInfo.getAttr_id(), "1");
                        } else {
                            ToastUtils.showShort("请登陆哦");
                        }
                        break;
                }
            }
        });
    }

    private void lookGoodsDetail(GoodsInfo goodsInfo) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        // Sends the goods id and photo as one extra joined by "!". For example, id 15 and photo
        // /img/a.jpg become "15!/img/a.jpg".
        intent.putExtra(Tag.GoodsId, goodsInfo.getGoods_id() + "!" + goodsInfo.getGoods_photo());
        startActivity(intent);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting on every start reloads from the first page, so returning to this screen
        // refreshes the list rather than adding to it.
        page = 1;
        getPersonalGoods(page, Tag.LIMIT);
    }

    private void getPersonalGoods(int page, int rows) {
        // Both stay null when logged out, and the request is still sent without them.
        String user_id = null, user_key = null;
        if (userInfo != null) {
            user_id = userInfo.getUser_id();
            user_key = userInfo.getUser_key();
        }
        // Inside the callback, `page` is this method's parameter, the page this request asked for.
        // The activity's counter is reached through PersonalGoodsActivity.this.
        RequestUtils.getData(Tag.PersonalGoodsActivity, "https://api.example/index.php?s=/Home/Index/goods_exclusive", user_id, String.valueOf(page), String.valueOf(rows), user_key, new RequestListener() {
            @Override
            public void onSuccess(String result) {

                Goods goods = CompatUtils.jsonToObject(result, Goods.class);
                if ("0".equals(goods.getError())) {
                    // A null data list on a later page means there are no more results, so the
                    // footer shows the end. On page 1 the list is left unchanged.
                    if (goods.getData() == null) {
                        if (page > 1) {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        List<GoodsInfo> infoList = goods.getData();
                        if (page == 1) {
                            goodsInfos.clear();
                        }
                        goodsInfos.addAll(infoList);
                        if (page == 1) {
                            adapter.setNewData(infoList);
                        } else {
                            adapter.addData(infoList);
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    if (page > 1) {
                        // Undoes the increment made in onLoadMoreRequested so the next attempt
                        // asks for this page again. A failed page 1 leaves the counter and the
                        // list alone.
                        PersonalGoodsActivity.this.page--;
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError() {
                if (page > 1) {
                    PersonalGoodsActivity.this.page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }


    @OnClick(R.id.toolbar_back)
    public void onClick(View view) {
        ActManager.finshAct(Tag.PersonalGoodsActivity);
    }

    @Override
    public int getViewId() {
        return R.layout.act_personal_goods;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.PersonalGoodsActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops outstanding requests while the screen is stopped. onStart requests page 1 again on
        // return.
        RequestUtils.cancelRequest(Tag.PersonalGoodsActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
        goodsInfos = null;
    }
}
