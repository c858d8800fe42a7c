/*
 * Serves the same goods cell as PerfectFmGoodsAdapter through an AdapterView BaseAdapter, using a
 * view holder. The first getView for a row inflates item_goods_select and caches its child views
 * in a holder stored as the view's tag, and recycled views reuse that holder. Every bind sets the
 * price, name, checkbox state, group tag, click listener and image again. A checkbox click mirrors
 * the SelectView's selected state into the GoodsInfo as 1 or 0 and then notifies childListener
 * with the group tag and the list position.
 */
package cn.melvirio.mengpushengxian.perfect.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.interf.OnSelectChildListener;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import java.util.List;

public class PerfectFmGoodsAdapter_1 extends BaseAdapter {

    private List<GoodsInfo> infos;
    private Context context;
    private int tag;
    public PerfectFmGoodsAdapter_1(Context context, List<GoodsInfo> infos, int tag) {
        this.infos = infos;
        this.context = context;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView, which index the list directly,
        // are not asked for any rows.
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PerfectFmGoodsAdapterHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_select, null);
            holder = new PerfectFmGoodsAdapterHolder(convertView.findViewById(R.id.item_goods_select),
                    convertView.findViewById(R.id.item_goods_select_pic),
                    convertView.findViewById(R.id.item_goods_select_name),
                    convertView.findViewById(R.id.item_goods_select_price),
                    convertView.findViewById(R.id.item_goods_select_checkBox));
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            // Reached only for a recycled view, whose tag was set in the branch above.
            holder = (PerfectFmGoodsAdapterHolder) convertView.getTag();
        }
        final GoodsInfo info = infos.get(position);
        holder.price.setText("￥" + info.getAttr().getAttr_price());
        holder.title.setText(info.getGoods_name());
        // Rebinding the checkbox state matters because a recycled view may still show another
        // item's selection.
        holder.sv.setSelect(info.getChecked() == 1);
        holder.sv.setTag(tag);
        // A new listener is set on each bind, so a recycled view reports the current info and
        // position and not those of the row it last showed.
        holder.sv.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectView s = (SelectView) v;
                // Reads the selected state when the click happens and stores it as checked 1 or 0
                // before passing the same value on.
                if (s.isSelected()) {
                    info.setChecked(1);
                } else {
                    info.setChecked(0);
                }
                childListener.select(s.isSelected(), (int) v.getTag(), position);
            }
        });
        GlideUtils.loadFromUrl("https://shop.example" + info.getGoods_photo(), holder.iv, -1);
        return convertView;
    }

    /**
     * Must be set before the first checkbox click, since the click handler calls it
     * unconditionally.
     */
    private OnSelectChildListener childListener;
    private OnSelectChildListener onClickListener;
    public PerfectFmGoodsAdapter_1 setChildListener(OnSelectChildListener childListener) {
        this.childListener = childListener;
        return this;
    }

    public PerfectFmGoodsAdapter_1 setOnClickListener(OnSelectChildListener childListener) {
        this.onClickListener = childListener;
        return this;
    }

    /**
     * Caches one row's child views; the constructor's arguments follow the order of the
     * findViewById calls in getView.
     */
    private class PerfectFmGoodsAdapterHolder {
        private ConstraintLayout constraintLayout;
        private ImageView iv;
        private TextView title, price;
        private SelectView sv;
        public PerfectFmGoodsAdapterHolder(ConstraintLayout constraintLayout, ImageView iv, TextView title, TextView price, SelectView sv) {
            this.constraintLayout = constraintLayout;
            this.iv = iv;
            this.title = title;
            this.price = price;
            this.sv = sv;
        }
    }
}
