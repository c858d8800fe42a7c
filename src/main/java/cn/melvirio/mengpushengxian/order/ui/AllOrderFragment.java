/*
 * Shows the user's orders as a paged RecyclerView, with an empty view when the first page has
 * none. onStart resets to page 1 and reloads both the list and the wallet balance, and scrolling
 * to the end requests the next page. Tapping a row opens a detail screen chosen by the order's
 * status string. Row buttons pay, buy again, delete, cancel, confirm receipt, call the seller or
 * show logistics. After a successful change the list reloads from page 1, and paying or cancelling
 * also asks UnPayOrderFragment to refresh. Because getInstance returns one shared instance, page,
 * list and wallet state live as long as that instance.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.customview.MinCountDownView;
import cn.melvirio.mengpushengxian.customview.SimpleDividerDecoration;
import cn.melvirio.mengpushengxian.dialog.CancelOrderDialog;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.home.modle.BuyGoods;
import cn.melvirio.mengpushengxian.interf.OnPayListener;
import cn.melvirio.mengpushengxian.interf.OnSelectResultListener;
import cn.melvirio.mengpushengxian.order.adapter.AllOrderAdapter;
import cn.melvirio.mengpushengxian.order.model.Cancel;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;
import cn.melvirio.mengpushengxian.order.model.OrderList;
import cn.melvirio.mengpushengxian.pay.model.Wallet;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有订单
 */
public class AllOrderFragment extends BaseFragment {

    @BindView(R.id.fm_all_order_rcy)
    RecyclerView rcy;

    private Unbinder ub;
    private AllOrderAdapter adapter;

    /**
     * Orders loaded so far across pages. It is cleared before every reload from page 1, and it is
     * also the list the adapter was created with.
     */
    private List<OrderInfo> orderInfos = new ArrayList<>();

    /**
     * The last page requested, counted from 1. It rises before each load-more and falls back when
     * that page fails, so the same page is retried.
     */
    private int page = 1;

    @BindView(R.id.fm_all_order_empty)
    LinearLayout empty;

    /**
     * The order behind the most recent row-button tap; the delete callback removes this object
     * from orderInfos once the server agrees.
     */
    private OrderInfo info;

    /**
     * The holder class is initialized on the first call, so the fragment is created lazily and
     * every call returns that same object.
     */
    public static AllOrderFragment getInstance() {
        return AllOrderFragmentHolder.fragment;
    }

    private static class AllOrderFragmentHolder {
        private static AllOrderFragment fragment = new AllOrderFragment();
    }

