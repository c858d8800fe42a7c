/*
 * Lists areas sorted by letter and shows a letter header only above the first row of each letter
 * group. convert takes the row's first sort character from getSectionForPosition, then finds the
 * first row with that letter through getPositionForSection, and shows the header only when the two
 * positions match. Both lookups read the adapter's own data reference, which setData replaces.
 */
package cn.melvirio.mengpushengxian.address.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.model.SortModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MapSelectAreaAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> {
    private List<SortModel> data;

    public MapSelectAreaAdapter(@Nullable List<SortModel> data) {
        super(R.layout.item_map_area, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {
        // Taps on the area name go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.item_map_area_name);

        LinearLayout ll = helper.getView(R.id.item_map_area);

        TextView letterTv = helper.getView(R.id.item_map_area_letter);
        TextView areaNameTv = helper.getView(R.id.item_map_area_name);

        int position = helper.getAdapterPosition();
        // The section is the first sort character read as an int, so "B..." gives 66.
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            letterTv.setVisibility(View.VISIBLE);
            letterTv.setText(item.getSortLetters());
        } else {
            letterTv.setVisibility(View.GONE);
            // A row without a header has its top margin set to zero.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) ll.getLayoutParams();
            lp.topMargin = 0;
            ll.setLayoutParams(lp);
        }
        areaNameTv.setText(item.getName());
    }

    public void setData(List<SortModel> data) {
        this.data = data;
    }

    public int getSectionForPosition(int position) {
        // Needs a position within the list and non-empty sort letters, or charAt and get throw.
        return data.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        // Scans from the top, so the first match wins. For example, sort letters "A", "B", "B" and
        // section 66 return 1. Returns -1 when no row matches.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = data.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // Input that is empty after trimming makes substring throw. "beijing" gives "B" and "1st"
        // gives "#".
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}
