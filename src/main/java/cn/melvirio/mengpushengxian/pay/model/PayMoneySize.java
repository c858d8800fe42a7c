/*
 * Holds the response that lists the top-up amounts: a list of MoneySize entries, each pairing a
 * deposit amount with its VIP label, both kept as strings.
 */
package cn.melvirio.mengpushengxian.pay.model;

import java.util.List;

/**
 * The top-up amounts on offer.
 */
public class PayMoneySize {

    /**
     * Stays null when the response has no data key, since fastjson leaves fields it finds no value
     * for at their default.
     */
    private List<MoneySize> data;

    public List<MoneySize> getData() {
        return data;
    }

    public void setData(List<MoneySize> data) {
        this.data = data;
    }

    /**
     * One amount and the VIP label that goes with it.
     */
    public static class MoneySize {

        private String deposit_money;
        private String deposit_vip;

        public String getDeposit_money() {
            return deposit_money;
        }

        public void setDeposit_money(String deposit_money) {
            this.deposit_money = deposit_money;
        }

        public String getDeposit_vip() {
            return deposit_vip;
        }

        public void setDeposit_vip(String deposit_vip) {
            this.deposit_vip = deposit_vip;
        }
    }
}
