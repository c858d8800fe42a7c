/*
 * Describes a menu: a header record with id, title, photo and description, two lists of goods
 * lines, a list of cooking entries, and an error string. The main and assist lists share the
 * GoodsMenuMainFood type, so a goods line can be handled the same way whichever list it comes
 * from, while cooking entries use GoodsMenuCooking. All nested classes are static and
 * Serializable. Every holder passes references through unchanged, so lists returned by getters are
 * the live lists held here.
 */
package cn.melvirio.mengpushengxian.home.modle;

import java.io.Serializable;
import java.util.List;

public class GoodsMenu implements Serializable {

    private String error;
    /**
     * A single object rather than a list, unlike main, assist and cooking.
     */
    private GoodsMenuInfo data;
    /**
     * Main and assist entries have the same element type, so code written for one list works for
     * the other. Only the list an entry sits in tells them apart.
     */
    private List<GoodsMenuMainFood> main;
    private List<GoodsMenuMainFood> assist;
    private List<GoodsMenuCooking> cooking;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public GoodsMenuInfo getData() {
        return data;
    }

    public void setData(GoodsMenuInfo data) {
        this.data = data;
    }

    public List<GoodsMenuMainFood> getMain() {
        return main;
    }

    public void setMain(List<GoodsMenuMainFood> main) {
        this.main = main;
    }

    public List<GoodsMenuMainFood> getAssist() {
        return assist;
    }

    public void setAssist(List<GoodsMenuMainFood> assist) {
        this.assist = assist;
    }

    public List<GoodsMenuCooking> getCooking() {
        return cooking;
    }

    public void setCooking(List<GoodsMenuCooking> cooking) {
        this.cooking = cooking;
    }

    @Override
    public String toString() {
        // GoodsMenuInfo does not override toString, so the data part prints as the default class
        // name and hash code. The three lists print each element through that element's own
        // toString.
        return "GoodsMenu{" +
                "error='" + error + '\'' +
                ", data=" + data +
                ", main=" + main +
                ", assist=" + assist +
                ", cooking=" + cooking +
                '}';
    }

    /**
     * Header of the menu: four plain string fields with no toString of its own.
     */
    public static class GoodsMenuInfo implements Serializable {
        private String menus_id;
        private String menus_title;
        private String menus_photo;
        private String menus_desc;

        public String getMenus_id() {
            return menus_id;
        }

        public void setMenus_id(String menus_id) {
            this.menus_id = menus_id;
        }

        public String getMenus_title() {
            return menus_title;
        }

        public void setMenus_title(String menus_title) {
            this.menus_title = menus_title;
        }

        public String getMenus_photo() {
            return menus_photo;
        }

        public void setMenus_photo(String menus_photo) {
            this.menus_photo = menus_photo;
        }

        public String getMenus_desc() {
            return menus_desc;
        }

        public void setMenus_desc(String menus_desc) {
            this.menus_desc = menus_desc;
        }
    }

    /**
     * Each line joins a goods item with one chosen attribute. goods_id, goods_name and goods_photo
     * describe the item, while attr_id, attr_title and attr_price describe the attribute, using
     * the same field names as GoodsAttrInfo.
     */
    public static class GoodsMenuMainFood implements Serializable {
        private String goods_id;
        private String attr_id;
        private String goods_name;
        private String goods_photo;
        private String attr_title;
        /**
         * Kept as text like GoodsAttrInfo.attr_price. A total over a main line of 8.00 and an
         * assist line of 4.50 means parsing each to reach 12.50, because adding the strings would
         * concatenate them.
         */
        private String attr_price;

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

        @Override
        public String toString() {
            return "GoodsMenuMainFood{" +
                    "goods_id='" + goods_id + '\'' +
                    ", attr_id='" + attr_id + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", goods_photo='" + goods_photo + '\'' +
                    ", attr_title='" + attr_title + '\'' +
                    ", attr_price='" + attr_price + '\'' +
                    '}';
        }
    }

    /**
     * One cooking entry with photo, description, step and count fields, all strings.
     */
    public static class GoodsMenuCooking implements Serializable {
        private String cooking_id;
        private String cooking_photo;
        private String cooking_desc;
        /**
         * Step and count are text, so sorting entries by step compares strings unless the values
         * are parsed. For example, "10" sorts before "2" lexicographically.
         */
        private String cooking_step;
        private String cooking_count;

        public String getCooking_id() {
            return cooking_id;
        }

        public void setCooking_id(String cooking_id) {
            this.cooking_id = cooking_id;
        }

        public String getCooking_photo() {
            return cooking_photo;
        }

        public void setCooking_photo(String cooking_photo) {
            this.cooking_photo = cooking_photo;
        }

        public String getCooking_desc() {
            return cooking_desc;
        }

        public void setCooking_desc(String cooking_desc) {
            this.cooking_desc = cooking_desc;
        }

        public String getCooking_step() {
            return cooking_step;
        }

        public void setCooking_step(String cooking_step) {
            this.cooking_step = cooking_step;
        }

        public String getCooking_count() {
            return cooking_count;
        }

        public void setCooking_count(String cooking_count) {
            this.cooking_count = cooking_count;
        }

        @Override
        public String toString() {
            // Each field prints in quotes, so an unset one shows as 'null'.
            return "GoodsMenuCooking{" +
                    "cooking_id='" + cooking_id + '\'' +
                    ", cooking_photo='" + cooking_photo + '\'' +
                    ", cooking_desc='" + cooking_desc + '\'' +
                    ", cooking_step='" + cooking_step + '\'' +
                    ", cooking_count='" + cooking_count + '\'' +
                    '}';
        }
    }
}
