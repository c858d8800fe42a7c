/*
 * Lists shops near the device's stored location, page by page, and can either return a picked shop
 * or open navigation to one. initView switches to picker mode when the launching intent carries a
 * Tag.ShopInfo string. onStart reloads page 1 and checks which of the two map apps are installed.
 * The navigation button uses those flags to open one app directly, to let the user choose in a
 * dialog, or to show a prompt. Paging shares the page field with getShop, which steps it back when
 * a later page fails.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.dialog.UseMapDialog;
import cn.melvirio.mengpushengxian.me.adapter.MyShopAdapter;
import cn.melvirio.mengpushengxian.me.model.Shop;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyShopActivity extends BaseActivity {

    /**
     * Installed-app flags, set in onStart and read when the navigation button is tapped.
     */
    private boolean GaoDeMap, BaiDuMap;
    /**
     * Non-null only when the caller passed Tag.ShopInfo; it marks picker mode, and the value
     * itself is not read.
     */
    private String tag;
    private Unbinder ub;
    private MyShopAdapter adapter;
    private int page;
    /**
     * Keeps every shop loaded since the last onStart; the rows on screen come from what is passed
     * to setNewData and addData.
     */
    private List<Shop.ShopInfo> list = new ArrayList<>();

    @BindView(R.id.act_my_shop_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.act_my_shop_rcy)
    RecyclerView rcy;

    @Override
    public int getViewId() {
        return R.layout.act_my_shop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.MyShopActivity, this);
        tag = getIntent().getStringExtra(Tag.ShopInfo);
        showToolbar(toolbar, "");
        title.setText(R.string.shop);
        initRcy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts a fresh page-1 load each time the screen becomes visible.
        list.clear();
        page = 1;
        getShop(page, Tag.LIMIT);
        // The installed checks run on every start, so a map app installed while the user was away
        // is noticed on return.
        GaoDeMap = CompatUtils.isInstall(this, "com.autonavi.minimap");
        BaiDuMap = CompatUtils.isInstall(this, "com.baidu.BaiduMap");
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; the first getShop call supplies the rows through setNewData.
        adapter = new MyShopAdapter(null);
        rcy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getShop(page, Tag.LIMIT);
            }
        }, rcy);
        // Load-more is not triggered while the rows do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the rows the adapter shows.
                final Shop.ShopInfo shopInfo = (Shop.ShopInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_my_shop:
                        // Picking a shop only works in picker mode; otherwise a tap on the row
                        // does nothing.
                        if (tag != null) {
                            Intent intent = new Intent();
                            // The result is the nickname and uid joined by a comma: a shop "A"
                            // with uid 12 gives "A,12". The result code is 0.
                            intent.putExtra(Tag.ShopInfo, shopInfo.getNickname() + "," + shopInfo.getUid());
                            setResult(0, intent);
                            ActManager.finshAct(Tag.MyShopActivity);
                        }
                        break;
                    case R.id.item_my_shop_go:
                        // With both apps installed the user picks one; with one installed it opens
                        // directly; with none installed only a prompt is shown.
                        if (GaoDeMap && BaiDuMap) {
                            selectMap(shopInfo);
                        } else {
                            if (GaoDeMap) {
                                toGaoDeMap(shopInfo.getCity_lat(), shopInfo.getCity_lon());
                            } else if (BaiDuMap) {
                                toBaiDuMap(shopInfo.getCity_lat(), shopInfo.getCity_lon());
                            } else {
                                ToastUtils.showShort("请安装地图");
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * The dialog reports 1 for GaoDeMap and 2 for BaiDuMap; any other value does nothing.
     */
    private void selectMap(final Shop.ShopInfo shopInfo) {
        UseMapDialog dialog = new UseMapDialog(this);
        dialog.setListener(new UseMapDialog.UseMapListener() {
            @Override
            public void onSelect(int which) {
                switch (which) {
                    case 1:
                        toGaoDeMap(shopInfo.getCity_lat(), shopInfo.getCity_lon());
                        break;
                    case 2:
                        toBaiDuMap(shopInfo.getCity_lat(), shopInfo.getCity_lon());
                        break;
                }
            }
        }).show();
    }

    /**
     * Only reached when GaoDeMap was found installed. The app's name goes into the link as the
     * source, and the shop's latitude and longitude are the target.
     */
    private void toGaoDeMap(String lat, String lon) {
        String appName = getResources().getString(R.string.app_name);
        Intent intent = new Intent();
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + appName + "&lat=" + lat + "&lon=" + lon + "&dev=1&style=2");
        intent.setData(uri);
        startActivity(intent);
    }

    private void toBaiDuMap(String lat, String lon) {
        Intent intent = new Intent();
        // Driving directions from the stored device position to the shop; both points are written
        // latitude first.
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + BaseApplication.latitude + "," + BaseApplication.longitude + "&destination=" + lat + "," + lon + "&mode=driving");
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * The page parameter is this request's own copy; rollbacks go through
     * MyShopActivity.this.page.
     */
    private void getShop(final int page, int limit) {
        // Longitude comes before latitude here. The request is tagged Tag.MyShopActivity so onStop
        // can cancel it.
        RequestUtils.getShopList(Tag.MyShopActivity, String.valueOf(BaseApplication.longitude), String.valueOf(BaseApplication.latitude),
                String.valueOf(page), String.valueOf(limit), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        Shop shop = JSONObject.parseObject(result, Shop.class);
                        if ("0".equals(shop.getError())) {
                            // Null data ends load-more; on page 1 it empties the list.
                            if (shop.getData() == null) {
                                if (page > 1) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.setNewData(null);
                                }
                            } else {
                                List<Shop.ShopInfo> infos = shop.getData();
                                list.addAll(infos);
                                if (page == 1) {
                                    // The first page replaces the rows; later pages are appended
                                    // and end the loading state.
                                    adapter.setNewData(infos);
                                } else {
                                    adapter.addData(infos);
                                    adapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // An error reply on a later page moves the page back by one so the
                            // retry asks for the same page. On page 1 the list is left unchanged.
                            if (page > 1) {
                                MyShopActivity.this.page--;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // The same rollback applies when the request fails on the network.
                        if (page > 1) {
                            MyShopActivity.this.page--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.MyShopActivity);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.MyShopActivity);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops in-flight page loads when the screen leaves view; onStart reloads from page 1.
        RequestUtils.cancelRequest(Tag.MyShopActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initView.
        ub.unbind();
    }
}
