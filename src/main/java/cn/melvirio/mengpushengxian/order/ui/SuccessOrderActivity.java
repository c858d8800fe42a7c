/*
 * Shows the details of one order, keyed by the order id from the launching intent, and offers
 * logistics, after-sales, call-seller and delete actions on it. initView binds the views,
 * registers the screen with ActManager, sets the title and attaches an empty goods list. Each
 * onStart fetches the detail and fills the address, goods, price and time rows, storing orderInfo
 * and orderStatus for the click handlers to read later. Requests tagged with
 * Tag.SuccessOrderActivity are cancelled in onStop, and the view bindings are released in
 * onDestroy.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.model.AddressInfo;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.order.adapter.ItemGoodsAdapter;
import cn.melvirio.mengpushengxian.order.model.OrderDetail;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 交易成功/查看订单详情
 */
public class SuccessOrderActivity extends BaseActivity {


    /**
     * The views below are set by ButterKnife.bind in initView and set back to null by unbind, so
     * they can only be used between those two calls.
     */
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.act_success_order_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_success_order_rcy)
    RecyclerView rcy;
    @BindView(R.id.act_success_order_address_name)
    TextView addressName;
    @BindView(R.id.act_success_order_address_tel)
    TextView addressTel;
    @BindView(R.id.act_success_order_address_address)
    TextView addressDetail;
    @BindView(R.id.act_success_order_express_type)
    TextView expressType;
    @BindView(R.id.act_success_order_other_words)
    TextView otherWords;
    @BindView(R.id.act_success_order_order_price)
    TextView orderPrice;
    @BindView(R.id.act_success_order_send_money)
    TextView sendMoney;
    @BindView(R.id.act_success_order_order_money)
    TextView orderMoney;
    @BindView(R.id.act_success_order_order_num)
    TextView orderNum;
    @BindView(R.id.act_success_order_order_date)
    TextView addOrderDate;
    @BindView(R.id.act_success_order_order_pay_date)
    TextView payDate;
    @BindView(R.id.act_success_order_send_goods_time)
    TextView sendGoodsDate;
    @BindView(R.id.act_success_receive_goods_date)
    TextView receiveGoodsDate;
    /**
     * Acts both as a bound field and as the logistics click target, and is hidden for self-pickup
     * orders.
     */
    @BindView(R.id.act_success_order_look_wuliu_info)
    LinearLayout wuliuLL;
    @BindView(R.id.act_success_order_send_goods_time_ll)
    LinearLayout sendGoodsLL;

    /**
     * Starts with null data and is given the goods list by each successful detail request.
     */
    private ItemGoodsAdapter adaper;
    /**
     * Read once from the intent and used as order_id in both requests and passed on to the
     * logistics and after-sales screens.
     */
    private String orderId;
    /**
     * Stays null until the first detail response arrives, so the after-sales button does nothing
     * before then.
     */
    private String orderStatus;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding must come first because showToolbar, title and initRcy all use bound views; the
        // Unbinder is kept for onDestroy.
        ub = ButterKnife.bind(this);
        // Uses the same tag that finshAct is given on back press and toolbar back.
        ActManager.setActs(Tag.SuccessOrderActivity, this);
        // getStringExtra returns null when the intent has no such extra.
        orderId = getIntent().getStringExtra(Tag.OrderID);
        showToolbar(toolbar, "");
        title.setText("交易成功");
        initRcy();
    }

    /**
     * The adapter is created with null data, so the list stays empty until onSuccess calls
     * setNewData.
     */
    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        adaper = new ItemGoodsAdapter(null);
        rcy.setAdapter(adaper);
    }

    @OnClick({R.id.act_success_order_look_wuliu_info
            , R.id.act_success_order_del_order
            , R.id.act_success_order_request_sale_service
            , R.id.act_success_order_contact_seller
            , R.id.toolbar_back})
    public void onClick(View view) {
        // Each case id also appears in the @OnClick list and has a listener in the binding class.
        switch (view.getId()) {
            case R.id.act_success_order_look_wuliu_info:
//                查看物流信息
                intentAct(LogisticsInfoActivity.class
                        , Tag.OrderID,orderId);
                break;
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.SuccessOrderActivity);
                break;
            // The call is made only after a detail response has set orderInfo and its phone number
            // is non-empty; otherwise the tap is ignored.
            case R.id.act_success_order_contact_seller:
//                联系卖家
                if (orderInfo != null && orderInfo.getTel() != null && !orderInfo.getTel().isEmpty())
                    CompatUtils.call(this,orderInfo.getTel());
                break;
            case R.id.act_success_order_del_order:
//                删除订单
                delOrder();
                break;
            // Sends the id and status joined by "!", so id 42 with status 3 becomes "42!3".
            case R.id.act_success_order_request_sale_service:
//                申请售后
                if (orderStatus != null) {
                    intentAct(SaleServiceActivity.class
                            , Tag.OrderID,orderId+"!"+orderStatus);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the order is reloaded each time the screen becomes visible
        // again.
        getOrderDetail();
    }

    private void getOrderDetail() {
        // The request is tagged so that cancelRequest in onStop can drop it.
        RequestUtils.getData(Tag.SuccessOrderActivity, "https://shop.example/index.php?s=/Home/Order/order_detail", "order_id", orderId, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                OrderDetail detail = JSONObject.parseObject(result, OrderDetail.class);
                // Stored in a field because the contact-seller click reads it later.
                orderInfo = detail.getOrder();
                // Code "1" is self-pickup: the order's own nickname, phone and city fill the
                // address rows, and the logistics and send-time rows are hidden. Code "2" uses the
                // attached address. Any other code leaves the address rows unchanged.
                switch (orderInfo.getExpress_type()){
//                    上门自提
                    case "1":
                        addressName.setText(orderInfo.getNickname());
                        addressTel.setText(orderInfo.getTel());
                        addressDetail.setText(orderInfo.getCity());
                        wuliuLL.setVisibility(View.GONE);
                        sendGoodsLL.setVisibility(View.GONE);
                        break;
                    case "2":
                        AddressInfo addressInfo = detail.getAddress();
                        addressName.setText(addressInfo.getAddress_name());
                        addressTel.setText(addressInfo.getAddress_mobile());
                        addressDetail.setText(addressInfo.getAddress_detail());
                        break;
                }
                // Saved for the after-sales click.
                orderStatus = orderInfo.getOrder_status();
                adaper.setNewData(orderInfo.getGoods());
                expressType.setText(CompatUtils.getExpressType(orderInfo.getExpress_type()));
                // A missing or empty remark is shown as "无".
                if (orderInfo.getOrder_words() == null || orderInfo.getOrder_words().isEmpty()) {
                    otherWords.setText("无");
                } else {
                    otherWords.setText(orderInfo.getOrder_words());
                }
                // Amounts are shown as received with a yuan sign in front, so "12.50" is displayed
                // as "￥12.50".
                orderPrice.setText("￥" + orderInfo.getOrder_price());
                sendMoney.setText("￥" + orderInfo.getExpress_fare());
                orderMoney.setText("￥" + orderInfo.getOrder_money());
                orderNum.setText(orderInfo.getOrder_num());
                addOrderDate.setText(orderInfo.getOrder_addtime());
                payDate.setText(orderInfo.getPay_time());
                sendGoodsDate.setText(orderInfo.getSend_time());
                receiveGoodsDate.setText(orderInfo.getTake_time());
            }

            // A failed request leaves whatever the screen already shows.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Null until the first successful detail response.
     */
    private OrderInfo orderInfo;


    /**
     * Sends order_id and shows the server's msg as a toast; nothing else on the screen changes
     * here.
     */
    public void delOrder() {
        RequestUtils.getData(Tag.SuccessOrderActivity, "https://shop.example/index.php?s=/Home/Order/del_orders", "order_id", orderId, new RequestListener() {


            @Override
            public void onSuccess(String result) {
                BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                ToastUtils.showShort(backResult.getMsg());
            }

            @Override
            public void onError() {

            }
        });
    }

    private Unbinder ub;

    @Override
    public int getViewId() {
        // The layout that holds every id bound above.
        return R.layout.act_success_order;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, calls finshAct with the same tag used at registration.
        ActManager.finshAct(Tag.SuccessOrderActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request tagged for this screen, which covers both the detail and the
        // delete requests.
        RequestUtils.cancelRequest(Tag.SuccessOrderActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings, which sets every bound view field to null.
        ub.unbind();
    }
}
