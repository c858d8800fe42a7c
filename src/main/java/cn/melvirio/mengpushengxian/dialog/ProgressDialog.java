/*
 * A loading dialog built from the dialog_progress layout that a tap outside does not close.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import cn.melvirio.mengpushengxian.R;

/**
 * 加载中弹窗
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
    }
}
