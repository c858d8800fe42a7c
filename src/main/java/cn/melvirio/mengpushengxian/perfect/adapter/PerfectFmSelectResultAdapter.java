/*
 * Shows each selected goods item as a plain image cell, loading its photo into item_iv_iv from a
 * fixed host prefix plus the item's photo path. No text, selection or click handling is bound
 * here.
 */
package cn.melvirio.mengpushengxian.perfect.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PerfectFmSelectResultAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {

    public PerfectFmSelectResultAdapter(@Nullable List<GoodsInfo> data) {
        super(R.layout.item_iv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        ImageView imageView = helper.getView(R.id.item_iv_iv);
        // Reloads the image on every bind, so a recycled cell is overwritten with the current
        // item's photo.
        GlideUtils.loadFromUrl("https://shop.example" + item.getGoods_photo(), imageView, -1);
    }
}
