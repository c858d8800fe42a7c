/*
 * Shows string items in item_goods rows and relabels the add-to-cart button to "立即兑换" on each
 * bind; the item string itself is not put in any view.
 */
package cn.melvirio.mengpushengxian.me.adapter;

import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 积分商城
 */
public class PointMallAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PointMallAdapter(@Nullable List<String> data) {
        super(R.layout.item_goods, data);
    }

    /**
     * The label is set in code on every bind, overriding whatever text the item_goods layout
     * carries.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ((Button) helper.getView(R.id.item_goods_add_shop_car)).setText("立即兑换");
        ImageView view = helper.getView(R.id.item_goods_pic);

    }
}
