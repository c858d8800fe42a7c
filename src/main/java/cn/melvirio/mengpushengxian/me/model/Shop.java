/*
 * Holds one page of nearby shops and the request's error code. Each shop is a ShopInfo, a static
 * nested class, so a JSON parser can build it without an outer Shop. Every shop field is a string,
 * the coordinates and distance included, so sorting or placing shops on a map needs parsing first.
 */
package cn.melvirio.mengpushengxian.me.model;

import java.util.List;

/**
 * A page of nearby shops; data is null when there are no more.
 */
public class Shop {

    private String error;
    /**
     * The end of the pages is null rather than an empty list, so this needs a null check before
     * use.
     */
    private List<ShopInfo> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<ShopInfo> getData() {
        return data;
    }

    public void setData(List<ShopInfo> data) {
        this.data = data;
    }

    /**
     * One shop; range is the distance in km.
     */
    public static class ShopInfo {

        private String uid;
        private String nickname;
        private String city;
        /**
         * Latitude and longitude arrive as text, and Double.parseDouble throws
         * NumberFormatException on empty or malformed text.
         */
        private String city_lat;
        private String city_lon;
        /**
         * This holds kilometres as text, so comparing two ranges as strings puts "10" before "9".
         * Compare the parsed numbers instead.
         */
        private String range;
        private String shop_photo;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public String getCity_lat() {
            return city_lat;
        }

        public void setCity_lat(String city_lat) {
            this.city_lat = city_lat;
        }

        public String getCity_lon() {
            return city_lon;
        }

        public void setCity_lon(String city_lon) {
            this.city_lon = city_lon;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getShop_photo() {
            return shop_photo;
        }

        public void setShop_photo(String shop_photo) {
            this.shop_photo = shop_photo;
        }
    }
}
