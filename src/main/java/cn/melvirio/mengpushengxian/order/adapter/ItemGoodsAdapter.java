/*
 * Binds one goods line inside an order card: name, attribute name, "x" plus the buy count, the
 * unit attribute price, and a picture that GlideUtils loads from a fixed host prefix joined to the
 * goods photo path. The order-list adapters use it as the adapter for each order's nested goods
 * list.
 */
package cn.melvirio.mengpushengxian.order.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.PriceText;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ItemGoodsAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    public ItemGoodsAdapter(@Nullable List<GoodsInfo> data) {
        super(R.layout.item_order_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        helper.setText(R.id.item_order_goods_name, item.getGoods_name())
                .setText(R.id.item_order_goods_format, item.getAttr_name())
                .setText(R.id.item_order_goods_size, "x" + item.getBuy_num());
        PriceText priceText = helper.getView(R.id.item_order_goods_price);
        // Shows the unit attribute price as given, not multiplied by the quantity;
        // SureOrderAdapter shows a line total instead.
        priceText.setText(item.getAttr_price());
        ImageView iv = helper.getView(R.id.item_order_goods_pic);
        GlideUtils.loadFromUrl("https://shop.example" + item.getGoods_photo(), iv, -1);
    }
}
