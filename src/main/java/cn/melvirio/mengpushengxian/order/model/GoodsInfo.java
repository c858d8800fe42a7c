/*
 * Bundles one goods line with its attribute choice: cart, goods, attribute and user ids,
 * quantities, price, name, photo, descriptive strings, an int checked flag, a boolean selected
 * flag and a nested GoodsAttrInfo. Every member is a bare field behind a getter and setter with no
 * validation, so later reads return exactly what was set. The class is Serializable without a
 * serialVersionUID, so its field layout fixes the derived serial id, and any field change breaks
 * reading older serialized copies.
 */
package cn.melvirio.mengpushengxian.order.model;

import cn.melvirio.mengpushengxian.home.modle.GoodsAttrInfo;

import java.io.Serializable;

public class GoodsInfo implements Serializable {

    /**
     * Each string field starts as null, and no setter checks or trims its input. None is derived
     * from another, so buy_num, num and attr_num can disagree unless callers keep them in step.
     */
    private String car_id;
    private String goods_id;
    private String attr_id;
    private String buy_num;
    private String user_id;
    private String goods_name;
    private String goods_photo;
    private String attr_title;
    /**
     * Stored as a string, so totals need parsing. For example, "12.50" with a buy_num of "2" gives
     * 25.00 only after both values are converted, and a null or blank value would fail such a
     * parse.
     */
    private String attr_price;
    private String attr_num;
    private String attr_state;
    private String num;
    private String attr_name;
    private String cate_id;
    private String goods_addtime;
    private String goods_sort;
    private String goods_active;
    private String goods_sale;
    private String menus_id;
    private String goods_desc;
    private String goods_content;
    private String goods_imgs;
    private String goods_main;
    /**
     * An int rather than a boolean, and independent of selected. It starts at 0, and nothing here
     * maps it to or from the selected flag, so callers that use both must update each one.
     */
    private int checked;
    private boolean selected;
    /**
     * Its own fields live in GoodsAttrInfo. Writing out a GoodsInfo whose attr is non-null needs
     * that type to be Serializable too. getAttr returns this same reference, so edits made through
     * it change this object.
     */
    private GoodsAttrInfo attr;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_photo() {
        return goods_photo;
    }

    public void setGoods_photo(String goods_photo) {
        this.goods_photo = goods_photo;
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

    public String getAttr_state() {
        return attr_state;
    }

    public void setAttr_state(String attr_state) {
        this.attr_state = attr_state;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getGoods_addtime() {
        return goods_addtime;
    }

    public void setGoods_addtime(String goods_addtime) {
        this.goods_addtime = goods_addtime;
    }

    public String getGoods_sort() {
        return goods_sort;
    }

    public void setGoods_sort(String goods_sort) {
        this.goods_sort = goods_sort;
    }

    public String getGoods_active() {
        return goods_active;
    }

    public void setGoods_active(String goods_active) {
        this.goods_active = goods_active;
    }

    public String getGoods_sale() {
        return goods_sale;
    }

    public void setGoods_sale(String goods_sale) {
        this.goods_sale = goods_sale;
    }

    public String getMenus_id() {
        return menus_id;
    }

    public void setMenus_id(String menus_id) {
        this.menus_id = menus_id;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public void setGoods_content(String goods_content) {
        this.goods_content = goods_content;
    }

    public String getGoods_imgs() {
        return goods_imgs;
    }

    public void setGoods_imgs(String goods_imgs) {
        this.goods_imgs = goods_imgs;
    }

    public String getGoods_main() {
        return goods_main;
    }

    public void setGoods_main(String goods_main) {
        this.goods_main = goods_main;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public GoodsAttrInfo getAttr() {
        return attr;
    }

    public void setAttr(GoodsAttrInfo attr) {
        this.attr = attr;
    }

    /**
     * The field is a boolean named selected, so this getter and setSelected form a bean property
     * named selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Lists all twenty-six fields. The twenty-three string fields appear quoted, so an unset one
     * shows as 'null'. checked and selected print bare, and attr prints through its own toString
     * or as null.
     */
    @Override
    public String toString() {
        return "GoodsInfo{" +
                "car_id='" + car_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", attr_id='" + attr_id + '\'' +
                ", buy_num='" + buy_num + '\'' +
                ", user_id='" + user_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_photo='" + goods_photo + '\'' +
                ", attr_title='" + attr_title + '\'' +
                ", attr_price='" + attr_price + '\'' +
                ", attr_num='" + attr_num + '\'' +
                ", attr_state='" + attr_state + '\'' +
                ", num='" + num + '\'' +
                ", attr_name='" + attr_name + '\'' +
                ", cate_id='" + cate_id + '\'' +
                ", goods_addtime='" + goods_addtime + '\'' +
                ", goods_sort='" + goods_sort + '\'' +
                ", goods_active='" + goods_active + '\'' +
                ", goods_sale='" + goods_sale + '\'' +
                ", menus_id='" + menus_id + '\'' +
                ", goods_desc='" + goods_desc + '\'' +
                ", goods_content='" + goods_content + '\'' +
                ", goods_imgs='" + goods_imgs + '\'' +
                ", goods_main='" + goods_main + '\'' +
                ", checked=" + checked +
                ", selected=" + selected +
                ", attr=" + attr +
                '}';
    }
}
