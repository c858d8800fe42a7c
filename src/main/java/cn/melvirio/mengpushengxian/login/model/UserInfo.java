/*
 * Describes the signed-in user: identity, the credentials sent with requests, profile fields, and
 * whether a pay password is set. A copy is stored locally as JSON, so the field names are also the
 * stored keys. Renaming a field would leave values saved under the old name unread.
 */
package cn.melvirio.mengpushengxian.login.model;

/**
 * The signed-in user, also kept locally as JSON. pay_password is empty when no pay password is set.
 */
public class UserInfo {

    /**
     * user_id and user_key go together on member requests; ShopCarEditFragment sends them as
     * "user_id" and "key".
     */
    private String user_id;
    private String user_key;
    private String user_name;
    private String user_nickname;
    private String user_photo;
    /**
     * Sex, birthday, address and mobile are all kept as plain strings, and nothing here checks
     * their format.
     */
    private String user_sex;
    private String user_birthday;
    private String user_address;
    private String user_mobile;
    /**
     * Check this with isEmpty as well as null: an unset pay password arrives as an empty string,
     * which a null check alone misses.
     */
    private String pay_password;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_key() {
        return user_key;
    }

    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }
}
