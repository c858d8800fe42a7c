/*
 * Shows one order awaiting receipt. The order id comes from the launching intent, and every
 * onStart fetches the order detail and fills in the address, goods, prices and dates. The loaded
 * OrderInfo is kept so the contact button can dial its phone number, while the logistics and
 * confirm-receipt buttons need only the order id. Every request carries this screen's tag, which
 * onStop uses to cancel whatever is still pending.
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

public class UnReceiveOrderDetailActivity extends BaseActivity {

    @BindView(R.id.act_un_receive_order_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_un_receive_order_detail_address_name)
    TextView addressName;
    @BindView(R.id.act_un_receive_order_detail_address_tel)
    TextView addressTel;
    @BindView(R.id.act_un_receive_order_detail_address_detail)
    TextView addressDetail;
    @BindView(R.id.act_un_receive_order_detail_rcy)
    RecyclerView rcy;
    @BindView(R.id.act_un_receive_order_detail_other_words)
    TextView otherWords;
    @BindView(R.id.act_un_receive_order_detail_order_price)
    TextView orderPrice;
    @BindView(R.id.act_un_receive_order_detail_express_type)
    TextView expressType;
    @BindView(R.id.act_un_receive_order_detail_send_goods_date)
    TextView sendGoodsDate;
    @BindView(R.id.act_un_receive_order_detail_send_money)
    TextView sendMoney;
    @BindView(R.id.act_un_receive_order_detail_order_money)
    TextView orderMoney;
    @BindView(R.id.act_un_receive_order_detail_order_num)
    TextView orderNum;
    @BindView(R.id.act_un_receive_order_detail_add_order_date)
    TextView addOrderDate;
    @BindView(R.id.act_un_receive_order_detail_pay_date)
    TextView payDate;
    @BindView(R.id.act_un_receive_order_detail_send_goods_date_ll)
    LinearLayout sendDateLL;
    @BindView(R.id.act_un_receive_order_detail_sure_receive_goods)
    TextView sureReceiveGoods;
    @BindView(R.id.act_un_receive_order_detail_look_wuliu_info)
    LinearLayout wuliuLL;

    private Unbinder ub;
    private ItemGoodsAdapter adaper;
    private OrderInfo orderInfo;
    private String orderId;

    @Override
    public int getViewId() {
        return R.layout.act_un_receive_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registers this activity under its tag so the toolbar back button can close it through
        // ActManager.
        ActManager.setActs(Tag.UnReceiveOrderDetailActivity, this);
        // The caller must put the order id in the intent under Tag.OrderID, because every request
        // here uses it.
        orderId = getIntent().getStringExtra(Tag.OrderID);
        showToolbar(toolbar, "");
        toolbarTitle.setText("待收货");
        initRcy();
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data and is filled once the detail reply arrives.
        adaper = new ItemGoodsAdapter(null);
        rcy.setAdapter(adaper);
    }

    @OnClick({R.id.toolbar_back,
            R.id.act_un_receive_order_detail_contact_seller,
            R.id.act_un_receive_order_detail_look_wuliu_info, R.id.act_un_receive_order_detail_sure_receive_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_un_receive_order_detail_contact_seller:
                // orderInfo is null until the first detail reply, so the tap does nothing before
                // then or when no phone number is present.
                if (orderInfo != null && orderInfo.getTel() != null &&
                        !orderInfo.getTel().isEmpty()) {
                    CompatUtils.call(this, orderInfo.getTel());
                }
                break;
            case R.id.act_un_receive_order_detail_sure_receive_goods:
                sureReceiveGoods();
                break;
            case R.id.act_un_receive_order_detail_look_wuliu_info:
                intentAct(LogisticsInfoActivity.class, Tag.OrderID, orderId);
                break;

            case R.id.toolbar_back:
                ActManager.finshAct(Tag.UnReceiveOrderDetailActivity);
                break;
        }
    }

    /**
     * Reloads the detail on every start, so the screen shows current data after returning from
     * another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getOrderDetail();
    }

    private void getOrderDetail() {
        RequestUtils.getData(Tag.UnReceiveOrderDetailActivity, "https://shop.example/index.php?s=/Home/Order/order_detail",
                "order_id", orderId, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        OrderDetail detail = JSONObject.parseObject(result, OrderDetail.class);
                        orderInfo = detail.getOrder();
                        if (orderInfo != null) {
                            // Express type "1" shows the order's own nickname, phone and city and
                            // hides the logistics, confirm-receipt and ship-date rows. Type "2"
                            // shows the separate address object from the reply. Any other value
                            // leaves the address views unchanged. The type must be non-null, since
                            // switching on a null String throws NullPointerException.
                            switch (orderInfo.getExpress_type()) {
                                case "1":
                                    addressName.setText(orderInfo.getNickname());
                                    addressTel.setText(orderInfo.getTel());
                                    addressDetail.setText(orderInfo.getCity());
                                    wuliuLL.setVisibility(View.GONE);
                                    sureReceiveGoods.setVisibility(View.GONE);
                                    sendDateLL.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    AddressInfo addressInfo = detail.getAddress();
                                    addressName.setText(addressInfo.getAddress_name());
                                    addressTel.setText(addressInfo.getAddress_mobile());
                                    addressDetail.setText(addressInfo.getAddress_detail());
                                    break;
                            }
                            adaper.setNewData(orderInfo.getGoods());
                            // Shows a fallback text when the order carries no message or an empty
                            // one.
                            if (orderInfo.getOrder_words() != null &&
                                    !orderInfo.getOrder_words().isEmpty()) {
                                otherWords.setText(orderInfo.getOrder_words());
                            } else {
                                otherWords.setText("无");
                            }
                            // Amounts are the server's strings prefixed with the yuan sign, with
                            // no number parsing.
                            orderPrice.setText("￥" + orderInfo.getOrder_price());
                            expressType.setText(CompatUtils.getExpressType(orderInfo.getExpress_type()));
                            sendMoney.setText("￥" + orderInfo.getExpress_fare());
                            orderMoney.setText("￥" + orderInfo.getOrder_money());
                            orderNum.setText(orderInfo.getOrder_num());
                            addOrderDate.setText(orderInfo.getOrder_addtime());
                            payDate.setText(orderInfo.getPay_time());
                            sendGoodsDate.setText(orderInfo.getSend_time());
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Confirms receipt on the server and shows its message. The detail on screen is not reloaded
     * here, only on the next onStart.
     */
    public void sureReceiveGoods() {
        RequestUtils.getData(Tag.UnReceiveOrderDetailActivity, "https://shop.example/index.php?s=/Home/Order/take_orders",
                "order_id", orderId, new RequestListener() {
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


    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Cancels pending requests when the screen leaves view. onStart fetches the detail again on
     * return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RequestUtils.cancelRequest(Tag.UnReceiveOrderDetailActivity);
    }

    /**
     * Releases the bound view fields after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
