/*
 * Hosts the five main tabs as a ViewPager of fragments kept in step with a bottom navigation bar:
 * swiping selects the matching tab and tapping a tab moves the pager. The launching intent may
 * pick the starting tab with Tag.Position and pass a goods id, which reaches the shopping-cart
 * fragment when the start tab is 3. The activity registers in ActManager, and other code calls the
 * go* methods to switch pages. initView runs initFragment, initViewPager and initBottomNavBar in
 * that order because each uses what the previous one built.
 */
package cn.melvirio.mengpushengxian.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.adapter.ViewPagerFragmentAdapter;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.home.ui.HomeFragment;
import cn.melvirio.mengpushengxian.me.ui.MeFragment;
import cn.melvirio.mengpushengxian.order.ui.ShopCarFragment;
import cn.melvirio.mengpushengxian.perfect.ui.PerfectFragemnt;
import cn.melvirio.mengpushengxian.sort.ui.SortFragment;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.act_main_vp)
    ViewPager vp;
    @BindView(R.id.act_main_bottom_nav_bar)
    BottomNavigationBar bottomNavBar;

    private Unbinder ub;
    private HomeFragment homeFragment;
    private SortFragment sortFragment;
    private PerfectFragemnt perfectFragemnt;
    private ShopCarFragment shopCarFragment;
    private MeFragment meFragment;
    private FragmentManager fm;
    /**
     * Index order is 0 home, 1 sort, 2 perfect, 3 shopping cart, 4 me; the go* methods, the casts
     * by index and the bottom bar items all rely on it.
     */
    public List<Fragment> fragments;
    private String goodsId;
    /**
     * Starting tab index, 0 when the intent gives none; also compared with each tapped tab to
     * decide whether a pending goodsId is dropped.
     */
    private int p = 0;

    @Override
    public void initView(Bundle savedInstanceState) {

        ub = ButterKnife.bind(this);

        // Registering under Tag.MainActivity lets other screens find this activity, and
        // ActManager.finsh(this) below closes all entries except this one.
        ActManager.setActs(Tag.MainActivity, this);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave p at 0 and goodsId as null.
            p = intent.getIntExtra(Tag.Position, 0);
            goodsId = intent.getStringExtra(Tag.GoodsId);

        }
        fm = getSupportFragmentManager();
        initFragment();
        initViewPager();
        initBottomNavBar();
    }

    private void initFragment() {

        // The list is rebuilt on each call, and a fragment is added only when its field is still
        // null, so on a fresh activity all five are added in index order.
        fragments = new ArrayList<>();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fragments.add(homeFragment);
        }
        if (sortFragment == null) {
            sortFragment = new SortFragment();
            fragments.add(sortFragment);
        }
        if (perfectFragemnt == null) {
            perfectFragemnt = new PerfectFragemnt();
            fragments.add(perfectFragemnt);
        }
        if (shopCarFragment == null) {
            shopCarFragment = new ShopCarFragment();
            fragments.add(shopCarFragment);
        }
        if (meFragment == null) {
            meFragment = new MeFragment();
            fragments.add(meFragment);
        }
        // Clears any arguments set on the sort fragment at index 1.
        fragments.get(1).setArguments(null);
    }

    /**
     * 切换到分类界面，并定位到指定位置
     * @param position
     */
    public void goSortFragment(int position) {
        // Moving the pager fires onPageSelected, which also selects the matching bottom tab before
        // the position is handed to the sort fragment.
        vp.setCurrentItem(1);
        ((SortFragment) fragments.get(1)).setShowPosition(position);
    }

    /**
     * 切换到分类界面
     */
    public void goSortFragment() {
        vp.setCurrentItem(1);
    }

    /**
     * 切换到美评界面
     */
    public void goPerfect() {
        vp.setCurrentItem(2);
    }

    /**
     * 切换到首页
     */
    public void goHome() {
        vp.setCurrentItem(0);
    }

    private void initViewPager() {
        // ViewPager raises any limit below 1 to 1, so the pages next to the current one stay
        // loaded.
        vp.setOffscreenPageLimit(0);
        vp.setAdapter(new ViewPagerFragmentAdapter(fm, fragments));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bar in step after a swipe; with true the tab listener below also runs.
                bottomNavBar.selectTab(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The goods id reaches the cart fragment only when the activity starts on tab 3.
        if (p == 3) {
            ((ShopCarFragment) fragments.get(3)).setGoodsId(goodsId);
        }
    }

    private void initBottomNavBar() {

        // Items are added in the same order as the fragments so a tab index equals its page index.
        bottomNavBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavBar
                .addItem(new BottomNavigationItem(R.mipmap.icon_home_light, R.string.home).
                        setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_home)))
                .addItem(new BottomNavigationItem(R.mipmap.icon_sort_light, R.string.sort).
                        setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_sort)))
                .addItem(new BottomNavigationItem(R.mipmap.icon_perfect_light, R.string.perfect).
                        setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_perfect)))
                .addItem(new BottomNavigationItem(R.mipmap.icon_shop_car_light, R.string.shop_car).
                        setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_shop_car)))
                .addItem(new BottomNavigationItem(R.mipmap.icon_me_light, R.string.me).
                        setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.icon_me)))
                .setFirstSelectedPosition(0)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC).setBarBackgroundColor(R.color.colorAccent)
                .setActiveColor(R.color.colorPrimary)
                .setInActiveColor(R.color.colorTextThird)
                .setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(int position) {
                        vp.setCurrentItem(position, true);
                        // Leaving the start tab while a goods id is pending closes every other
                        // registered activity and clears the id here and in the cart fragment.
                        // Example: opened with p = 3 and an id, tapping tab 0 gives 3 != 0, so the
                        // other screens close; later taps skip this because goodsId is then null.
                        if (p != position && goodsId != null) {
                            ActManager.finsh(MainActivity.this);
                            goodsId = null;
                            ((ShopCarFragment) fragments.get(3)).setGoodsId(goodsId);
                        }
                    }

                    @Override
                    public void onTabUnselected(int position) {

                    }

                    @Override
                    public void onTabReselected(int position) {

                    }
                })
                .initialise();
        // Selects the start tab with its callback, which moves the pager to p; the goods-id branch
        // is skipped because position equals p.
        bottomNavBar.selectTab(p, true);
    }

    @Override
    public int getViewId() {
        return R.layout.act_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
