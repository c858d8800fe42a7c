/*
 * Hosts the pay-password flow in one container: a fragment for entering six digits, a fragment for
 * confirming them, and fragments for a success or failure message, each obtained from its
 * getInstance method. initView adds the entry and confirm fragments, after which SetPayPswFragment
 * calls changFragment once six digits are in, and showSuccess or showFail add a result fragment
 * over the current one. The field showFragment tracks which fragment is visible so each switch can
 * hide it. updateUserInfo refreshes the locally stored user record from the server.
 */
package cn.melvirio.mengpushengxian.pay.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.login.model.Login;
import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;

/**
 * 设置支付密码
 */
public class SetPayPswActivity extends BaseActivity {
    @BindView(R.id.act_set_pay_psw_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_set_pay_psw_fm)
    FrameLayout actSetPayPswFm;
    private Unbinder ub;
    /**
     * Fragment currently shown in the container; starts as the entry fragment, which is the one
     * left visible on first launch.
     */
    private Fragment showFragment = SetPayPswFragment.getInstance();
    private FragmentManager fm;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registered under its tag so ActManager.finshAct can close it from the back button or the
        // toolbar.
        ActManager.setActs(Tag.SetPayPswActivity, this);

        showToolbar(toolbar, "");
        toolbarTitle.setText(R.string.set_pay_psw);

        fm = getSupportFragmentManager();

        // After recreation the fragment manager has already restored the fragments, so the entry
        // fragment is looked up by tag and shown rather than added, which would put a second copy
        // in the container.
        if (savedInstanceState != null) {
            showFragment = fm.findFragmentByTag(Tag.SetPayPswFragment);
            fm.beginTransaction().show(showFragment).commit();
        } else {
            // First launch: the confirm fragment is added and hidden, then the entry fragment is
            // added on top, so only the entry fragment shows and both can later be found by tag.
            fm.beginTransaction()
                    .add(R.id.act_set_pay_psw_fm, SurePayPswFragment.getInstance(), Tag.SurePayPswFragment)
                    .hide(SurePayPswFragment.getInstance())
                    .add(R.id.act_set_pay_psw_fm, SetPayPswFragment.getInstance(), Tag.SetPayPswFragment).commit();
        }
    }

    /**
     * 转换Fragment
     *
     * @param fragmentTag
     * @param payPsw      支付密码
     */
    public void changFragment(String fragmentTag, String payPsw) {
        ((SurePayPswFragment) fm.findFragmentByTag(Tag.SurePayPswFragment)).setPayPsw(payPsw);
        // The password has already been handed to the confirm fragment by this point, so it holds
        // the digits before it appears.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(showFragment).show(fm.findFragmentByTag(fragmentTag)).commit();
        // Records the newly shown fragment so the next switch or result screen hides the right
        // one.
        showFragment =  fm.findFragmentByTag(fragmentTag);
    }

    /**
     * 显示成功界面
     *
     * @param msg
     */
    public void showSuccess(String msg) {
        // The message is set first; SuccessFragment keeps it and writes it in onStart if its view
        // is not yet bound.
        SuccessFragment.getInstance().setMessage(msg);
        // The success fragment is added to the container while the current one is hidden;
        // showFragment keeps pointing at the hidden one.
        fm.beginTransaction().hide(showFragment).add(R.id.act_set_pay_psw_fm, SuccessFragment.getInstance(), Tag.SuccessFragment).commit();
    }

    /**
     * 显示失败界面
     * @param msg
     */
    public void showFail(String msg) {
        // Same pattern as showSuccess, using the failure fragment and its tag.
        FailFragment.getInstance().setMessage(msg);
        fm.beginTransaction().hide(showFragment).add(R.id.act_set_pay_psw_fm, FailFragment.getInstance(), Tag.FailFragment).commit();
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.SetPayPswActivity);
                break;
        }
    }

    //<editor-fold desc="更新用户信息库">
    /**
     * 设置支付密码后更新本地保存的用户信息
     */
    public void updateUserInfo(){
        // Uses the current user's id and key; only a response with error "0" and non-null data
        // changes anything, and request errors are ignored.
        RequestUtils.getUserInfo(Tag.SetPayPswActivity, userInfo.getUser_id(), userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Login login = JSONObject.parseObject(result, Login.class);
                if ("0".equals(login.getError())) {
                    UserInfo info = login.getData();
                    if (info != null) {
                        // The stored record is removed and rewritten from the fresh server data,
                        // while the in-memory BaseApplication.userInfo only has its pay password
                        // updated.
                        SPUtils.remove(Tag.UserInfo);
                        BaseApplication.userInfo.setPay_password(info.getPay_password());
                        SPUtils.put(Tag.UserInfo, CompatUtils.objectToJson(info));
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    //</editor-fold>

    @Override
    public int getViewId() {
        return R.layout.act_set_pay_psw;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.SetPayPswActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
