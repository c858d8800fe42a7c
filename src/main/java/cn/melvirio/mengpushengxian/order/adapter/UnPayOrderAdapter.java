/*
 * Binds unpaid-order rows: date, goods count, total price, two action buttons registered as child
 * clicks, a nested goods list, and a MinCountDownView that runs from currentDate to the order
 * deadline. setCurrentDate must be called before rows bind, because the remaining time is computed
 * from it. When a countdown completes, the row's current layout position goes to the listener set
 * through setCompleteListener.
 */
package cn.melvirio.mengpushengxian.order.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.MinCountDownView;
import cn.melvirio.mengpushengxian.customview.MinCountDownView.OnTimeCompleteListener;
import cn.melvirio.mengpushengxian.customview.PriceText;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UnPayOrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {
    private String currentDate;
    private OnTimeCompleteListener completeListener;

    public UnPayOrderAdapter(@Nullable List<OrderInfo> data) {
        super(R.layout.item_un_pay_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        helper.setText(R.id.item_un_pay_order_date, item.getOrder_addtime())
                .setText(R.id.item_un_pay_order_goods_size, "共" + item.getGoods_num() + "件商品")
                .addOnClickListener(R.id.item_un_pay_order_tv_1)
                .addOnClickListener(R.id.item_un_pay_order_tv_2);
        PriceText priceText = helper.getView(R.id.item_un_pay_order_price);
        priceText.setText(item.getOrder_price());
        MinCountDownView minCountDownView = helper.getView(R.id.item_un_pay_order_count_time);
        // Remaining time from currentDate to this order's deadline; the countdown is initialised
        // with it and started right away.
        long s = CompatUtils.compareToDate(item.getOrder_deadline(), currentDate);
        minCountDownView.initTime(s);
        minCountDownView.start();
        // The completion callback is attached on every bind and checks completeListener only when
        // it fires, so a listener set after binding still receives completions; AllOrderAdapter
        // checks the listener at bind time instead.
        minCountDownView.setOnTimeCompleteListener(new OnTimeCompleteListener() {
            @Override
            public void onTimeComplete(int position) {
                if (completeListener != null) {
                    completeListener.onTimeComplete(helper.getLayoutPosition());
                }
            }
        });
        RecyclerView rcy = helper.getView(R.id.item_un_pay_order_rcy);
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.setLayoutManager(new LinearLayoutManager(rcy.getContext()));
        rcy.setAdapter(new ItemGoodsAdapter(item.getGoods()));
    }


    /**
     * Must be set before the list is shown, since every row computes its countdown from this
     * value.
     */
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setCompleteListener(OnTimeCompleteListener completeListener) {
        this.completeListener = completeListener;
    }
}
