/*
 * Binds orders awaiting shipment on the shared item_all_order layout, with the status text fixed
 * to 待发货 rather than taken from order_status. It hides the unpaid area and the cancel button and
 * shows the contact-seller button, which is the only button registered for child clicks. The other
 * action buttons in that layout are not touched here and keep the visibility the layout gives
 * them. Each order's goods appear in a nested list built with ItemGoodsAdapter.
 */
package cn.melvirio.mengpushengxian.order.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.PriceText;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UnSendOrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public UnSendOrderAdapter(@Nullable List<OrderInfo> data) {
        super(R.layout.item_all_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        // These visibility calls run on every bind, so recycled rows always get the same button
        // layout.
        helper.getView(R.id.item_all_order_unPay_ll).setVisibility(View.GONE);
        helper.getView(R.id.item_all_order_contact_seller).setVisibility(View.VISIBLE);
        helper.getView(R.id.item_all_order_cancel_order).setVisibility(View.GONE);
        helper.setText(R.id.item_all_order_order_state, "待发货")
                .setText(R.id.item_all_order_goods_size, "共" + item.getGoods_num() + "件商品")
                .setText(R.id.item_all_order_order_date, item.getOrder_addtime())
                .addOnClickListener(R.id.item_all_order_contact_seller);
        PriceText priceText = helper.getView(R.id.item_all_order_order_price);
        priceText.setText(item.getOrder_price());
        // Each bind sets a new layout manager, animator and goods adapter, so no state from an
        // earlier order is carried over.
        RecyclerView rcy = helper.getView(R.id.item_all_order_goods_rcy);
        rcy.setLayoutManager(new LinearLayoutManager(rcy.getContext()));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.setAdapter(new ItemGoodsAdapter(item.getGoods()));
    }
}
