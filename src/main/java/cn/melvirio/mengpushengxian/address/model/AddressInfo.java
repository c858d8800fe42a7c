/*
 * A plain serializable record of one delivery address, with a getter and setter for each field and
 * nothing else; implementing Serializable lets it be passed whole as an Intent extra and read back
 * on the receiving screen.
 */
package cn.melvirio.mengpushengxian.address.model;

import java.io.Serializable;

/**
 * One delivery address; travels in Intents under "ADDRESS_INFO". is_default is "1" or "0".
 */
public class AddressInfo implements Serializable {

    /**
     * The id is text too; every field stays null until a setter or a deserializer fills it.
     */
    private String address_id;
    private String address_name;
    private String address_mobile;
    private String address_detail;
    /**
     * Latitude and longitude are kept as text, so any caller that needs numbers must parse them
     * and handle null or empty values itself.
     */
    private String address_lat;
    private String address_lon;
    private String is_default;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getAddress_mobile() {
        return address_mobile;
    }

    public void setAddress_mobile(String address_mobile) {
        this.address_mobile = address_mobile;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getAddress_lat() {
        return address_lat;
    }

    public void setAddress_lat(String address_lat) {
        this.address_lat = address_lat;
    }

    public String getAddress_lon() {
        return address_lon;
    }

    public void setAddress_lon(String address_lon) {
        this.address_lon = address_lon;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    /**
     * Lists every field for logging; a field never set prints as null, because string
     * concatenation turns a null reference into the text null.
     */
    @Override
    public String toString() {
        return "AddressInfo{" +
                "address_id='" + address_id + '\'' +
                ", address_name='" + address_name + '\'' +
                ", address_mobile='" + address_mobile + '\'' +
                ", address_detail='" + address_detail + '\'' +
                ", address_lat='" + address_lat + '\'' +
                ", address_lon='" + address_lon + '\'' +
                ", is_default='" + is_default + '\'' +
                '}';
    }
}
