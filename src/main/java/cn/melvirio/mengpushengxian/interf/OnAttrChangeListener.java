/*
 * Callbacks for a chosen goods attribute, and for cart or purchase actions with quantity.
 */
package cn.melvirio.mengpushengxian.interf;

import cn.melvirio.mengpushengxian.home.modle.GoodsAttrInfo;

public interface OnAttrChangeListener {
    void onChangeAttr(GoodsAttrInfo attrInfo, String attrId);

    void addShopCar(String goodsNum, String attrId);

    void buy(String goodsNum, String attrId);
}
