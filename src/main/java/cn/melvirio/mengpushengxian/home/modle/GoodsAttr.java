/*
 * Groups an error string, a list of GoodsAttrInfo entries, and the goods name and picture. The
 * name and picture sit beside the list rather than inside each entry, and all fields are stored
 * and returned as given, with no copying.
 */
package cn.melvirio.mengpushengxian.home.modle;

import java.io.Serializable;
import java.util.List;

public class GoodsAttr implements Serializable {

    private String error;
    private List<GoodsAttrInfo> data;
    private String goods_pic;
    private String goods_name;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<GoodsAttrInfo> getData() {
        return data;
    }

    public void setData(List<GoodsAttrInfo> data) {
        this.data = data;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    @Override
    public String toString() {
        // The data list prints through GoodsAttrInfo.toString on each element.
        return "GoodsAttr{" +
                "error='" + error + '\'' +
                ", data=" + data +
                ", goods_pic='" + goods_pic + '\'' +
                ", goods_name='" + goods_name + '\'' +
                '}';
    }
}
