/*
 * A Serializable record of one coupon, held as nine string fields with plain accessors.
 * MyCardAdapter reads spec, type, expirytime and status from it. A null or empty coupon_status
 * selects the light, selected card style, and type "3" replaces the row click with a hidden
 * symbol. toString labels its output "CardInfo".
 */
package cn.melvirio.mengpushengxian.me.model;

import java.io.Serializable;

/**
 * 卡卷信息
 */
public class CouponInfo implements Serializable {

    /**
     * Ids, times and amounts are all strings with no parsing here, so callers compare them as
     * strings, for example "3".equals(coupon_type).
     */
    private String coupon_id;
    private String coupon_type;
    /**
     * MyCardAdapter shows this value followed by "前使用" without reformatting it.
     */
    private String coupon_expirytime;
    private String coupon_addtime;
    /**
     * MyCardAdapter puts this value into the value view verbatim.
     */
    private String coupon_spec;
    private String coupon_send;
    private String coupon_actime;
    private String coupon_img;
    /**
     * MyCardAdapter treats null or "" as one state; any other value, including whitespace, selects
     * the plain card.
     */
    private String coupon_status;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_expirytime() {
        return coupon_expirytime;
    }

    public void setCoupon_expirytime(String coupon_expirytime) {
        this.coupon_expirytime = coupon_expirytime;
    }

    public String getCoupon_addtime() {
        return coupon_addtime;
    }

    public void setCoupon_addtime(String coupon_addtime) {
        this.coupon_addtime = coupon_addtime;
    }

    public String getCoupon_spec() {
        return coupon_spec;
    }

    public void setCoupon_spec(String coupon_spec) {
        this.coupon_spec = coupon_spec;
    }

    public String getCoupon_send() {
        return coupon_send;
    }

    public void setCoupon_send(String coupon_send) {
        this.coupon_send = coupon_send;
    }

    public String getCoupon_actime() {
        return coupon_actime;
    }

    public void setCoupon_actime(String coupon_actime) {
        this.coupon_actime = coupon_actime;
    }

    public String getCoupon_img() {
        return coupon_img;
    }

    public void setCoupon_img(String coupon_img) {
        this.coupon_img = coupon_img;
    }

    public String getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(String coupon_status) {
        this.coupon_status = coupon_status;
    }


    @Override
    public String toString() {
        // The prefix is "CardInfo", not the class name, so log output reads "CardInfo{...}".
        return "CardInfo{" +
                "coupon_id='" + coupon_id + '\'' +
                ", coupon_type='" + coupon_type + '\'' +
                ", coupon_expirytime='" + coupon_expirytime + '\'' +
                ", coupon_addtime='" + coupon_addtime + '\'' +
                ", coupon_spec='" + coupon_spec + '\'' +
                ", coupon_send='" + coupon_send + '\'' +
                ", coupon_actime='" + coupon_actime + '\'' +
                ", coupon_img='" + coupon_img + '\'' +
                ", coupon_status='" + coupon_status + '\'' +
                '}';
    }
}
