/*
 * Callback with the view whose checked state changed and its new value.
 */
package cn.melvirio.mengpushengxian.interf;

import android.view.View;

public interface OnSelectedChangeListener {
    void change(View v, boolean isCheck);
}
