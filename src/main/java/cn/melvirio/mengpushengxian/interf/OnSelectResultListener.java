/*
 * Callback carrying an integer result code and an accompanying message text.
 */
package cn.melvirio.mengpushengxian.interf;

public interface OnSelectResultListener {
    public void onResult(int result, String msg);
}
