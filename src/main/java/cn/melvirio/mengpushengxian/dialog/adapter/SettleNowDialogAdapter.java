/*
 * Lists goods as name-and-price rows. The price comes from the goods itself or, when that is null,
 * from its attribute object.
 */
package cn.melvirio.mengpushengxian.dialog.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SettleNowDialogAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    public SettleNowDialogAdapter(@Nullable List<GoodsInfo> data) {
        super(R.layout.item_tv_tv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        helper.setText(R.id.item_tv_tv_tv_1, item.getGoods_name());
        // When the goods carries no price, the nested attribute's price is used, so the attribute
        // must be present then. Either price is shown after the yuan sign exactly as given.
        if(item.getAttr_price() == null){
            helper.setText(R.id.item_tv_tv_tv_2, "￥"+item.getAttr().getAttr_price());
        }else{
            helper.setText(R.id.item_tv_tv_tv_2, "￥"+item.getAttr_price());
        }
    }
}
