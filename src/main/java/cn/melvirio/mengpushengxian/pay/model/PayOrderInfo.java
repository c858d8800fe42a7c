/*
 * Carries the server's reply when a top-up order is created: an error code with its message, the
 * order number, amount and time, and two notify addresses, one for each payment channel. Every
 * field is a string exactly as sent and is filled through the setters when the JSON is parsed, so
 * a key that is absent leaves its field null.
 */
package cn.melvirio.mengpushengxian.pay.model;

/**
 * A created top-up order, handed to WeChat Pay or Alipay.
 */
public class PayOrderInfo {

    private String error;
    private String pay_msg;
    private String pay_order;
    private String pay_money;
    private String pay_time;
    private String wc_notify;
    private String ali_notify;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getPay_msg() {
        return pay_msg;
    }

    public void setPay_msg(String pay_msg) {
        this.pay_msg = pay_msg;
    }

    public String getPay_order() {
        return pay_order;
    }

    public void setPay_order(String pay_order) {
        this.pay_order = pay_order;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getWc_notify() {
        return wc_notify;
    }

    public void setWc_notify(String wc_notify) {
        this.wc_notify = wc_notify;
    }

    public String getAli_notify() {
        return ali_notify;
    }

    public void setAli_notify(String ali_notify) {
        this.ali_notify = ali_notify;
    }
}
