/*
 * Binds each service category as a title plus a nested four-column grid of its items, built by
 * CityServiceItemAdapter. A tap on a child item is forwarded to a single OnSelectChildListener,
 * together with the row's position and the child's position.
 */
package cn.melvirio.mengpushengxian.cityservice.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.cityservice.module.CityService;
import cn.melvirio.mengpushengxian.customview.GridItemDividerDecoration;
import cn.melvirio.mengpushengxian.interf.OnSelectChildListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityServiceAdapter extends BaseQuickAdapter<CityService, BaseViewHolder> {

    private OnSelectChildListener listener;

    public CityServiceAdapter(@Nullable List<CityService> data) {
        super(R.layout.item_city_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityService item) {
        helper.setText(R.id.item_city_service_name, item.getTitle());
        final RecyclerView rcy = helper.getView(R.id.item_city_service_rcy);
        // The row's adapter position is written as a tag on every bind, so a recycled grid reports
        // the row it currently shows. The click callback reads the tag at click time rather than
        // capturing the position.
        rcy.setTag(helper.getAdapterPosition());
        // Four spans here match the four columns the divider decoration is told about.
        rcy.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rcy.addItemDecoration(new GridItemDividerDecoration(4, rcy.getContext().getResources().getColor(R.color.colorBackground)));
        rcy.setItemAnimator(new DefaultItemAnimator());
        CityServiceItemAdapter adapter = new CityServiceItemAdapter(item.getItems());
        rcy.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // No listener means taps are ignored; isSelected is always passed as true.
                if (listener != null) {
                    listener.select(true, (Integer) rcy.getTag(), position);
                }
            }
        });
    }

    public void setListener(OnSelectChildListener listener) {
        this.listener = listener;
    }
}
