/*
 * Lists deposit amounts as selectable rows, with one row selected at a time and the first row
 * selected at the start. Each bound row view is kept in lls. A click on a different row selects
 * that row, deselects the row at oldPosition and reports the new position to an optional listener.
 */
package cn.melvirio.mengpushengxian.pay.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.interf.OnCheckListener;
import cn.melvirio.mengpushengxian.pay.model.PayMoneySize;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PayMoneySizeAdapter extends BaseQuickAdapter<PayMoneySize.MoneySize, BaseViewHolder> {

    /**
     * Position of the currently selected row. It starts at 0 to match the preselection done in
     * convert.
     */
    private int oldPosition = 0;
    private List<View> lls = new ArrayList<>();
    private OnCheckListener checkListener;

    public PayMoneySizeAdapter(@Nullable List<PayMoneySize.MoneySize> data) {
        super(R.layout.item_pay_money_size, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PayMoneySize.MoneySize item) {
        helper.setText(R.id.item_pay_money_size_money,item.getDeposit_money())
                .setText(R.id.item_pay_money_size_vip,item.getDeposit_vip());
        View view = helper.getView(R.id.item_pay_money_size);
        // The click handler deselects the previous row by indexing this list with oldPosition.
        lls.add(view);
        if(helper.getLayoutPosition() == 0){
            view.setSelected(true);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newPosition = helper.getLayoutPosition();
                // Example: with row 0 selected, a tap on row 2 selects row 2, deselects
                // lls.get(0), stores 2 and calls onChange(2). Tapping the row that is already
                // selected changes nothing.
                if(newPosition != oldPosition){  //选择不同的充值金额
                    v.setSelected(true);
                    lls.get(oldPosition).setSelected(false);
                    oldPosition = newPosition;
                    if(checkListener != null){
                        checkListener.onChange(newPosition);
                    }
                }
            }
        });
    }

    /**
     * May be left unset; clicks then only change the selection.
     */
    public void setCheckListener(OnCheckListener listener){
        checkListener = listener;
    }
}
