/*
 * Holds one system message as read from an answer. The outer object wraps a DetailInfo under data,
 * and the DetailInfo carries the title, the time the message was added and the body. DetailInfo is
 * a static nested class, so a parser can build it without an outer instance.
 */
package cn.melvirio.mengpushengxian.home.modle;

/**
 * One system message in full; news_content is HTML.
 */
public class SystemMessageDetail {

    /**
     * This is null when the answer has no data object, so reading the title through it needs a
     * null check.
     */
    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    public void setData(DetailInfo data) {
        this.data = data;
    }

    /**
     * The message itself.
     */
    public static class DetailInfo {

        private String news_title;
        private String news_addtime;
        /**
         * The body is HTML markup, so showing it in a plain text view would show the tags.
         */
        private String news_content;

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public String getNews_addtime() {
            return news_addtime;
        }

        public void setNews_addtime(String news_addtime) {
            this.news_addtime = news_addtime;
        }

        public String getNews_content() {
            return news_content;
        }

        public void setNews_content(String news_content) {
            this.news_content = news_content;
        }
    }
}
