/*
 * Binds goods lines on the order confirmation screen. It uses the same item_order_goods layout as
 * ItemGoodsAdapter but fills the format field from the attribute title, and the price field with
 * the result of CompatUtils.priceMul.
 */
package cn.melvirio.mengpushengxian.order.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.PriceText;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SureOrderAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    public SureOrderAdapter(@Nullable List<GoodsInfo> data) {
        super(R.layout.item_order_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        helper.setText(R.id.item_order_goods_name, item.getGoods_name())
                .setText(R.id.item_order_goods_format, item.getAttr_title())
                .setText(R.id.item_order_goods_size, "x" + item.getBuy_num());
        PriceText priceText = helper.getView(R.id.item_order_goods_price);
        // The unit price and the buy count are both passed as strings to CompatUtils.priceMul, and
        // its result is shown where the other goods adapters show the unit price.
        priceText.setText(CompatUtils.priceMul(item.getAttr_price(), item.getBuy_num()));
        ImageView iv = helper.getView(R.id.item_order_goods_pic);
        GlideUtils.loadFromUrl("https://shop.example" + item.getGoods_photo(), iv, -1);
    }
}
