/*
 * Extends the platform AlertDialog with a Builder that inflates a custom layout holding a title, a
 * message and two buttons. The Builder creates the dialog and binds the layout in its constructor.
 * Button texts and click handlers go onto the views at once, while the title and message are
 * stored and written to the views only in show(). A button click does not close the dialog itself:
 * it passes the dialog to the given listener, which decides whether to dismiss it.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;

/**
 * 通用弹窗
 */
public class AlertDialog extends android.app.AlertDialog {
    public AlertDialog(@NonNull Context context) {
        this(context,0);
    }

    public AlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface AlertDialogOnClickListener{
        void onClick(AlertDialog dialog);
    }

    /**
     * Holds one dialog for its whole life, so show() and dismiss() on the same Builder act on the
     * same instance.
     */
    public static class Builder{
        private Context context;
        private AlertDialog dialog;
        private TextView titleTv, messageTv;
        private Button leftBtn, rightBtn;
        private String title, message;

        public Builder(@NonNull Context context) {
            this(context,0);
        }

        public Builder(@NonNull Context context, int themeResId) {
            this.context = context;
            dialog = new AlertDialog(context, themeResId);
            init();
        }

        /**
         * The view is set before the first show, so the dialog uses it as its custom content. The
         * four lookups expect the layout to define these ids.
         */
        private void init() {
            View view = LayoutInflater.from(context).inflate(R.layout.item_alert_dialog, null);
            dialog.setView(view);
            titleTv = (TextView) view.findViewById(R.id.item_alert_dialog_title);
            messageTv = (TextView) view.findViewById(R.id.item_alert_dialog_message);
            leftBtn = (Button) view.findViewById(R.id.item_alert_dialog_left_btn);
            rightBtn = (Button) view.findViewById(R.id.item_alert_dialog_right_btn);
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setMessage(String message){
            this.message = message;
            return this;
        }

        /**
         * The right button is the positive one. The listener is called directly on click, so it
         * must not be null.
         */
        public Builder setPositiveButton(String str, final AlertDialogOnClickListener clickListener){
            rightBtn.setText(str);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(dialog);
                }
            });
            return this;
        }

        /**
         * The left button is the negative one and works the same way as the positive one.
         */
        public Builder setNegativeButton(String str, final AlertDialogOnClickListener clickListener){
            leftBtn.setText(str);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(dialog);
                }
            });
            return this;
        }

        /**
         * A title or message set after this call reaches the views only on a later show().
         */
        public void show(){
            titleTv.setText(title);
            messageTv.setText(message);
            dialog.show();
        }

        public void dismiss(){
            dialog.dismiss();
        }

    }

}
