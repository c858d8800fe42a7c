/*
 * A six-digit PIN entry: a row of six bordered cells sits above a VirtualKeyboardView that reports
 * key presses back to this view. Each digit is appended to password, and its cell shows a dot
 * rather than the digit. The finish listener runs once the sixth digit arrives. Delete removes the
 * last digit and blanks its cell, while the complete key does nothing here.
 */
package cn.melvirio.mengpushengxian.customview.pswkeyboard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位支付密码输入：六个格子加下方的数字键盘，输满第 6 位即回调 OnPasswordInputFinish
 */
public class PasswordView extends LinearLayout implements VirtualKeyboardView.OnNumKeyBoardListener {
    /**
     * The array length sets the PIN length that every check below uses.
     */
    private TextView[] cells = new TextView[6];
    private StringBuilder password = new StringBuilder();
    private VirtualKeyboardView keyboardView;
    private OnPasswordInputFinish finishListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This is whole pixels per dp, truncated, and it sizes the padding, the borders and the
        // cell height.
        int dp = (int) getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            cell.setTextColor(0xFF333333);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp, 0xFFCCCCCC);
            cell.setBackground(border);
            row.addView(cell, new LayoutParams(0, 44 * dp, 1));
            cells[i] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        keyboardView = new VirtualKeyboardView(context);
        keyboardView.setNumKeyBoardListener(this);
        addView(keyboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(String num) {
        // Digits past the sixth are ignored. Before the append, the length equals the index of the
        // cell being filled.
        if (password.length() < cells.length) {
            cells[password.length()].setText("●");
            password.append(num);
            // The listener fires every time the length reaches six, so a delete followed by a new
            // digit fires it again.
            if (password.length() == cells.length && finishListener != null) {
                finishListener.inputFinish(password.toString());
            }
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onDel() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            // After the delete, the length equals the index of the cell just freed.
            cells[password.length()].setText("");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish finishListener) {
        this.finishListener = finishListener;
    }

    public VirtualKeyboardView getVirtualKeyboardView() {
        return keyboardView;
    }
}
