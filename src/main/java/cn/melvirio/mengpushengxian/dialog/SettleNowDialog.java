/*
 * A dialog that lists goods in a MaxHeightRecyclerView with a close button and a confirm button.
 * Call setData and setListener before the first show: onCreate builds the adapter from datas once,
 * and confirm calls the listener without a null check. Confirm notifies the listener and then
 * dismisses; close only dismisses.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.MaxHeightRecyclerView;
import cn.melvirio.mengpushengxian.dialog.adapter.SettleNowDialogAdapter;
import cn.melvirio.mengpushengxian.order.model.GoodsInfo;

import java.util.List;

public class SettleNowDialog extends Dialog {

    private Context context;
    private MaxHeightRecyclerView rcy;
    private List<GoodsInfo> datas;
    /**
     * Uses the nested no-argument OnClickListener interface, not the view click listener.
     */
    private OnClickListener listener;

    public SettleNowDialog(Context context) {
        this(context,0);
    }

    public SettleNowDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public SettleNowDialog(Context context, int themeResId) {
        // The themeResId argument is not used; instances made through this constructor always get
        // DialogStyle.
        super(context,R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_buy_success, null);
        setContentView(view);
        rcy = (MaxHeightRecyclerView) view.findViewById(R.id.item_dialog_buy_success_rcy);
        rcy.setLayoutManager(new LinearLayoutManager(context));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.setCount(4);
        // The adapter receives the list as it is when onCreate runs; setData called afterwards
        // does not replace it.
        rcy.setAdapter(new SettleNowDialogAdapter(datas));
        view.findViewById(R.id.item_dialog_buy_success_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.item_dialog_buy_success_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                listener.onClick();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public SettleNowDialog setListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public SettleNowDialog setData(List<GoodsInfo> datas) {
        this.datas = datas;
        return this;
    }

    public interface OnClickListener{
        void onClick();
    }
}
