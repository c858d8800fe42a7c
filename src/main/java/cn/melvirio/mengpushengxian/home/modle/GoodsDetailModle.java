/*
 * Pairs an error string with one GoodsInfo record from the order model package, so this class and
 * the order code use the same goods type. Values are stored as given, and printing calls
 * GoodsInfo's own toString for the data part.
 */
package cn.melvirio.mengpushengxian.home.modle;

import cn.melvirio.mengpushengxian.order.model.GoodsInfo;

import java.io.Serializable;

public class GoodsDetailModle implements Serializable {

    private String error;
    private GoodsInfo data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public GoodsInfo getData() {
        return data;
    }

    public void setData(GoodsInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GoodsDetailModle{" +
                "error='" + error + '\'' +
                ", data=" + data +
                '}';
    }
}
