/*
 * Lists cooking steps, each with a step label, a description and a picture. The picture is loaded
 * through the Glide helper from a fixed server prefix plus the step's photo path.
 */
package cn.melvirio.mengpushengxian.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.home.modle.GoodsMenu;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsMenuStepAdapter extends BaseQuickAdapter<GoodsMenu.GoodsMenuCooking, BaseViewHolder> {
    public GoodsMenuStepAdapter(@Nullable List<GoodsMenu.GoodsMenuCooking> data) {
        super(R.layout.item_goods_menu_step, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsMenu.GoodsMenuCooking item) {
        // The label joins step number and total with a slash, so step 2 of 5 reads "2/5". Both
        // values are concatenated as the getters return them.
        helper.setText(R.id.item_goods_menu_step_name, item.getCooking_step()+"/"+item.getCooking_count())
                .setText(R.id.item_goods_menu_step_context, item.getCooking_desc());

        ImageView iv = helper.getView(R.id.item_goods_menu_step_pic);
        GlideUtils.loadFromUrl("http://img-server.example"+item.getCooking_photo(), iv, -1);
    }
}
