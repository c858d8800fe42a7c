/*
 * Shows six password slots, and a tap on any slot opens a NumKeyBoardDialog whose key events come
 * back to this view. position counts the filled slots and sb holds the typed digits, and the key
 * callbacks keep the two in step: a digit fills the slot at position and appends to sb, while
 * delete clears the last slot and trims sb. Pressing complete reports sb to the
 * OnPswChangeListener only when all six slots are filled, then closes the keypad.
 */
package cn.melvirio.mengpushengxian.customview.pswkeyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;

public class PswView extends LinearLayout implements View.OnClickListener, VirtualKeyboardView.OnNumKeyBoardListener {

    private Context context;

    /**
     * Fixed at six entries, and every bounds check on position uses the same limit.
     */
    private TextView[] tvs = new TextView[6];
    private StringBuffer sb;
    private NumKeyBoardDialog dialog;

    private int position = 0; //设置当前焦点位置

    public PswView(Context context) {
        this(context, null);
    }

    public PswView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PswView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_psw, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, lp);
        tvs[0] = (TextView) view.findViewById(R.id.layout_psw_pass1);
        tvs[1] = (TextView) view.findViewById(R.id.layout_psw_pass2);
        tvs[2] = (TextView) view.findViewById(R.id.layout_psw_pass3);
        tvs[3] = (TextView) view.findViewById(R.id.layout_psw_pass4);
        tvs[4] = (TextView) view.findViewById(R.id.layout_psw_pass5);
        tvs[5] = (TextView) view.findViewById(R.id.layout_psw_pass6);
        for (TextView tv : tvs) {
            tv.setOnClickListener(this);
        }
        sb = new StringBuffer();
    }

    /**
     * Fills the slot at position and advances it, and calls past the sixth slot are ignored.
     */
    public void setText(String str) {
        if (position < 6) {
            tvs[position].setText(str);
            position++;
        }
    }

    public void del() {
        if (position > 0) {
            tvs[position - 1].setText("");
            position--;
        }
    }

    public PswView setChangeListener(OnPswChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    private OnPswChangeListener changeListener;

    @Override
    public void onClick(View v) {
        // The dialog is created once on the first tap and then reused, and later taps show it
        // again only when it is hidden.
        if (dialog == null) {
            dialog = new NumKeyBoardDialog(context);
            dialog.setListener(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(String num) {
        //将密码填充到文本输入框
        if (position < 6) {
            // Guarded by the same position < 6 test as setText, so a seventh key press changes
            // neither sb nor the slots.
            sb.append(num);
            setText(num);
        }

    }

    //输入完成【完成按钮】
    @Override
    public void onComplete() {
        if (position == 6) {
            if (changeListener != null) {
                changeListener.onChange(sb.toString());
            }
        }
        // Dismisses whether or not the password was reported, so pressing complete early closes
        // the keypad and keeps the digits typed so far.
        dialog.dismiss();
    }

    @Override
    public void onDel() {
        if (position >= 0 && sb.length() > 0) {
            // Removes the character just before position: with "123" typed, position is 3,
            // delete(2, 3) leaves "12", and del() then clears tvs[2] and sets position to 2.
            sb.delete(position - 1, position);
            del();
        }
    }

    public interface OnPswChangeListener {
        void onChange(String psw);
    }
}
