/*
 * Wraps an error string and a single WuLiuInfo holding delivery strings, a photo string and a
 * goods count, each reached through a getter and setter with no logic. The nested class must also
 * be Serializable so that a WuLiu with non-null data can be written out.
 */
package cn.melvirio.mengpushengxian.order.model;

import java.io.Serializable;

public class WuLiu implements Serializable {

    private String error;
    /**
     * Null until set, and the getter returns this same reference, so code that reads data should
     * check for null first.
     */
    private WuLiuInfo data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public WuLiuInfo getData() {
        return data;
    }

    public void setData(WuLiuInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WuLiu{" +
                "error='" + error + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Declared static, so it can be created without an enclosing WuLiu and carries no hidden outer
     * reference into serialization.
     */
    public static class WuLiuInfo implements Serializable {

        private String deli_msg;
        private String deli_time;
        private String deli_order;
        private String deli_type;
        private String deli_firm;
        private String goods_photo;
        /**
         * A primitive int, so it reads 0 when never set and cannot tell a missing value from a
         * real count of zero.
         */
        private int goods_count;

        public String getDeli_msg() {
            return deli_msg;
        }

        public void setDeli_msg(String deli_msg) {
            this.deli_msg = deli_msg;
        }

        public String getDeli_time() {
            return deli_time;
        }

        public void setDeli_time(String deli_time) {
            this.deli_time = deli_time;
        }

        public String getDeli_order() {
            return deli_order;
        }

        public void setDeli_order(String deli_order) {
            this.deli_order = deli_order;
        }

        public String getDeli_type() {
            return deli_type;
        }

        public void setDeli_type(String deli_type) {
            this.deli_type = deli_type;
        }

        public String getDeli_firm() {
            return deli_firm;
        }

        public void setDeli_firm(String deli_firm) {
            this.deli_firm = deli_firm;
        }

        public String getGoods_photo() {
            return goods_photo;
        }

        public void setGoods_photo(String goods_photo) {
            this.goods_photo = goods_photo;
        }

        public int getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(int goods_count) {
            this.goods_count = goods_count;
        }

        /**
         * Prints the string fields quoted and goods_count bare. A fresh instance therefore shows
         * deli_msg='null' and so on, ending with goods_count=0.
         */
        @Override
        public String toString() {
            return "WuLiuInfo{" +
                    "deli_msg='" + deli_msg + '\'' +
                    ", deli_time='" + deli_time + '\'' +
                    ", deli_order='" + deli_order + '\'' +
                    ", deli_type='" + deli_type + '\'' +
                    ", deli_firm='" + deli_firm + '\'' +
                    ", goods_photo='" + goods_photo + '\'' +
                    ", goods_count=" + goods_count +
                    '}';
        }
    }
}
