/*
 * Signs a user in either with phone and password or through WeChat. The password path validates
 * the two fields, remembers the phone number, and posts them; an error of "0" hands the returned
 * user to login(). The WeChat path sends an auth request through the SDK, and onAgree later
 * receives the response code. That code is exchanged for a token, kept in wxToken, and the openid
 * is then sent to the app server. Status "0" logs in directly, while status "1" fetches the WeChat
 * profile and opens WXBindMPNumActivity. getUserInfo reads wxToken, so it only works after onAgree
 * has stored a token.
 */
package cn.melvirio.mengpushengxian.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.TagAliasOperatorHelper;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.interf.OnWXLoginListener;
import cn.melvirio.mengpushengxian.login.model.Login;
import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.MyHttpUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;
import cn.melvirio.mengpushengxian.wxapi.WXLoginResult;
import cn.melvirio.mengpushengxian.wxapi.WXLoginUtils;
import cn.melvirio.mengpushengxian.wxapi.WXToken;
import cn.melvirio.mengpushengxian.wxapi.WXUserInfo;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements OnWXLoginListener {

    @BindView(R.id.act_login_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_login_account_et)
    EditText accountEt;
    @BindView(R.id.act_login_password_et)
    EditText passwordEt;

    /**
     * Set in initView and released in onDestroy.
     */
    private Unbinder ub;
    //非空时登录后打开主页
    private String verifyKeyFlag;

    //微信
    private WXToken wxToken;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.LoginActivity, this);
        showToolbar(toolbar, "");
        Intent intent = getIntent();
        // Without the extra, verifyKeyFlag stays null and login() goes back to an existing
        // MainActivity instead of starting one.
        if (intent != null) {
            verifyKeyFlag = intent.getStringExtra(Tag.VerifyKey);
        }
        // Pre-fills the last phone number saved by the login button, with "" when nothing has been
        // stored yet.
        String account = (String) SPUtils.get(Tag.LoginAccount, "");
        if (account != null && !account.isEmpty()) {
            accountEt.setText(account);
        }
    }

    @Override
    public int getViewId() {
        return R.layout.act_login;
    }

    @OnClick({R.id.toolbar_back, R.id.act_login_forget_pw_tv, R.id.act_login_register_tv, R.id.act_login_login_btn, R.id.act_login_weixin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_login_forget_pw_tv:
                //遗忘密码
                intentAct(ForgetPswActivity.class);
                break;
            case R.id.act_login_register_tv:
                //跳转到注册
                intentAct(RegisterActivity.class);
                break;
            case R.id.act_login_login_btn:
                String account = accountEt.getText().toString();
                String psw = passwordEt.getText().toString();
                // testAccountAndPsw returns false when both fields are filled, so this branch is
                // the valid case.
                if (!testAccountAndPsw(account, psw)) {
                    // The phone number is saved before the request, so it is remembered even when
                    // the login fails.
                    SPUtils.remove(Tag.LoginAccount);
                    SPUtils.put(Tag.LoginAccount, account);
                    requestLogin(account, psw);
                }
                break;
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.LoginActivity);
                break;
            case R.id.act_login_weixin:
                WXLogin();
                break;
        }
    }

    private void WXLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access. The state string is sent back unchanged in the
        // SDK response.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        BaseApplication.msgApi.sendReq(req);
    }

    //验证手机号和密码
    private boolean testAccountAndPsw(String account, String psw) {
        // The flag starts true (invalid) and becomes false only when both fields are non-empty. A
        // missing phone number is reported before a missing password.
        boolean flag = true;
        if (account != null && !account.isEmpty()) {
            if (psw != null && !psw.isEmpty()) {
                flag = false;
            } else {
                ToastUtils.showShort(R.string.input_password);
            }
        } else {
            ToastUtils.showShort(R.string.input_phone_num);
        }
        return flag;
    }

    /**
     * 登录方法
     */
    private void requestLogin(String mobile, String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        MyHttpUtils.request(Tag.LoginActivity,
                "https://shop.example/index.php?s=/Home/Register/register_login", params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only error "0" continues to login(). Every other code just shows the
                        // server's message below.
                        Login login = CompatUtils.jsonToObject(response, Login.class);
                        switch (login.getError()) {
                            case "0":
                                login(login.getData());
                                break;
                            default:
                                break;
                        }
                        // The message is toasted even after login() has finished this activity.
                        ToastUtils.showShort(login.getMsg());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.showShort("网络出错");
                    }
                });
    }

    @Override
    public void onAgree(BaseResp resp) {
        // The response must be a SendAuth.Resp. Its code is exchanged for a WeChat token before
        // anything else can happen.
        String code = ((SendAuth.Resp) resp).code;
        WXLoginUtils.getWXLoginRequestToken(Tag.LoginActivity, code, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // Stored in the field because getUserInfo later reads access_token, openid and
                // unionid from it.
                wxToken = JSONObject.parseObject(result, WXToken.class);
                wxLogin(wxToken.getOpenid());
            }

            @Override
            public void onError() {

            }
        });
    }

    private void wxLogin(String openid) {
        // Only the openid is sent. The reply's status decides between direct login and the
        // phone-binding screen.
        RequestUtils.getData("1", "https://shop.example/index.php?s=/Home/Register/wx_login", "openid", openid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                WXLoginResult loginResult = JSONObject.parseObject(result, WXLoginResult.class);
                // Status "1" goes to profile fetch and binding, and "0" logs in with the returned
                // data. Any other status does nothing.
                if ("1".equals(loginResult.getStatus())) {
                    getUserInfo();
                } else if ("0".equals(loginResult.getStatus())) {
                    login(loginResult.getData());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getUserInfo() {
        WXLoginUtils.getUserInfo(Tag.LoginActivity, wxToken.getAccess_token(), wxToken.getOpenid(), wxToken.getUnionid(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Turns the string back into bytes as ISO-8859-1 and decodes them as UTF-8,
                    // which repairs text that was decoded as Latin-1. For example, "中" arrives as
                    // the three characters of bytes E4 B8 AD and comes back as "中".
                    String info = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    WXUserInfo userInfo = JSONObject.parseObject(info, WXUserInfo.class);
                    Intent intent = new Intent(LoginActivity.this, WXBindMPNumActivity.class);
                    // putExtra with an object needs WXUserInfo to be Serializable or Parcelable.
                    intent.putExtra(Tag.UserInfo, userInfo);
                    startActivity(intent);
                    ActManager.finshAct(Tag.LoginActivity);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    //登陆成功,保存一些信息
    private void login(UserInfo info) {
        // Sets the push alias, makes the user global through BaseApplication, and replaces the
        // stored JSON copy in SPUtils.
        TagAliasOperatorHelper.getInstance().setAlias(this, info);
        BaseApplication.userInfo = info;
        SPUtils.remove(Tag.UserInfo);
        SPUtils.put(Tag.UserInfo, CompatUtils.objectToJson(info));
        // When verifyKeyFlag is non-null, a fresh MainActivity is opened. Otherwise, the code
        // casts whatever ActManager holds under Tag.MainActivity and calls goHome, so a
        // MainActivity must already be registered.
        if (verifyKeyFlag != null) {
            intentAct(MainActivity.class);
        } else {
            ((MainActivity) ActManager.getActs(Tag.MainActivity)).goHome();
        }
        ActManager.finshAct(Tag.LoginActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestUtils.cancelRequest(Tag.ForgetPswActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs initView to have run, since ub is assigned only there.
        ub.unbind();
    }
}
