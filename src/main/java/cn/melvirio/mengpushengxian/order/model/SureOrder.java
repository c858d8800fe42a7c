/*
 * Groups what a confirm-order step returns: an error string, an address, fare and total as
 * strings, and lists of goods and coupons, each behind a plain getter and setter.
 */
package cn.melvirio.mengpushengxian.order.model;

import cn.melvirio.mengpushengxian.address.model.AddressInfo;
import cn.melvirio.mengpushengxian.me.model.CouponInfo;

import java.io.Serializable;
import java.util.List;

public class SureOrder implements Serializable {

    private String error;
    private AddressInfo address;
    private String fare;
    /**
     * Not computed from the goods prices or the fare here. It holds whatever string was set.
     */
    private String total;
    /**
     * Both lists are null until set and are handed back as the same references, so callers should
     * check for null before iterating. Serializing this object also serializes every AddressInfo,
     * GoodsInfo and CouponInfo it holds, so each of those must be serializable.
     */
    private List<GoodsInfo> goods;
    private List<CouponInfo> coupon;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }

    public List<CouponInfo> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<CouponInfo> coupon) {
        this.coupon = coupon;
    }

    @Override
    public String toString() {
        return "SureOrder{" +
                "error='" + error + '\'' +
                ", address=" + address +
                ", fare='" + fare + '\'' +
                ", total='" + total + '\'' +
                ", goods=" + goods +
                ", coupon=" + coupon +
                '}';
    }
}
