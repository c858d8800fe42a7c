/*
 * Binds cart rows in edit mode: attribute title, picture, a selection checkbox, and a
 * NumControlView quantity stepper, with the "more" button registered as a child click. Selection
 * changes go to OnRcyCheckBoxListener with the adapter position. Quantity changes go to
 * OnRcySelectNumChangeListener with the stepper view, the row's layout position and the new
 * number. Both setters return the adapter for chaining. The quantity callback calls changeListener
 * without a null check, so setChangeListener must be called before the user can change a quantity.
 */
package cn.melvirio.mengpushengxian.order.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.customview.numcontrolview.NumControlView;
import cn.melvirio.mengpushengxian.customview.numcontrolview.OnNumberChangeListener;
import cn.melvirio.mengpushengxian.interf.OnRcyCheckBoxListener;
import cn.melvirio.mengpushengxian.interf.OnRcySelectNumChangeListener;
import cn.melvirio.mengpushengxian.interf.OnSelectedChangeListener;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopCarEditAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    private OnRcyCheckBoxListener listener;
    private OnRcySelectNumChangeListener changeListener;

    public ShopCarEditAdapter(@Nullable List<GoodsInfo> data) {
        super(R.layout.item_goods_select_fourth, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        helper.setText(R.id.item_goods_s_f_goods_format, item.getAttr_title())
                .addOnClickListener(R.id.item_goods_s_f_goods_more);
        ImageView iv = helper.getView(R.id.item_goods_s_f_goods_pic);
        GlideUtils.loadFromUrl("https://shop.example" + item.getGoods_photo(), iv, -1);
        SelectView checkBox = helper.getView(R.id.item_goods_s_f_goods_checkBox);
        checkBox.setSelect(item.isSelected());
        // This uses SelectView's change listener, which passes the new selected flag directly;
        // ShopCarAdapter instead reads the flag from the clicked view.
        checkBox.setChangeListener(new OnSelectedChangeListener() {
            @Override
            public void change(View view, boolean isSelected) {
                if (listener != null) {
                    listener.onChange(helper.getAdapterPosition(), isSelected);
                }
            }
        });
        final NumControlView numControlView = helper.getView(R.id.item_goods_s_f_goods_numControl);
        // buy_num is stored as a string and parsed here, so a non-numeric or null value throws
        // while the row is being bound.
        numControlView.setNum(Integer.parseInt(item.getBuy_num()));
        // numControlView is final so the anonymous listener can pass the same stepper back to the
        // host together with the row position and the new count.
        numControlView.setListener(new OnNumberChangeListener() {
            @Override
            public void numberChange(int num) {
                // The layout position is read when the number changes, not captured at bind time.
                changeListener.onResult(numControlView, helper.getLayoutPosition(), num);
            }
        });
    }

    public ShopCarEditAdapter setListener(OnRcyCheckBoxListener listener) {
        this.listener = listener;
        return this;
    }

    public ShopCarEditAdapter setChangeListener(OnRcySelectNumChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }
}
