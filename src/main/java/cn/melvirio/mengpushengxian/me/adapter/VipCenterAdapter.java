/*
 * Renders VipData.VipLevel entries as item_iv_progressbar rows, each with an icon, a level name, a
 * money line and two progress bars that link neighbouring rows. getDefItemViewType stores the
 * position it is asked about in a field. convert reads that field to hide the left bar on the
 * first row and the right bar on the last, so it depends on the type lookup for the same row
 * having just run. Achieved levels show the recharge total, and other levels show the amount still
 * needed.
 */
package cn.melvirio.mengpushengxian.me.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.me.model.VipData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * VIP 中心
 */
public class VipCenterAdapter extends BaseQuickAdapter<VipData.VipLevel, BaseViewHolder> {


    public VipCenterAdapter(@Nullable List<VipData.VipLevel> data) {
        super(R.layout.item_iv_progressbar, data);

    }

    /**
     * Holds the last position passed to getDefItemViewType, which the following convert call
     * reads.
     */
    private int position;

    @Override
    protected int getDefItemViewType(int position) {
        this.position = position;
        return super.getDefItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipData.VipLevel item) {

        ProgressBar pg_1 = helper.getView(R.id.item_iv_pg_pg_1);
        ProgressBar pg_2 = helper.getView(R.id.item_iv_pg_pg_2);
        // Both bars are reset to visible first, so a recycled end row does not stay half-hidden in
        // the middle of the list.
        pg_1.setVisibility(View.VISIBLE);
        pg_2.setVisibility(View.VISIBLE);

        if (position == 0) {
            pg_1.setVisibility(View.INVISIBLE);
        }
        // Example: with 4 items, position 3 hides pg_2; with a single item, position 0 hides both
        // bars.
        if (getItemCount() - 1 == position) {
            pg_2.setVisibility(View.INVISIBLE);
        }

        pg_1.setProgress(item.getLeftProgress());
        pg_2.setProgress(item.getRightProgress());

        helper.setText(R.id.item_iv_pg_level_name, item.getLevel_name());
        if (item.isVipStatus()) {
            // A usersave of "-1" blanks the line; a value of "200" shows "累计充值￥200".
            if (!"-1".equals(item.getUsersave())) {
                helper.setText(R.id.item_iv_pg_exp_name, "累计充值￥" + item.getUsersave());
            } else {
                helper.setText(R.id.item_iv_pg_exp_name, "");
            }
            helper.setImageResource(R.id.item_iv_pg_iv, R.mipmap.icon_vip_vip_light);
        } else {
            helper.setImageResource(R.id.item_iv_pg_iv, R.mipmap.icon_vip_vip);
            // level_margin is an int, so a value of 50 shows "还差￥50".
            helper.setText(R.id.item_iv_pg_exp_name, "还差￥" + item.getLevel_margin());
        }
    }
}
