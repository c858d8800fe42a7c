/*
 * Describes one order as the server sends it: identifiers, status, times, the bought goods, money
 * totals, the delivery choice and after-sale details. Every value except goods is a string,
 * amounts and counts included, so arithmetic or comparison needs parsing first. As text, "10.00"
 * sorts before "9.50". The class serves both order lists and order details, so a field missing
 * from an answer stays null.
 */
package cn.melvirio.mengpushengxian.order.model;

import java.util.List;

/**
 * One order. express_type "1" is pickup at the shop (tel, nickname, city), "2" delivery.
 */
public class OrderInfo {

    private String order_id;
    private String order_num;
    /**
     * This is a status code kept as text. The after-sale choices in SaleServiceActivity use "9"
     * and "10".
     */
    private String order_status;
    /**
     * order_addtime and the later times are plain text, and nothing here parses or orders them.
     */
    private String order_addtime;
    /**
     * This shares its format with OrderList's cur_time, so the two can be compared on the server's
     * clock rather than the phone's.
     */
    private String order_deadline;
    private String goods_num;
    private List<GoodsInfo> goods;
    /**
     * order_price, express_fare and order_money are three separate amounts. None is derived here
     * from the others.
     */
    private String order_price;
    private String express_fare;
    private String order_money;
    /**
     * "1" means pickup at the shop and "2" means delivery. Any other value, null included, is
     * neither.
     */
    private String express_type;
    private String order_words;
    private String address_id;
    /**
     * Only the coupon's id is carried, not its details.
     */
    private String coupon_id;
    private String shop_tel;
    private String tel;
    private String nickname;
    private String city;
    private String cancle;
    private String pay_time;
    private String send_time;
    private String take_time;
    private String server_desc;
    private String server_pic;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_addtime() {
        return order_addtime;
    }

    public void setOrder_addtime(String order_addtime) {
        this.order_addtime = order_addtime;
    }

    public String getOrder_deadline() {
        return order_deadline;
    }

    public void setOrder_deadline(String order_deadline) {
        this.order_deadline = order_deadline;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getExpress_fare() {
        return express_fare;
    }

    public void setExpress_fare(String express_fare) {
        this.express_fare = express_fare;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getExpress_type() {
        return express_type;
    }

    public void setExpress_type(String express_type) {
        this.express_type = express_type;
    }

    public String getOrder_words() {
        return order_words;
    }

    public void setOrder_words(String order_words) {
        this.order_words = order_words;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCancle() {
        return cancle;
    }

    public void setCancle(String cancle) {
        this.cancle = cancle;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getTake_time() {
        return take_time;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }

    public String getServer_desc() {
        return server_desc;
    }

    public void setServer_desc(String server_desc) {
        this.server_desc = server_desc;
    }

    public String getServer_pic() {
        return server_pic;
    }

    public void setServer_pic(String server_pic) {
        this.server_pic = server_pic;
    }
}
