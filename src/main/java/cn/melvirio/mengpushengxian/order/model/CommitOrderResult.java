/*
 * Carries the result of an order submission: an error string, order number, amount, time and
 * several message strings, behind getters and setters with no logic of their own. Every field is a
 * String, including the amount, so any arithmetic needs the caller to parse it. Callers must also
 * handle null, which is the value of any field never set.
 */
package cn.melvirio.mengpushengxian.order.model;

import java.io.Serializable;

public class CommitOrderResult implements Serializable {
    private String error;
    private String order_num; //订单号
    /**
     * Kept as text, so no rounding or validation happens here. A caller that parses it must guard
     * against null or non-numeric content.
     */
    private String pay_money; //应付费用
    private String addtime; //结算时间
    private String pay_msg;
    private String ali_notify;
    private String wc_notify;
    private String msg;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPay_msg() {
        return pay_msg;
    }

    public void setPay_msg(String pay_msg) {
        this.pay_msg = pay_msg;
    }

    public String getAli_notify() {
        return ali_notify;
    }

    public void setAli_notify(String ali_notify) {
        this.ali_notify = ali_notify;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getWc_notify() {
        return wc_notify;
    }

    public void setWc_notify(String wc_notify) {
        this.wc_notify = wc_notify;
    }

    /**
     * Wraps every field in quotes, so an unset field prints as 'null' and looks the same as the
     * literal text null.
     */
    @Override
    public String toString() {
        return "CommitOrderResult{" +
                "error='" + error + '\'' +
                ", order_num='" + order_num + '\'' +
                ", pay_money='" + pay_money + '\'' +
                ", addtime='" + addtime + '\'' +
                ", pay_msg='" + pay_msg + '\'' +
                ", ali_notify='" + ali_notify + '\'' +
                ", wc_notify='" + wc_notify + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
