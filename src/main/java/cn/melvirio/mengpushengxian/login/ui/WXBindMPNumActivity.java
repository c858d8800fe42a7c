/*
 * Binds a phone number to a WeChat sign-in. The user requests an SMS code and enters it, then
 * bindPhoneNum sends the openid, phone number and typed code to the server. The WXUserInfo arrives
 * as a Serializable extra under Tag.UserInfo. When the server reports status "1", the flow
 * continues to WXSetPswActivity with a status-2 RegisterInfo; otherwise the returned user is
 * stored and MainActivity opens. The code field is filled by getVerifyCode's callback and must be
 * set before the bind button sends anything.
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
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.customview.CountDownView;
import cn.melvirio.mengpushengxian.login.model.RegisterInfo;
import cn.melvirio.mengpushengxian.login.model.WXBindMobileNum;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;
import cn.melvirio.mengpushengxian.wxapi.WXUserInfo;

import com.alibaba.fastjson.JSONObject;

public class WXBindMPNumActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_wx_bind_mp_num_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_wx_bind_mp_num_account_et)
    EditText accountEt;
    @BindView(R.id.act_wx_bind_mp_num_verify_code_tv)
    CountDownView verifyCodeTv;
    @BindView(R.id.act_wx_bind_mp_num_verify_code_et)
    EditText verifyCodeEt;
    /**
     * code holds the value from the verify-code reply. verifyCode holds the text the user typed,
     * saved on each bind tap so the request and the RegisterInfo built in its callback use the
     * same value.
     */
    private String code,verifyCode;
    private Unbinder ub;
    private WXUserInfo wxUserInfo;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        wxUserInfo= (WXUserInfo) getIntent().getSerializableExtra(Tag.UserInfo);
        ActManager.setActs(Tag.WXBindMPNumActivity, this);
        showToolbar(toolbar, "");
        toolbarTitle.setText("绑定手机号");
    }

    @Override
    public int getViewId() {
        return R.layout.act_wx_bind_mp_num;
    }

    @OnClick({R.id.act_wx_bind_mp_num_verify_code_tv, R.id.act_wx_bind_mp_num_btn, R.id.toolbar_back})
    public void onClick(View view) {
        // Read on every click, because both the code request and the bind need it.
        String phoneNum = accountEt.getText().toString();
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.WXBindMPNumActivity);
                break;
            case R.id.act_wx_bind_mp_num_verify_code_tv:
                if (phoneNum != null && !phoneNum.isEmpty()) {
                    // The countdown starts only if it is not already running, while the code is
                    // requested on every tap.
                    if (!verifyCodeTv.isShow()) {
                        verifyCodeTv.start();
                    }
                    getVerifyCode(phoneNum);
                } else {
                    ToastUtils.showShort("请输入手机号");
                }
                break;
            case R.id.act_wx_bind_mp_num_btn:
                verifyCode=verifyCodeEt.getText().toString();
                // Checks run in order (phone number, typed code, then a received code), each
                // failure with its own toast.
                if (phoneNum != null && !phoneNum.isEmpty()){
                    if (verifyCode != null &&!verifyCode.isEmpty()){
                        if (code != null) {
                            if (verifyCodeTv.isShow()) {
                                verifyCodeTv.stop();
                            }
                            // Requires the launching Intent to have carried a WXUserInfo, since
                            // its openid is read here.
                            bindPhoneNum(phoneNum, wxUserInfo.getOpenid());
                        }else {
                            ToastUtils.showShort("验证码不正确");
                        }
                    }else {
                        ToastUtils.showShort("请输入验证码");
                    }
                }else {
                    ToastUtils.showShort("请输入手机号");
                }
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhoneNum(String mobile,String openId){
        RequestUtils.wxLoginVerifyMobile(Tag.WXBindMPNumActivity, openId, mobile, verifyCode, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // Error "0" with status "1" sends the user on to set a password and complete
                // real-name registration. Error "0" with any other or missing status signs in
                // directly with the returned data. Any other error shows the msg field read from
                // the raw JSON.
                WXBindMobileNum mobileNum = JSONObject.parseObject(result, WXBindMobileNum.class);
                if ("0".equals(mobileNum.getError())){
                    if (mobileNum.getStatus() != null&&"1".equals(mobileNum.getStatus())){
                        // Status 2 makes UserVerifyActivity finish through the WeChat registration
                        // call. The passwords are added later by WXSetPswActivity.
                        RegisterInfo registerInfo=new RegisterInfo();
                        // 2：微信登录注册
                        registerInfo.setStatus(2);
                        registerInfo.setPhoneNum(mobile);
                        registerInfo.setVerifyCode(verifyCode);
                        registerInfo.setWxUserInfo(wxUserInfo);
                        Intent intent=new Intent(WXBindMPNumActivity.this,WXSetPswActivity.class);
                        intent.putExtra(Tag.UserInfo,registerInfo);
                        intentAct(intent);
                    }else {
                        // The returned user is stored the same way as on UserVerifyActivity's
                        // WeChat path: in memory and as JSON under Tag.UserInfo.
                        BaseApplication.userInfo=mobileNum.getData();
                        SPUtils.put(Tag.UserInfo, CompatUtils.objectToJson(mobileNum.getData()));
                        intentAct(MainActivity.class);
                        ActManager.finshAct(Tag.WXBindMPNumActivity);
                        ActManager.finshAct(Tag.LoginActivity);
                    }
                } else {
                    ToastUtils.showShort(JSONObject.parseObject(result).getString("msg"));
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode(String mobile) {
        RequestUtils.getVerifyCode(Tag.RegisterActivity, mobile, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // The reply has the same format as in RegisterActivity. "0!<code>" stores the
                // code, and any other status resets the countdown.
                String[] split = result.split("!");
                if (split[0].equals("0")) {
                    code = split[1];
                } else {
                    verifyCodeTv.reset();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.WXBindMPNumActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
