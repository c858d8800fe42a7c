/*
 * Callback for a tap on a FlowLayout child, given the tapped view and its adapter position.
 */
package cn.melvirio.mengpushengxian.customview.flowlayout;

import android.view.View;

/**
 * FlowLayout 子项点击，position 为适配器中的位置
 */
public interface OnClickListener {
    void onClick(View view, int position);
}
