package cn.melvirio.mengpushengxian.me.model;

import java.util.List;

/**
 * A page of the user's coupons; list is null when there are no more.
 */
public class CardData {

    private String error;
    /**
     * Null rather than empty marks the last page; check before iterating or appending.
     */
    private List<CouponInfo> list;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<CouponInfo> getList() {
        return list;
    }

    public void setList(List<CouponInfo> list) {
        this.list = list;
    }
}
