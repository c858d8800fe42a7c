/*
 * Describes one attribute of a goods item: its id, title, price, count, owning goods id, time
 * added and state, all as text. It is a Serializable holder whose setters and getters pass values
 * straight through without checks.
 */
package cn.melvirio.mengpushengxian.home.modle;

import java.io.Serializable;

public class GoodsAttrInfo implements Serializable {

    private String attr_id;
    private String attr_title;
    /**
     * Price is kept as text, so summing prices needs parsing. For example, entries of 12.5 and 3
     * must be parsed to get 15.5, because joining the strings "12.5" and "3" with + concatenates
     * them to "12.53".
     */
    private String attr_price;
    private String attr_num;
    /**
     * Links this attribute back to its goods item by id only; no reference to the item object is
     * held.
     */
    private String goods_id;
    private String attr_addtime;
    private String attr_state;

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getAttr_title() {
        return attr_title;
    }

    public void setAttr_title(String attr_title) {
        this.attr_title = attr_title;
    }

    public String getAttr_price() {
        return attr_price;
    }

    public void setAttr_price(String attr_price) {
        this.attr_price = attr_price;
    }

    public String getAttr_num() {
        return attr_num;
    }

    public void setAttr_num(String attr_num) {
        this.attr_num = attr_num;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getAttr_addtime() {
        return attr_addtime;
    }

    public void setAttr_addtime(String attr_addtime) {
        this.attr_addtime = attr_addtime;
    }

    public String getAttr_state() {
        return attr_state;
    }

    public void setAttr_state(String attr_state) {
        this.attr_state = attr_state;
    }

    @Override
    public String toString() {
        // Every field prints inside quotes, so an unset field shows as attr_id='null' rather than
        // a bare null.
        return "GoodsAttrInfo{" +
                "attr_id='" + attr_id + '\'' +
                ", attr_title='" + attr_title + '\'' +
                ", attr_price='" + attr_price + '\'' +
                ", attr_num='" + attr_num + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", attr_addtime='" + attr_addtime + '\'' +
                ", attr_state='" + attr_state + '\'' +
                '}';
    }
}
