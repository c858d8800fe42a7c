/*
 * Lets the user choose how to claim after-sale service for one order, then passes the choice on to
 * OnLineSaleServiceActivity. It takes the order id from the intent extra: "1024!3" gives "1024",
 * and an extra with no "!" is kept whole. It registers itself with ActManager under its tag so a
 * later screen can close it, and it sends the id on with status "9" for an online refund or "10"
 * for offline after-sale.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.utils.Tag;

/**
 * @描述 选择售后类型: 申请退款(线上, 状态9) 或 申请售后(线下, 状态10)
 */
public class SaleServiceActivity extends BaseActivity {
    @BindView(R.id.act_sale_service_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;

    private String orderId;
    private Unbinder ub;

    @Override
    public int getViewId() {
        return R.layout.act_sale_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // OnLineSaleServiceActivity closes this screen through this tag once the request succeeds.
        ActManager.setActs(Tag.SaleServiceActivity, this);
        // "OrderID" is "<order id>!<order status>"; only the id goes on.
        orderId = getIntent().getStringExtra(Tag.OrderID).split("!")[0];
        // The toolbar title is left empty; the separate title view shows the text instead.
        showToolbar(toolbar, "");
        title.setText("售后服务");
    }

    @OnClick({R.id.toolbar_back, R.id.act_sale_service_online, R.id.act_sale_service_offline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // The back arrow finishes the screen through ActManager by tag, the same path the
                // back key takes.
                ActManager.finshAct(Tag.SaleServiceActivity);
                break;
            case R.id.act_sale_service_online:
                saleService("9");
                break;
            case R.id.act_sale_service_offline:
                saleService("10");
                break;
        }
    }

    /**
     * orderStatus is the target code "9" or "10" and travels beside the id under Tag.OrderStatus.
     * This screen is not finished here; it stays below the next one until that screen closes it by
     * tag.
     */
    private void saleService(String orderStatus) {
        Intent intent = new Intent(this, OnLineSaleServiceActivity.class);
        intent.putExtra(Tag.OrderID, orderId);
        intent.putExtra(Tag.OrderStatus, orderStatus);
        intentAct(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.SaleServiceActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the view references ButterKnife bound in initView.
        ub.unbind();
    }
}
