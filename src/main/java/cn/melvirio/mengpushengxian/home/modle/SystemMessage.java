/*
 * Holds an error string and a list of system message entries with id, title, photo, description,
 * type and time added. Unlike BannerModel, PushMessage and the other holders here, neither class
 * implements Serializable, so writing one with ObjectOutputStream throws NotSerializableException.
 * Otherwise both store and return values as given.
 */
package cn.melvirio.mengpushengxian.home.modle;

import java.util.List;

public class SystemMessage {

    private String error;
    private List<SystemMessageInfo> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<SystemMessageInfo> getData() {
        return data;
    }

    public void setData(List<SystemMessageInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The data list prints each entry through SystemMessageInfo.toString; a null list prints
        // as null.
        return "SystemMessage{" +
                "error='" + error + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so entries can be created without a SystemMessage instance.
     */
    public static class SystemMessageInfo {
        private String news_id;
        private String news_title;
        /**
         * Here new_photo and new_desc are Strings, while PushMessageInfo declares them as Object.
         * Copying those values from a PushMessageInfo into this class therefore needs a cast or
         * conversion.
         */
        private String new_photo;
        private String new_desc;
        private String news_type;
        private String news_addtime;

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public String getNew_photo() {
            return new_photo;
        }

        public void setNew_photo(String new_photo) {
            this.new_photo = new_photo;
        }

        public String getNew_desc() {
            return new_desc;
        }

        public void setNew_desc(String new_desc) {
            this.new_desc = new_desc;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public String getNews_addtime() {
            return news_addtime;
        }

        public void setNews_addtime(String news_addtime) {
            this.news_addtime = news_addtime;
        }

        @Override
        public String toString() {
            // Every field prints inside quotes, so a null field shows as 'null'.
            return "SystemMessageInfo{" +
                    "news_id='" + news_id + '\'' +
                    ", news_title='" + news_title + '\'' +
                    ", new_photo='" + new_photo + '\'' +
                    ", new_desc='" + new_desc + '\'' +
                    ", news_type='" + news_type + '\'' +
                    ", news_addtime='" + news_addtime + '\'' +
                    '}';
        }
    }
}
