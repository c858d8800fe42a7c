package cn.melvirio.mengpushengxian.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.pswkeyboard.PopEnterPassword;
import cn.melvirio.mengpushengxian.dialog.DialogManager;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.interf.OnCheckListener;
import cn.melvirio.mengpushengxian.interf.OnPayListener;
import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.order.model.CommitOrderResult;
import cn.melvirio.mengpushengxian.pay.alipay.PayUtils;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Inflates getViewId() into mView and calls initView once the view exists; initView binds the
 * views itself.
 */
public abstract class BaseFragment extends Fragment {

    // 宿主 Activity
    protected Activity mContext;
    protected View mView;
    // 当前登录用户，每次 onStart 更新
    protected UserInfo userInfo;

    public abstract int getViewId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getViewId(), container, false);
        userInfo = BaseApplication.userInfo;
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        userInfo = BaseApplication.userInfo;
    }

    // ********************************* 标题栏 ********************************** //

    public void showToolbar(Toolbar toolbar, String title) {
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
    }

    /**
     * showRight shows toolbar_right_tv, whose text and click the fragment sets.
     */
    public void showToolbar(Toolbar toolbar, String title, boolean showRight) {
        showToolbar(toolbar, title);
        toolbar.findViewById(R.id.toolbar_right_tv).setVisibility(showRight ? View.VISIBLE : View.GONE);
    }

    // ********************************* 跳转 ********************************** //

    public void startIntent(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void startIntent(Class<?> cls, String key, String value) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startIntent(Class<?> cls, String key, int value) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    // ********************************* 购物车 / 支付 ********************************** //

    public void addShopCar(String tag, String goodsId, String attrId, String num) {
        ((BaseActivity) mContext).addShopCar(tag, goodsId, attrId, num);
    }

    /**
     * Pays an existing unpaid order: PayDialog offers the wallet (balance walletMoney), WeChat Pay
     * and Alipay; commit_order with the order's own orderNum returns its pay info, and the chosen
     * way pays it. The outcome reaches listener.
     */
    public void payType(final String tag, final String userId, final String addressId, final String goods,
                        final String expressType, final String orderWords, final String orderPrice,
                        final String expressFare, final String orderMoney, final String couponId,
                        final String userKey, final String walletMoney, final String carId, final String orderNum,
                        final OnPayListener listener) {
        DialogManager.getPayType(mContext, walletMoney).setCheckListener(new OnCheckListener() {
            @Override
            public void onChange(int position) {
                // pay_type: "1" wallet, "2" WeChat, "3" Alipay
                final String payType = String.valueOf(position + 1);
                RequestUtils.commitOrder(tag, userId, addressId, goods, expressType, orderWords, orderPrice,
                        expressFare, orderMoney, couponId, userKey, payType, carId, orderNum, new RequestListener() {
                            @Override
                            public void onSuccess(String response) {
                                CommitOrderResult result = JSONObject.parseObject(response, CommitOrderResult.class);
                                if (!"0".equals(result.getError())) {
                                    ToastUtils.showShort(result.getMsg());
                                    return;
                                }
                                switch (payType) {
                                    case "1":
                                        if (CompatUtils.compareTo(walletMoney, result.getPay_money())) {
                                            walletPay(tag, userId, result.getPay_money(), result.getOrder_num(), userKey, listener);
                                        } else {
                                            ToastUtils.showShort("余额不足，请充值");
                                        }
                                        break;
                                    case "2":
                                        PayUtils.wxPay(mContext, result.getPay_msg(), result.getOrder_num(),
                                                (int) (Double.parseDouble(result.getPay_money()) * 100),
                                                CompatUtils.strTo(result.getAddtime()), result.getWc_notify(), listener);
                                        break;
                                    case "3":
                                        PayUtils.aliPay(mContext, result.getPay_msg(), result.getOrder_num(),
                                                result.getPay_money(), result.getAddtime(), result.getAli_notify(), listener);
                                        break;
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
            }
        });
    }

    /**
     * Asks for the 6-digit pay password, then pays money for orderNum from the wallet.
     */
    private void walletPay(final String tag, final String userId, final String money, final String orderNum,
                           final String userKey, final OnPayListener listener) {
        final PopEnterPassword popEnterPassword = new PopEnterPassword(mContext);
        popEnterPassword.setForgetPswListener(new PopEnterPassword.ForgetPswListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onComplete(String password) {
                popEnterPassword.dismiss();
                RequestUtils.moneyPay(tag, password, userId, money, orderNum, userKey, new RequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        if ("0".equals(JSONObject.parseObject(response, BackResult.class).getError())) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        }).show();
    }
}
