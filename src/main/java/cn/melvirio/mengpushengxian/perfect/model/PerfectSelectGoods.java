/*
 * Holds the curated goods response: a goods count string, a flat list of featured goods and a list
 * of GoodsType groups, each a category name with its own goods. Fields are filled through the
 * setters when the JSON is parsed, and any list absent from the response stays null.
 */
package cn.melvirio.mengpushengxian.perfect.model;

import cn.melvirio.mengpushengxian.order.model.GoodsInfo;

import java.util.List;

/**
 * The curated goods page: featured goods and goods by type.
 */
public class PerfectSelectGoods {

    /**
     * Kept as the string the server sends; nothing here computes it from the lists.
     */
    private String goods_num;
    private List<GoodsInfo> goods;
    private List<GoodsType> list;

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }

    public List<GoodsType> getList() {
        return list;
    }

    public void setList(List<GoodsType> list) {
        this.list = list;
    }

    /**
     * One goods type with its goods.
     */
    public static class GoodsType {

        private String cate_name;
        private List<GoodsInfo> goods;

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public List<GoodsInfo> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsInfo> goods) {
            this.goods = goods;
        }
    }
}
