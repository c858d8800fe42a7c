/*
 * Binds cart rows in normal (non-edit) mode: name, attribute title, quantity, unit price, picture,
 * and a SelectView checkbox that reflects GoodsInfo.isSelected. A tap on the checkbox sends the
 * row's adapter position and the view's selected state to the OnRcyCheckBoxListener set through
 * setListener. convert never writes the new state back into GoodsInfo, so the listener's owner has
 * to update the model for the checkbox to stay correct when the row is bound again.
 */
package cn.melvirio.mengpushengxian.order.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.PriceText;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.interf.OnRcyCheckBoxListener;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopCarAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    private OnRcyCheckBoxListener listener;

    public ShopCarAdapter(@Nullable List<GoodsInfo> data) {
        super(R.layout.item_goods_select_third, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        helper.setText(R.id.item_order_goods_name, item.getGoods_name())
                .setText(R.id.item_order_goods_format, item.getAttr_title())
                .setText(R.id.item_order_goods_size, "x" + item.getBuy_num());
        PriceText tv = helper.getView(R.id.item_order_goods_price);
        tv.setText(item.getAttr_price());
        ImageView iv = helper.getView(R.id.item_order_goods_pic);
        GlideUtils.loadFromUrl("https://shop.example" + item.getGoods_photo(), iv, -1);
        SelectView checkBox = helper.getView(R.id.item_goods_s_t_goods_checkBox);
        // The checkbox is set from the model on every bind, so a recycled row does not carry
        // another item's selection.
        checkBox.setSelect(item.isSelected());
        checkBox.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after items are inserted or removed.
                    listener.onChange(helper.getAdapterPosition(), ((SelectView) v).isSelected());
                }
            }
        });
    }

    /**
     * Returns this so the listener can be attached in the same expression that builds the adapter.
     */
    public ShopCarAdapter setListener(OnRcyCheckBoxListener listener) {
        this.listener = listener;
        return this;
    }
}
