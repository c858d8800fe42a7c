/*
 * Single callback reporting the list position whose checked state changed.
 */
package cn.melvirio.mengpushengxian.interf;

public interface OnCheckListener {
    void onChange(int position);
}
