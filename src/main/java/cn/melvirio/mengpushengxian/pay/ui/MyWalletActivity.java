/*
 * Shows the user's wallet balance and leads on to topping up and to the account history. The
 * balance is requested on every onStart, so it is current after returning from a top-up, and a
 * request still running is dropped by tag in onStop. Every exit, toolbar back or system back, goes
 * through ActManager with the tag that initView registers.
 */
package cn.melvirio.mengpushengxian.pay.ui;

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
import cn.melvirio.mengpushengxian.pay.model.Wallet;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.NetConstant;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.act_my_wallet_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_my_wallet_money)
    TextView moneyTv;
    private Unbinder ub;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registered so that finshAct with this tag can close the screen.
        ActManager.setActs(Tag.MyWalletActivity, this);

        showToolbar(toolbar, "");
        toolbarTitle.setText("我的钱包");
    }

    @OnClick({R.id.toolbar_back, R.id.act_my_wallet_pay, R.id.act_my_wallet_account_detail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.MyWalletActivity);
                break;
            case R.id.act_my_wallet_pay:
                // Opens the top-up screen; onStart here reloads the balance when the user comes
                // back.
                intentAct(PayActivity.class);
                break;
            case R.id.act_my_wallet_account_detail:
                intentAct(PayAccountDetailActivity.class);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, not only on creation.
        getWalletData();
    }

    /**
     * 获取钱包余额
     */
    private void getWalletData() {
        RequestUtils.getData(Tag.MyWalletActivity, NetConstant.MyWalletUrl, "user_id", userInfo.getUser_id(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Wallet wallet = CompatUtils.jsonToObject(result, Wallet.class);
                // The balance string is shown unchanged, e.g. "120.00".
                moneyTv.setText(wallet.getData());
            }

            // A failed request leaves the balance that was last shown.
            @Override
            public void onError() {
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.act_my_wallet;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.MyWalletActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestUtils.cancelRequest(Tag.MyWalletActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
