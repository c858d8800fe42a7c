/*
 * Sets the login password during WeChat sign-up. It takes the status-2 RegisterInfo from
 * WXBindMPNumActivity and checks that both password fields are filled and equal. It then adds the
 * passwords to that same object and passes it on to UserVerifyActivity.
 */
package cn.melvirio.mengpushengxian.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.login.model.RegisterInfo;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

public class WXSetPswActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_wx_set_psw_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_wx_set_psw_psw_et)
    EditText pswEt;
    @BindView(R.id.act_wx_set_psw_verify_psw_et)
    EditText verifyPswEt;
    private RegisterInfo registerInfo;
    private Unbinder ub;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.WXSetPswActivity, this);
        // Already carries the phone number, verify code and WXUserInfo; this screen only adds the
        // passwords.
        registerInfo = (RegisterInfo) getIntent().getSerializableExtra(Tag.UserInfo);
        showToolbar(toolbar, "");
        toolbarTitle.setText("设置登录密码");
    }

    @Override
    public int getViewId() {
        return R.layout.act_wx_set_psw;
    }

    @OnClick({R.id.act_wx_set_psw_next_btn, R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.WXSetPswActivity);
                break;
            case R.id.act_wx_set_psw_next_btn:
                String psw = pswEt.getText().toString();
                String verifyPsw = verifyPswEt.getText().toString();
                // An empty password, an empty confirmation and a mismatch each get their own
                // toast, checked in that order. Nothing is passed onward until all three checks
                // pass.
                if (psw != null && !psw.isEmpty()) {
                    if (verifyPsw != null && !verifyPsw.isEmpty()) {
                        if (!psw.equals(verifyPsw)) {
                            ToastUtils.showShort("密码不一致");
                        } else {
                            registerInfo.setLoginPsw(psw);
                            registerInfo.setVerifyLoginPsw(verifyPsw);
                            Intent intent = new Intent(this, UserVerifyActivity.class);
                            intent.putExtra(Tag.UserInfo, registerInfo);
                            // Started with plain startActivity, so this screen stays open;
                            // UserVerifyActivity closes it by tag once WeChat registration
                            // succeeds.
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showShort(R.string.verify_login_psw);
                    }
                } else {
                    ToastUtils.showShort(R.string.set_login_psw);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.WXSetPswActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
