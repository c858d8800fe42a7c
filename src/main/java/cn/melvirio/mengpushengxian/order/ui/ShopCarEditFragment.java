/*
 * Edits the cart lines handed in by ShopCarFragment: it changes a line's quantity or attribute on
 * the server and deletes the checked lines together. The check state lives on the GoodsInfo
 * objects, and the delete button reads it from there. Each request carries the user's id and key,
 * and a local line changes only after the server answers error "0". All requests carry this
 * fragment's tag, which onDestroyView uses to cancel pending ones.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.customview.SimpleDividerDecoration;
import cn.melvirio.mengpushengxian.dialog.ShopCarGoodsFormatDialog;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.home.modle.GoodsAttr;
import cn.melvirio.mengpushengxian.home.modle.GoodsAttrInfo;
import cn.melvirio.mengpushengxian.interf.OnCheckListener;
import cn.melvirio.mengpushengxian.interf.OnRcyCheckBoxListener;
import cn.melvirio.mengpushengxian.interf.OnRcySelectNumChangeListener;
import cn.melvirio.mengpushengxian.order.adapter.ShopCarEditAdapter;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.MyHttpUtils;
import cn.melvirio.mengpushengxian.utils.NetConstant;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 购物车编辑: 修改商品数量或规格, 删除选中的商品。"完成" 由 ShopCarFragment 处理, 它隐藏本页并重新加载购物车。
 */
public class ShopCarEditFragment extends BaseFragment {
    @BindView(R.id.fm_shop_car_edit_rcy)
    RecyclerView rcy;

    private Unbinder ub;
    /**
     * These rows are held until initView builds the adapter, because setGoodsInfos may run before
     * the view exists.
     */
    private List<GoodsInfo> goodsInfos;
    private ShopCarEditAdapter adapter;

    @Override
    public int getViewId() {
        return R.layout.fm_shop_car_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this, getView());
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.addItemDecoration(new SimpleDividerDecoration(mContext));
        // If setGoodsInfos has not run yet, this passes null, which BaseQuickAdapter treats as an
        // empty list.
        adapter = new ShopCarEditAdapter(goodsInfos);
        rcy.setAdapter(adapter);
        adapter.setListener(new OnRcyCheckBoxListener() {
            @Override
            public void onChange(int position, boolean isChecked) {
                // Only the model's selected flag is set here; onClick and delShopCar read it
                // later.
                adapter.getData().get(position).setSelected(isChecked);
            }
        });
        // The adapter passes the row position first, then the new quantity.
        adapter.setChangeListener(new OnRcySelectNumChangeListener() {
            @Override
            public void onResult(View v, int position, int num) {
                // The quantity goes out as text with a null attr, so changeShopCar sends buy_num;
                // stepping from 2 to 3 sends "3".
                changeShopCar(position, String.valueOf(num), null);
            }
        });
        // The only child click is the row's "更改规格".
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position picks the line whose goods_id the attribute choices are fetched for.
                selectAttr(position);
            }
        });
    }

    /**
     * ShopCarFragment calls this before the fragment is first added; initView then uses the rows.
     */
    public void setGoodsInfos(List<GoodsInfo> goodsInfos) {
        this.goodsInfos = goodsInfos;
        if (adapter != null) {
            // Once the adapter exists, new rows go straight to it and replace the list it shows.
            adapter.setNewData(goodsInfos);
        }
    }

    @OnClick({R.id.fm_shop_car_edit_del})
    public void onClick() {
        // This stays null until the first checked line, so null after the loop means nothing was
        // checked. Checked lines with car_id 5 and 8 give "5,8".
        String carIds = null;
        for (GoodsInfo info : adapter.getData()) {
            if (info.isSelected()) {
                carIds = carIds == null ? info.getCar_id() : carIds + "," + info.getCar_id();
            }
        }
        if (carIds == null) {
            ToastUtils.showShort("请选择商品");
        } else {
            delShopCar(carIds);
        }
    }

    private void selectAttr(final int position) {
        // Fetches the attribute choices for the line's goods, then offers them in a
        // ShopCarGoodsFormatDialog.
        RequestUtils.getData(Tag.ShopCarEditFragment, NetConstant.GoodsAttrUrl, "goods_id",
                adapter.getData().get(position).getGoods_id(), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        // goodsAttr is final so the dialog callback can read it when a choice is
                        // made.
                        final GoodsAttr goodsAttr = CompatUtils.jsonToObject(result, GoodsAttr.class);
                        new ShopCarGoodsFormatDialog(mContext).setAttrs(goodsAttr).setCheckListener(new OnCheckListener() {
                            @Override
                            public void onChange(int index) {
                                // index points into goodsAttr's data list, and that entry supplies
                                // the attr_id and title. num is passed as null, so the attribute
                                // is what gets sent.
                                changeShopCar(position, null, goodsAttr.getData().get(index));
                            }
                        }).show();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Sends the line's new quantity (num) or attribute (attr). A refused change redraws the row
     * from its unchanged data.
     */
    private void changeShopCar(final int position, final String num, final GoodsAttrInfo attr) {
        // The line is fetched before the request, and the same position is used to redraw that row
        // when the answer comes.
        final GoodsInfo info = adapter.getData().get(position);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userInfo.getUser_id());
        params.put("key", userInfo.getUser_key());
        params.put("car_id", info.getCar_id());
        // num wins when both are given; attr is read only when num is null.
        if (num != null) {
            params.put("buy_num", num);
        } else {
            params.put("attr_id", attr.getAttr_id());
        }
        MyHttpUtils.request(Tag.ShopCarEditFragment, NetConstant.ChangeShopCarUrl, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BackResult backResult = JSONObject.parseObject(response, BackResult.class);
                // Local data changes only on "0", so a refused change keeps the old quantity or
                // attribute.
                if ("0".equals(backResult.getError())) {
                    if (num != null) {
                        info.setBuy_num(num);
                    } else {
                        info.setAttr_id(attr.getAttr_id());
                        info.setAttr_title(attr.getAttr_title());
                    }
                } else {
                    ToastUtils.showShort(backResult.getMsg());
                }
                // The row is redrawn on success and on refusal alike. After a refusal, a row whose
                // stepper showed 3 shows the stored 2 again.
                adapter.notifyItemChanged(position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showShort("网络出错");
            }
        });
    }

    /**
     * carIds is the selected lines' car_id joined by ","; they leave the list once the server has
     * deleted them.
     */
    private void delShopCar(String carIds) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userInfo.getUser_id());
        params.put("key", userInfo.getUser_key());
        params.put("car_id", carIds);
        MyHttpUtils.request(Tag.ShopCarEditFragment, NetConstant.DelShopCarGoodsUrl, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BackResult backResult = JSONObject.parseObject(response, BackResult.class);
                if ("0".equals(backResult.getError())) {
                    // The loop walks from the end because remove shifts later rows down. Going
                    // forward, removing row 1 would move row 2 into slot 1, and the loop would
                    // skip it. With rows 1 and 2 checked, row 2 is removed first, then row 1.
                    for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                        if (adapter.getData().get(i).isSelected()) {
                            adapter.remove(i);
                        }
                    }
                }
                // The server's message is shown whether or not the delete succeeded.
                ToastUtils.showShort(backResult.getMsg());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showShort("网络出错");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests under this fragment's tag are cancelled before the views are unbound.
        RequestUtils.cancelRequest(Tag.ShopCarEditFragment);
        ub.unbind();
    }
}
