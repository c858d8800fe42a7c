/*
 * Holds one page of goods from a list request, as order-model GoodsInfo objects, together with the
 * request's error code and message.
 */
package cn.melvirio.mengpushengxian.home.modle;

import cn.melvirio.mengpushengxian.order.model.GoodsInfo;

import java.util.List;

/**
 * A page of goods. data is null when there are no more.
 */
public class Goods {

    private String error;
    /**
     * The last page shows up as null rather than as an empty list, so code that reads it must
     * check for null before iterating.
     */
    private List<GoodsInfo> data;
    private String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
