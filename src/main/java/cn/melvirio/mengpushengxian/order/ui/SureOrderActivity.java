/*
 * Runs the order confirmation screen: it reads the goods string from the launching intent, asks
 * the server to price it, and shows the goods, the address, the delivery fee and the first usable
 * coupon. It recomputes the total whenever one of those parts changes. The price parts live in
 * string fields (order_price, express_fare, coupon_spec) that several request callbacks update in
 * any order; priceCal reads all three each time, so the last reply to arrive sets the shown total.
 * Submitting needs an address id, and then a pay-type dialog leads to commitOrder, whose server
 * reply picks wallet password entry, WeChat or Alipay. Address and coupon changes come back
 * through onActivityResult.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.model.AddressInfo;
import cn.melvirio.mengpushengxian.address.ui.MyAddressActivity;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.customview.PriceText;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.customview.SimpleDividerDecoration;
import cn.melvirio.mengpushengxian.customview.pswkeyboard.PopEnterPassword;
import cn.melvirio.mengpushengxian.dialog.DialogManager;
import cn.melvirio.mengpushengxian.dialog.VerifyUserDialog;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.home.modle.Fare;
import cn.melvirio.mengpushengxian.interf.OnCheckListener;
import cn.melvirio.mengpushengxian.interf.OnPayListener;
import cn.melvirio.mengpushengxian.me.model.CouponInfo;
import cn.melvirio.mengpushengxian.me.ui.MyCardActivity;
import cn.melvirio.mengpushengxian.order.adapter.SureOrderAdapter;
import cn.melvirio.mengpushengxian.order.model.CommitOrderResult;
import cn.melvirio.mengpushengxian.order.model.SureOrder;
import cn.melvirio.mengpushengxian.pay.alipay.PayUtils;
import cn.melvirio.mengpushengxian.pay.model.Wallet;
import cn.melvirio.mengpushengxian.pay.ui.SetPayPswActivity;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SureOrderActivity extends BaseActivity {
    /**
     * The views below are filled by ButterKnife.bind in initView and must stay non-private, since
     * SureOrderActivity_ViewBinding writes to them directly and nulls them in unbind.
     */
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.act_sure_order_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_sure_order_rcy)
    RecyclerView rcy;
    @BindView(R.id.act_sure_order_add_address_ll)
    LinearLayout addAddressLl;
    @BindView(R.id.act_sure_order_address_more)
    LinearLayout addressLl;
    @BindView(R.id.act_sure_order_address_name)
    TextView addressNameTv;
    @BindView(R.id.act_sure_order_address_tel)
    TextView addressTelTv;
    @BindView(R.id.act_sure_order_address_address)
    TextView addressTv;
    @BindView(R.id.act_sure_order_sv_1)
    SelectView selectView_1;
    @BindView(R.id.act_sure_order_sv_2)
    SelectView selectView_2;
    @BindView(R.id.act_sure_order_other_words)
    EditText otherWordsEt;
    @BindView(R.id.act_sure_order_coupon)
    TextView couponTv;
    @BindView(R.id.act_sure_order_goods_price)
    TextView goodsPriceTv;
    @BindView(R.id.act_sure_order_send_money)
    TextView sendMoneyTv;
    @BindView(R.id.act_sure_order_price_sum)
    PriceText priceSumTv;

    private String orderId;

    /**
     * First part of the BuyGoods extra, sent again unchanged with commitOrder.
     */
    private String goods;
    /**
     * Null until showAddress runs; the submit click refuses to go on while it is null.
     */
    private String addressId;
    /**
     * Goods total as a decimal string from the sureOrder reply; priceCal and commitOrder both use
     * it, so it stays "0" until that reply arrives.
     */
    private String order_price = "0";
    /**
     * Delivery type sent with the order: "2" matches selectView_2, which initView preselects, and
     * "1" is set by selectView_1.
     */
    private String express_type = "2";
    /**
     * Fee for the chosen delivery type; getFare fills it for type "2", and selectView_1 resets it
     * to "0".
     */
    private String express_fare = "0";
    /**
     * Stays null when no coupon applies, and is then passed as null to commitOrder.
     */
    private String coupon_id = null;
    /**
     * Coupon amount as a plain number string with a trailing "元" stripped, so "5元" is stored as
     * "5"; "0" means no discount in priceCal.
     */
    private String coupon_spec = "0";
    /**
     * Cached wallet balance, "0.00" until getWalletData answers; it is shown in the pay-type
     * dialog and checked before a wallet payment.
     */
    private String walletMoney = "0.00";
    private SureOrderAdapter adapter;
    private Unbinder ub;

    @Override
    public void initView(Bundle bundle) {
        // Binding must come first, because everything below touches the bound views; ub is unbound
        // in onDestroy.
        ub = ButterKnife.bind(this);
        // Registers under Tag.SureOrderActivity, the key that every finshAct call in this class
        // uses to close it.
        ActManager.setActs(Tag.SureOrderActivity, this);
        // BUY_GOODS is "goods!goods_total"
        String[] arrs = getIntent().getStringExtra(Tag.BuyGoods).split("!");
        goods = arrs[0];
        showToolbar(toolbar, "");
        title.setText("确认订单");
        // Delivery type 2 is the default, matching express_type and the getFare("2") call below.
        selectView_2.setSelect(true);
        selectView_1.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing type 1 needs no fare request: the fee is set to "0" locally and the
                // total is recomputed straight away.
                selectView_1.setSelect(true);
                express_type = "1";
                selectView_2.setSelect(!selectView_1.isSelected());
                sendMoneyTv.setText("0");
                express_fare = "0";
                priceCal();
            }
        });
        selectView_2.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type 2 fee comes from the server, so the total only updates once getFare's
                // reply arrives.
                selectView_2.setSelect(true);
                express_type = "2";
                selectView_1.setSelect(!selectView_2.isSelected());
                getFare("2");
            }
        });
        // initRcy must run before sureOrder, whose reply calls adapter.setNewData.
        initRcy();
        // Three independent requests follow; their replies can arrive in any order, and each
        // price-related one ends in priceCal.
        getWalletData();
        getFare("2");
        sureOrder(arrs[0], arrs[1]);
        getCoupon();
    }

    private void sureOrder(String goods, String goods_total) {
        // Delivery type is sent as "2" here whatever express_type holds; the fee used in the total
        // comes from getFare instead.
        RequestUtils.sureOrder(Tag.SureOrderActivity, userInfo.getUser_id(), goods, "2", goods_total,
                userInfo.getUser_key(), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        SureOrder order = JSONObject.parseObject(result,SureOrder.class);
                        // An error value of "0" means success; any other value is shown to the
                        // user as the toast text.
                        if ("0".equals(order.getError())){
                            AddressInfo addressInfo=order.getAddress();
                            // The address may be absent; the add-address placeholder then stays
                            // visible and addressId stays null.
                            if (addressInfo!=null){
                                showAddress(addressInfo);
                            }
                            order_price=order.getTotal();
                            goodsPriceTv.setText(order_price);
                            adapter.setNewData(order.getGoods());
                            List<CouponInfo> couponInfos=order.getCoupon();
                            if (couponInfos!=null&&couponInfos.size()>0){
                                // pick the first coupon that is not of type "3"
                                for (int i=0;i<couponInfos.size();i++){
                                    if (!"3".equals(couponInfos.get(i).getCoupon_type())){
                                        coupon_id=couponInfos.get(i).getCoupon_id();
                                        String spec=couponInfos.get(i).getCoupon_spec();
                                        // Drop the last character when the spec contains "元":
                                        // "10元" becomes "10", while "10" is kept as it is.
                                        if (spec.contains("元")){
                                            coupon_spec=spec.substring(0,spec.length()-1);
                                        }else {
                                            coupon_spec=spec;
                                        }
                                        couponTv.setText("￥"+couponInfos.get(i).getCoupon_spec());
                                        break;
                                    }
                                }
                            }
                            // Runs even when no coupon was found, so the total reflects the new
                            // goods price with coupon_spec still at its default.
                            priceCal();
                        }else {
                            ToastUtils.showShort(order.getError());
                        }
                    }

                    // Network failures are ignored; the screen keeps its defaults.
                    @Override
                    public void onError() {

                    }
                });

    }

    /**
     * Starts with an empty list; the sureOrder reply replaces it with the priced goods.
     */
    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.addItemDecoration(new SimpleDividerDecoration(this));
        adapter = new SureOrderAdapter(new ArrayList<>());
        rcy.setAdapter(adapter);
    }

    @OnClick({R.id.toolbar_back, R.id.act_sure_order_add_address_ll, R.id.act_sure_order_address_more,
            R.id.act_sure_order_coupon, R.id.act_sure_order_submit_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.SureOrderActivity);
                break;
            case R.id.act_sure_order_address_more:
            // Both the empty placeholder and the filled address row open the address list; the
            // chosen address comes back through onActivityResult with REQUEST_ADDRESS.
            case R.id.act_sure_order_add_address_ll:
                intentActForResult(MyAddressActivity.class, Tag.REQUEST_ADDRESS);
                break;
            case R.id.act_sure_order_coupon:
                intentActForResult(MyCardActivity.class, Tag.REQUEST_COUPON);
                break;
            case R.id.act_sure_order_submit_order:
                // addressId is set only by showAddress, so an address must come from the sureOrder
                // reply or from MyAddressActivity before paying.
                if (addressId == null) {
                    ToastUtils.showShort("请选择地址");
                } else {
                    payType();
                }
                break;
        }
    }

    private void payType() {
        // The dialog reports the chosen row as position, and row 0 is the wallet.
        DialogManager.getPayType(this, walletMoney).setCheckListener(new OnCheckListener() {
            @Override
            public void onChange(int position) {
                switch (position) {
                    case 0:
                        // Wallet payment needs a pay password; without one the user is offered
                        // setup and no order request is sent.
                        if (userInfo.getPay_password() == null || userInfo.getPay_password().isEmpty()) {
                            goSetPayPsw();
                            return;
                        }
                        break;
                }
                String order_words = otherWordsEt.getText().toString();
                // The amount sent is whatever priceCal last put in priceSumTv.
                String order_money = priceSumTv.getText().toString();
                // pay_type: "1" wallet, "2" WeChat, "3" Alipay
                commitOrder(order_words, order_money, String.valueOf(position + 1), null);
            }
        });
    }

    private void goSetPayPsw() {
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog).setTitle("设置支付密码")
                .setMessage("还没有支付密码，是否设置").setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                intentAct(SetPayPswActivity.class);
            }
        }).setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    private void commitOrder(String order_words, String order_money, String pay_type, String car_id) {
        // order_price, express_fare and coupon_id come from fields set by earlier replies or
        // picks; car_id is passed through, and payType always gives null.
        RequestUtils.commitOrder(Tag.SureOrderActivity, userInfo.getUser_id(), addressId, goods, express_type,
                order_words, order_price, express_fare, order_money, coupon_id, userInfo.getUser_key(),
                pay_type, car_id, null, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        CommitOrderResult orderResult = JSONObject.parseObject(result, CommitOrderResult.class);
                        // The server's pay_money, not the local total, drives each payment branch
                        // below.
                        if ("0".equals(orderResult.getError())) {
                            switch (pay_type) {
                                case "1":
                                    // The wallet branch opens the password popup only when
                                    // CompatUtils.compareTo accepts the cached walletMoney against
                                    // pay_money; otherwise only a top-up toast is shown.
                                    if (CompatUtils.compareTo(walletMoney, orderResult.getPay_money())) {
                                        pswInputDailog(orderResult.getPay_money(), orderResult.getOrder_num());
                                    } else {
                                        ToastUtils.showShort("余额不足，请充值");
                                    }

                                    break;
                                case "2":
                                    // WeChat takes the amount in integer cents: "12.34" becomes
                                    // 1234, and rounding turns 0.29*100 = 28.999999999999996 into
                                    // 29 rather than 28.
                                    PayUtils.wxPay(SureOrderActivity.this, orderResult.getPay_msg(), orderResult.getOrder_num(),
                                            (int) Math.round(Double.parseDouble(orderResult.getPay_money()) * 100),
                                            CompatUtils.strTo(orderResult.getAddtime()), orderResult.getWc_notify(),
                                            new OnPayListener() {
                                                @Override
                                                public void onSuccess() {
                                                    ToastUtils.showShort("支付成功");
                                                    ActManager.finshAct(Tag.SureOrderActivity);
                                                }

                                                @Override
                                                public void onFail() {
                                                    ToastUtils.showShort("支付失败");
                                                    // On failure the order list is opened, if not
                                                    // already open, before this screen closes.
                                                    showOrders();
                                                    ActManager.finshAct(Tag.SureOrderActivity);
                                                }
                                            });
                                    break;
                                case "3":
                                    // Alipay gets pay_money and addtime as the strings the server
                                    // sent, with no conversion.
                                    PayUtils.aliPay(SureOrderActivity.this, orderResult.getPay_msg(), orderResult.getOrder_num(),
                                            orderResult.getPay_money(), orderResult.getAddtime(),
                                            orderResult.getAli_notify(), new OnPayListener() {
                                                @Override
                                                public void onSuccess() {
                                                    ToastUtils.showShort("支付成功");
                                                    ActManager.finshAct(Tag.SureOrderActivity);
                                                }

                                                @Override
                                                public void onFail() {
                                                    ToastUtils.showShort("支付失败");
                                                    showOrders();
                                                    ActManager.finshAct(Tag.SureOrderActivity);
                                                }
                                            });
                                    break;
                            }


                        } else {
                            // Failures here show the msg field, whereas sureOrder shows the error
                            // field.
                            ToastUtils.showShort(orderResult.getMsg());
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void pswInputDailog(final String money, final String order_num) {
        PopEnterPassword popEnterPassword = new PopEnterPassword(this);
        popEnterPassword.setForgetPswListener(new PopEnterPassword.ForgetPswListener() {
            @Override
            public void onClick() {
                // For a forgotten pay password, the login password must be verified before
                // SetPayPswActivity opens.
                verifyLoginPsw();
            }

            @Override
            public void onComplete(String password) {
                popEnterPassword.dismiss();
                // The entered password goes straight to payMoney with no local check.
                payMoney(password, money, order_num);
            }
        }).show();
    }

    private void verifyLoginPsw() {
        // Stored in the dialog field so the request callback in verifyLoginPsw(String) can dismiss
        // it.
        dialog = new VerifyUserDialog(this);
        dialog.setListener(new VerifyUserDialog.OnClickListener() {

            @Override
            public void verifyUser(String psw) {
                // Empty input is rejected locally with a toast, and no request is sent.
                if (psw != null && !psw.isEmpty()) {
                    verifyLoginPsw(psw);
                } else {
                    ToastUtils.showShort("请输入登录密码");
                }
            }
        });
        dialog.show();
    }

    private void verifyLoginPsw(String password) {
        // Tagged with Tag.SetActivity, not the tag that onStop passes to cancelRequest.
        RequestUtils.verifyLoginPsw(Tag.SetActivity, userInfo.getUser_id(), password, userInfo.getUser_key(),
                new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The dialog closes on any server reply, even a rejected password; only
                        // error "0" leads on to setting a new pay password.
                        dialog.dismiss();
                        BackResult bean = JSONObject.parseObject(result, BackResult.class);
                        if ("0".equals(bean.getError())) {
                            intentAct(SetPayPswActivity.class);
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void getFare(String express_type) {
        // The parameter shadows the field; the reply updates only express_fare and its text, never
        // express_type.
        RequestUtils.getData(Tag.SureOrderActivity, "https://api.shop.example/index.php?s=/Home/Order/limit_order", "express_type", express_type, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Fare fare = JSONObject.parseObject(result, Fare.class);
                // On a non-"0" error nothing changes, so the previous fee stays in the total.
                if ("0".equals(fare.getError())) {
                    express_fare = fare.getData().getLimit_fare();
                    sendMoneyTv.setText(express_fare);
                    priceCal();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void payMoney(String pay_password, String pay_money, String order_num) {
        // Pays an order already created on the server, identified by order_num, with the password
        // typed into the popup.
        RequestUtils.moneyPay(Tag.SureOrderActivity, pay_password, userInfo.getUser_id(), pay_money, order_num, userInfo.getUser_key()
                , new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                        if ("0".equals(backResult.getError())) {
                            // Success closes the screen with no toast; failure opens the order
                            // list first.
                            ActManager.finshAct(Tag.SureOrderActivity);
                        } else {
                            ToastUtils.showShort("支付失败");
                            showOrders();
                            ActManager.finshAct(Tag.SureOrderActivity);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any return that carries data is applied, and a return with
        // null data changes nothing.
        if (data != null) {
            if (requestCode == Tag.REQUEST_ADDRESS) {
                AddressInfo address = (AddressInfo) data.getSerializableExtra(Tag.AddressInfo);
                showAddress(address);
            } else if (requestCode == Tag.REQUEST_COUPON) {
                CouponInfo info = (CouponInfo) data.getSerializableExtra(Tag.CouponInfo);
                // Same "元" stripping as in sureOrder; a chosen coupon replaces the one picked
                // automatically.
                coupon_id = info.getCoupon_id();
                String spec = info.getCoupon_spec();
                if (spec.contains("元")) {
                    coupon_spec = spec.substring(0, spec.length() - 1);
                } else {
                    coupon_spec = spec;
                }
                couponTv.setText(info.getCoupon_spec());
                priceCal();
            } else if (requestCode == Tag.ADD_ADDRESS) {
                // Expects "name,tel,address" as one comma-separated string; only the three text
                // views change, and addressId is left as it was.
                String[] address = data.getStringExtra(Tag.AddressInfo).split(",");
                addressNameTv.setText(address[0]);
                addressTelTv.setText(address[1]);
                addressTv.setText(address[2]);
            }
        }
    }

    private void showAddress(AddressInfo address) {
        // The swap from placeholder to details happens once; later calls only refresh the text.
        if (addressLl.getVisibility() == View.GONE) {
            addAddressLl.setVisibility(View.GONE);
            addressLl.setVisibility(View.VISIBLE);
        }
        // This is the only place addressId is set, and the submit click depends on it.
        addressId = address.getAddress_id();
        addressNameTv.setText(address.getAddress_name());
        addressTelTv.setText(address.getAddress_mobile());
        addressTv.setText(address.getAddress_detail());
    }

    private void getWalletData() {
        // Tagged with Tag.MyWalletActivity, so onStop's cancelRequest call for this screen's tag
        // does not name it.
        RequestUtils.getData(Tag.MyWalletActivity, "https://api.shop.example/index.php?s=/Home/Deposit/deposit_wallet", "user_id", userInfo.getUser_id(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Wallet wallet = CompatUtils.jsonToObject(result, Wallet.class);
                // walletMoney takes the raw data string; until it arrives, payment checks compare
                // against "0.00".
                walletMoney = wallet.getData();
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getCoupon() {
    }

    /**
     * Held so that the verify request callback can dismiss the dialog it came from.
     */
    private VerifyUserDialog dialog;

    // the order list already open stays the one list: its tabs are shared fragments
    private void showOrders() {
        if (ActManager.getActs(Tag.AllOrderActivity) == null) {
            intentAct(AllOrderActivity.class);
        }
    }

    private void priceCal() {
        // CompatUtils.orderPrice combines goods total, fee and coupon amount, all as strings;
        // payType later reads the result back from priceSumTv as order_money.
        String price = CompatUtils.orderPrice(order_price, express_fare, coupon_spec);
        priceSumTv.setText(price);
    }

    @Override
    public int getViewId() {
        return R.layout.act_sure_order;
    }

// ********************************* 生命周期 ********************************** //

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the requests tagged with this screen's tag when it stops, including those of
        // getFare, sureOrder, commitOrder and payMoney.
        RequestUtils.cancelRequest(Tag.SureOrderActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound view and removes the click listeners, so no view may be used
        // after this.
        ub.unbind();
    }


}
