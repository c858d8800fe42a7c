/*
 * Collects a phone number, an SMS verify code and a login password entered twice, then passes them
 * as a phone-registration RegisterInfo to UserVerifyActivity for the real-name step. Tapping the
 * verify-code view starts its countdown and calls getVerifyCode, whose success callback stores the
 * server's code in the code field. The next button moves on only once that field is set and
 * testAccountAndPsw finds nothing missing. The activity registers itself with ActManager under its
 * tag so later screens can close it, and requests queued under that tag are cancelled in onStop.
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
import cn.melvirio.mengpushengxian.customview.CountDownView;
import cn.melvirio.mengpushengxian.login.model.RegisterInfo;
import cn.melvirio.mengpushengxian.me.ui.UserAgreementActivity;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_register_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_register_account_et)
    EditText accountEt;
    @BindView(R.id.act_register_verify_code_tv)
    CountDownView getVerifyCodeTv;
    @BindView(R.id.act_register_verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.act_register_login_psw_et)
    EditText loginPswEt;
    @BindView(R.id.act_register_verify_login_psw_et)
    EditText verifyLoginPswEt;
    private Unbinder ub;
    /**
     * Value taken from the verify-code reply. It stays null until a reply starting with status "0"
     * arrives, and the next button refuses to continue while it is null.
     */
    private String code;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding has to happen before toolbarTitle is used below. The Unbinder is kept so
        // onDestroy can release it.
        ub = ButterKnife.bind(this);
        // Registered under Tag.RegisterActivity so UserVerifyActivity can close this screen by tag
        // after a successful registration.
        ActManager.setActs(Tag.RegisterActivity, this);
        showToolbar(toolbar, "");
        toolbarTitle.setText(getString(R.string.register));
    }

    @Override
    public int getViewId() {
        return R.layout.act_register;
    }

    @OnClick({R.id.act_register_agreement_tv, R.id.act_register_verify_code_tv, R.id.act_register_next_btn, R.id.toolbar_back})
    public void onClick(View view) {
        // Read on every click, because both the verify-code branch and the next branch need the
        // phone number.
        String account = accountEt.getText().toString();
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.RegisterActivity);
                break;
            case R.id.act_register_agreement_tv:
                intentAct(UserAgreementActivity.class);
                break;
            case R.id.act_register_verify_code_tv:
                if (account != null && !account.isEmpty()) {
                    // The countdown starts only if it is not already running, but the code is
                    // requested again on every tap either way.
                    if (!getVerifyCodeTv.isShow()) {
                        getVerifyCodeTv.start();
                    }
                    getVerifyCode(account);
                } else {
                    ToastUtils.showShort(R.string.input_phone_num);
                }
                break;
            case R.id.act_register_next_btn:
                String verifyCode = verifyCodeEt.getText().toString();
                String loginPsw = loginPswEt.getText().toString();
                String verifyLoginPsw = verifyLoginPswEt.getText().toString();
                // testAccountAndPsw returns true when a field is missing or the passwords differ,
                // so the negation means every check passed.
                if (!testAccountAndPsw(account, verifyCode, loginPsw, verifyLoginPsw)) {
                    if (code != null) {
                        // A running countdown is stopped before the flow leaves this screen.
                        if (getVerifyCodeTv.isShow()) {
                            getVerifyCodeTv.stop();
                        }
                        RegisterInfo registerInfo = new RegisterInfo();
                        // 1：手机号注册
                        registerInfo.setStatus(1);
                        registerInfo.setPhoneNum(account);
                        registerInfo.setVerifyCode(verifyCode);
                        registerInfo.setLoginPsw(loginPsw);
                        registerInfo.setVerifyLoginPsw(verifyLoginPsw);
                        // RegisterInfo travels as a Serializable extra under Tag.UserInfo, and
                        // UserVerifyActivity reads it back with getSerializableExtra.
                        Intent intent = new Intent(this, UserVerifyActivity.class);
                        intent.putExtra(Tag.UserInfo, registerInfo);
                        intentAct(intent);
                    } else {
                        ToastUtils.showShort("验证码不正确");
                    }
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode(String mobile) {
        RequestUtils.getVerifyCode(Tag.RegisterActivity, mobile, new RequestListener() {

            @Override
            public void onSuccess(String result) {
                // The reply is split on '!' into a status and a value. For example "0!123456" sets
                // code to "123456". Any other status resets the countdown so the user can ask
                // again.
                String[] split = result.split("!");
                if (split[0].equals("0")) {
                    code = split[1];
                } else {
                    getVerifyCodeTv.reset();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 检验信息是否齐全正确
     */
    private boolean testAccountAndPsw(String account, String verifyCode, String loginPsw, String verifyPsw) {
        // Checks run in order and only the first failure shows a toast. The flag starts true and
        // drops to false only when every field is filled and both passwords match. For example, a
        // filled phone number with an empty verify code shows the input-verify-code message and
        // returns true.
        boolean flag = true;
        if (account == null || account.isEmpty()) {
            ToastUtils.showShort(R.string.input_phone_num);
        } else if (verifyCode == null || verifyCode.isEmpty()) {
            ToastUtils.showShort(R.string.input_verify_code);
        } else if (loginPsw == null || loginPsw.isEmpty()) {
            ToastUtils.showShort(R.string.set_login_psw);
        } else if (verifyPsw == null || verifyPsw.isEmpty()) {
            ToastUtils.showShort(R.string.verify_login_psw);
        } else if (!loginPsw.equals(verifyPsw)) {
            ToastUtils.showShort("密码设置不一样");
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels RequestUtils requests still queued under this screen's tag, so a verify-code
        // reply is not handled after the screen stops.
        RequestUtils.cancelRequest(Tag.RegisterActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }

}
