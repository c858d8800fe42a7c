/*
 * Binds orders awaiting receipt: date, goods count, price, a nested goods list, and three action
 * buttons registered as child clicks. The express_type field decides which buttons appear: "1"
 * shows only tv_0, and any other value shows tv_1 and tv_2. Both branches set all three buttons on
 * every bind, so a recycled row never keeps buttons from a previous order.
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

public class UnReceiveAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {
    public UnReceiveAdapter(@Nullable List<OrderInfo> data) {
        super(R.layout.item_unrecrive_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        helper.setText(R.id.item_un_receive_order_date, item.getOrder_addtime())
                .setText(R.id.item_un_receive_order_goods_size, "共" + item.getGoods_num() + "件商品")
                .setText(R.id.item_un_receive_order_date, item.getOrder_addtime())
                .addOnClickListener(R.id.item_un_receive_order_tv_0)
                .addOnClickListener(R.id.item_un_receive_order_tv_1)
                .addOnClickListener(R.id.item_un_receive_order_tv_2);
        // The literal is the receiver of equals, so a null express_type goes to the else branch
        // instead of throwing.
        if ("1".equals(item.getExpress_type())) {
            helper.getView(R.id.item_un_receive_order_tv_0).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_un_receive_order_tv_1).setVisibility(View.GONE);
            helper.getView(R.id.item_un_receive_order_tv_2).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_un_receive_order_tv_0).setVisibility(View.GONE);
            helper.getView(R.id.item_un_receive_order_tv_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_un_receive_order_tv_2).setVisibility(View.VISIBLE);
        }
        PriceText priceText = helper.getView(R.id.item_un_receive_order_price);
        priceText.setText(item.getOrder_price());
        RecyclerView rcy = helper.getView(R.id.item_un_receive_order_rcy);
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.setLayoutManager(new LinearLayoutManager(rcy.getContext()));
        // Each bind builds a new goods adapter from this order's goods list.
        rcy.setAdapter(new ItemGoodsAdapter(item.getGoods()));
    }
}
