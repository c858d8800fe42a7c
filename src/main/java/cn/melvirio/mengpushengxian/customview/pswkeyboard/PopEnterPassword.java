/*
 * Presents a bottom-anchored password dialog built from pop_enter_password, holding a PasswordView
 * and a forgot-password link. As with the keypad dialog, the constructors set the window placement
 * and init() inflates the content on every show(). A single ForgetPswListener receives both the
 * link tap and the finished password, and the keyboard's back control closes the dialog.
 */
package cn.melvirio.mengpushengxian.customview.pswkeyboard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.melvirio.mengpushengxian.R;

/**
 * 底部弹出密码输入框
 */
public class PopEnterPassword extends Dialog {
    private View mMenuView;
    private ForgetPswListener forgetPswListener;
    private Context mContext;

    public PopEnterPassword(@NonNull Context context) {
        this(context, 0);
    }

    public PopEnterPassword(@NonNull Context context, int theme) {
        super(context, R.style.BottomDialogStyle);
        this.mContext = context;
        initDialog();
    }

    public PopEnterPassword(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initDialog();
    }

    private void initDialog() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with MATCH_PARENT width makes the dialog span the bottom of
        // the screen from edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        init();
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private PasswordView pwdView;

    private void init() {
        mMenuView = LayoutInflater.from(mContext).inflate(R.layout.pop_enter_password, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content is rebuilt each time the dialog is shown, so pwdView always refers to the
        // view created by the latest show().
        setContentView(mMenuView, lp);
        mMenuView.findViewById(R.id.tv_forgetPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forgetPswListener != null) {
                    forgetPswListener.onClick();
                }
            }
        });
        pwdView = (PasswordView) mMenuView.findViewById(R.id.pwd_view);
        // Passwords reported by PasswordView go to onComplete on the same listener as the forgot
        // link, and with no listener set the input is dropped.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                if (forgetPswListener != null) {
                    forgetPswListener.onComplete(password);
                }
            }
        });
        // The back control inside the PasswordView's keyboard closes this whole dialog.
        pwdView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置弹窗外是否可以点击关闭
        setCanceledOnTouchOutside(true);
    }

    /**
     * Returns this so the call can be chained, and it works before or after show() because the
     * field is read on each event.
     */
    public PopEnterPassword setForgetPswListener(ForgetPswListener forgetPswListener) {
        this.forgetPswListener = forgetPswListener;
        return this;
    }

    public interface ForgetPswListener {
        void onClick();

        void onComplete(String psw);
    }
}
