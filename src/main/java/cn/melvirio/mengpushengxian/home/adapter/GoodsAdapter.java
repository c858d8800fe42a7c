/*
 * Binds goods to cards showing name, price and a picture loaded through the Glide helper. The card
 * and its add-to-cart button are registered as child click targets, so taps on them reach the
 * adapter's child-click listener.
 */
package cn.melvirio.mengpushengxian.home.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    public GoodsAdapter(@Nullable List<GoodsInfo> data) {
        super(R.layout.item_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        helper.setText(R.id.item_goods_name, item.getGoods_name())
                .setText(R.id.item_goods_price, "￥" + item.getAttr_price())
                .addOnClickListener(R.id.item_goods)
                .addOnClickListener(R.id.item_goods_add_shop_car);

        // picture height is half the screen width
        ImageView iv = helper.getView(R.id.item_goods_pic);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        // Index 0 of the helper's result is taken as the screen width. For a width of 1080 pixels
        // the picture gets 540 pixels of height, and integer division drops half a pixel for odd
        // widths.
        int width = CompatUtils.getWidthAndHeight(iv.getContext())[0];
        lp.height = width / 2;
        iv.setLayoutParams(lp);

        // The goods photo path is appended to a fixed server prefix and loaded into the resized
        // view.
        GlideUtils.loadFromUrl("http://img-server.example" + item.getGoods_photo(), iv, -1);
    }
}
