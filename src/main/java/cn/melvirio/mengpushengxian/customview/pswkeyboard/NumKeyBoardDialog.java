/*
 * Shows a number keypad in a dialog pinned to the bottom of the screen at full width. The
 * constructors set the window placement once, while the keypad layout is inflated anew on every
 * show(). Key events from the VirtualKeyboardView are forwarded to whatever OnNumKeyBoardListener
 * was last passed to setListener, read at the moment of each key press.
 */
package cn.melvirio.mengpushengxian.customview.pswkeyboard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.melvirio.mengpushengxian.R;

public class NumKeyBoardDialog extends Dialog {

    private Context mContext;

    public NumKeyBoardDialog(@NonNull Context context) {
        // The one-argument constructor applies the BottomDialogStyle theme.
        this(context,R.style.BottomDialogStyle);
    }

    public NumKeyBoardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initDialog();
    }

    protected NumKeyBoardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initDialog();
    }

    private void initDialog(){
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding lets the content reach both screen edges, so the MATCH_PARENT
        // width below spans the whole screen.
        window.getDecorView().setPadding(0,0,0,0);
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

    private void init(){
        // Runs on every show, so each showing gets a fresh keypad view and fresh listener wiring,
        // and any state held in the previous view is dropped.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_num_key_board, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, lp);
        VirtualKeyboardView keyBoard = (VirtualKeyboardView) view.findViewById(R.id.layout_num_key_board_keyView);
        // Each callback reads the listener field when it fires, so a listener set after show()
        // still receives events, and key presses are ignored while no listener is set.
        keyBoard.setNumKeyBoardListener(new VirtualKeyboardView.OnNumKeyBoardListener() {
            @Override
            public void onClick(String num) {
                if (listener!=null)
                    listener.onClick(num);
            }

            @Override
            public void onComplete() {
                if (listener!=null)
                    listener.onComplete();
            }

            @Override
            public void onDel() {
                if (listener!=null)
                    listener.onDel();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private VirtualKeyboardView.OnNumKeyBoardListener listener;

    public void setListener(VirtualKeyboardView.OnNumKeyBoardListener listener) {
        this.listener = listener;
    }
}
