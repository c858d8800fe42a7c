/*
 * Shows VipLevelRightData entries in item_iv_tv_2 rows as a name and an icon. The icon URL is a
 * fixed host prefix followed by the item's img value, loaded through GlideUtils into the row's
 * image view.
 */
package cn.melvirio.mengpushengxian.me.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.me.model.VipLevelRightData;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 会员等级的权益
 */
public class VipRightAdapter extends BaseQuickAdapter<VipLevelRightData, BaseViewHolder> {

    public VipRightAdapter(@Nullable List<VipLevelRightData> data) {
        super(R.layout.item_iv_tv_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipLevelRightData item) {
        helper.setText(R.id.item_iv_tv_2_tv, item.getName());

        ImageView iv = helper.getView(R.id.item_iv_tv_2_iv);
        // img is concatenated with no separator, so any leading slash has to come from img itself.
        GlideUtils.loadFromUrl("https://shop-backend.example" + item.getImg(), iv, -1);
    }
}
