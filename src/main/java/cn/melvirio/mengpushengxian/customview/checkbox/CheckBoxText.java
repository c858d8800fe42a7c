/*
 * A checkbox with text whose toggle() does nothing, so taps never flip it and its state changes
 * only through setChecked.
 */
package cn.melvirio.mengpushengxian.customview.checkbox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * 带文字的勾选框；点击不自己切换状态，由使用者 setChecked 决定
 */
public class CheckBoxText extends AppCompatCheckBox {

    public CheckBoxText(Context context) {
        this(context, null);
    }

    public CheckBoxText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This override is empty on purpose. The base click handling calls toggle(), so the user of
     * this view must set the checked state itself, for example from its own click listener.
     */
    @Override
    public void toggle() {
    }
}
