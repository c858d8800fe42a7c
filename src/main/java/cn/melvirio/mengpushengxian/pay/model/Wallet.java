package cn.melvirio.mengpushengxian.pay.model;

/**
 * Wallet balance; data is the amount, e.g. "120.00".
 */
public class Wallet {

    /**
     * Kept as a string, so nothing rounds it before display.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
