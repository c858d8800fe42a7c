/*
 * A plain dialog that shows a red-packet amount and its type, with one button that forwards the
 * click and then closes the dialog. setMoney and setType must be called before the first show,
 * because onCreate copies them into the views only once.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;

public class HongBaoDialog extends Dialog {
    private Context mContext;
    private TextView tv;
    private String money;
    private String type;
    private TextView typeTv;
    private View.OnClickListener listener;

    public HongBaoDialog(@NonNull Context context) {
        this(context,0);
    }

    public HongBaoDialog(@NonNull Context context, int themeResId) {
        // The themeResId argument is not used; instances made through this constructor always get
        // Theme_AppCompat_Dialog.
        super(context, R.style.Theme_AppCompat_Dialog);
        mContext = context;
    }

    protected HongBaoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs once, on first show, so values set later through setMoney or
        // setType do not reach the views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hongbao,null);
        setContentView(view);
        tv = (TextView) view.findViewById(R.id.item_hongbao_money);
        tv.setText(money);
        typeTv = (TextView) view.findViewById(R.id.item_hongbao_type);
        typeTv.setText(type);
        view.findViewById(R.id.item_hongbao_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog dismisses whether or not one is set.
                if(listener != null){
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * Makes the window background transparent so that only the inflated layout is drawn. Returns
     * this so it can be chained with the other setters.
     */
    public HongBaoDialog setFull(){
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public HongBaoDialog setMoney(String money) {
        this.money = money;
        return this;
    }

    public HongBaoDialog setType(String type) {
        this.type = type;
        return this;
    }

    public HongBaoDialog setListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }
}
