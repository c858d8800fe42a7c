/*
 * Binds home categories to tiles with a name and an icon, making each tile a child click target.
 * Icons are loaded from the server, except at one fixed position that uses a local image.
 */
package cn.melvirio.mengpushengxian.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.home.modle.HomeSort;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeSortAdapter extends BaseQuickAdapter<HomeSort.SortInfo, BaseViewHolder> {
    public HomeSortAdapter(@Nullable List<HomeSort.SortInfo> data) {
        super(R.layout.item_home_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSort.SortInfo item) {
        helper.setText(R.id.item_home_sort_tv, item.getCate_name())
                .addOnClickListener(R.id.item_home_sort);
        ImageView iv = helper.getView(R.id.item_home_sort_iv);
        // the entry at position 4 carries a local drawable resource id instead of a url
        if (helper.getAdapterPosition() == 4) {
            iv.setImageResource(Integer.parseInt(item.getCate_photo()));
        } else {
            GlideUtils.loadFromUrl("http://img-server.example" + item.getCate_photo(), iv, -1);
        }
    }
}
