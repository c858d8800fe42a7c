/*
 * Shows the details of a cancelled order and lets the user delete it. initView binds the views
 * with ButterKnife, registers this activity with ActManager under Tag.CancelOrderDetailActivity,
 * reads the order id from the intent and sets up an empty goods list. onStart then requests the
 * order detail, so the data is loaded again each time the screen becomes visible. The response
 * fills the address, goods list, amounts and cancel reason. The detail and delete requests both
 * carry the same tag that onStop passes to RequestUtils.cancelRequest, and every way out of the
 * screen calls ActManager.finshAct with that tag.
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
import cn.melvirio.mengpushengxian.order.adapter.ItemGoodsAdapter;
import cn.melvirio.mengpushengxian.order.model.OrderDetail;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * @描述 已取消的订单详情
 */
public class CancelOrderDetailActivity extends BaseActivity {
    /**
     * Each annotated field below is assigned by CancelOrderDetailActivity_ViewBinding from the
     * layout id in its annotation when initView calls ButterKnife.bind, and is set back to null by
     * unbind in onDestroy.
     */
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
    TextView cancelReason;

    /**
     * Comes from the Tag.OrderID intent extra and is sent as the order_id parameter of both the
     * detail and delete requests; it is null if the extra was not supplied.
     */
    private String orderId;

    private ItemGoodsAdapter adaper;//商品列表适配器

    /**
     * Kept so onDestroy can undo the bindings made in initView.
     */
    private Unbinder ub;

    @Override
    public int getViewId() {
        return R.layout.act_cancel_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before any bound field is touched; toolbarTitle is used two lines later and rcy
        // in initRcy.
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.CancelOrderDetailActivity, this);

        // Read once here; getOrderDetail and delOrder both reuse this value.
        orderId = getIntent().getStringExtra(Tag.OrderID);

        showToolbar(toolbar, "");
        toolbarTitle.setText("已取消");

        initRcy();
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());

        // Starts with no data; the first successful detail response supplies the goods through
        // setNewData.
        adaper = new ItemGoodsAdapter(null);
        rcy.setAdapter(adaper);
    }

    /**
     * Loading here rather than in initView means that returning to this screen from another one
     * fetches the order again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //获取订单数据,更新界面
        getOrderDetail();
    }

    /**
     * The back button and the delete button share this one handler, which picks the action from
     * the clicked view's id.
     */
    @OnClick({R.id.toolbar_back, R.id.act_cancel_order_detail_del_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.CancelOrderDetailActivity);
                break;
            case R.id.act_cancel_order_detail_del_order:
                delOrder();
                break;
        }
    }


    /**
     * 获取数据
     */
    private void getOrderDetail() {
        // The tag argument links this request to the cancelRequest call in onStop, and the order
        // id is sent under the key order_id.
        RequestUtils.getData(Tag.CancelOrderDetailActivity, "https://shop.example/index.php?s=/Home/Order/order_detail", "order_id", orderId, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // fastjson maps the JSON reply onto OrderDetail, whose address and order parts
                // fill the two halves of the screen.
                OrderDetail orderDetail = JSONObject.parseObject(result, OrderDetail.class);

                //地址数据
                AddressInfo addressInfo = orderDetail.getAddress();
                addressName.setText(addressInfo.getAddress_name());
                addressTel.setText(addressInfo.getAddress_mobile());
                addressDetail.setText(addressInfo.getAddress_detail());

                OrderInfo orderInfo = orderDetail.getOrder();
                adaper.setNewData(orderInfo.getGoods());
                // A remark that is null or has zero length shows "无" rather than a blank line.
                if (orderInfo.getOrder_words() == null || orderInfo.getOrder_words().isEmpty()) {
                    otherWords.setText("无");
                } else {
                    otherWords.setText(orderInfo.getOrder_words());
                }
                // Each amount is prefixed with the fullwidth currency sign U+FFE5; for example, an
                // order_price of 12.50 displays as ￥12.50.
                orderPrice.setText("\uffe5" + orderInfo.getOrder_price());
                sendMoney.setText("\uffe5" + orderInfo.getExpress_fare());
                orderMoney.setText("\uffe5" + orderInfo.getOrder_money());
                orderNum.setText(orderInfo.getOrder_num());
                addOrderDate.setText(orderInfo.getOrder_addtime());
                // The cancel reason comes from the getCancle field of the order.
                cancelReason.setText(orderInfo.getCancle());
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 删除订单
     */
    public void delOrder() {
        // Uses the same tag as the detail request, so a delete that is still pending when the
        // screen stops is cancelled along with it.
        RequestUtils.getData(Tag.CancelOrderDetailActivity, "https://shop.example/index.php?s=/Home/Order/del_orders", "order_id", orderId, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // The server's msg text is shown as a short toast whether or not the delete
                // succeeded.
                BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                ToastUtils.showShort(backResult.getMsg());
                // Goes back to the order list whatever the result, so a failed delete still shows
                // its message and leaves this screen.
                ActManager.finshAct(Tag.CancelOrderDetailActivity);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * After the default back handling, this makes the same ActManager.finshAct call as the toolbar
     * back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.CancelOrderDetailActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request made under this screen's tag, which covers both the detail and the
        // delete calls.
        RequestUtils.cancelRequest(Tag.CancelOrderDetailActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call the bound view fields are null, so the requests have to be stopped
        // before this point; onStop runs earlier in the lifecycle.
        ub.unbind();
    }
}
