/*
 * Wraps an error string and a list of message entries, each carrying id, title, content, time
 * added, type, user id and an is_set value as strings. Two entry fields, new_photo and new_desc,
 * are declared as Object and accept a value of any type, while fields with the same names are
 * Strings in SystemMessage.SystemMessageInfo. Both classes are Serializable holders that pass
 * values through unchanged.
 */
package cn.melvirio.mengpushengxian.home.modle;

import java.io.Serializable;
import java.util.List;

public class PushMessage implements Serializable {

    private String error;
    private List<PushMessageInfo> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<PushMessageInfo> getData() {
        return data;
    }

    public void setData(List<PushMessageInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "error='" + error + '\'' +
                ", data=" + data +
                '}';
    }

    public static class PushMessageInfo implements Serializable {
        private String news_id;
        private String news_title;
        private String news_content;
        private String news_addtime;
        private String news_type;
        /**
         * Typed Object, so a caller must check the runtime type before casting. Casting to String
         * when it holds another type throws ClassCastException. For Java serialization to work,
         * whatever is stored here must itself be serializable.
         */
        private Object new_photo;
        private Object new_desc;
        /**
         * Only these entries carry user_id and is_set; SystemMessageInfo has neither.
         */
        private String user_id;
        private String is_set;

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

        public String getNews_content() {
            return news_content;
        }

        public void setNews_content(String news_content) {
            this.news_content = news_content;
        }

        public String getNews_addtime() {
            return news_addtime;
        }

        public void setNews_addtime(String news_addtime) {
            this.news_addtime = news_addtime;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public Object getNew_photo() {
            return new_photo;
        }

        public void setNew_photo(Object new_photo) {
            this.new_photo = new_photo;
        }

        public Object getNew_desc() {
            return new_desc;
        }

        public void setNew_desc(Object new_desc) {
            this.new_desc = new_desc;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIs_set() {
            return is_set;
        }

        public void setIs_set(String is_set) {
            this.is_set = is_set;
        }

        @Override
        public String toString() {
            // new_photo and new_desc print unquoted through their own toString, while the string
            // fields print inside quotes.
            return "PushMessageInfo{" +
                    "news_id='" + news_id + '\'' +
                    ", news_title='" + news_title + '\'' +
                    ", news_content='" + news_content + '\'' +
                    ", news_addtime='" + news_addtime + '\'' +
                    ", news_type='" + news_type + '\'' +
                    ", new_photo=" + new_photo +
                    ", new_desc=" + new_desc +
                    ", user_id='" + user_id + '\'' +
                    ", is_set='" + is_set + '\'' +
                    '}';
        }
    }
}
