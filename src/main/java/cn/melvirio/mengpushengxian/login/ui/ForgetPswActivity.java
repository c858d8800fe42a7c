/*
 * Resets a forgotten password with an SMS code. Tapping the code view starts its countdown and
 * asks the server to send a code to the entered phone number. A reply starting with "0!" stores
 * the rest in msg; any other reply resets the countdown. The reset button checks the four fields
 * in order with testData, needs msg to be non-null, then stops the countdown and posts phone, code
 * and both passwords. A returned error of "0" closes the screen, and the server's message is
 * toasted either way. msg is never cleared once set, so one successful code request enables any
 * number of reset attempts.
 */
package cn.melvirio.mengpushengxian.login.ui;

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
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.utils.MyHttpUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过短信验证码找回密码
 */

public class ForgetPswActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_forget_psw_toolbar)
    Toolbar toolbar;

    @BindView(R.id.act_forget_psw_account_et)
    EditText accountEt;
    @BindView(R.id.act_forget_psw_verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.act_forget_psw_verify_code_tv)
    CountDownView countDownView;

    @BindView(R.id.act_forget_psw_set_new_psw_et)
    EditText setNewPswEt;
    @BindView(R.id.act_forget_psw_verify_new_psw_et)
    EditText verifyNewPswEt;

    /**
     * Set in initView and released in onDestroy.
     */
    private Unbinder ub;

    //获取验证码成功时服务器的回复（验证码只发到手机）
    private String msg;

    @Override
    public int getViewId() {
        return R.layout.act_forget_psw;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.ForgetPswActivity, this);
        showToolbar(toolbar, "");
        toolbarTitle.setText(getString(R.string.forget_password));
    }

    @OnClick({R.id.toolbar_back, R.id.act_forget_psw_verify_code_tv, R.id.act_forget_psw_reset_btn})
    public void onClick(View v) {
        // Read once up front because both the code request and the reset use the phone number.
        String account = accountEt.getText().toString();
        switch (v.getId()) {
            case R.id.act_forget_psw_verify_code_tv:
                //获取验证码
                if (!countDownView.isShow()) {//没有再计时中
                    countDownView.start();
                }
                // The phone number is not checked here, so an empty field is sent to the server as
                // is.
                getVerifyCode(account);
                break;
            case R.id.act_forget_psw_reset_btn:
                String verifyCode = verifyCodeEt.getText().toString();
                String setNewPsw = setNewPswEt.getText().toString();
                String verifyNewPsw = verifyNewPswEt.getText().toString();
                // testData returns false only when every field passes, so the negation means
                // "input is valid".
                if (!testData(account, verifyCode, setNewPsw, verifyNewPsw)) {
                    // A non-null msg shows that at least one code request got a "0" reply. It does
                    // not compare the typed code with anything; the server checks the code.
                    if (msg != null) {
                        // The countdown is stopped before the reset request goes out.
                        if (countDownView.isShow())
                            countDownView.stop();
                        // The order matches request(mobile, pwd, repwd, code): new password,
                        // confirmation, then the code last.
                        request(account, setNewPsw, verifyNewPsw, verifyCode);
                    } else {
                        ToastUtils.showShort("验证码不正确");
                    }
                }
                break;
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.ForgetPswActivity);
                break;
        }
    }

    private void getVerifyCode(String mobile) {
        RequestUtils.getVerifyCode(Tag.ForgetPswActivity, mobile, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // Expects a reply of the form status!text. For example, "0!sent" splits into ["0",
                // "sent"], and msg becomes "sent".
                String[] msgs = result.split("!");
                if (msgs[0].equals("0")) {//成功
                    msg = msgs[1];
                } else {//失败
                    // Any status other than "0" leaves msg as it was and resets the countdown
                    // view.
                    countDownView.reset();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void request(String mobile, String pwd, String repwd, String code) {
        // The server reads these four keys. pwd and repwd are both sent even though testData has
        // already checked that they match.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("pwd", pwd);
        params.put("repwd", repwd);
        MyHttpUtils.request(Tag.ForgetPswActivity,
                "https://shop.example/index.php?s=/Home/Register/register_forget", params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // error "0" means the reset succeeded. Putting the constant first avoids a
                        // NullPointerException when error is missing.
                        BackResult backResult = JSONObject.parseObject(response, BackResult.class);
                        if ("0".equals(backResult.getError()))
                            ActManager.finshAct(Tag.ForgetPswActivity);
                        // The server's message is shown on both success and failure, after the
                        // screen has been asked to close.
                        ToastUtils.showShort(backResult.getMsg());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
    }

    /**
     * The flag starts true (invalid) and becomes false only when the phone number, code, new
     * password and confirmation are all non-empty and the two passwords are equal. Checks stop at
     * the first problem, which is toasted. For example, a filled phone number with an empty code
     * toasts input_verify_code and returns true.
     */
    private boolean testData(String account, String verifyCode, String setNewPsw, String verifyNewPsw) {
        boolean flag = true;
        if (account != null && !account.isEmpty()) {
            if (verifyCode != null && !verifyCode.isEmpty()) {
                if (setNewPsw != null && !setNewPsw.isEmpty()) {
                    if (verifyNewPsw != null && !verifyNewPsw.isEmpty()) {
                        // equals compares exactly, so "abc" and "abc " count as different and the
                        // mismatch toast is shown.
                        if (!setNewPsw.equals(verifyNewPsw)) {
                            ToastUtils.showShort("密码不一致");
                        } else {
                            flag = false;
                        }
                    } else {
                        ToastUtils.showShort(R.string.verify_new_psw);
                    }
                } else {
                    ToastUtils.showShort(R.string.set_new_psw);
                }
            } else {
                ToastUtils.showShort(R.string.input_verify_code);
            }
        } else {
            ToastUtils.showShort(R.string.input_phone_num);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also finishes through ActManager so its record under this tag is removed along with the
        // screen.
        ActManager.finshAct(Tag.ForgetPswActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs initView to have run, since ub is assigned only there.
        ub.unbind();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes RequestUtils.cancelRequest the tag that both the code request and the reset
        // request were sent under.
        RequestUtils.cancelRequest(Tag.ForgetPswActivity);
    }
}
