/*
 * Shows the details of an order that is in after-sales, refunding or refunded. The OrderID extra
 * carries "id,stage"; the stage picks the title. onStart fetches the order each time the screen
 * becomes visible, parses it into OrderDetail and fills the address, goods list, prices, dates,
 * request reason and photo list. orderInfo is kept so the contact-seller button can dial the
 * shop's number. onStop cancels requests under the same tag.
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
import cn.melvirio.mengpushengxian.customview.GridItemDividerDecoration;
import cn.melvirio.mengpushengxian.order.adapter.ItemGoodsAdapter;
import cn.melvirio.mengpushengxian.order.adapter.SaleServicePicAdapter;
import cn.melvirio.mengpushengxian.order.model.OrderDetail;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

/**
 * 查看商品处于退款中，退款成功，申请售后中的订单详情
 */

public class RequestServiceResultOrderDetailActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in initView and cleared by ub.unbind() in onDestroy.
     */
    @BindView(R.id.act_request_service_order_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_request_service_order_detail_address_name)
    TextView addressName;
    @BindView(R.id.act_request_service_order_detail_address_tel)
    TextView addressTel;
    @BindView(R.id.act_request_service_order_detail_address_detail)
    TextView addressDetail;
    @BindView(R.id.act_request_service_order_detail_other_words)
    TextView otherWords;
    @BindView(R.id.act_request_service_order_detail_order_price)
    TextView orderPrice;
    @BindView(R.id.act_request_service_order_detail_send_money)
    TextView sendMoney;
    @BindView(R.id.act_request_service_order_detail_express_type)
    TextView expressType;
    @BindView(R.id.act_request_service_order_detail_order_num)
    TextView orderNum;
    @BindView(R.id.act_request_service_order_detail_order_money)
    TextView orderMoney;
    @BindView(R.id.act_request_service_order_detail_send_goods_date)
    TextView sendGoodsDate;
    @BindView(R.id.act_request_service_order_detail_pay_date)
    TextView payDate;
    @BindView(R.id.act_request_service_order_detail_add_order_date)
    TextView addOrderDate;
    @BindView(R.id.act_request_service_order_detail_receive_goods)
    TextView receiveGoodsDate;
    @BindView(R.id.act_request_service_order_detail_rcy)
    RecyclerView rcy;
    @BindView(R.id.act_request_service_order_detail_request_reason_tv)
    TextView requestResonTv;
    @BindView(R.id.act_request_service_order_detail_pic_rcy)
    RecyclerView picRcy;
    @BindView(R.id.act_request_service_order_detail_reason)
    TextView reason;
    /**
     * Hidden for in-store pickup orders.
     */
    @BindView(R.id.act_request_service_order_detail_look_wuliu_info)
    LinearLayout lookWuliuInfo;//查看物流信息
    @BindView(R.id.act_request_service_order_detail_send_order_ll)
    LinearLayout sendOrderLL;//寄回订单信息
    private Unbinder ub;
    private String orderId;
    private ItemGoodsAdapter adaper;
    private SaleServicePicAdapter picAdapter;
    /**
     * Null until the first detail reply arrives; the contact-seller click checks for that.
     */
    private OrderInfo orderInfo;
    @Override
    public void initView(Bundle savedFInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.RequestServiceResultOrderDetailActivity,this);
        // The extra must hold a comma: e.g. "123,2" gives orderId "123" and the refunding title
        // "退款中".
        String[] s = getIntent().getStringExtra(Tag.OrderID).split(",");
        orderId =s[0];
        showToolbar(toolbar,"");
        // Any stage other than "1", "2" or "3" leaves the title unset, and the reason line later
        // copies that title.
        switch (s[1]){
            case "1"://申请售后中
                toolbarTitle.setText("申请售后中");
                break;
            case "2"://退款中
                toolbarTitle.setText("退款中");
                break;
            case "3"://退款成功
                toolbarTitle.setText("退款成功");
                break;
        }


        initRcy();
        initPicRcy();
    }

    /**
     * 初始化recyclerview
     */
    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts empty and is filled with setNewData when the detail arrives.
        adaper = new ItemGoodsAdapter(null);
        rcy.setAdapter(adaper);
    }

    /**
     * 售后展示的图片
     */
    private void initPicRcy() {
        picRcy.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        picRcy.addItemDecoration(new GridItemDividerDecoration(8, getResources().getColor(R.color.colorBackground)));
        picRcy.setItemAnimator(new DefaultItemAnimator());
        // Shows the photo entries split out of server_pic.
        picAdapter = new SaleServicePicAdapter(null);
        picRcy.setAdapter(picAdapter);
    }

    @OnClick({R.id.toolbar_back,R.id.act_request_service_order_detail_contact_seller})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.RequestServiceResultOrderDetailActivity);
                break;
            case R.id.act_request_service_order_detail_contact_seller:
                // Dials only when the detail has loaded and the number is non-empty; otherwise the
                // tap does nothing.
                if (orderInfo!=null&&orderInfo.getTel()!=null&&!orderInfo.getTel().isEmpty()){
                    CompatUtils.call(this,orderInfo.getTel());
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart reloads the detail whenever the user comes back to this screen.
        getOrderDetail();
    }

    /**
     * 得到订单的详情
     */
    private void getOrderDetail() {
        // Posts order_id under this activity's tag, so onStop can name it for cancelRequest.
        RequestUtils.getData(Tag.RequestServiceResultOrderDetailActivity, "https://shop.example/index.php?s=/Home/Order/order_detail", "order_id",
                orderId, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        OrderDetail orderDetail = JSONObject.parseObject(result, OrderDetail.class);
                        orderInfo = orderDetail.getOrder();
                        // Express type "1" is in-store pickup: name, phone and city come from the
                        // order itself, and the return-shipment and logistics sections are hidden;
                        // any other type reads the delivery address from OrderDetail.
                        if ("1".equals(orderInfo.getExpress_type())) {//到店自提
                            addressName.setText(orderInfo.getNickname());
                            addressTel.setText(orderInfo.getTel());
                            addressDetail.setText(orderInfo.getCity());
                            sendOrderLL.setVisibility(View.GONE);
                            lookWuliuInfo.setVisibility(View.GONE);
                        } else {//快递配送
                            AddressInfo address = orderDetail.getAddress();
                            addressName.setText(address.getAddress_name());
                            addressTel.setText(address.getAddress_mobile());
                            addressDetail.setText(address.getAddress_detail());
                        }
                        adaper.setNewData(orderInfo.getGoods());
                        // Null or empty remarks show "无" (none).
                        if (orderInfo.getOrder_words() != null && !orderInfo.getOrder_words().isEmpty()) {
                            otherWords.setText(orderInfo.getOrder_words());
                        } else {
                            otherWords.setText("无");
                        }
                        // Amounts are shown as returned with a ¥ prefix.
                        orderPrice.setText("￥" + orderInfo.getOrder_price());
                        sendMoney.setText("￥" + orderInfo.getExpress_fare());
                        orderMoney.setText("￥" + orderInfo.getOrder_money());
                        // CompatUtils.getExpressType turns the express type code into its display
                        // label.
                        expressType.setText(CompatUtils.getExpressType(orderInfo.getExpress_type()));
                        orderNum.setText(orderInfo.getOrder_num());
                        addOrderDate.setText(orderInfo.getOrder_addtime());
                        payDate.setText(orderInfo.getPay_time());
                        sendGoodsDate.setText(orderInfo.getSend_time());//发货时间
                        receiveGoodsDate.setText(orderInfo.getTake_time());//收货时间
                        requestResonTv.setText(orderInfo.getServer_desc());//售后申请理由
                        // Copies the title chosen in initView, so the stage text matches the
                        // toolbar.
                        reason.setText(toolbarTitle.getText().toString());//所属阶段
                        // server_pic is comma-separated, e.g. "a.jpg,b.jpg" gives two entries;
                        // null or empty leaves the list unchanged.
                        if (orderInfo.getServer_pic()!=null&&!orderInfo.getServer_pic().isEmpty())
                            picAdapter.setNewData(Arrays.asList(orderInfo.getServer_pic().split(",")));
                    }

                    @Override
                    public void onError() {

                    }
                });
    }


    @Override
    public int getViewId() {
        return R.layout.act_request_service_result_order_detail;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also removes the screen through ActManager, matching the toolbar back path.
        ActManager.finshAct(Tag.RequestServiceResultOrderDetailActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hands this activity's tag to RequestUtils.cancelRequest, the same tag getOrderDetail
        // sends under.
        RequestUtils.cancelRequest(Tag.RequestServiceResultOrderDetailActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are null.
        ub.unbind();
    }
}
