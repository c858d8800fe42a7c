/*
 * A tip dialog that a tap outside does not close. Its confirm button dismisses it and then calls
 * the listener set through setOnClickListener, passing the button view.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.melvirio.mengpushengxian.R;

/**
 * 意见反馈提交成功提示，点确定关闭并回调
 */
public class FeedbackTipDialog extends Dialog {
    private View.OnClickListener listener;

    public FeedbackTipDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_feedback_tip);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.dialog_feedback_tip_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the callback runs while the
                // dialog is already closing.
                dismiss();
                // Read on click, since the caller sets it after show().
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
