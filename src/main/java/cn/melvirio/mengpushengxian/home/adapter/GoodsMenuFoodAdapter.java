/*
 * Shows a recipe's main ingredients as rows with name, price, picture and a tick box. Each tick
 * change is reported with the row's position to the listener given through setListener. Ticked
 * state is kept in the adapter rather than on the items. Rows start ticked, and the unselected
 * list records the ones turned off, so the state survives row recycling.
 */
package cn.melvirio.mengpushengxian.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.home.modle.GoodsMenu;
import cn.melvirio.mengpushengxian.interf.OnRcyCheckBoxListener;
import cn.melvirio.mengpushengxian.interf.OnSelectedChangeListener;
import cn.melvirio.mengpushengxian.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsMenuFoodAdapter extends BaseQuickAdapter<GoodsMenu.GoodsMenuMainFood, BaseViewHolder> {
    /**
     * Receives the row position and the new state after the unselected list has been updated.
     */
    private OnRcyCheckBoxListener listener;
    // Rows the user has unticked; every other row shows ticked.
    private List<GoodsMenu.GoodsMenuMainFood> unselected = new ArrayList<>();

    public GoodsMenuFoodAdapter(@Nullable List<GoodsMenu.GoodsMenuMainFood> data) {
        super(R.layout.item_goods_select_second, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsMenu.GoodsMenuMainFood item) {
        // The price is shown as the raw string, with no currency prefix.
        helper.setText(R.id.item_goods_s_s_goods_name, item.getGoods_name())
                .setText(R.id.item_goods_s_s_goods_price, item.getAttr_price())
                .addOnClickListener(R.id.item_goods_select_second_shopCar);

        ImageView iv = helper.getView(R.id.item_goods_s_s_goods_pic);
        GlideUtils.loadFromUrl("http://img-server.example" + item.getGoods_photo(), iv, -1);

        SelectView selectView = helper.getView(R.id.item_goods_s_s_goods_checkBox);
        // A rebound row shows its own state again; the listener of the view's last row is
        // dropped first so that it does not report this.
        selectView.setChangeListener(null).setSelect(!unselected.contains(item));
        selectView.setChangeListener(new OnSelectedChangeListener() {
            @Override
            public void change(View view, boolean isSelected) {
                // contains and remove rely on the item's equals, so two equal items share one tick
                // state.
                if (isSelected) {
                    unselected.remove(item);
                } else {
                    unselected.add(item);
                }
                // The layout position is read at click time rather than captured at bind, so it
                // stays right if rows shift. setListener must be called before any tick changes,
                // because the listener is used without a null check.
                listener.onChange(helper.getLayoutPosition(), isSelected);
            }
        });
    }

    public void setListener(OnRcyCheckBoxListener listener) {
        this.listener = listener;
    }
}
