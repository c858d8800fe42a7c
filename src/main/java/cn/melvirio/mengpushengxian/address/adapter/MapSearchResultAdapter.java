/*
 * Shows map search results in a RecyclerView, one PoiItem per row, with each place's title and
 * snippet text.
 */
package cn.melvirio.mengpushengxian.address.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MapSearchResultAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    public MapSearchResultAdapter(@Nullable List<PoiItem> data) {
        super(R.layout.item_map_search_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.item_map_search_result_name, item.getTitle())
                .setText(R.id.item_map_search_result_address, item.getSnippet());
        // Only the row at adapter position 0 shows the marker image, so the first result stands
        // out. Every other row uses INVISIBLE, which keeps the image's space so all rows stay
        // aligned.
        int position = helper.getAdapterPosition();
        ImageView iv = helper.getView(R.id.item_map_search_result_iv);
        if (position == 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
    }
}
