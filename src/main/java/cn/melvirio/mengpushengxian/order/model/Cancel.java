/*
 * Holds an error string and a list of CancelInfo entries, each with an id, a time, a description
 * and a selection flag, all reached through plain getters and setters. Both classes are
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape, and
 * adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
package cn.melvirio.mengpushengxian.order.model;

import java.io.Serializable;
import java.util.List;

public class Cancel implements Serializable {

    private String error;
    /**
     * The getter returns this same list reference, so changes made through it alter this object.
     * Serializing a Cancel also needs the list implementation itself to be serializable.
     */
    private List<CancelInfo> list;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<CancelInfo> getList() {
        return list;
    }

    public void setList(List<CancelInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "Cancel{" +
                "error='" + error + '\'' +
                ", list=" + list +
                '}';
    }

    public static class CancelInfo implements Serializable {

        private String cancle_id;
        private String cancle_addtime;
        private String cancle_desc;
        /**
         * Starts as false. With the isSelected/setSelected pair, bean-style tools see a property
         * named selected, not isSelected.
         */
        private boolean isSelected;

        public String getCancle_id() {
            return cancle_id;
        }

        public void setCancle_id(String cancle_id) {
            this.cancle_id = cancle_id;
        }

        public String getCancle_desc() {
            return cancle_desc;
        }

        public void setCancle_desc(String cancle_desc) {
            this.cancle_desc = cancle_desc;
        }

        public String getCancle_addtime() {
            return cancle_addtime;
        }

        public void setCancle_addtime(String cancle_addtime) {
            this.cancle_addtime = cancle_addtime;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public String toString() {
            return "CancelInfo{" +
                    "cancle_id='" + cancle_id + '\'' +
                    ", cancle_desc='" + cancle_desc + '\'' +
                    ", cancle_addtime='" + cancle_addtime + '\'' +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }
}
