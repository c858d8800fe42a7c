/*
 * Renders the left-hand category labels, one selectable text row each, and keeps one label
 * selected at a time. setSelected clears the flag on every label in the shared list, marks one,
 * and passes the same list back to the adapter so each row redraws its selected state.
 */
package cn.melvirio.mengpushengxian.sort.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.sort.model.Label;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SortLabelAdapter extends BaseQuickAdapter<Label, BaseViewHolder> {

    /**
     * Holds only the view of the most recently bound row; each convert call overwrites it.
     */
    private TextView labelTv;
    private List<Label> data;
    public SortLabelAdapter(@Nullable List<Label> data) {
        super(R.layout.item_classify_item, data);
        // The list is kept so clearAllSelectedState can change the same Label objects that the
        // adapter displays.
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Label item) {
        // 设置标签名称
        helper.setText(R.id.item_classify_item, item.getName()).addOnClickListener(R.id.item_classify_item);
        labelTv = helper.getView(R.id.item_classify_item);
        labelTv.setSelected(item.isSelected()); // 设置选中状态
    }

    /**
     * 清除所有标签的选中状态,设置当前选中的标签为选中状态
     * @param position 当前选中的部分
     */
    private List<Label> clearAllSelectedState(int position){
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()){
                data.get(i).setSelected(false);
            }
        }
        // position must index into data. For example, position 2 in a four-item list clears items
        // 0 through 3 and then sets item 2.
        data.get(position).setSelected(true);
        return data;
    }

    public void setSelected(int position){
        setNewData(clearAllSelectedState(position));
    }
}
