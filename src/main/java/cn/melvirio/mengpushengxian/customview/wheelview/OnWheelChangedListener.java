package cn.melvirio.mengpushengxian.customview.wheelview;

/**
 * Callback fired when a wheel's selected index changes.
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel WheelView
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
