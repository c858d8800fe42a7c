/*
 * Base for the app's screens: onCreate sets the layout from getViewId, copies the shared signed-in
 * user and calls initView, and onStart copies the user again. It also gives subclasses toolbar
 * setup, Intent shortcuts, one runtime permission request at a time, a loading dialog, and the
 * cart and payment flows. Payment is a chain of callbacks: the pay-type dialog, then commit_order,
 * then the wallet, WeChat or Alipay step, which receives the OnPayListener. The wallet step adds a
 * pay password popup with a way to reset a forgotten password, and each step reports problems
 * through toasts.
 */
package cn.melvirio.mengpushengxian.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.pswkeyboard.PopEnterPassword;
import cn.melvirio.mengpushengxian.dialog.DialogManager;
import cn.melvirio.mengpushengxian.dialog.ProgressDialog;
import cn.melvirio.mengpushengxian.dialog.VerifyUserDialog;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.interf.OnCheckListener;
import cn.melvirio.mengpushengxian.interf.OnPayListener;
import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.order.model.CommitOrderResult;
import cn.melvirio.mengpushengxian.pay.alipay.PayUtils;
import cn.melvirio.mengpushengxian.pay.ui.SetPayPswActivity;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.PermissionUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Sets getViewId() as the content view and then calls initView, which binds the views itself.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Kept apart from the request codes in Tag (0 to 6).
     */
    private static final int PERMISSION_REQUEST = 7;

    // 当前登录用户，null 表示未登录
    protected UserInfo userInfo;

    /**
     * Stored because the permission result arrives later through onRequestPermissionsResult; a
     * second request made before the first is answered replaces it.
     */
    private PermissionUtils.RequestPermissionListener permissionListener;
    /**
     * The latest dialog from showLoading; null until the first call.
     */
    private ProgressDialog progressDialog;

    public abstract int getViewId();

    /**
     * Called once from onCreate after the layout is set, so findViewById works inside it;
     * savedInstanceState is passed through unchanged.
     */
    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewId());
        // Copied before initView so the screen can build itself for a guest (null) or for a
        // signed-in user.
        userInfo = BaseApplication.userInfo;
        initView(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read again on every start, so a login or logout done on another screen shows up when
        // this one comes back.
        userInfo = BaseApplication.userInfo;
    }

    // ********************************* 标题栏 ********************************** //

    /**
     * Fills the shared toolbar_title. toolbar_back closes the screen unless the screen has bound
     * its own click to it.
     */
    public void showToolbar(Toolbar toolbar, String title) {
        TextView titleTv = toolbar.findViewById(R.id.toolbar_title);
        // Toolbars without a title view are left as they are.
        if (titleTv != null) {
            titleTv.setText(title);
        }
        View back = toolbar.findViewById(R.id.toolbar_back);
        // A screen that set its own click on toolbar_back before this call keeps it; one set
        // afterwards replaces finish anyway.
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * As above, with iconRes shown in toolbar_right_iv.
     */
    public void showToolbar(Toolbar toolbar, String title, int iconRes) {
        showToolbar(toolbar, title);
        // This overload requires toolbar_right_iv in the toolbar layout; without it findViewById
        // returns null and the next line throws.
        ImageView rightIv = toolbar.findViewById(R.id.toolbar_right_iv);
        rightIv.setImageResource(iconRes);
        rightIv.setVisibility(View.VISIBLE);
    }

    // ********************************* 跳转 ********************************** //

    public void intentAct(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void intentAct(Intent intent) {
        startActivity(intent);
    }

    /**
     * The value arrives as a String extra, so the target must read it with getStringExtra.
     */
    public void intentAct(Class<?> cls, String key, String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * The "REQUEST_INFO" extra tells MyAddressActivity, AddAddressActivity and MyCardActivity to
     * act as pickers and answer with setResult.
     */
    public void intentActForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        // The code travels as text, e.g. request code 3 becomes "3", so the target reads it with
        // getStringExtra.
        intent.putExtra(Tag.RequestInfo, String.valueOf(requestCode));
        startActivityForResult(intent, requestCode);
    }

    // ********************************* 权限 ********************************** //

    public void requestPermission(PermissionUtils.RequestPermissionListener listener, String... permissions) {
        permissionListener = listener;
        PermissionUtils.requestPermission(this, PERMISSION_REQUEST, listener, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to this class's own code reach PermissionUtils, together with the stored
        // listener.
        if (requestCode == PERMISSION_REQUEST) {
            PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
        }
    }

    // ********************************* 加载 ********************************** //

    public void showLoading(String msg) {
        // Each call replaces the stored dialog, so dismissLoading closes only the most recent one.
        progressDialog = DialogManager.Load(this);
    }

    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // ********************************* 购物车 ********************************** //

    /**
     * Adds num of the goods' attr to the signed-in user's cart and shows the server's message.
     * Several cart icons are shown to guests too, so a guest is asked to log in here.
     */
    public void addShopCar(String tag, String goodsId, String attrId, String num) {
        // userInfo is the copy taken in onStart, so a login made elsewhere counts once this screen
        // restarts.
        if (userInfo == null) {
            ToastUtils.showShort(R.string.please_login);
            return;
        }
        RequestUtils.addShopCar(tag, userInfo.getUser_id(), goodsId, attrId, num, userInfo.getUser_key(),
                new RequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The server's msg is shown whatever its error code says.
                        ToastUtils.showShort(JSONObject.parseObject(response, BackResult.class).getMsg());
                    }

                    // Network failures give no feedback here.
                    @Override
                    public void onError() {
                    }
                });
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
        // The dialog's choice arrives as position 0, 1 or 2; position 2, for example, becomes
        // pay_type "3".
        DialogManager.getPayType(this, walletMoney).setCheckListener(new OnCheckListener() {
            @Override
            public void onChange(int position) {
                // pay_type: "1" wallet, "2" WeChat, "3" Alipay
                final String payType = String.valueOf(position + 1);
                // The order goes to the server with the chosen pay_type, and the reply carries the
                // amount, the order number and the data each pay way needs.
                RequestUtils.commitOrder(tag, userId, addressId, goods, expressType, orderWords, orderPrice,
                        expressFare, orderMoney, couponId, userKey, payType, carId, orderNum, new RequestListener() {
                            @Override
                            public void onSuccess(String response) {
                                CommitOrderResult result = JSONObject.parseObject(response, CommitOrderResult.class);
                                // Only error "0" goes on to payment; any other value, or none,
                                // shows the server's msg and stops without calling listener.
                                if (!"0".equals(result.getError())) {
                                    ToastUtils.showShort(result.getMsg());
                                    return;
                                }
                                // A pay_type outside the three cases matches nothing, so nothing
                                // more happens.
                                switch (payType) {
                                    case "1":
                                        // The balance is checked against the server's pay_money,
                                        // not the local orderMoney; when the check fails the user
                                        // is asked to top up and listener is not called.
                                        if (CompatUtils.compareTo(walletMoney, result.getPay_money())) {
                                            walletPay(tag, userId, result.getPay_money(), result.getOrder_num(), userKey, listener);
                                        } else {
                                            ToastUtils.showShort("余额不足，请充值");
                                        }
                                        break;
                                    case "2":
                                        // WeChat takes the amount in whole fen: pay_money "0.29"
                                        // times 100 gives 28.999999999999996, which Math.round
                                        // makes 29 where a plain cast would give 28.
                                        PayUtils.wxPay(BaseActivity.this, result.getPay_msg(), result.getOrder_num(),
                                                (int) Math.round(Double.parseDouble(result.getPay_money()) * 100),
                                                CompatUtils.strTo(result.getAddtime()), result.getWc_notify(), listener);
                                        break;
                                    case "3":
                                        // Alipay gets pay_money as the server's text, unchanged.
                                        PayUtils.aliPay(BaseActivity.this, result.getPay_msg(), result.getOrder_num(),
                                                result.getPay_money(), result.getAddtime(), result.getAli_notify(), listener);
                                        break;
                                }
                            }

                            // A failed request leaves the user with no message and listener with
                            // no call.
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
        // A new popup for each payment, with this payment's money and orderNum held by the
        // callbacks below.
        final PopEnterPassword popEnterPassword = new PopEnterPassword(this);
        popEnterPassword.setForgetPswListener(new PopEnterPassword.ForgetPswListener() {
            @Override
            public void onClick() {
                forgetPayPsw(tag, userId, userKey);
            }

            @Override
            public void onComplete(String password) {
                // Closed before the request is sent, so paying again means starting over from
                // payType.
                popEnterPassword.dismiss();
                RequestUtils.moneyPay(tag, password, userId, money, orderNum, userKey, new RequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Server error "0" means paid; any other value goes to onFail, and no
                        // message is shown here.
                        if ("0".equals(JSONObject.parseObject(response, BackResult.class).getError())) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }

                    // A network failure calls neither listener method.
                    @Override
                    public void onError() {
                    }
                });
            }
        }).show();
    }

    /**
     * "忘记密码": the login password, checked by the server, leads to setting a new pay password.
     */
    private void forgetPayPsw(final String tag, final String userId, final String userKey) {
        final VerifyUserDialog dialog = new VerifyUserDialog(this);
        dialog.setListener(new VerifyUserDialog.OnClickListener() {
            @Override
            public void verifyUser(String psw) {
                // Empty input is refused locally, and the dialog stays open for another try.
                if (psw == null || psw.isEmpty()) {
                    ToastUtils.showShort("请输入登录密码");
                    return;
                }
                RequestUtils.verifyLoginPsw(tag, userId, psw, userKey, new RequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Closed on any server answer, success or not; a rejected password shows
                        // the server's msg.
                        dialog.dismiss();
                        BackResult result = JSONObject.parseObject(response, BackResult.class);
                        if ("0".equals(result.getError())) {
                            intentAct(SetPayPswActivity.class);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });
        // Shown only after the listener is set, so any tap on the dialog reaches verifyUser.
        dialog.show();
    }
}
