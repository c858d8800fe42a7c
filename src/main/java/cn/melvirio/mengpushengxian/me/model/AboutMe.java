/*
 * A Serializable holder for an about-us response: an error string plus one CompanyInfo with id,
 * contact, firm and logo values, all kept as strings. The accessors only store and return values.
 * toString lists each field in name='value' form and includes data through CompanyInfo.toString.
 */
package cn.melvirio.mengpushengxian.me.model;

import java.io.Serializable;

/**
 * 关于我们
 */
public class AboutMe implements Serializable {

    /**
     * The error is stored as received; nothing in this class interprets it.
     */
    private String error;
    /**
     * Stays null until setData is called, and toString then prints "data=null".
     */
    private CompanyInfo data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public CompanyInfo getData() {
        return data;
    }

    public void setData(CompanyInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AboutMe{" +
                "error='" + error + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * It is static, so it can be created and deserialized without an enclosing AboutMe. It must be
     * Serializable itself, because serializing an AboutMe with non-null data would otherwise throw
     * NotSerializableException.
     */
    public static class CompanyInfo implements Serializable {

        /**
         * All six values are plain strings, kept exactly as supplied with no parsing or
         * validation.
         */
        private String about_id;
        private String about_weichat;
        private String about_mail;
        private String about_tel;
        private String about_firm;
        private String about_logo;

        public String getAbout_id() {
            return about_id;
        }

        public void setAbout_id(String about_id) {
            this.about_id = about_id;
        }

        public String getAbout_weichat() {
            return about_weichat;
        }

        public void setAbout_weichat(String about_weichat) {
            this.about_weichat = about_weichat;
        }

        public String getAbout_mail() {
            return about_mail;
        }

        public void setAbout_mail(String about_mail) {
            this.about_mail = about_mail;
        }

        public String getAbout_tel() {
            return about_tel;
        }

        public void setAbout_tel(String about_tel) {
            this.about_tel = about_tel;
        }

        public String getAbout_firm() {
            return about_firm;
        }

        public void setAbout_firm(String about_firm) {
            this.about_firm = about_firm;
        }

        public String getAbout_logo() {
            return about_logo;
        }

        public void setAbout_logo(String about_logo) {
            this.about_logo = about_logo;
        }

        @Override
        public String toString() {
            // Each value is wrapped in single quotes, so a null field prints as 'null'.
            return "CompanyInfo{" +
                    "about_id='" + about_id + '\'' +
                    ", about_weichat='" + about_weichat + '\'' +
                    ", about_mail='" + about_mail + '\'' +
                    ", about_tel='" + about_tel + '\'' +
                    ", about_firm='" + about_firm + '\'' +
                    ", about_logo='" + about_logo + '\'' +
                    '}';
        }
    }
}
