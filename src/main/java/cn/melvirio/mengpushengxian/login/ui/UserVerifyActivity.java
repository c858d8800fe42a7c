/*
 * Final registration step: collects the real name, ID card number and a shop, then completes
 * sign-up along one of two paths chosen by the status of the RegisterInfo passed in under
 * Tag.UserInfo. Status 1, from RegisterActivity, first checks the name against the ID through
 * verifyBankId and, on a match, posts the whole form to the register endpoint. Status 2, from
 * WXSetPswActivity, sends everything plus the WeChat profile through wxRegister, which stores the
 * returned user and opens MainActivity. The shop is picked in MyShopActivity and comes back into
 * shopId through onActivityResult. Both success paths close the earlier screens through ActManager
 * by tag.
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
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.login.model.Login;
import cn.melvirio.mengpushengxian.login.model.RegisterInfo;
import cn.melvirio.mengpushengxian.login.model.VerifyBankResult;
import cn.melvirio.mengpushengxian.me.ui.MyShopActivity;
import cn.melvirio.mengpushengxian.me.ui.UserAgreementActivity;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.MyHttpUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;
import cn.melvirio.mengpushengxian.wxapi.WXUserInfo;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class UserVerifyActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_user_verify_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_user_verify_real_name_et)
    EditText realNameEt;
    @BindView(R.id.act_user_verify_IDCard_et)
    EditText IDCardEt;
    @BindView(R.id.act_user_verify_select_shop_et)
    TextView selectShopTv;
    private Unbinder ub;
    /**
     * Id of the chosen shop, set only in onActivityResult. The register button refuses to continue
     * while it is null or empty.
     */
    private String shopId;
    /**
     * Carries the phone number, verify code, both passwords and the status gathered by earlier
     * screens, plus the WeChat profile for WeChat sign-up.
     */
    private RegisterInfo registerInfo;
    /**
     * Filled from registerInfo only on the WeChat path, just before wxRegister reads the nickname,
     * openid and avatar url from it.
     */
    private WXUserInfo wxUserInfo;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.UserVerifyActivity, this);
        // Read from the launching Intent. Both RegisterActivity and WXSetPswActivity put it under
        // this same key.
        registerInfo = (RegisterInfo) getIntent().getSerializableExtra(Tag.UserInfo);
        showToolbar(toolbar, "");
        toolbarTitle.setText(getString(R.string.verify_name));
    }

    @Override
    public int getViewId() {
        return R.layout.act_user_verify;
    }

    @OnClick({R.id.act_user_verify_agreement_tv, R.id.act_user_verify_register_shop_ll, R.id.act_user_verify_register_btn, R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.UserVerifyActivity);
                break;
            case R.id.act_user_verify_agreement_tv:
                intentAct(UserAgreementActivity.class);
                break;
            case R.id.act_user_verify_register_shop_ll:
                Intent intent = new Intent(this, MyShopActivity.class);
                // Launched for result with request code 0, which onActivityResult matches in order
                // to read the chosen shop back.
                intent.putExtra(Tag.ShopInfo, Tag.ShopInfo);
                startActivityForResult(intent, 0);
                break;
            case R.id.act_user_verify_register_btn:
                String realName = realNameEt.getText().toString();
                String IDCard = IDCardEt.getText().toString();
                // Checks run in order (name, then ID card, then shop), each with its own toast.
                // Only when all three are filled does status 1 or 2 choose the path, and any other
                // status does nothing.
                if (realName != null && !realName.isEmpty()) {
                    if (IDCard != null && !IDCard.isEmpty()) {
                        if (shopId != null && !shopId.isEmpty()) {
                            // 1：手机号注册，2：微信登录注册
                            if (1 == registerInfo.getStatus()) {
                                verifyBankId(realName, IDCard);
                            } else if (2 == registerInfo.getStatus()) {
                                wxUserInfo = registerInfo.getWxUserInfo();
                                wxRegister(realName, IDCard);
                            }
                        } else {
                            ToastUtils.showShort(R.string.select_shop);
                        }
                    } else {
                        ToastUtils.showShort(R.string.input_IDCard);
                    }
                } else {
                    ToastUtils.showShort(R.string.input_real_name);
                }
                break;
        }
    }

    /**
     * 验证身份证和姓名是否匹配
     */
    private void verifyBankId(String realName, String IDCard) {
        RequestUtils.verifyBankId(Tag.UserVerifyActivity, realName, IDCard, new RequestListener() {

            @Override
            public void onSuccess(String result) {
                // Parsed as VerifyBankResult. When error_code is 0, a res of 1 continues to
                // register and a res of 2 shows the mismatch toast; a null result or any other res
                // does nothing.
                VerifyBankResult verifyBankResult = JSONObject.parseObject(result, VerifyBankResult.class);
                if (verifyBankResult.getError_code() == 0) {
                    if (verifyBankResult.getResult() != null) {
                        if (1 == verifyBankResult.getResult().getRes()) {
                            register(realName, IDCard);
                        } else if (2 == verifyBankResult.getResult().getRes()) {
                            ToastUtils.showShort("姓名与身份证号不匹配");
                        }
                    }
                } else {
                    // A nonzero error code shows a fixed message for 210304, and for any other
                    // code shows the reason text from the reply.
                    if (210304 == verifyBankResult.getError_code()) {
                        ToastUtils.showShort("身份证号或姓名异常");
                    } else {
                        ToastUtils.showShort(verifyBankResult.getReason());
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 注册
     *
     * @param real_name 真实姓名
     * @param IDCard    身份证号
     */
    private void register(String real_name, String IDCard) {
        // Form fields for the register endpoint. newpwd carries the confirmation password and code
        // carries the SMS verify code, both taken unchanged from registerInfo.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", registerInfo.getPhoneNum());
        params.put("pwd", registerInfo.getLoginPsw());
        params.put("newpwd", registerInfo.getVerifyLoginPsw());
        params.put("name", real_name);
        params.put("cardnum", IDCard);
        params.put("merchant_id", shopId);
        params.put("code", registerInfo.getVerifyCode());
        MyHttpUtils.request(Tag.UserVerifyActivity, "https://api.example/index.php?s=/Home/Register/register_index", params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                BackResult backResult = CompatUtils.jsonToObject(response, BackResult.class);
                // An error of "0" closes both registration screens by tag. An error of "1" shows
                // the server's message, and any other value is ignored.
                if ("0".equals(backResult.getError())) {
                    ActManager.finshAct(Tag.RegisterActivity);
                    ActManager.finshAct(Tag.UserVerifyActivity);
                } else if ("1".equals(backResult.getError())) {
                    ToastUtils.showShort(backResult.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort("网络出错");
            }
        });
    }

    /**
     * 微信登录注册
     */
    private void wxRegister(String real_name, String IDCard) {
        // The order of arguments matters: nickname, phone, password, confirmation, openid, shop
        // id, real name, avatar url, ID card, then verify code.
        RequestUtils.wxLoginRegistUserInfo(Tag.UserVerifyActivity, wxUserInfo.getNickname(), registerInfo.getPhoneNum(), registerInfo.getLoginPsw(), registerInfo.getVerifyLoginPsw(),
                wxUserInfo.getOpenid(), shopId, real_name, wxUserInfo.getHeadimgurl(), IDCard, registerInfo.getVerifyCode(), new RequestListener() {

                    @Override
                    public void onSuccess(String result) {
                        Login login = JSONObject.parseObject(result, Login.class);
                        // On success the returned user becomes BaseApplication.userInfo and is
                        // saved as JSON under Tag.UserInfo. Then MainActivity opens, and the
                        // login, phone-binding, set-password and current screens are closed by
                        // tag.
                        if ("0".equals(login.getError())) {
                            BaseApplication.userInfo = login.getData();
                            SPUtils.put(Tag.UserInfo, CompatUtils.objectToJson(login.getData()));
                            intentAct(MainActivity.class);
                            ActManager.finshAct(Tag.LoginActivity);
                            ActManager.finshAct(Tag.WXBindMPNumActivity);
                            ActManager.finshAct(Tag.WXSetPswActivity);
                            ActManager.finshAct(Tag.UserVerifyActivity);
                        } else {
                            ToastUtils.showShort(login.getMsg());
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the shop picker. A null Intent leaves the current shop and label
        // unchanged.
        if (requestCode == 0 && data != null) {
            // 返回格式：店铺名,店铺id
            String shopInfo = data.getStringExtra(Tag.ShopInfo);
            // The returned string holds the name and the id separated by a comma. For example
            // "Shop A,17" shows "Shop A" and sets shopId to "17".
            String[] split = shopInfo.split(",");
            selectShopTv.setText(split[0]);
            shopId = split[1];
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.UserVerifyActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels RequestUtils requests queued under this screen's tag, which covers the ID check
        // and the WeChat registration.
        RequestUtils.cancelRequest(Tag.UserVerifyActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }

}
