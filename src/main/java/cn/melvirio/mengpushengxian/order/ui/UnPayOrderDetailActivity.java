/*
 * Shows one unpaid order and lets the user cancel or pay it. initView binds the views, registers
 * the screen with ActManager under its tag and reads the order id from the intent. Each onStart
 * then reloads the order detail and the wallet balance, so coming back to the screen refreshes
 * both. The detail response fills orderInfo, which the pay button needs, and the balance goes to
 * walletMoney, which is passed to payType with it. Cancelling takes two requests: one fetches the
 * reasons shown in a dialog, and the chosen reason id then goes to the cancel request.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.model.AddressInfo;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.dialog.CancelOrderDialog;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.home.modle.BuyGoods;
import cn.melvirio.mengpushengxian.interf.OnPayListener;
import cn.melvirio.mengpushengxian.interf.OnSelectResultListener;
import cn.melvirio.mengpushengxian.order.adapter.ItemGoodsAdapter;
import cn.melvirio.mengpushengxian.order.model.Cancel;
import cn.melvirio.mengpushengxian.order.model.OrderDetail;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;
import cn.melvirio.mengpushengxian.pay.model.Wallet;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * @描述 待付款的订单详情, 可取消订单或立即支付
 */
public class UnPayOrderDetailActivity extends BaseActivity {
    @BindView(R.id.act_un_pay_order_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_un_pay_order_detail_rcy)
    RecyclerView rcy;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_un_pay_order_detail_address_name)
    TextView addressName;
    @BindView(R.id.act_un_pay_order_detail_address_tel)
    TextView addressTel;
    @BindView(R.id.act_un_pay_order_detail_address_detail)
    TextView addressDetail;
    @BindView(R.id.act_un_pay_order_detail_express_type)
    TextView expressType;
    @BindView(R.id.act_un_pay_order_detail_other_words)
    TextView otherWords;
    @BindView(R.id.act_un_pay_order_detail_order_price)
    TextView orderPrice;
    @BindView(R.id.act_un_pay_order_detail_send_money)
    TextView sendMoney;
    @BindView(R.id.act_un_pay_order_detail_order_money)
    TextView orderMoney;
    @BindView(R.id.act_un_pay_order_detail_order_num)
    TextView orderNum;
    @BindView(R.id.act_un_pay_order_detail_add_order_date)
    TextView addOrderDate;

    /**
     * Read once in initView and reused on every reload; it is sent as order_id for the detail and
     * names the order to cancel.
     */
    private String orderId;
    /**
     * Null until the first detail response arrives; after that it holds the last order loaded.
     */
    private OrderInfo orderInfo;
    /**
     * Balance string from the wallet request, null until that request answers; it is not shown
     * here, only passed to payType.
     */
    private String walletMoney;
    /**
     * Created empty and refilled by each detail response.
     */
    private ItemGoodsAdapter adaper;
    /**
     * Released in onDestroy.
     */
    private Unbinder ub;

    /**
     * The order is no longer unpaid once paid, so the screen closes; the order lists reload in
     * their onStart.
     */
    private OnPayListener payListener = new OnPayListener() {
        @Override
        public void onSuccess() {
            ToastUtils.showShort("支付成功");
            ActManager.finshAct(Tag.UnPayOrderDetailActivity);
        }

        @Override
        public void onFail() {
            ToastUtils.showShort("支付失败");
        }
    };

    @Override
    public int getViewId() {
        return R.layout.act_un_pay_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding comes first because the view fields are used right after.
        ub = ButterKnife.bind(this);
        // Registered under this tag so that ActManager.finshAct with the same tag can close the
        // screen from each of its exits.
        ActManager.setActs(Tag.UnPayOrderDetailActivity, this);
        orderId = getIntent().getStringExtra(Tag.OrderID);

        // The toolbar's own title is left empty; the separate toolbarTitle view carries the
        // visible text.
        showToolbar(toolbar, "");
        toolbarTitle.setText("待付款");

        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // No data yet; the detail callback supplies the goods through setNewData.
        adaper = new ItemGoodsAdapter(null);
        rcy.setAdapter(adaper);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both requests are sent on every onStart, not only the first, so returning from payment
        // or elsewhere reloads the order and the balance; either one may answer first.
        getOrderDetail();
        getWalletData();
    }

    @OnClick({R.id.toolbar_back, R.id.act_un_pay_order_detail_cancel_order, R.id.act_un_pay_order_detail_pay_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.UnPayOrderDetailActivity);
                break;
            case R.id.act_un_pay_order_detail_cancel_order:
                // Nothing is cancelled yet; the reasons are fetched first and the order is
                // cancelled only once one is picked in the dialog.
                getCancelReason();
                break;
            case R.id.act_un_pay_order_detail_pay_now:
                // orderInfo stays null until the detail arrives, so a tap before that does nothing.
                if (orderInfo != null) {
                    // Sends the order again with its own order_num, as the unpaid list does.
                    BuyGoods goods = new BuyGoods();
                    // The goods travel as the JSON of a BuyGoods wrapper; walletMoney is still
                    // null if the balance request has not answered.
                    goods.setGoods(orderInfo.getGoods());
                    payType(Tag.UnPayOrderDetailActivity, userInfo.getUser_id(), orderInfo.getAddress_id(),
                            JSONObject.toJSONString(goods), orderInfo.getExpress_type(), orderInfo.getOrder_words(),
                            orderInfo.getOrder_price(), orderInfo.getExpress_fare(), orderInfo.getOrder_money(),
                            orderInfo.getCoupon_id(), userInfo.getUser_key(), walletMoney, null,
                            orderInfo.getOrder_num(), payListener);
                }
                break;
        }
    }

    private void getOrderDetail() {
        RequestUtils.getData(Tag.UnPayOrderDetailActivity, "https://shop.example/index.php?s=/Home/Order/order_detail",
                "order_id", orderId, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Parsed into OrderDetail, which holds both the order and its delivery
                        // address.
                        OrderDetail orderDetail = JSONObject.parseObject(result, OrderDetail.class);
                        orderInfo = orderDetail.getOrder();
                        // Store pickup ("1") shows the store; delivery shows the address.
                        if ("1".equals(orderInfo.getExpress_type())) {
                            addressName.setText(orderInfo.getNickname());
                            addressTel.setText(orderInfo.getTel());
                            addressDetail.setText(orderInfo.getCity());
                        } else {
                            // Delivery orders take the name, phone and address from the address
                            // object of the same response.
                            AddressInfo addressInfo = orderDetail.getAddress();
                            addressName.setText(addressInfo.getAddress_name());
                            addressTel.setText(addressInfo.getAddress_mobile());
                            addressDetail.setText(addressInfo.getAddress_detail());
                        }
                        // Replaces the list rather than appending to it, so repeated onStart loads
                        // do not duplicate the goods.
                        adaper.setNewData(orderInfo.getGoods());
                        expressType.setText(CompatUtils.getExpressType(orderInfo.getExpress_type()));
                        // A null or empty note shows "无", so the row is never blank.
                        if (orderInfo.getOrder_words() == null || orderInfo.getOrder_words().isEmpty()) {
                            otherWords.setText("无");
                        } else {
                            otherWords.setText(orderInfo.getOrder_words());
                        }
                        // The three amounts are shown as the server sends them, with the yuan sign
                        // in front; e.g. order_price "12.50" shows as ￥12.50.
                        orderPrice.setText("￥" + orderInfo.getOrder_price());
                        sendMoney.setText("￥" + orderInfo.getExpress_fare());
                        orderMoney.setText("￥" + orderInfo.getOrder_money());
                        orderNum.setText(orderInfo.getOrder_num());
                        addOrderDate.setText(orderInfo.getOrder_addtime());
                    }

                    // A failed request leaves the values already on screen, and orderInfo, as they
                    // were.
                    @Override
                    public void onError() {

                    }
                });
    }

    private void getWalletData() {
        RequestUtils.getData(Tag.UnPayOrderDetailActivity, "https://shop.example/index.php?s=/Home/Deposit/deposit_wallet",
                "user_id", userInfo.getUser_id(), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        walletMoney = CompatUtils.jsonToObject(result, Wallet.class).getData();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void getCancelReason() {
        // Sent without parameters, because the list of reasons does not depend on this order.
        RequestUtils.getData(Tag.UnPayOrderDetailActivity, "https://shop.example/index.php?s=/Home/Order/cancle_title",
                new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        Cancel cancel = JSONObject.parseObject(result, Cancel.class);
                        // Error "0" means the list is usable; any other code shows a generic toast
                        // and no dialog.
                        if ("0".equals(cancel.getError())) {
                            // The dialog reports both the row position and the reason id; only the
                            // id is used.
                            new CancelOrderDialog(UnPayOrderDetailActivity.this).setData(cancel.getList())
                                    .setSelectResultListener(new OnSelectResultListener() {
                                        @Override
                                        public void onResult(int position, String cancelId) {
                                            cancelOrder(cancelId);
                                        }
                                    }).show();
                        } else {
                            ToastUtils.showShort("数据出错了，请稍候再试");
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void cancelOrder(String cancelId) {
        // Uses orderId from the intent rather than orderInfo, so it works even before the detail
        // has loaded.
        RequestUtils.cancelOrder(Tag.UnPayOrderDetailActivity, orderId, cancelId, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                // The server's message is shown whether or not the cancel worked; only error "0"
                // closes the screen.
                ToastUtils.showShort(backResult.getMsg());
                if ("0".equals(backResult.getError())) {
                    ActManager.finshAct(Tag.UnPayOrderDetailActivity);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaves through ActManager as the toolbar back button does.
        super.onBackPressed();
        ActManager.finshAct(Tag.UnPayOrderDetailActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests still running when the screen stops are dropped by tag; the next onStart sends
        // new ones.
        RequestUtils.cancelRequest(Tag.UnPayOrderDetailActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
