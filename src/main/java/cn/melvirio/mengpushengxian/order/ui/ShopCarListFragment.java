/*
 * Shows the user's cart as a paged list of checkable rows with a running price total and a
 * select-all box, and starts checkout for the checked rows. Pages are fetched with Tag.LIMIT;
 * load-more advances page and a failed request steps it back. Checking a row adds price times
 * quantity to price and records the row in selectGoods, and unchecking reverses both, while
 * select-all rebuilds them from all loaded rows. onStart and onHiddenChanged clear selection,
 * total and page before reloading page 1. Buy turns the selected rows into a BuyGoods order for
 * SureOrderActivity.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.customview.SimpleDividerDecoration;
import cn.melvirio.mengpushengxian.home.modle.BuyGoods;
import cn.melvirio.mengpushengxian.home.ui.GoodsDetailActivity;
import cn.melvirio.mengpushengxian.interf.OnRcyCheckBoxListener;
import cn.melvirio.mengpushengxian.order.adapter.ShopCarAdapter;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.order.model.ShopCarData;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarListFragment extends BaseFragment {
    @BindView(R.id.fm_shop_car_list_rcy)
    RecyclerView rcy;
    @BindView(R.id.fm_shop_car_list_price_sum)
    TextView priceSum;
    @BindView(R.id.fm_shop_car_list_checkBox)
    SelectView checkBox;

    private Unbinder ub;

    /**
     * Passed to the adapter at construction and grows with every loaded page; onChange compares
     * the checked count with its size.
     */
    private List<GoodsInfo> goodsInfos = new ArrayList<>();
    private ShopCarAdapter adapter;

    /**
     * Number of checked rows: row toggles change it by one and select-all sets it outright.
     */
    private int isSelectedSize = 0;

    /**
     * Running total as a decimal string, changed only through CompatUtils priceAdd, priceSub and
     * priceMul.
     */
    private String price = "0";
    /**
     * Checked rows keyed by adapter position; select-all uses keys 0 to n-1 in adapter order,
     * which match those positions.
     */
    private Map<Integer, GoodsInfo> selectGoods;
    /**
     * 1-based page of the next or current request.
     */
    private int page = 1;

    /**
     * Returns one shared instance, built when the JVM first initialises the holder class.
     */
    public static ShopCarListFragment getInstance(){
        return ShopCarListFragmentHolder.fragment;
    }

    private static class ShopCarListFragmentHolder{
        private static ShopCarListFragment fragment = new ShopCarListFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this, getView());
        selectGoods = new HashMap<>();
        initRcy();
        checkBox.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's state after the click is applied to every loaded row, and the
                // selection is rebuilt from scratch.
                price = "0.00";
                selectGoods.clear();
                for(GoodsInfo info : adapter.getData()){
                    info.setSelected(checkBox.isSelected());
                    if(checkBox.isSelected()){
                        selectGoods.put(selectGoods.size(), info);
                    }
                    // The sum covers every row even when unchecking. Rows at 2.50 × 2 and 1.00 × 3
                    // give 8 when ticked; unticked, the next check resets it to "0.00".
                    price = CompatUtils.priceAdd(price ,
                            CompatUtils.priceMul(info.getAttr_price(), info.getBuy_num()));
                }
                isSelectedSize = selectGoods.size();
                if(!checkBox.isSelected()){
                    price = "0.00";
                }
                priceSum.setText(price);
                // Rows are redrawn so their checkboxes show the new state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped when logged out, because getGoodsList reads userInfo's id and key.
        if(userInfo != null){
            goodsInfos.clear();
            selectGoods.clear();
            isSelectedSize = 0;
            price = "0.00";
            priceSum.setText(price);
            page = 1;
            checkBox.setSelect(false);
            getGoodsList(page, Tag.LIMIT);
        }
    }

    private void initRcy(){
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.addItemDecoration(new SimpleDividerDecoration(mContext));
        adapter = new ShopCarAdapter(goodsInfos);
        rcy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request; both failure paths in getGoodsList step it
                // back so a retry asks for the same page.
                page++;
                getGoodsList(page, Tag.LIMIT);
            }
        }, rcy);
        // Load-more stays off while the first page does not fill the list.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setListener(new OnRcyCheckBoxListener() {
            @Override
            public void onChange(int position, boolean isChecked) {
                GoodsInfo info = adapter.getData().get(position);
                adapter.getData().get(position).setSelected(isChecked);
                if(isChecked){
                    isSelectedSize++;
                    // Checking the last unchecked row ticks select-all; with 3 rows loaded, the
                    // third check makes 3 == 3.
                    if(isSelectedSize == goodsInfos.size() && !checkBox.isSelected()){
                        checkBox.setSelect(true);
                    }
                    selectGoods.put(position, info);
                    price = CompatUtils.priceAdd(price,
                            CompatUtils.priceMul(info.getAttr_price(), info.getBuy_num()));
                }else{
                    isSelectedSize--;
                    // Any uncheck clears select-all, since the rows are no longer all checked.
                    if(checkBox.isSelected()){
                        checkBox.setSelect(false);
                    }
                    selectGoods.remove(position);
                    price = CompatUtils.priceSub(price,
                            CompatUtils.priceMul(info.getAttr_price(), info.getBuy_num()));
                }
                priceSum.setText(price);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row.
                lookGoodsDetail((GoodsInfo) adapter.getData().get(position));
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.fm_shop_car_list;
    }

    @OnClick({R.id.fm_shop_car_list_buy})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.fm_shop_car_list_buy:
                // Checkout needs at least one checked row; otherwise the user is told to pick
                // goods.
                if(selectGoods.size() > 0){
                    List<GoodsInfo> goodsInfos = new ArrayList<>();
                    for(int key : selectGoods.keySet()){
                        GoodsInfo info = selectGoods.get(key);
                        // Each order line copies only the user, goods, attribute, quantity and car
                        // ids from the selected row.
                        GoodsInfo buyInfo = new GoodsInfo();
                        buyInfo.setUser_id(userInfo.getUser_id());
                        buyInfo.setGoods_id(info.getGoods_id());
                        buyInfo.setAttr_id(info.getAttr_id());
                        buyInfo.setBuy_num(info.getBuy_num());
                        buyInfo.setCar_id(info.getCar_id());
                        goodsInfos.add(buyInfo);
                    }
                    BuyGoods goods = new BuyGoods();
                    goods.setGoods(goodsInfos);
                    // The extra is the order JSON, "!", then the total, e.g. "{...}!8.00".
                    startIntent(SureOrderActivity.class, Tag.BuyGoods, CompatUtils.objectToJson(goods)+"!"+price);
                }else{
                    ToastUtils.showShort("请选择商品");
                }
                break;
        }
    }

    /**
     * The page parameter hides the field: inside the callback, page is the page this request asked
     * for, while ShopCarListFragment.this.page is the field that load-more changes.
     */
    private void getGoodsList(int page, int limit){
        RequestUtils.getData(Tag.ShopCarListFragment, "https://shop.example/index.php?s=/Home/Goods/cars_list", userInfo.getUser_id(),
                String.valueOf(page), String.valueOf(limit), userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                ShopCarData data = CompatUtils.jsonToObject(result, ShopCarData.class);
                // On page 1, null data clears the list; on later pages it ends load-more. Errors
                // only fail load-more after page 1, stepping the page back for the retry.
                if("0".equals(data.getError())){
                    if(data.getData() == null){
                        if(page > 1){
                            adapter.loadMoreEnd();
                        }else{
                            adapter.setNewData(null);
                        }
                    }else{
                        List<GoodsInfo> infos = data.getData();
                        // goodsInfos grows with every page, in the adapter order.
                        goodsInfos.addAll(infos);
                        if(page == 1){
                            adapter.setNewData(infos);
                        }else{
                            adapter.addData(infos);
                            adapter.loadMoreComplete();
                        }
                    }
                }else{
                    if(page > 1){
                        ShopCarListFragment.this.page--;
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError() {
                // A failed request is handled like an error response: after page 1 the page is
                // stepped back and load-more marked failed.
                if(page > 1){
                    ShopCarListFragment.this.page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void lookGoodsDetail(GoodsInfo info){
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        // Sends the goods id and photo joined by "!", plus a flag marking the cart as the caller.
        intent.putExtra(Tag.GoodsId, info.getGoods_id()+"!"+info.getGoods_photo());
        intent.putExtra(Tag.Flag, Tag.ShopCarFragment);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible again reloads from page 1 and clears the selection and total shown.
        if(!hidden && userInfo != null){
            goodsInfos.clear();
            selectGoods.clear();
            isSelectedSize = 0;
            price = "0.00";
            priceSum.setText(price);
            page = 1;
            checkBox.setSelect(false);
            getGoodsList(page, Tag.LIMIT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests made under Tag.ShopCarListFragment are cancelled before the bound views are
        // released.
        RequestUtils.cancelRequest(Tag.ShopCarListFragment);
        ub.unbind();
    }
}
