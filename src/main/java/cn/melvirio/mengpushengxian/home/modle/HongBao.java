/*
 * Holds a red-packet offer: a status flag and the coupons that go with it.
 */
package cn.melvirio.mengpushengxian.home.modle;

import cn.melvirio.mengpushengxian.me.model.CouponInfo;

import java.util.List;

/**
 * Red-packet offer: status 1 means there are coupons to show.
 */
public class HongBao {

    /**
     * This is an int, so an answer without status reads as 0, which does not mean there are
     * coupons to show.
     */
    private int status;
    private List<CouponInfo> coupon;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CouponInfo> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<CouponInfo> coupon) {
        this.coupon = coupon;
    }
}
