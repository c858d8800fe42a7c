/*
 * Shows a parcel's tracking steps in a RecyclerView adapter written by hand, where each row has a
 * dot, a step text and a time. The list is held by reference and replaced whole by setNewData,
 * which redraws every row.
 */
package cn.melvirio.mengpushengxian.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.logisticsinfo.LogisticsData;

import java.util.List;

/**
 * 物流信息时间线，第一条（最新）高亮
 */
public class WuLiuAdapter extends RecyclerView.Adapter<WuLiuAdapter.ViewHolder> {
    private Context context;
    /**
     * This may be null; getItemCount then reports 0 rows, so onBindViewHolder never reads it.
     */
    private List<LogisticsData> data;

    public WuLiuAdapter(Context context, List<LogisticsData> data) {
        this.context = context;
        this.data = data;
    }

    public void setNewData(List<LogisticsData> data) {
        this.data = data;
        // The old and new lists are not compared, so every row is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wu_liu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LogisticsData item = data.get(position);
        holder.contextTv.setText(item.getContext());
        holder.timeTv.setText(item.getTime());
        // Both branches set a color because RecyclerView reuses holders. Without the grey branch,
        // a holder that last showed the top row would keep the highlight further down. Both values
        // are ARGB with full alpha.
        int color = position == 0 ? 0xFFF6597A : 0xFF999999;
        holder.contextTv.setTextColor(color);
        holder.dot.setBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View dot;
        TextView contextTv, timeTv;

        ViewHolder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.item_wu_liu_dot);
            // The views are looked up once per holder rather than on each bind.
            contextTv = (TextView) itemView.findViewById(R.id.item_wu_liu_context);
            timeTv = (TextView) itemView.findViewById(R.id.item_wu_liu_time);
        }
    }
}
