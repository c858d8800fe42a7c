/*
 * Collects a six-digit confirmation of the payment password from an on-screen numeric keyboard and
 * submits it with the first entry stored through setPayPsw(String). initView binds the views,
 * takes the logged-in user from BaseApplication, and wires keyboard taps to both a StringBuffer
 * and the PswView dots. Once the sixth digit arrives, the request is sent, and its outcome is
 * reported through the hosting SetPayPswActivity. setPayPsw(String) must be called before the
 * sixth digit; otherwise the null field default is sent as the first password.
 */
package cn.melvirio.mengpushengxian.pay.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.customview.pswkeyboard.PswView;
import cn.melvirio.mengpushengxian.customview.pswkeyboard.VirtualKeyboardView;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;

public class SurePayPswFragment extends BaseFragment {

    @BindView(R.id.fm_sure_pay_psw_pswView)
    PswView pswView;
    @BindView(R.id.fm_sure_pay_psw_keyBoard)
    VirtualKeyboardView keyboardView;

    private Unbinder ub;
    /**
     * Counts the digits entered so far (0 to 6) and is kept in step with the length of sb, so it
     * doubles as the delete index.
     */
    private int position = 0;//监听输入到第几个
    private UserInfo userInfo;
    private String payPsw;
    private StringBuffer sb;

    /**
     * Returns one shared instance, created on the first call by the nested holder class, so payPsw
     * and position persist between uses of the fragment.
     */
    public static SurePayPswFragment getInstance() {
        return SurePayPswFragmentHolde.fragment;
    }

    private static class SurePayPswFragmentHolde {
        private static SurePayPswFragment fragment = new SurePayPswFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds through getView(), so this must run only after the fragment's view exists; ub is
        // released again in onDestroyView.
        ub = ButterKnife.bind(this, getView());
        userInfo = BaseApplication.userInfo;
        sb = new StringBuffer();
        keyboardView.setNumKeyBoardListener(new VirtualKeyboardView.OnNumKeyBoardListener() {
            @Override
            public void onClick(String num) {
                // Taps after the sixth digit are not added to sb or the dots.
                if (position < 6) {
                    pswView.setText(num);
                    sb.append(num);
                    ++position;
                }
                if (position == 6) {
                    setPayPsw(payPsw, sb.toString());
                }
            }

            @Override
            public void onDel() {
                if (position >= 0 && sb.length() > 0) {
                    // Removes the last entered digit; with position 3 it deletes the range 2 to 3,
                    // which is the third digit.
                    sb.delete(position - 1, position);
                    pswView.del();
                    --position;
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设置支付密码
     */
    private void setPayPsw(String payPsw, String surePsw) {
        // Tagged with Tag.SurePayPswFragment so onDestroyView can cancel it by the same tag.
        RequestUtils.setPayPsw(Tag.SurePayPswFragment, userInfo.getUser_id(), payPsw,
                surePsw, userInfo.getUser_key(), new RequestListener() {

                    @Override
                    public void onSuccess(String result) {
                        BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                        // An error value of "0" counts as success; the user info is refreshed
                        // before the success message is shown, and the mContext cast requires the
                        // host to be SetPayPswActivity.
                        if ("0".equals(backResult.getError())) {
                            ((SetPayPswActivity)mContext).updateUserInfo();
                            ((SetPayPswActivity)mContext).showSuccess("设置支付密码成功");
                        } else {
                            ((SetPayPswActivity)mContext).showFail("设置支付密码失败");
                        }
                    }

                    @Override
                    public void onError() {
                        ((SetPayPswActivity)mContext).showFail("设置支付密码失败");
                    }
                });
    }

    /**
     * Public overload that stores the first password for the later two-argument request.
     */
    public void setPayPsw(String payPsw) {
        this.payPsw = payPsw;
    }

    @Override
    public int getViewId() {
        return R.layout.fm_sure_pay_psw;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending request so its callbacks do not reach a destroyed view, and resets
        // the counter so the shared instance starts from zero next time, while initView creates a
        // fresh sb.
        RequestUtils.cancelRequest(Tag.SurePayPswFragment);
        ub.unbind();
        position = 0;
    }
}
