/*
 * Outcome callbacks for a payment: one for success, one for failure.
 */
package cn.melvirio.mengpushengxian.interf;

public interface OnPayListener {
    void onSuccess();

    void onFail();
}
