/*
 * Shows one order that is no longer valid and lets the user delete it or buy its goods again.
 * initView reads an "id,status" extra, sets up the toolbar and an empty goods list. Each onStart
 * requests the order detail, and its callback fills the address, goods, notes, amounts and cancel
 * reason. onStop cancels requests filed under this activity's tag. The parsed orderInfo is shared
 * between that callback and the re-buy click, which does nothing until a fetch has succeeded.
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
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.home.modle.BuyGoods;
import cn.melvirio.mengpushengxian.order.adapter.ItemGoodsAdapter;
import cn.melvirio.mengpushengxian.order.model.OrderDetail;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

public class TimeOutOrderDetailActivity extends BaseActivity {

    private Unbinder ub;
    @BindView(R.id.act_cancel_order_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_cancel_order_detail_rcy)
    RecyclerView rcy;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_cancel_order_detail_address_name)
    TextView addressName;
    @BindView(R.id.act_cancel_order_detail_address_tel)
    TextView addressTel;
    @BindView(R.id.act_cancel_order_detail_address_detail)
    TextView addressDetail;
    @BindView(R.id.act_cancel_order_detail_express_type)
    TextView expressType;
    @BindView(R.id.act_cancel_order_detail_other_words)
    TextView otherWords;
    @BindView(R.id.act_cancel_order_detail_order_price)
    TextView orderPrice;
    @BindView(R.id.act_cancel_order_detail_send_money)
    TextView sendMoney;
    @BindView(R.id.act_cancel_order_detail_order_money)
    TextView orderMoney;
    @BindView(R.id.act_cancel_order_detail_order_num)
    TextView orderNum;
    @BindView(R.id.act_cancel_order_detail_add_order_date)
    TextView addOrderDate;
    @BindView(R.id.act_cancel_order_detail_cancel_reason)
    TextView cancelReason; // 取消原因
    @BindView(R.id.act_cancel_order_detail_reBuy)
    TextView reBuyTv;

    /**
     * Order id taken from the intent extra; sent as the order_id parameter of both the detail and
     * the delete requests.
     */
    private String orderId;
    /**
     * Null until the first detail request succeeds; the re-buy click checks it before use.
     */
    private OrderInfo orderInfo; // 订单详情
    private ItemGoodsAdapter adaper;

    @Override
    public int getViewId() {
        return R.layout.act_cancel_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registers this activity under its tag so the back paths below can close it through
        // ActManager.finshAct.
        ActManager.setActs(Tag.TimeOutOrderDetailActivity, this);
        String orderIdAndStatus = getIntent().getStringExtra(Tag.OrderID);
        // The extra holds the id and the status joined by a comma, so it must contain at least one
        // comma; e.g. "1024,2" gives orderId "1024" and status "2".
        String[] array = orderIdAndStatus.split(",");
        orderId = array[0];
        if ("2".equals(array[1])) { // 状态为2时显示再次购买按钮
            reBuyTv.setVisibility(View.VISIBLE);
        }
        showToolbar(toolbar, "");
        toolbarTitle.setText("已失效");
        initRcy();
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; getOrderDetail supplies the goods list through setNewData once the
        // response arrives.
        adaper = new ItemGoodsAdapter(null);
        rcy.setAdapter(adaper);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than in initView refreshes the details each time the activity
        // becomes visible again.
        getOrderDetail();
    }

    @OnClick({R.id.act_cancel_order_detail_reBuy, R.id.toolbar_back, R.id.act_cancel_order_detail_del_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_cancel_order_detail_del_order:
                delOrder();
                break;
            case R.id.act_cancel_order_detail_reBuy:
                if (orderInfo != null) {
                    buyAgain(orderInfo);
                }
                break;
            case R.id.toolbar_back:
                // Closes through ActManager with the same tag used at registration.
                ActManager.finshAct(Tag.TimeOutOrderDetailActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.TimeOutOrderDetailActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests filed under this activity's tag, the same tag passed to both
        // RequestUtils.getData calls below.
        RequestUtils.cancelRequest(Tag.TimeOutOrderDetailActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }

    // 获取订单详情
    private void getOrderDetail() {
        // Sends order_id to the order_detail endpoint and parses the response as OrderDetail;
        // onError leaves the views as they are.
        RequestUtils.getData(Tag.TimeOutOrderDetailActivity,
                "https://api.example/index.php?s=/Home/Order/order_detail", "order_id",
                orderId, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        OrderDetail orderDetail = JSONObject.parseObject(result, OrderDetail.class);
                        AddressInfo address = orderDetail.getAddress();
                        // The address block is optional; when it is absent the three address views
                        // keep their layout text.
                        if (address != null) {
                            addressName.setText(address.getAddress_name());// 收货人姓名
                            addressTel.setText(address.getAddress_mobile());// 收货人电话
                            addressDetail.setText(address.getAddress_detail());// 收货人地址
                        }
                        orderInfo = orderDetail.getOrder();
                        // Replaces the adapter data with the order's goods; orderInfo is kept for
                        // the re-buy button.
                        adaper.setNewData(orderInfo.getGoods());
                        // Null or empty remarks show "无" instead of a blank field.
                        if (orderInfo.getOrder_words() == null || orderInfo.getOrder_words().isEmpty()) {
                            otherWords.setText("无");
                        } else {
                            otherWords.setText(orderInfo.getOrder_words());// 订单备注
                        }
                        // Each amount is shown with a ￥ prefix, e.g. an order_price of "25.00"
                        // appears as "￥25.00".
                        orderPrice.setText("￥" + orderInfo.getOrder_price());// 商品金额
                        sendMoney.setText("￥" + orderInfo.getExpress_fare());// 快递费
                        orderMoney.setText("￥" + orderInfo.getOrder_money());// 应付金额
                        orderNum.setText(orderInfo.getOrder_num());// 订单编号
                        addOrderDate.setText(orderInfo.getOrder_addtime());// 添加日期
                        cancelReason.setText(orderInfo.getCancle());
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    // 删除订单
    public void delOrder() {
        // Sends the same order_id to the del_orders endpoint and shows the BackResult message as a
        // short toast; the screen stays open afterwards.
        RequestUtils.getData(Tag.TimeOutOrderDetailActivity,
                "https://api.example/index.php?s=/Home/Order/del_orders", "order_id",
                orderId, new RequestListener() {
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

    // 再次购买
    private void buyAgain(OrderInfo order) {
        BuyGoods buyGoods = new BuyGoods();
        buyGoods.setGoods(order.getGoods());
        // Builds a BuyGoods holding only this order's goods and passes it to SureOrderActivity as
        // its JSON, then "!", then the order price, e.g. the goods JSON followed by "!25.00".
        intentAct(SureOrderActivity.class, Tag.BuyGoods, CompatUtils.objectToJson(buyGoods) + "!" + order.getOrder_price());
    }

}
