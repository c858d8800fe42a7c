/*
 * Binds each order in the full order list: date, status text, goods count, total price, a nested
 * goods list built with ItemGoodsAdapter, and eight action buttons whose visibility depends on the
 * order status string. The caller must pass a reference time to setCurrentDate before rows bind,
 * because unpaid orders (status "0") count down from that time to their deadline. Every button
 * click goes through BaseQuickAdapter's child-click handling, so the host tells the buttons apart
 * by view id. When an unpaid countdown ends, the row's layout position goes to the listener set by
 * setCompleteListener.
 */
package cn.melvirio.mengpushengxian.order.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.MinCountDownView;
import cn.melvirio.mengpushengxian.customview.MinCountDownView.OnTimeCompleteListener;
import cn.melvirio.mengpushengxian.customview.MyRecyclerview;
import cn.melvirio.mengpushengxian.customview.PriceText;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class AllOrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {
    /**
     * Reference time that convert compares with each unpaid order's deadline, so it has to be set
     * before status "0" rows are bound.
     */
    private String currentDate;
    /**
     * Receives the row's layout position when an unpaid countdown finishes; a countdown gets a
     * callback only if this is non-null when its row is bound.
     */
    private OnTimeCompleteListener completeListener;
    // 取消订单、立即支付、删除订单、再次购买、联系卖家、查看物流、确认收货、再次购买
    private int[] ids = {R.id.item_all_order_cancel_order, R.id.item_all_order_pay_now, R.id.item_all_order_del_order,
            R.id.item_all_order_order_reBuy, R.id.item_all_order_contact_seller, R.id.item_all_order_look_wuliu,
            R.id.item_all_order_sure_receive_goods, R.id.item_all_order_buy_again};

    /**
     * The data list may be null, as the annotation allows; every row uses the shared
     * item_all_order layout.
     */
    public AllOrderAdapter(@Nullable List<OrderInfo> data) {
        super(R.layout.item_all_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        // All eight buttons are registered for clicks on every bind; the visibility pass below
        // decides which of them the user can actually see and tap.
        helper.setText(R.id.item_all_order_order_date, item.getOrder_addtime())
                .setText(R.id.item_all_order_order_state, CompatUtils.getOreserStatus(item.getOrder_status()))
                .setText(R.id.item_all_order_goods_size, "共" + item.getGoods_num() + "件商品")
                .addOnClickListener(R.id.item_all_order_cancel_order)
                .addOnClickListener(R.id.item_all_order_pay_now)
                .addOnClickListener(R.id.item_all_order_del_order)
                .addOnClickListener(R.id.item_all_order_order_reBuy)
                .addOnClickListener(R.id.item_all_order_contact_seller)
                .addOnClickListener(R.id.item_all_order_look_wuliu)
                .addOnClickListener(R.id.item_all_order_sure_receive_goods)
                .addOnClickListener(R.id.item_all_order_buy_again);
        PriceText text = helper.getView(R.id.item_all_order_order_price);
        text.setText(item.getOrder_price());
        MyRecyclerview rcy = helper.getView(R.id.item_all_order_goods_rcy);
        rcy.setLayoutManager(new LinearLayoutManager(rcy.getContext()));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // A new goods adapter is built on each bind, so a recycled row never shows the previous
        // order's goods.
        rcy.setAdapter(new ItemGoodsAdapter(item.getGoods()));
        // Rows are recycled, so the unpaid area is hidden and the countdown is set back to zero
        // first; otherwise a holder that last showed an unpaid order would keep its timer when it
        // is rebound to another status.
        helper.getView(R.id.item_all_order_unPay_ll).setVisibility(View.GONE);
        ((MinCountDownView) helper.getView(R.id.item_all_order_count_time)).initTime(0);
        // Called with no indexes, setVisible hides every button in ids; the switch then shows only
        // the buttons for this status.
        setVisible(helper);
        // Each state shows only the buttons at the given indexes of ids
        switch (item.getOrder_status()) {
            case "0":
                // Remaining time from currentDate to the order deadline, as
                // CompatUtils.compareToDate computes it; the value goes straight into the
                // countdown view.
                long s = CompatUtils.compareToDate(item.getOrder_deadline(), currentDate);
                helper.getView(R.id.item_all_order_unPay_ll).setVisibility(View.VISIBLE);
                // 未支付只有取消订单、立即支付
                setVisible(helper, 0, 1);
                MinCountDownView countDownView = helper.getView(R.id.item_all_order_count_time);
                countDownView.initTime(s);
                countDownView.start();
                if (completeListener != null) {
                    // The callback ignores the position the view passes in and reads
                    // helper.getLayoutPosition() when it fires, so the host gets the row's current
                    // position even if rows have moved since binding.
                    countDownView.setOnTimeCompleteListener(new OnTimeCompleteListener() {
                        @Override
                        public void onTimeComplete(int position) {
                            completeListener.onTimeComplete(helper.getLayoutPosition());
                        }
                    });
                }
                break;
            case "1":
                // Example: status "1" passes indexes 2 and 3, so only del_order and order_reBuy
                // stay visible and the other six ids become GONE; status "5" shows the same pair.
                setVisible(helper, 2, 3);
                break;
            case "2":
                setVisible(helper, 4);
                break;
            case "3":
                setVisible(helper, 5, 6);
                break;
            case "6":
                setVisible(helper, 2);
                break;
            case "4":
                setVisible(helper, 2, 7);
                break;
            case "9":
                setVisible(helper, 4);
                break;
            case "10":
                setVisible(helper, 4);
                break;
            // Statuses "7" and "12", and any status not listed, show no buttons.
            case "7":
                break;
            case "11":
                setVisible(helper, 2);
                break;
            case "12":
                break;
            case "5":
                setVisible(helper, 2, 3);
                break;
            case "8":
                setVisible(helper, 4);
                break;
        }
    }

    /**
     * Each listed index into ids marks a button to show; every other button in ids is hidden.
     * Arrays.asList over the boxed varargs lets contains compare by Integer value, so an index
     * outside 0..7 matches nothing. Visibility is written only when it differs from the current
     * value.
     */
    private void setVisible(BaseViewHolder helper, Integer... position) {
        List<Integer> ps = Arrays.asList(position);
        for (int i = 0; i < ids.length; i++) {
            View view = helper.getView(ids[i]);
            if (ps.contains(i)) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                if (View.GONE != view.getVisibility()) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Call this before rows are bound, because the countdown for status "0" orders is computed
     * from this value.
     */
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setCompleteListener(OnTimeCompleteListener completeListener) {
        this.completeListener = completeListener;
    }
}
