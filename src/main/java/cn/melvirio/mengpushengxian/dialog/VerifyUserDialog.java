/*
 * A dialog with no title bar that shows a password field and a next button. Each tap on the button
 * passes the field's current text to the listener given through setListener. The tap itself does
 * not dismiss the dialog.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;

public class VerifyUserDialog extends Dialog {

    private Context context;
    private OnClickListener listener;
    private EditText psw;

    public interface OnClickListener {
        void verifyUser(String psw);
    }

    public VerifyUserDialog setListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Both constructors end up applying the SimpleDialog style from resources.
     */
    public VerifyUserDialog(@NonNull Context context) {
        this(context, 0);
        this.context = context;
    }

    public VerifyUserDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.SimpleDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title has to come before init calls setContentView, because the window
        // rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.item_verify_user_dialog, null);
        setContentView(view);

        TextView next = view.findViewById(R.id.item_verify_user_next);
        psw = view.findViewById(R.id.item_verify_user_psw_et);

        // A touch outside the dialog cancels it without reaching the listener.
        setCanceledOnTouchOutside(true);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so an empty field arrives as an empty string.
                // setListener must have been called before the first tap, because the listener is
                // used without a null check.
                listener.verifyUser(psw.getText().toString());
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
}
