/*
 * Shows account records as rows with a type label, a payment time and a signed, colored amount.
 * recharge_type chooses all three: "1" gives the first label, a plus sign and the primary color,
 * and "2" gives the second label, a minus sign and the text color.
 */
package cn.melvirio.mengpushengxian.pay.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.pay.model.AccountDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AccountDetailAdapter extends BaseQuickAdapter<AccountDetail.AccountInfo, BaseViewHolder> {

    private String[] types = new String[]{
            "充值",
            "消费"
    };

    public AccountDetailAdapter(@Nullable List<AccountDetail.AccountInfo> data) {
        super(R.layout.item_pay_account_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountDetail.AccountInfo item) {
        // The type string is parsed and shifted to a zero-based index, so "1" maps to types[0]. A
        // value outside 1 and 2, or a non-numeric one, throws here before the amount is set.
        helper.setText(R.id.item_pay_account_detail_pay_type,types[Integer.parseInt(item.getRecharge_type()) - 1])
                .setText(R.id.item_pay_account_detail_pay_date,item.getPay_time());
        TextView moneyTv = helper.getView(R.id.item_pay_account_detail_pay_money);
        // For any other type the amount view keeps whatever text and color it showed before.
        switch (item.getRecharge_type()){
            case "1":
                moneyTv.setText("+" + item.getPay_money());
                moneyTv.setTextColor(moneyTv.getResources().getColor(R.color.colorPrimary));
                break;
            case "2":
                moneyTv.setText("-" + item.getPay_money());
                moneyTv.setTextColor(moneyTv.getResources().getColor(R.color.colorText));
                break;
        }
    }
}
