/*
 * Binds each goods item to a selectable grid cell that shows its name, its price prefixed with ￥,
 * its photo and a SelectView checkbox. The tag given at construction (the parent category row's
 * position in PerfectFmGoodsTypeAdapter) is put on the cell and the checkbox, so listeners receive
 * (selected, tag, row position). A checkbox change first writes checked as 1 or 0 into the
 * GoodsInfo and then notifies childListener, while a tap on the cell calls onClickListener with
 * false. Both listeners have to be set through the chained setters before the first tap.
 */
package cn.melvirio.mengpushengxian.perfect.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.interf.OnSelectChildListener;
import cn.melvirio.mengpushengxian.interf.OnSelectedChangeListener;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PerfectFmGoodsAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {

    /**
     * Group index shared by every cell of this adapter, read back from the view tag in the
     * callbacks.
     */
    private int tag;
    public PerfectFmGoodsAdapter(@Nullable List<GoodsInfo> data, int tag) {
        super(R.layout.item_goods_select, data);
        this.tag = tag;
    }

    private OnSelectChildListener childListener;
    private OnSelectChildListener onClickListener;
    @Override
    protected void convert(final BaseViewHolder helper, final GoodsInfo item) {
        helper.setText(R.id.item_goods_select_name, item.getGoods_name())
                .setText(R.id.item_goods_select_price, "￥" + item.getAttr().getAttr_price());

        View view = helper.getView(R.id.item_goods_select);
        view.setTag(tag);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at click time through getLayoutPosition, so it stays right
                // if the row has moved since binding.
                onClickListener.select(false, (int) v.getTag(), helper.getLayoutPosition());
            }
        });
        SelectView sv = helper.getView(R.id.item_goods_select_checkBox);
        // Restores the checkbox from the model, where 1 means selected, so a recycled cell shows
        // the current item's state.
        sv.setSelect(item.getChecked() == 1); //选中
        sv.setTag(tag);
        sv.setChangeListener(new OnSelectedChangeListener() {
            @Override
            public void change(View view, boolean isSelected) {
                if (isSelected) { //选中
                    item.setChecked(1);
                } else {
                    item.setChecked(0);
                }
                childListener.select(isSelected, (int) view.getTag(), helper.getLayoutPosition());
            }
        });
        ImageView imageView = helper.getView(R.id.item_goods_select_pic);
        int[] wh = CompatUtils.getWidthAndHeight(imageView.getContext());
        // The photo URL is a fixed host prefix followed by the item's photo path.
        GlideUtils.loadFromUrl("https://shop.example" + item.getGoods_photo(), imageView
                , -1);
    }
    /**
     * Returns this so the setters can be chained, as PerfectFmGoodsTypeAdapter does.
     */
    public PerfectFmGoodsAdapter setChildListener(OnSelectChildListener childListener) {
        this.childListener = childListener;
        return this;
    }

    public PerfectFmGoodsAdapter setOnClickListener(OnSelectChildListener childListener) {
        this.onClickListener = childListener;
        return this;
    }
}
