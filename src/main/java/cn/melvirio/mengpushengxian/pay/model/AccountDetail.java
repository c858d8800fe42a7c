/*
 * Holds the parsed account history: an error code, which the screen reading it compares with "0",
 * and one page of entries. The nested AccountInfo carries one entry's type code, time and amount,
 * all kept as strings just as the server sends them.
 */
package cn.melvirio.mengpushengxian.pay.model;

import java.util.List;

/**
 * Account history.
 */
public class AccountDetail {

    private String error;
    /**
     * One page of entries; it is null or empty when a page has none, and the caller treats both
     * cases alike.
     */
    private List<AccountInfo> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<AccountInfo> getData() {
        return data;
    }

    public void setData(List<AccountInfo> data) {
        this.data = data;
    }

    /**
     * One entry: recharge_type "1" is a top-up, "2" a payment.
     */
    public static class AccountInfo {

        private String recharge_type;
        private String pay_time;
        private String pay_money;

        public String getRecharge_type() {
            return recharge_type;
        }

        public void setRecharge_type(String recharge_type) {
            this.recharge_type = recharge_type;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }
    }
}
