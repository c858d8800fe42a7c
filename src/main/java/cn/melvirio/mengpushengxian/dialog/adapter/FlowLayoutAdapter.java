/*
 * Supplies reusable text views for a list of goods attributes through the BaseAdapter contract.
 * Each view is inflated once and later reused for other positions. Titles of attributes whose
 * count string is "0" are drawn in a dimmer text colour.
 */
package cn.melvirio.mengpushengxian.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.home.modle.GoodsAttrInfo;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsAttrInfo> types;

    public FlowLayoutAdapter(Context context, List<GoodsAttrInfo> types) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (types == null) {
            this.types = new ArrayList<>();
        } else {
            this.types = types;
        }
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodsAttrInfo info = types.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_tv, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.item_select_tv);
        // This is a string comparison, so only the exact text "0" matches. For such an entry the
        // row layout is tagged with its position, and the title takes the third text colour.
        if(info.getAttr_num().equals("0")){
            LinearLayout ll = convertView.findViewById(R.id.item_select_tv_ll);
            ll.setTag(position);
            tv.setTextColor(context.getResources().getColor(R.color.colorTextThird));
        }

        tv.setText(info.getAttr_title());
        return convertView;
    }

}
