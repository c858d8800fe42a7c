/*
 * Shows the result screen after a successful top-up, with the wallet balance fetched from the
 * server. The balance request is sent in onStart and cancelled in onStop under this activity's
 * tag, so it repeats each time the screen comes back into view.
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
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.act_pay_success_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_pay_success_money)
    TextView tv;
    private Unbinder ub;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registered under its tag so ActManager.finshAct can close it from the back button or the
        // toolbar.
        ActManager.setActs(Tag.PaySuccessActivity, this);

        showToolbar(toolbar, "");
        toolbarTitle.setText(getString(R.string.pay_success));
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.PaySuccessActivity);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than in initView refreshes the balance every time the screen
        // becomes visible again.
        getWalletData();
    }

    /**
     * 获取钱包余额
     */
    private void getWalletData(){
        // Sends the current user's id as the user_id parameter; an error leaves the balance text
        // as the layout set it.
        RequestUtils.getData(Tag.PaySuccessActivity, "https://api.example/index.php?s=/Home/Deposit/deposit_wallet","user_id",userInfo.getUser_id(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Wallet wallet = CompatUtils.jsonToObject(result, Wallet.class);
                // Shows the data field after the label prefix, so a balance of 88 reads as 余额:88.
                tv.setText("余额:"+wallet.getData());
            }

            @Override
            public void onError() {
            }
        });
    }


    @Override
    public int getViewId() {
        return R.layout.act_pay_success;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.PaySuccessActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestUtils.cancelRequest(Tag.PaySuccessActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }

}
