/*
 * Holds a result made of an error string and a list of banner entries, each entry linking a
 * carousel image and description to a goods id. Both classes are plain Serializable holders:
 * setters store the given references as they are, getters hand them back, and nothing is checked
 * or defaulted, so any unset field stays null.
 */
package cn.melvirio.mengpushengxian.home.modle;

import java.io.Serializable;
import java.util.List;

public class BannerModel implements Serializable {

    private String error;
    /**
     * The list is held by reference, so a caller that changes the list returned by getData changes
     * this model too. For Java serialization the list implementation must itself be serializable,
     * as ArrayList is.
     */
    private List<BannerInfo> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<BannerInfo> getData() {
        return data;
    }

    public void setData(List<BannerInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Entries are printed through the list's own toString, which calls BannerInfo.toString on
        // each element; a null list prints as null.
        return "BannerModel{" +
                "error='" + error + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Every field is a String, including the ids, so comparing or sorting ids as numbers needs the
     * caller to parse them.
     */
    public static class BannerInfo implements Serializable {
        private String carousel_id;
        private String carousel_img;
        private String goods_id;
        private String carousel_desc;
        private String goods_photo;

        public String getCarousel_id() {
            return carousel_id;
        }

        public void setCarousel_id(String carousel_id) {
            this.carousel_id = carousel_id;
        }

        public String getCarousel_img() {
            return carousel_img;
        }

        public void setCarousel_img(String carousel_img) {
            this.carousel_img = carousel_img;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getCarousel_desc() {
            return carousel_desc;
        }

        public void setCarousel_desc(String carousel_desc) {
            this.carousel_desc = carousel_desc;
        }

        public String getGoods_photo() {
            return goods_photo;
        }

        public void setGoods_photo(String goods_photo) {
            this.goods_photo = goods_photo;
        }

        @Override
        public String toString() {
            return "BannerInfo{" +
                    "carousel_id='" + carousel_id + '\'' +
                    ", carousel_img='" + carousel_img + '\'' +
                    ", goods_id='" + goods_id + '\'' +
                    ", carousel_desc='" + carousel_desc + '\'' +
                    ", goods_photo='" + goods_photo + '\'' +
                    '}';
        }
    }
}
