/*
 * Shows a screen where the user picks goods from typed lists and buys the whole pick in one step.
 * On init it binds views, sets up two RecyclerViews and loads goods, and the response fills both
 * the selected-goods list (goodsDetails) and the type list (goodsTypes). Select callbacks from the
 * type adapter add or remove entries in goodsDetails, and tapping a selected item scrolls the type
 * list to its group. The toolbar button posts the selection to the cart, refreshes the cart tab,
 * and then offers to go to order confirmation with the summed price.
 */
package cn.melvirio.mengpushengxian.perfect.ui;

import android.content.Intent;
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
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.ResultActivity;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.dialog.SettleNowDialog;
import cn.melvirio.mengpushengxian.home.modle.BuyGoods;
import cn.melvirio.mengpushengxian.home.modle.Goods;
import cn.melvirio.mengpushengxian.home.ui.GoodsDetailActivity;
import cn.melvirio.mengpushengxian.interf.OnSelectChildListener;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.order.ui.ShopCarFragment;
import cn.melvirio.mengpushengxian.order.ui.SureOrderActivity;
import cn.melvirio.mengpushengxian.perfect.adapter.PerfectFmGoodsTypeAdapter;
import cn.melvirio.mengpushengxian.perfect.adapter.PerfectFmSelectResultAdapter;
import cn.melvirio.mengpushengxian.perfect.model.PerfectSelectGoods;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PerfectFragemnt extends BaseFragment {

    @BindView(R.id.fm_perfect_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_right_tv)
    TextView rightToolbarTv;
    @BindView(R.id.fm_perfect_select_rcy)
    RecyclerView selectedResultRcy;
    @BindView(R.id.fm_perfect_goods_rcy)
    RecyclerView goodsRcy;
    private Unbinder ub;
    /**
     * Selected goods, shared with selectAdapter: the callbacks below change this list in place and
     * then notify that adapter by position, so the field and the adapter must hold the same list;
     * getPerfectGoods replaces it and hands the new list to setNewData to keep that true.
     */
    private List<GoodsInfo> goodsDetails = new ArrayList<>();
    /**
     * Goods types, each with its own goods list, indexed by parentPosition and then childPosition
     * in the select callbacks.
     */
    private List<PerfectSelectGoods.GoodsType> goodsTypes = new ArrayList<>();
    private PerfectFmGoodsTypeAdapter goodsTypeAdapter;
    private PerfectFmSelectResultAdapter selectAdapter;
    /**
     * Total as a string; it is reset to "0" and recomputed on each toolbar buy, and showDialog
     * reads the value from the last computation.
     */
    private String price = "0";

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily, and each call returns that same instance.
     */
    private static class PerfectFragmentHolder {
        private static PerfectFragemnt fragemnt = new PerfectFragemnt();
    }

    public static PerfectFragemnt getInstance() {
        return PerfectFragmentHolder.fragemnt;
    }

    public PerfectFragemnt() {
    }

    @Override
    public int getViewId() {
        return R.layout.fm_perfect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The Unbinder is kept so onDestroyView can release the bound views.
        ub = ButterKnife.bind(this, getView());
        showToolbar(toolbar, "", true);
        rightToolbarTv.setText("一键购买");
        title.setText(R.string.perfect);
        // Both adapters must exist before getPerfectGoods runs, because its success callback calls
        // setNewData on them.
        initResultRcy();
        initGoodsRcy();
        getPerfectGoods();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void getPerfectGoods() {
        String userKey = null;
        // Without a logged-in user the key stays null and the request is still sent.
        if (userInfo != null) {
            userKey = userInfo.getUser_key();
        }
        RequestUtils.getData(Tag.PerfectFragemnt, "https://shop.example/index.php?s=/Home/Index/goods_select", "key", userKey, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // One response supplies both the preselected goods and the goods types.
                PerfectSelectGoods goods = JSONObject.parseObject(result, PerfectSelectGoods.class);
                goodsDetails = goods.getGoods();
                selectAdapter.setNewData(goodsDetails);
                goodsTypes = goods.getList();
                goodsTypeAdapter.setNewData(goodsTypes);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void initGoodsRcy() {
        goodsRcy.setLayoutManager(new LinearLayoutManager(mContext));
        goodsRcy.setItemAnimator(new DefaultItemAnimator());
        goodsTypeAdapter = new PerfectFmGoodsTypeAdapter(goodsTypes);
        goodsRcy.setAdapter(goodsTypeAdapter);
        goodsTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child click in a type row opens a search by that type's category name.
                startIntent(ResultActivity.class, Tag.SearchKey, goodsTypes.get(position).getCate_name());
            }
        });
        goodsTypeAdapter
                .setChildListener(new OnSelectChildListener() {
                    @Override
                    public void select(boolean isSelected, int parentPosition, int childPosition) {
                        // True appends the goods at the end of the selection; false removes its
                        // first entry with the same goods id and does nothing if no entry has that
                        // id.
                        GoodsInfo goodsDetail = goodsTypes.get(parentPosition).getGoods().get(childPosition);
                        if (isSelected) {
                            goodsDetails.add(goodsDetail);
                            selectAdapter.notifyItemInserted(goodsDetails.size() - 1);
                        } else {
                            int p = getPosition(goodsDetail);
                            if (p != -1) {
                                goodsDetails.remove(p);
                                selectAdapter.notifyItemRemoved(p);
                            }
                        }
                    }
                })
                .setOnClickListener(new OnSelectChildListener() {
                    @Override
                    public void select(boolean isSelected, int parentPosition, int childPosition) {
                        GoodsInfo goodsDetail = goodsTypes.get(parentPosition).getGoods().get(childPosition);
                        // The copy carries only id, attribute id, name and photo, and
                        // lookGoodsDetail reads only the id and photo from it.
                        GoodsInfo info = new GoodsInfo();
                        info.setGoods_id(goodsDetail.getGoods_id());
                        info.setAttr_id(goodsDetail.getAttr_id());
                        info.setGoods_name(goodsDetail.getGoods_name());
                        info.setGoods_photo(goodsDetail.getGoods_photo());
                        lookGoodsDetail(info);
                    }
                });
    }

    /**
     * Linear search by goods id, not by object identity; returns the index of the first match or
     * -1. Example: selection ids [a, b, b] and an item with id b give 1.
     */
    private int getPosition(GoodsInfo goodsDetail) {
        int position = -1;
        for (int i = 0; i < goodsDetails.size(); i++) {
            if (goodsDetail.getGoods_id().equals(goodsDetails.get(i).getGoods_id())) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void initResultRcy() {
        // Selected goods are shown in a horizontal row.
        selectedResultRcy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        selectedResultRcy.setItemAnimator(new DefaultItemAnimator());
        selectAdapter = new PerfectFmSelectResultAdapter(goodsDetails);
        selectedResultRcy.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                scroll(position);
            }
        });
    }

    /**
     * Finds the first type whose goods contain the tapped item's id and scrolls the type list so
     * that type's row sits at the top with no offset; types with a null goods list are skipped,
     * and if no type holds the id nothing scrolls. Example: the id found in the third type's goods
     * gives scrollToPositionWithOffset(2, 0).
     */
    private void scroll(int position) {
        String goodsId = goodsDetails.get(position).getGoods_id();
        for (int i = 0; i < goodsTypes.size(); i++) {
            List<GoodsInfo> detail = goodsTypes.get(i).getGoods();
            if (detail != null) {
                for (int j = 0; j < detail.size(); j++) {
                    if (goodsId.equals(detail.get(j).getGoods_id())) {
                        ((LinearLayoutManager) goodsRcy.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        }
    }

    @OnClick(R.id.toolbar_right_tv)
    public void onClick() {
        // A logged-in user is needed because each line item carries the user id; otherwise a login
        // toast is shown and nothing is sent.
        if (userInfo != null) {
            if (goodsDetails.size() == 0) {
                ToastUtils.showShort("请选择商品");
            } else {
                BuyGoods goods = new BuyGoods();
                List<GoodsInfo> infos = new ArrayList<>();
                // Reset so repeated taps do not add onto an earlier total.
                price = "0";
                for (GoodsInfo goodsInfo : goodsDetails) {
                    GoodsInfo info = new GoodsInfo();
                    info.setGoods_id(goodsInfo.getGoods_id());
                    // The attribute id comes from the nested attribute rather than the item's own
                    // attr id, and each item is bought with quantity 1. The total starts at "0"
                    // and priceAdd adds each attribute price, so two items priced "5" and "3"
                    // leave price holding their sum.
                    info.setAttr_id(goodsInfo.getAttr().getAttr_id());
                    info.setUser_id(userInfo.getUser_id());
                    info.setBuy_num("1");
                    infos.add(info);
                    price = CompatUtils.priceAdd(price, goodsInfo.getAttr().getAttr_price());
                }
                goods.setGoods(infos);
                // The serialized BuyGoods is sent as the goods parameter and later forwarded
                // unchanged to the order screen.
                String s = JSONObject.toJSONString(goods);
                oneKeyBuy(s);
            }
        } else {
            ToastUtils.showShort("请登陆哦");
        }
    }

    private void oneKeyBuy(final String goods) {
        RequestUtils.getData(Tag.PerfectFragemnt, "https://shop.example/index.php?s=/Home/Goods/goods_cars", "goods",
                goods, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        Goods response = CompatUtils.jsonToObject(result, Goods.class);
                        // Only an error code of "0" counts as success; a non-null response with
                        // another code shows its message, and a null parse result is ignored.
                        if (response != null && "0".equals(response.getError())) {
                            // 更新购物车信息
                            ShopCarFragment fragment = (ShopCarFragment) ((MainActivity) mContext).fragments.get(3);
                            fragment.updateData();
                            showDialog(goods);
                        } else if (response != null) {
                            ToastUtils.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }
        );
    }

    private void showDialog(final String goods) {
        SettleNowDialog dialog = new SettleNowDialog(mContext);
        dialog.setData(goodsDetails)
                .setListener(new SettleNowDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The order screen receives the goods JSON and the total joined by "!".
                        startIntent(SureOrderActivity.class, Tag.BuyGoods, goods + "!" + price);
                    }
                })
                .show();
    }

    private void lookGoodsDetail(GoodsInfo info) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        // Id and photo travel in one extra joined by "!".
        intent.putExtra(Tag.GoodsId, info.getGoods_id() + "!" + info.getGoods_photo());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged for this fragment, then releases the view bindings.
        RequestUtils.cancelRequest(Tag.PerfectFragemnt);
        ub.unbind();
    }
}
