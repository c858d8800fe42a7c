/*
 * Binds each CouponInfo to an item_my_card row: it fills the value, the type name from
 * CompatUtils.getCardName and an expiry line ending in "前使用", then styles the row by
 * coupon_status. A null or empty status gets the light background and selected text views, and a
 * row click listener unless the type is "3". Any other status gets the plain background and
 * unselected views.
 */
package cn.melvirio.mengpushengxian.me.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.me.model.CouponInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的卡卷
 */
public class MyCardAdapter extends BaseQuickAdapter<CouponInfo, BaseViewHolder> {


    /**
     * Data may be null. The list and the item layout go to BaseQuickAdapter, which calls convert
     * for each bound row.
     */
    public MyCardAdapter(@Nullable List<CouponInfo> data) {
        super(R.layout.item_my_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfo item) {

        // symbolTv is looked up once and reused for both states; it is shown again for each bind, as a
        // recycled row may have hidden it.
        TextView symbolTv = helper.getView(R.id.item_my_card_symbol);
        symbolTv.setVisibility(View.VISIBLE);
        TextView valueTv = helper.getView(R.id.item_my_card_value);
        valueTv.setText(item.getCoupon_spec());
        TextView nameTv = helper.getView(R.id.item_my_card_name);
        nameTv.setText(CompatUtils.getCardName(item.getCoupon_type()));

        helper.setText(R.id.item_my_card_date, item.getCoupon_expirytime() + "前使用");
        // Example: status "" with type "1" registers the row click, while status "" with type "3"
        // hides the symbol instead.
        if (item.getCoupon_status() == null || item.getCoupon_status().isEmpty()) {

            if (!"3".equals(item.getCoupon_type())) {
                helper.addOnClickListener(R.id.item_may_card);
            } else {
                // This is the same view held in symbolTv, so it is made visible again at the start
                // of the next bind.
                helper.getView(R.id.item_my_card_symbol).setVisibility(View.GONE);
            }
            helper.setImageResource(R.id.item_my_card_bg, R.drawable.card_bg_light);

            symbolTv.setSelected(true);
            valueTv.setSelected(true);
            nameTv.setSelected(true);
        } else {
            // Selected state is written in both branches, so a recycled row does not keep the
            // previous item's selected look.
            symbolTv.setSelected(false);
            valueTv.setSelected(false);
            nameTv.setSelected(false);
            helper.setImageResource(R.id.item_my_card_bg, R.drawable.card_bg);
        }
    }
}
