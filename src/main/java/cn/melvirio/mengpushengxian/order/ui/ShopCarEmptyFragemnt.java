/*
 * Shows a fixed layout when the shopping cart has nothing in it; initView does no setup, so the
 * screen does nothing beyond showing that layout.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.os.Bundle;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;

/**
 * @描述 购物车为空时显示的Fragment
 */
public class ShopCarEmptyFragemnt extends BaseFragment {

    @Override
    public int getViewId() {
        return R.layout.fm_shop_car_empty;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
