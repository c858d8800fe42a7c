/*
 * A bottom sheet that offers three payment options and shows the available balance. The chosen
 * index goes to an OnCheckListener when the confirm button is tapped. show(money) builds the view,
 * preselects the first option and fills in the balance. The click handler and setCheckBox share
 * the position field, which always holds the index last confirmed as selected.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.interf.OnCheckListener;

public class PayDialog extends BottomSheetDialog implements View.OnClickListener{
    private Context context;
    private OnCheckListener checkListener;
    private SelectView checkBox1, checkBox2, checkBox3;
    private TextView moneyTv;
    /**
     * Index 0, 1 or 2, matching checkBox1, checkBox2 and checkBox3; this is the value passed to
     * onChange.
     */
    private int position = 0;
    private String money;

    public PayDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
    }

    protected PayDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public PayDialog(@NonNull Context context) {
        this(context, 0);
    }


    /**
     * Runs on every show(money), so each opening starts again at the first option.
     */
    private void init(String money) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_type,null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view,lp);
        moneyTv = (TextView) view.findViewById(R.id.item_pay_type_balance_use);
        setMoney(money);
        // The dialog dismisses before the listener runs, so the listener sees it already closing.
        // A missing listener just closes it.
        view.findViewById(R.id.item_pay_type_sure_pay).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(checkListener != null){
                    checkListener.onChange(position);
                }
            }
        });
        checkBox1 = (SelectView) view.findViewById(R.id.item_pay_type_checkBox_1);
        checkBox2 = (SelectView) view.findViewById(R.id.item_pay_type_checkBox_2);
        checkBox3 = (SelectView) view.findViewById(R.id.item_pay_type_checkBox_3);
        checkBox1.setSelect(true);
        position = 0;
        checkBox1.setClickListener(this);
        checkBox2.setClickListener(this);
        checkBox3.setClickListener(this);
    }

    /**
     * moneyTv is null until init has run, so this is only usable once show(money) has been called.
     */
    public void setMoney(String money){
        // For example, money "12.50" gives the text 可用余额12.50元.
        moneyTv.setText("可用余额"+money+"元");
    }

    public PayDialog setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * This overload does not override show(); calling the inherited show() skips init and leaves
     * the view and fields unset.
     */
    public void show(String money) {
        init(money);
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_pay_type_checkBox_1:
                setCheckBox(checkBox1,checkBox2,checkBox3,0);
                break;
            case R.id.item_pay_type_checkBox_2:
                setCheckBox(checkBox2,checkBox1,checkBox3,1);
                break;
            case R.id.item_pay_type_checkBox_3:
                setCheckBox(checkBox3,checkBox2,checkBox1,2);
                break;
        }
    }

    /**
     * If the tapped box reports itself selected, the other two are cleared and its index is
     * recorded. Otherwise it is set selected again and position keeps its old value. For example,
     * tapping the second box while it reads selected clears the first and third and sets position
     * to 1. The order of the two other boxes does not matter, since both are treated the same.
     */
    private void setCheckBox(SelectView box, SelectView other1, SelectView other2, int position){
        if(box.isSelected()){
            if(other1.isSelected()){
                other1.setSelect(false);
            }
            if(other2.isSelected()){
                other2.setSelect(false);
            }
            this.position = position;
        }else {
            box.setSelect(true);
        }
    }

}
