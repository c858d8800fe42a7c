/*
 * Declares no methods, so implementing it adds no callbacks at all.
 */
package cn.melvirio.mengpushengxian.interf;

public interface OnTimeOutListener {
}
