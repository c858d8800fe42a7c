/*
 * Callback with a selection flag plus group and child positions.
 */
package cn.melvirio.mengpushengxian.interf;

public interface OnSelectChildListener {
    void select(boolean isSelect, int groupPotion, int childPotion); // 商品选择或删除
}
