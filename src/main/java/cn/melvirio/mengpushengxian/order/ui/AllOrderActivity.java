/*
 * Shows the order-list screen: a toolbar with a title, and a four-page ViewPager of order
 * fragments (all, unpaid, to ship, to receive) linked to a TabLayout whose starting tab comes from
 * the launching intent. initView binds the views and registers the activity with ActManager. It
 * then builds the pager before the tabs, because the tabs are filled from the pager. It also sends
 * confirm-receipt and delete-order requests; AllOrderFragment reaches delete through its host.
 * Requests tagged with this activity are cancelled when it stops.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.adapter.ViewPagerFragmentAdapter;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.customview.TabLayoutUtils;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */
public class AllOrderActivity extends BaseActivity {

    @BindView(R.id.act_all_order_toolbar)
    Toolbar toolbar;

    private Unbinder ub;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.act_all_order_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.act_all_order_viewPager)
    ViewPager viewPager;

    private List<Fragment> fragments;

    /**
     * Index of the tab opened first, from 0 to 3. getTabAt returns null for any other index, and
     * select() would then throw.
     */
    private int tabSelect = 0;


    @Override
    public int getViewId() {
        return R.layout.act_all_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.AllOrderActivity, this);

        // The extra defaults to 0, the "全部" page; for example, an extra of 2 opens the "待发货" page.
        tabSelect = getIntent().getIntExtra(Tag.Position, 0);

        showToolbar(toolbar, "");
        title.setText(R.string.all_order);

        // The pager must have its adapter before initTabLayout calls setupWithViewPager, which
        // reads that adapter.
        initViewPager();
        initTabLayout();
    }


    private void initViewPager() {
        fragments = new ArrayList<>();
        // The order of these adds fixes which page each label in initTabLayout maps to, so the two
        // lists must stay aligned. AllOrderFragment.getInstance returns one shared instance.
        fragments.add(AllOrderFragment.getInstance());
        fragments.add(UnPayOrderFragment.getInstance());
        fragments.add(UnSendOrderFragment.getInstance());
        fragments.add(UnReceiveOrderFragment.getInstance());
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
    }

    private void initTabLayout() {
        String[] labels = {"全部", "待付款", "待发货", "待收货"};

        for (int i = 0; i < labels.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(labels[i]));
        }
        // setupWithViewPager rebuilds the tabs from the pager adapter and drops the ones added
        // above, so the labels are set again in the next loop.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < labels.length; i++) {
            tabLayout.getTabAt(i).setText(labels[i]);
        }

        tabLayout.getTabAt(tabSelect).select();

        // Posted to the view's queue so that it runs after the tab strip has been laid out;
        // TabLayoutUtils receives 12 and 12 as given.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.setIndicator(tabLayout, 12, 12);
            }
        });
    }

    /**
     * Sends the order id to the confirm-receipt endpoint and toasts the server message; errors are
     * ignored and no list is reloaded here.
     */
    public void sureReceiveGoods(String order_id) {
        RequestUtils.getData(Tag.AllOrderActivity,
                "https://shop-api.example/index.php?s=/Home/Order/take_orders", "order_id", order_id, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                        ToastUtils.showShort(backResult.getMsg());
                    }

                    @Override
                    public void onError() {
                    }
                });
    }


    /**
     * The caller's listener handles the reply, which lets AllOrderFragment remove the row itself.
     * Because the request carries this activity's tag, onStop cancels it.
     */
    public void delOrder(String order_id, RequestListener listener){
        RequestUtils.getData(Tag.AllOrderActivity,
                "https://shop-api.example/index.php?s=/Home/Order/del_orders", "order_id", order_id, listener);
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.AllOrderActivity);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.AllOrderActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every in-flight request tagged with this activity, including deletes started by
        // AllOrderFragment.
        RequestUtils.cancelRequest(Tag.AllOrderActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initView.
        ub.unbind();
    }

}