    @Override
    public int getViewId() {
        return R.layout.fm_all_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds against getView(), so this needs the fragment's view to exist already.
        ub = ButterKnife.bind(this, getView());

        initRcy();
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.addItemDecoration(new SimpleDividerDecoration(mContext));
        adapter = new AllOrderAdapter(orderInfos);
        rcy.setAdapter(adapter);
        //分页加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The field is raised before the request; getAllOrder lowers it again if the page
                // comes back empty-handed with an error or fails.
                page++;
                getAllOrder(page, Tag.LIMIT);
            }
        }, rcy);
        // When the first page does not fill the screen, load-more is turned off so that a short
        // list does not ask for page 2 straight away.
        adapter.disableLoadMoreIfNotFullPage();

        //item  click
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data so that the position matches the row on
                // screen.
                OrderInfo orderInfo = (OrderInfo) adapter.getData().get(position);
                // 0待支付 1已取消 8同意取消 9拒绝取消
                switch (orderInfo.getOrder_status()) {
                    case "0":
                        startIntent(UnPayOrderDetailActivity.class, Tag.OrderID, orderInfo.getOrder_id());
                        break;
                    case "1":
                        startIntent(CancelOrderDetailActivity.class, Tag.OrderID, orderInfo.getOrder_id());
                        break;
                    case "2":
                        startIntent(UnSendOrderDetailActivity.class, Tag.OrderID, orderInfo.getOrder_id());
                        break;
                    case "3":
                        startIntent(UnReceiveOrderDetailActivity.class, Tag.OrderID, orderInfo.getOrder_id());
                        break;
                    case "4":
                        startIntent(SuccessOrderActivity.class, Tag.OrderID, orderInfo.getOrder_id());
                        break;
                    case "5":
                        //"5":卖家主动取消交易   "6":买家主动取消交易
                        startIntent(TimeOutOrderDetailActivity.class, Tag.OrderID, orderInfo.getOrder_id() + "," + 2);
                        break;
                    case "6":
                        startIntent(TimeOutOrderDetailActivity.class, Tag.OrderID, orderInfo.getOrder_id() + "," + 1);
                        break;
                    case "8": //同意取消
                        // Statuses 8, 9/10 and 11 all open the same screen, with flags 2, 1 and 3
                        // appended after a comma.
                        startIntent(RequestServiceResultOrderDetailActivity.class, Tag.OrderID, orderInfo.getOrder_id() + "," + 2);
                        break;
                    case "9":
                    case "10":
                        startIntent(RequestServiceResultOrderDetailActivity.class, Tag.OrderID, orderInfo.getOrder_id() + "," + 1);
                        break;
                    case "11": //不接单
                        startIntent(RequestServiceResultOrderDetailActivity.class, Tag.OrderID, orderInfo.getOrder_id() + "," + 3);
                        break;
                    // Status "12" and any status not listed open nothing.
                    case "12": //退款成功
                        break;
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The host must be AllOrderActivity, or this cast throws ClassCastException.
                AllOrderActivity activity = ((AllOrderActivity) mContext);

                // Kept in a field so the asynchronous delete callback can remove the same object
                // from orderInfos.
                info = (OrderInfo) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.item_all_order_pay_now: //立即支付
                        BuyGoods goods = new BuyGoods();
                        goods.setGoods(info.getGoods());
                        // payType is inherited. It receives the goods as a JSON string of a
                        // BuyGoods wrapper and the wallet balance from getWalletData, which stays
                        // null until that request has succeeded.
                        payType(Tag.UnSendOrderFragment, userInfo.getUser_id(), info.getAddress_id(),
                                JSONObject.toJSONString(goods), info.getExpress_type(), info.getOrder_words(),
                                info.getOrder_price(), info.getExpress_fare(), info.getOrder_money(),
                                info.getCoupon_id(), userInfo.getUser_key(), walletMoney, null, info.getOrder_num(),
                                new OnPayListener() {
                                    @Override
                                    public void onSuccess() {
                                        // The paid order changes status, so the whole list is
                                        // reloaded from page 1.
                                        updateList();
                                        //  数据有变化  更新UnPayFragment
                                        UnPayOrderFragment.getInstance().updateData();
                                    }

                                    @Override
                                    public void onFail() {
                                        ToastUtils.showShort("支付失败");
                                    }
                                });
                        break;
                    case R.id.item_all_order_order_reBuy: //再次购买
                    case R.id.item_all_order_buy_again: //再次购买
                        buyAgain(info);
                        break;
                    case R.id.item_all_order_del_order: //删除订单
                        // Goes through the host activity's delete request; the row is removed only
                        // when the reply's error is "0", and the server message is toasted either
                        // way.
                        activity.delOrder(info.getOrder_id(), new RequestListener() {
                            @Override
                            public void onSuccess(String result) {
                                BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                                if ("0".equals(backResult.getError())) {
                                    // Removes the row from the adapter and the order from
                                    // orderInfos; the empty view appears once the adapter holds no
                                    // rows.
                                    adapter.remove(position);
                                    orderInfos.remove(info);
                                    if(adapter.getData().size() == 0){
                                        empty.setVisibility(View.VISIBLE);
                                    }
                                }
                                ToastUtils.showShort(backResult.getMsg());
                            }

                            @Override
                            public void onError() {
                            }
                        });
                        break;
                    case R.id.item_all_order_cancel_order: //取消订单
                        // Cancelling takes three steps: first the reasons are fetched, then they
                        // are shown in a dialog, and then cancelOrder sends the chosen one.
                        getCancelReason(info.getOrder_id());
                        break;
                    case R.id.item_all_order_sure_receive_goods://确认收货
                        sureReceiveGoods(info.getOrder_id());
                        break;
                    case R.id.item_all_order_contact_seller: //联系卖家
                        // Dials only when the order carries a non-empty shop phone number;
                        // otherwise it shows a toast.
                        if (info.getShop_tel() != null && !info.getShop_tel().isEmpty()){
                            CompatUtils.call(mContext, info.getShop_tel());
                        }else {
                            ToastUtils.showShort("网络不好，请稍后再试");
                        }
                        break;
                    case R.id.item_all_order_look_wuliu: //查看物流
                        startIntent(LogisticsInfoActivity.class, Tag.OrderID, info.getOrder_id());
                        break;
                }
            }
        });

        // A row's countdown reports its position when it runs out. That order is then expired on
        // the server, and the list is reloaded.
        adapter.setCompleteListener(new MinCountDownView.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete(int position) {
                //倒计时结束时 自动取消订单
                timeOutCancelOrder(adapter.getData().get(position).getOrder_id());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads from page 1, so coming back from a detail or payment screen shows
        // current order states.
        orderInfos.clear();
        page = 1;
        getAllOrder(page, Tag.LIMIT);
        // The wallet balance is refreshed as well, because the pay button passes it to payType.
        getWalletData();

    }

    /**
     * The parameter page shadows the field; callbacks use the requested page, and they write the
     * field only through AllOrderFragment.this.page.
     */
    private void getAllOrder(int page, int limit) {
        RequestUtils.orderList(Tag.AllOrderFragment, userInfo.getUser_id(),
                String.valueOf(page), String.valueOf(limit), userInfo.getUser_key(), "", new RequestListener() {

                    @Override
                    public void onSuccess(String result) {
                        OrderList orderList = JSONObject.parseObject(result, OrderList.class);
                        if ("0".equals(orderList.getError())) {
                            // The server's current time is handed to the adapter on each
                            // successful page, whether or not that page has orders.
                            adapter.setCurrentDate(orderList.getCur_time());
                            // An empty first page shows the empty view and hides the list, while
                            // an empty later page ends load-more.
                            if (orderList.getOrders() == null || orderList.getOrders().size() == 0) {
                                if (page > 1) {
                                    adapter.loadMoreEnd();
                                } else {
                                    empty.setVisibility(View.VISIBLE);
                                    rcy.setVisibility(View.GONE);
                                }
                            } else {
                                List<OrderInfo> infos = orderList.getOrders();
                                // Undoes an earlier empty state once orders arrive again.
                                if (empty.getVisibility() == View.VISIBLE){
                                    empty.setVisibility(View.GONE);
                                    rcy.setVisibility(View.VISIBLE);
                                }
                                orderInfos.addAll(infos);
                                // Page 1 replaces the adapter's data, and later pages are appended
                                // and end the load-more spinner.
                                if (page == 1) {
                                    adapter.setNewData(infos);
                                } else {
                                    adapter.addData(infos);
                                    adapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // A failed later page rolls the field back. For example, if page 3
                            // fails, page returns to 2 and the next load-more asks for 3 again. A
                            // failed page 1 changes nothing.
                            if (page > 1) {
                                AllOrderFragment.this.page = page - 1;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (page > 1) {
                            AllOrderFragment.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    private void buyAgain(OrderInfo info) {
        BuyGoods goods = new BuyGoods();
        goods.setGoods(info.getGoods());
        // Sends the goods JSON and the order price joined by "!", for example "{...}!25.00", to
        // the confirm-order screen.
        startIntent(SureOrderActivity.class, Tag.BuyGoods, CompatUtils.objectToJson(goods) + "!" + info.getOrder_price());
    }

    public void cancelDialog(final String orderId, List<Cancel.CancelInfo> infos) {
        CancelOrderDialog dialog = new CancelOrderDialog(mContext);
        // The dialog's result string is sent as the cancel reason id.
        dialog.setData(infos).setSelectResultListener(new OnSelectResultListener() {
            @Override
            public void onResult(int position, String result) {
                cancelOrder(orderId, result);
            }
        }).show();
    }

    /**
     * Balance text from the wallet request; it stays null until that request succeeds.
     */
    private String walletMoney;

    /**
     * Reloads the list after any reply, whatever its error code; network errors are ignored.
     */
    public void timeOutCancelOrder(String orderId) {
        RequestUtils.getData(Tag.AllOrderFragment,
                "https://shop-api.example/index.php?s=/Home/Order/lose_order", "order_id", orderId, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                        updateList();
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Fetches the list of cancel reasons. Error "0" opens the dialog, other errors show a toast,
     * and network errors are silent.
     */
    public void getCancelReason(final String orderId) {
        RequestUtils.getData(Tag.AllOrderFragment,
                "https://shop-api.example/index.php?s=/Home/Order/cancle_title", new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        Cancel cancel = JSONObject.parseObject(result, Cancel.class);
                        if ("0".equals(cancel.getError())) {
                            cancelDialog(orderId, cancel.getList());
                        } else {
                            ToastUtils.showShort("数据出错了，请稍候再试");
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }


    /**
     * On error "0", resets to page 1, reloads, and tells UnPayOrderFragment to refresh; the server
     * message is toasted in every reply.
     */
    private void cancelOrder(String orderId, String cancelId) {
        RequestUtils.cancelOrder(Tag.AllOrderFragment, orderId, cancelId, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                if ("0".equals(backResult.getError())) {
                    orderInfos.clear();
                    page = 1;
                    getAllOrder(page, Tag.LIMIT);
                    //未付款的数据改变
                    UnPayOrderFragment.getInstance().updateData();
                }
                ToastUtils.showShort(backResult.getMsg());


            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Unlike the activity's version, this one reloads the list after any reply. It carries the
     * activity's tag, so the activity's onStop cancels it and this fragment's onStop does not.
     */
    public void sureReceiveGoods(String order_id) {
        RequestUtils.getData(Tag.AllOrderActivity,
                "https://shop-api.example/index.php?s=/Home/Order/take_orders", "order_id", order_id, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                        ToastUtils.showShort(backResult.getMsg());
                        updateList();
                    }

                    @Override
                    public void onError() {
                    }
                });
    }


    /**
     * Does nothing while the fragment has no view, since getAllOrder writes to the bound views;
     * other fragments can call this on the shared instance at any time.
     */
    public void updateList() {
        if (getView() == null) {
            return;
        }
        orderInfos.clear();
        page = 1;
        getAllOrder(page, Tag.LIMIT);
    }

    /**
     * Stores the wallet balance for payType. The request carries the wallet screen's tag, so this
     * fragment's onStop does not cancel it.
     */
    private void getWalletData() {
        RequestUtils.getData(Tag.MyWalletActivity,
                "https://shop-api.example/index.php?s=/Home/Deposit/deposit_wallet", "user_id", userInfo.getUser_id(), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        Wallet wallet = CompatUtils.jsonToObject(result, Wallet.class);
                        walletMoney = wallet.getData();
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels in-flight requests tagged with this fragment, including list pages, cancel
        // reasons, cancels and expiries.
        RequestUtils.cancelRequest(Tag.AllOrderFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rcy and empty; the next initView binds them again.
        ub.unbind();
    }
}
