/*
 * Callback pair: onSuccess receives a String result, onError receives nothing.
 */
package cn.melvirio.mengpushengxian.utils;

public interface RequestListener {

	public void onSuccess(String response);

	public void onError();

}
