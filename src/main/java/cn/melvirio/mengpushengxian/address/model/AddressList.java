package cn.melvirio.mengpushengxian.address.model;

import java.util.List;

/**
 * Address list page. data can be null when the user has none.
 */
public class AddressList {

    private String error;
    /**
     * Null, not an empty list, when the user has no address, so check it before iterating.
     */
    private List<AddressInfo> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<AddressInfo> getData() {
        return data;
    }

    public void setData(List<AddressInfo> data) {
        this.data = data;
    }
}
