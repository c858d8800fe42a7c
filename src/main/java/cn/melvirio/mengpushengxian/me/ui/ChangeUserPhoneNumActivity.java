/*
 * Changes the logged-in user's phone number using an SMS verification code. Tapping the countdown
 * view starts the countdown and requests a code for the entered number. A "0" status in the reply
 * stores the part after "!" in mobile_msg. Confirming requires a phone number, a typed code and a
 * stored mobile_msg before the change request is sent with the user id and key from the inherited
 * userInfo. Requests use this screen's tag so onStop can cancel them, and the countdown is stopped
 * whenever the screen is left.
 */
package cn.melvirio.mengpushengxian.me.ui;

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
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

public class ChangeUserPhoneNumActivity extends BaseActivity {

    @BindView(R.id.act_change_user_phone_num_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.act_change_user_phone_num_phone_num)
    EditText phoneNumEt;
    @BindView(R.id.act_change_user_phone_num_verify_code)
    EditText verifyCodeEt;
    @BindView(R.id.act_change_user_phone_num_time)
    CountDownView timeTv;

    private Unbinder ub;
    /**
     * Stays null until a code request succeeds, and confirm is refused while it is null; it is not
     * compared with the typed code.
     */
    private String mobile_msg;

    @Override
    public int getViewId() {
        return R.layout.act_chang_user_phone_num;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.ChangeUserPhoneNumActivity, this);
        showToolbar(toolbar, "");
        title.setText(R.string.change_phone_num);
    }

    @OnClick({R.id.toolbar_back, R.id.act_change_user_phone_num_sure, R.id.act_change_user_phone_num_time})
    public void onClick(View v) {
        // Read once before the switch so the code-request and confirm branches check the same
        // value.
        String phoneNum = phoneNumEt.getText().toString();
        switch (v.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.ChangeUserPhoneNumActivity);
                // Stops a running countdown so it does not keep ticking after the screen is
                // finished.
                if (timeTv.isShow()) {
                    timeTv.stop();
                }
                break;
            case R.id.act_change_user_phone_num_time:
                if (null != phoneNum && !phoneNum.isEmpty()) {
                    // A running countdown is not restarted, but the code request below is still
                    // sent on every tap that has a number.
                    if (!timeTv.isShow()) {
                        timeTv.start();
                    }
                    getVerifyCode(phoneNum);
                } else {
                    ToastUtils.showShort(R.string.input_phone_num);
                }
                break;
            case R.id.act_change_user_phone_num_sure:
                String verifyCode = verifyCodeEt.getText().toString();
                if (null != phoneNum && !phoneNum.isEmpty()) {
                    if (null != verifyCode && !verifyCode.isEmpty()) {
                        // Checks run in order: phone, then code, then whether a code request has
                        // succeeded, with a separate toast for each failure.
                        if (mobile_msg != null) {
                            if (timeTv.isShow()) {
                                timeTv.stop();
                            }
                            changePhoneNum(phoneNum, verifyCode);
                        } else {
                            ToastUtils.showShort("验证码不正确");
                        }
                    } else {
                        ToastUtils.showShort("请输入验证码");
                    }
                } else {
                    ToastUtils.showShort("手机号不能为空");
                }
                break;
        }
    }

    private void changePhoneNum(String num, String code) {
        // Sends the user id, the new number, the typed code and the user key from the inherited
        // userInfo.
        RequestUtils.changePhoneNum(Tag.ChangeUserPhoneNumActivity, userInfo.getUser_id(), num, code, userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                // Only error "0" closes the screen; the server's message is toasted in every
                // success callback, whatever the error value.
                if ("0".equals(backResult.getError())) {
                    ActManager.finshAct(Tag.ChangeUserPhoneNumActivity);
                }
                ToastUtils.showShort(backResult.getMsg());
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getVerifyCode(String mobile) {
        RequestUtils.getVerifyCode(Tag.ChangeUserPhoneNumActivity, mobile, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // The reply is a status and a value joined by "!": for "0!xyz", s[0] is "0" and
                // mobile_msg becomes "xyz".
                String[] s = result.split("!");
                if (s[0].equals("0")) {
                    mobile_msg = s[1];
                } else {
                    // Any non-"0" status resets the countdown view so the user can ask again.
                    timeTv.reset();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The countdown is stopped here too, mirroring the toolbar back branch.
        super.onBackPressed();
        ActManager.finshAct(Tag.ChangeUserPhoneNumActivity);
        if (timeTv.isShow()) {
            timeTv.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending code or change requests for this tag so their callbacks do not run after
        // stop.
        RequestUtils.cancelRequest(Tag.ChangeUserPhoneNumActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in initView.
        ub.unbind();
    }

}
