/*
 * Hands a fixed list of fragments to a ViewPager by position; the list size sets the page count.
 */
package cn.melvirio.mengpushengxian.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器（首页五个标签、商品详情、订单列表）
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position whose fragment it has not yet added,
        // so the list order must not change.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
