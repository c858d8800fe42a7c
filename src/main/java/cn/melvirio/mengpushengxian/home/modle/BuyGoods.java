package cn.melvirio.mengpushengxian.home.modle;

import cn.melvirio.mengpushengxian.order.model.GoodsInfo;

import java.util.List;

/**
 * The goods being bought, sent as JSON {"goods":[...]}.
 */
public class BuyGoods {

    /**
     * Serialized under the key goods; each element is one line being bought.
     */
    private List<GoodsInfo> goods;

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }
}
