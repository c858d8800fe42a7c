/*
 * Callback receiving the stepper's current count after each tap on its labels.
 */
package cn.melvirio.mengpushengxian.customview.numcontrolview;

/**
 * 数字状态改变监听
 * */

public interface OnNumberChangeListener {
    void numberChange(int number);
}
