/*
 * Callback reporting a list position together with its new on/off state.
 */
package cn.melvirio.mengpushengxian.interf;

public interface OnRcyCheckBoxListener {
    void onChange(int position, boolean isOpen);
}
