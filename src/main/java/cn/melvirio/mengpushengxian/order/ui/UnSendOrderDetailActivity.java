/*
 * Shows the details of one order awaiting shipment, identified by the order id passed in the
 * starting intent. initView binds the views, registers the activity with ActManager under its tag,
 * reads the id and sets up the goods list. Each onStart requests the order detail and onStop
 * cancels it by the same tag, so returning to the screen fetches it again. The success callback
 * fills the address, goods list, note, amounts and dates, and stores the order so the
 * contact-seller click can dial its phone number.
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
import cn.melvirio.mengpushengxian.order.adapter.ItemGoodsAdapter;
import cn.melvirio.mengpushengxian.order.model.OrderDetail;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;

public class UnSendOrderDetailActivity extends BaseActivity {

    @BindView(R.id.act_un_send_order_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_un_send_order_detail_rcy)
    RecyclerView rcy;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_un_send_order_detail_address_name)
    TextView addressName;
    @BindView(R.id.act_un_send_order_detail_address_tel)
    TextView addressTel;
    @BindView(R.id.act_un_send_order_detail_address_detail)
    TextView addressDetail;
    @BindView(R.id.act_un_send_order_detail_express_type)
    TextView expressType;
    @BindView(R.id.act_un_send_order_detail_other_words)
    TextView otherWords;
    @BindView(R.id.act_un_send_order_detail_order_price)
    TextView orderPrice;
    @BindView(R.id.act_un_send_order_detail_send_money)
    TextView sendMoney;
    @BindView(R.id.act_un_send_order_detail_order_money)
    TextView orderMoney;
    @BindView(R.id.act_un_send_order_detail_order_num)
    TextView orderNum;
    @BindView(R.id.act_un_send_order_detail_add_order_date)
    TextView addOrderDate;
    @BindView(R.id.act_un_send_order_detail_pay_date)
    TextView payDate;

    /**
     * Order id from the intent extra Tag.OrderID, sent as the order_id request parameter.
     */
    private String orderId;
    /**
     * Null until the first successful response, which is why the contact-seller click checks it
     * before dialing.
     */
    private OrderInfo orderInfo;
    private ItemGoodsAdapter adaper;
    private Unbinder ub;

    @Override
    public int getViewId() {
        return R.layout.act_un_send_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registering under Tag.UnSendGoodsDetailActivity lets the back button and onBackPressed
        // close this activity through ActManager by that tag.
        ActManager.setActs(Tag.UnSendGoodsDetailActivity, this);
        orderId = getIntent().getStringExtra(Tag.OrderID);

        // The toolbar's own title is left blank; the separate toolbarTitle view shows the caption.
        showToolbar(toolbar, "");
        toolbarTitle.setText("待发货");

        initRcy();
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts empty and receives the order's goods through setNewData once the detail arrives.
        adaper = new ItemGoodsAdapter(null);
        rcy.setAdapter(adaper);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getOrderDetail();
    }

    @OnClick({R.id.toolbar_back, R.id.act_un_send_order_detail_contact_seller})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.UnSendGoodsDetailActivity);
                break;
            case R.id.act_un_send_order_detail_contact_seller://联系卖家
                // Before the detail has loaded, or when the order has no phone number, the tap
                // does nothing.
                if (orderInfo != null && orderInfo.getTel() != null && !orderInfo.getTel().isEmpty()) {
                    CompatUtils.call(this, orderInfo.getTel());
                }
                break;
        }
    }

    private void getOrderDetail() {
        RequestUtils.getData(Tag.UnSendGoodsDetailActivity, "https://api.example/index.php?s=/Home/Order/order_detail",
                "order_id", orderId, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        OrderDetail orderDetail = JSONObject.parseObject(result, OrderDetail.class);
                        AddressInfo addressInfo = orderDetail.getAddress();
                        addressName.setText(addressInfo.getAddress_name());
                        addressTel.setText(addressInfo.getAddress_mobile());
                        addressDetail.setText(addressInfo.getAddress_detail());


                        orderInfo = orderDetail.getOrder();
                        adaper.setNewData(orderInfo.getGoods());
                        // A missing or empty order note shows the fallback text instead of a blank
                        // field.
                        if (orderInfo.getOrder_words() != null && !orderInfo.getOrder_words().isEmpty()) {
                            otherWords.setText(orderInfo.getOrder_words());
                        } else {
                            otherWords.setText("无");
                        }
                        // Amounts are shown with a yuan sign in front, e.g. an order_price of
                        // 12.50 reads ￥12.50.
                        orderPrice.setText("￥" + orderInfo.getOrder_price());
                        sendMoney.setText("￥" + orderInfo.getExpress_fare());
                        orderMoney.setText("￥" + orderInfo.getOrder_money());
                        orderNum.setText(orderInfo.getOrder_num());
                        addOrderDate.setText(orderInfo.getOrder_addtime());
                        payDate.setText(orderInfo.getPay_time());
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.UnSendGoodsDetailActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart: the request sent there is cancelled here by the same tag, and the
        // next onStart sends it again.
        RequestUtils.cancelRequest(Tag.UnSendGoodsDetailActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife bindings made in initView.
        ub.unbind();
    }
}
