/*
 * Binds each second-level category to one grid cell, showing its name and an image whose URL is a
 * fixed host prefix joined to the item's photo path; taps on the cell go to the child-click
 * listener that SortFragment registers.
 */
package cn.melvirio.mengpushengxian.sort.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.sort.model.Sort;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SortGoodsAdapter extends BaseQuickAdapter<Sort.LevelSecond, BaseViewHolder> {
    public SortGoodsAdapter(@Nullable List<Sort.LevelSecond> data) {
        super(R.layout.item_iv_tv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sort.LevelSecond item) {
        // 设置标签名称
        helper.setText(R.id.item_iv_tv_tv, item.getCate_name()).addOnClickListener(R.id.item_iv_tv);
        ImageView iv = helper.getView(R.id.item_iv_tv_iv);
        // The photo path is appended to the prefix verbatim, with no separator added.
        GlideUtils.loadFromUrl("https://shop.example"+item.getCate_photo(), iv, -1);
    }
}
