/*
 * A fragment with no behaviour beyond showing the fm_empty_order layout, handed out as a single
 * shared instance.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.os.Bundle;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;

/**
 * @描述 空订单Fragment
 */

public class EmptyOrderFragment extends BaseFragment {
    /**
     * Every call returns the same fragment, which the nested holder class creates on first use.
     */
    public static EmptyOrderFragment getInstance() {
        return EmptyOrderFragmentHolder.fragment;
    }

    private static class EmptyOrderFragmentHolder {
        /**
         * The JVM initializes the holder class only once, so the instance is created lazily and
         * only one is made.
         */
        private static EmptyOrderFragment fragment = new EmptyOrderFragment();
    }

    @Override
    public int getViewId() {
        return R.layout.fm_empty_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
