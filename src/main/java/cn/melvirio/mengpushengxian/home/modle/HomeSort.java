/*
 * Carries an error string and a list of category entries, each with id, name, parent id, photo and
 * a cate_shove value. Entries can be built empty or from just a name and a photo, which lets code
 * create category items without ids. Apart from that, the classes only store and return values.
 */
package cn.melvirio.mengpushengxian.home.modle;

import java.io.Serializable;
import java.util.List;

public class HomeSort implements Serializable {

    private String error;
    private List<SortInfo> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<SortInfo> getData() {
        return data;
    }

    public void setData(List<SortInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null data list prints as null; otherwise each SortInfo prints through its own
        // toString.
        return "HomeSort{error='" + error + '\'' + ", data=" + data + '}';
    }

    public static class SortInfo implements Serializable {
        private String cate_id;
        private String cate_name;
        /**
         * A separate string from cate_id. Nothing here links entries to one another, so any
         * grouping by parent is up to the caller.
         */
        private String cate_pid;
        private String cate_photo;
        private String cate_shove;

        /**
         * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
         * empty constructor is what keeps new SortInfo() available.
         */
        public SortInfo() {
        }

        /**
         * Sets only name and photo; cate_id, cate_pid and cate_shove stay null until set, so code
         * reading them from such an entry must allow for null.
         */
        public SortInfo(String cate_name, String cate_photo) {
            this.cate_name = cate_name;
            this.cate_photo = cate_photo;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_pid() {
            return cate_pid;
        }

        public void setCate_pid(String cate_pid) {
            this.cate_pid = cate_pid;
        }

        public String getCate_photo() {
            return cate_photo;
        }

        public void setCate_photo(String cate_photo) {
            this.cate_photo = cate_photo;
        }

        public String getCate_shove() {
            return cate_shove;
        }

        public void setCate_shove(String cate_shove) {
            this.cate_shove = cate_shove;
        }

        @Override
        public String toString() {
            return "SortInfo{" +
                    "cate_id='" + cate_id + '\'' +
                    ", cate_name='" + cate_name + '\'' +
                    ", cate_pid='" + cate_pid + '\'' +
                    ", cate_photo='" + cate_photo + '\'' +
                    ", cate_shove='" + cate_shove + '\'' +
                    '}';
        }
    }
}
