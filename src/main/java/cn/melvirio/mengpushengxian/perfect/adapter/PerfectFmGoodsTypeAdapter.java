/*
 * Renders each goods category as a row with its name, a clickable "more" child and a nested
 * RecyclerView that shows the category's goods in a three-column vertical staggered grid through
 * PerfectFmGoodsAdapter. The row's layout position becomes the nested adapter's tag, so a
 * selection callback identifies both the category and the item within it. The two listeners are
 * handed to each nested adapter at bind time, so they should be set before rows bind.
 */
package cn.melvirio.mengpushengxian.perfect.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.GridItemDividerDecoration;
import cn.melvirio.mengpushengxian.interf.OnSelectChildListener;
import cn.melvirio.mengpushengxian.perfect.model.PerfectSelectGoods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PerfectFmGoodsTypeAdapter extends BaseQuickAdapter<PerfectSelectGoods.GoodsType, BaseViewHolder> {

    public PerfectFmGoodsTypeAdapter(@Nullable List<PerfectSelectGoods.GoodsType> data) {
        super(R.layout.item_perfect_goods_type, data);
    }

    private OnSelectChildListener childListener;
    private OnSelectChildListener onClickListener;

    @Override
    protected void convert(BaseViewHolder helper, PerfectSelectGoods.GoodsType item) {
        helper.setText(R.id.item_perfect_goods_type_name, item.getCate_name())
                .addOnClickListener(R.id.item_perfect_goods_type_more);
        RecyclerView rcy = helper.getView(R.id.item_perfect_goods_type_rcy);
        // A new layout manager and adapter are attached on every bind, so a recycled row always
        // shows the current category's goods.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rcy.setLayoutManager(layoutManager);
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Passing the layout position lets child callbacks report which category row they belong
        // to.
        PerfectFmGoodsAdapter adapter = new PerfectFmGoodsAdapter(item.getGoods(), helper.getLayoutPosition());
        rcy.setAdapter(adapter);
        // The divider decoration is added once to each RecyclerView, so a recycled row keeps its
        // spacing.
        if (rcy.getItemDecorationCount() == 0) {
            rcy.addItemDecoration(new GridItemDividerDecoration(8, rcy.getContext().getResources().getColor(R.color.colorBackground)));
        }
        // Listeners are copied at this point, so changing them later affects only rows bound
        // afterwards.
        adapter.setChildListener(childListener)
                .setOnClickListener(onClickListener);
    }
    public PerfectFmGoodsTypeAdapter setChildListener(OnSelectChildListener childListener) {
        this.childListener = childListener;
        return this;
    }

    public PerfectFmGoodsTypeAdapter setOnClickListener(OnSelectChildListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
