/*
 * A numeric keypad built in code: a hide bar on top, then four rows of three keys taken from KEYS.
 * Each key carries its label as its tag. The shared click handler maps the tag to onComplete, to
 * onDel, or to onClick with the digit. The hide bar gets no handler here; the user of this view
 * attaches one through getLayoutBack.
 */
package cn.melvirio.mengpushengxian.customview.pswkeyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字软键盘：顶部收起条，下面 1-9、完成、0、删除
 */
public class VirtualKeyboardView extends LinearLayout implements View.OnClickListener {
    /**
     * The order fixes the grid at three keys per row, so the last row is complete, 0, delete.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "完成", "0", "删除"};
    private TextView layoutBack;
    private OnNumKeyBoardListener listener;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF2F2F2);
        int dp = (int) getResources().getDisplayMetrics().density;
        layoutBack = new TextView(context);
        layoutBack.setText("收起");
        layoutBack.setGravity(Gravity.CENTER);
        layoutBack.setTextColor(0xFF999999);
        addView(layoutBack, new LayoutParams(LayoutParams.MATCH_PARENT, 36 * dp));
        // row starts as null, but i % 3 == 0 holds at i = 0, so the first row exists before any
        // key is added.
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 50 * dp));
            }
            TextView key = new TextView(context);
            key.setText(KEYS[i]);
            // The tag, not the shown text, decides what onClick reports.
            key.setTag(KEYS[i]);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(20);
            key.setTextColor(0xFF333333);
            key.setBackgroundColor(0xFFFFFFFF);
            key.setOnClickListener(this);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // A one-dp margin on each side leaves gaps where the grey background shows between the
            // white keys.
            lp.setMargins(dp, dp, dp, dp);
            row.addView(key, lp);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, key presses are dropped.
        if (listener == null) {
            return;
        }
        String key = (String) v.getTag();
        if ("完成".equals(key)) {
            listener.onComplete();
        } else if ("删除".equals(key)) {
            listener.onDel();
        } else {
            listener.onClick(key);
        }
    }

    public void setNumKeyBoardListener(OnNumKeyBoardListener listener) {
        this.listener = listener;
    }

    /**
     * 收起条，点击由使用者设置
     */
    public View getLayoutBack() {
        return layoutBack;
    }

    public interface OnNumKeyBoardListener {
        void onClick(String num);

        void onComplete();

        void onDel();
    }
}
