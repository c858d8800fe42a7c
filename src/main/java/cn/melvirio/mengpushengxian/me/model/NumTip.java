/*
 * A Serializable response holding an error string and three further strings, is_pay, is_deli and
 * is_take. They are exposed through plain getters and setters and printed in full by toString.
 */
package cn.melvirio.mengpushengxian.me.model;

import java.io.Serializable;

/**
 * 订单
 */
public class NumTip implements Serializable {

    /**
     * Every field is a string stored verbatim, so a caller needing a number must parse it and
     * handle null itself.
     */
    private String error;
    private String is_pay;
    private String is_deli;
    private String is_take;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getIs_deli() {
        return is_deli;
    }

    public void setIs_deli(String is_deli) {
        this.is_deli = is_deli;
    }

    public String getIs_take() {
        return is_take;
    }

    public void setIs_take(String is_take) {
        this.is_take = is_take;
    }

    @Override
    public String toString() {
        return "NumTip{" +
                "error='" + error + '\'' +
                ", is_pay='" + is_pay + '\'' +
                ", is_deli='" + is_deli + '\'' +
                ", is_take='" + is_take + '\'' +
                '}';
    }
}
