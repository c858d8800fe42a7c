/*
 * Renders one service cell as its name and an icon: the light icon when the item is in use, the
 * plain one otherwise.
 */
package cn.melvirio.mengpushengxian.cityservice.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.cityservice.module.CityService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityServiceItemAdapter extends BaseQuickAdapter<CityService.CityServiceItem, BaseViewHolder> {

    public CityServiceItemAdapter(@Nullable List<CityService.CityServiceItem> data) {
        super(R.layout.item_city_service_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityService.CityServiceItem item) {
        helper.setText(R.id.item_city_service_item_name, item.getName());
        // Only items with a non-empty name register the child click, so the blank items that pad a
        // row are not clickable.
        if (item.getName() != null && !item.getName().isEmpty()) {
            helper.addOnClickListener(R.id.item_city_service_item);
        }
        if (item.isUse()) {
            helper.setImageResource(R.id.item_city_service_item_iv, item.getIvLightId());
        } else {
            helper.setImageResource(R.id.item_city_service_item_iv, item.getIvId());
        }
    }
}
