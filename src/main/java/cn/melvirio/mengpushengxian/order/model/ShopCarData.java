/*
 * Holds the shopping cart's contents: the error code and one GoodsInfo per cart line. Each line
 * carries the car_id that edits and deletions refer to.
 */
package cn.melvirio.mengpushengxian.order.model;

import java.util.List;

/**
 * The shopping cart's goods.
 */
public class ShopCarData {

    private String error;
    private List<GoodsInfo> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<GoodsInfo> getData() {
        return data;
    }

    public void setData(List<GoodsInfo> data) {
        this.data = data;
    }
}
