/*
 * Lists the user's unpaid orders in a paged RecyclerView and lets the user open, cancel or pay
 * each one. Each onStart calls updateData, which clears the collected list, resets the page to 1,
 * and requests the first page plus the wallet value. Scrolling to the end triggers the adapter's
 * load-more hook for the next page, and a failed page rolls the page counter back. Cancelling
 * fetches reasons, shows a dialog and posts the chosen one. Paying hands the order's fields and
 * the stored wallet value to payType. After a successful cancel or payment, this list and
 * AllOrderFragment's shared instance are both refreshed.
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
import cn.melvirio.mengpushengxian.dialog.CancelOrderDialog;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.home.modle.BuyGoods;
import cn.melvirio.mengpushengxian.interf.OnPayListener;
import cn.melvirio.mengpushengxian.interf.OnSelectResultListener;
import cn.melvirio.mengpushengxian.order.adapter.UnPayOrderAdapter;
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

public class UnPayOrderFragment extends BaseFragment {

    /**
     * The JVM creates the single fragment the first time getInstance touches this holder class, so
     * every caller gets the same instance.
     */
    private static class UnPayOrderFragmentHolder {
        private static UnPayOrderFragment fragment = new UnPayOrderFragment();
    }

    public static UnPayOrderFragment getInstance() {
        return UnPayOrderFragmentHolder.fragment;
    }

    @BindView(R.id.fm_un_pay_order_rcy)
    RecyclerView rcy;
    @BindView(R.id.fm_un_pay_order_empty)
    LinearLayout empty;

    /**
     * ButterKnife binding handle, released in onDestroyView.
     */
    private Unbinder ub;
    private UnPayOrderAdapter adapter;
    /**
     * Collects every order fetched since the last reset and is cleared before each reload from
     * page 1.
     */
    private List<OrderInfo> orderInfos = new ArrayList<>();
    /**
     * The last page requested, starting at 1. The load-more hook increments it and a failed later
     * page decrements it again.
     */
    private int page;
    /**
     * Wallet value from the last wallet reply. It stays null until that reply arrives and is
     * passed unchanged to payType.
     */
    private String walletMoney;

    @Override
    public int getViewId() {
        return R.layout.fm_un_pay_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this, getView());
        initRcy();
    }

    /**
     * Refreshes on every start, so the list is current again after returning from the detail or
     * payment screens.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateData();
    }

    /**
     * Public so other screens can trigger a reload. It returns early while the view does not
     * exist, because the request callbacks touch the bound views.
     */
    public void updateData() {
        if (getView() == null) {
            return;
        }
        orderInfos.clear();
        page = 1;
        getAllOrder(page, Tag.LIMIT);

        getWalletData();
    }

    /**
     * Wires the adapter to the list and registers the load-more, click, child-click and countdown
     * listeners. It must run after ButterKnife has bound rcy.
     */
    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        rcy.setItemAnimator(new DefaultItemAnimator());
        adapter = new UnPayOrderAdapter(orderInfos);
        rcy.setAdapter(adapter);
        // The adapter calls this when the user scrolls to the end. The page is advanced before the
        // request, so after page 1 the call asks for page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getAllOrder(page, Tag.LIMIT);
            }
        }, rcy);
        // Turns load-more off when the first page does not fill the screen, so a short list does
        // not fire an extra request.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startIntent(UnPayOrderDetailActivity.class, Tag.OrderID, ((OrderInfo) adapter.getData().get(position)).getOrder_id());
            }
        });
        // Handles clicks inside a row: the first text view starts the cancel flow and the second
        // starts payment for that row's order.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderInfo order = (OrderInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_un_pay_order_tv_1:
                        getCancelReason(order.getOrder_id());
                        break;
                    case R.id.item_un_pay_order_tv_2:
                        // Wraps the order's goods in a BuyGoods so they can be sent to payType as
                        // one JSON string.
                        BuyGoods buyDetail = new BuyGoods();
                        buyDetail.setGoods(order.getGoods());
                        payType(Tag.UnSendOrderFragment, userInfo.getUser_id(), order.getAddress_id(),
                                JSONObject.toJSONString(buyDetail), order.getExpress_type(), order.getOrder_words(),
                                order.getOrder_price(), order.getExpress_fare(), order.getOrder_money(),
                                order.getCoupon_id(), userInfo.getUser_key(), walletMoney, null,
                                order.getOrder_num(), new OnPayListener() {

                                    // A successful payment moves the order out of this list, so
                                    // both this list and the all-orders list are reloaded.
                                    @Override
                                    public void onSuccess() {
                                        updateData();
                                        AllOrderFragment.getInstance().updateList();
                                    }

                                    @Override
                                    public void onFail() {
                                        ToastUtils.showShort("支付失败");
                                    }

                                });
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startIntent(UnPayOrderDetailActivity.class, Tag.OrderID, ((OrderInfo) adapter.getData().get(position)).getOrder_id());
            }
        });
        // When a row's countdown reaches zero, the view reports its position and that row's order
        // id is sent to the server as expired.
        adapter.setCompleteListener(new MinCountDownView.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete(int position) {
                timeOutCancelOrder(adapter.getData().get(position).getOrder_id());
            }
        });
    }

    /**
     * Requests one page of orders with the fixed "0" filter argument. Page 1 replaces the adapter
     * data and later pages append to it.
     */
    private void getAllOrder(int page, int limit) {
        RequestUtils.orderList(Tag.UnPayOrderFragment, userInfo.getUser_id(), String.valueOf(page), String.valueOf(limit),
                userInfo.getUser_key(), "0", new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        OrderList orderList = JSONObject.parseObject(result, OrderList.class);
                        // This runs before the error check, so even an error reply updates the
                        // adapter's current time.
                        adapter.setCurrentDate(orderList.getCur_time());
                        if ("0".equals(orderList.getError())) {
                            if (orderList.getOrders() != null && orderList.getOrders().size() != 0) {
                                List<OrderInfo> infos = orderList.getOrders();
                                // Swaps the empty view back for the list only while the empty view
                                // is not already gone.
                                if (View.GONE != empty.getVisibility()) {
                                    empty.setVisibility(View.GONE);
                                    rcy.setVisibility(View.VISIBLE);
                                }
                                // orderInfos keeps the running total, while the adapter receives
                                // only this batch through setNewData or addData.
                                orderInfos.addAll(infos);
                                if (page == 1) {
                                    adapter.setNewData(infos);
                                } else {
                                    adapter.addData(infos);
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty later page means the end was reached, so load-more
                                // stops. An empty first page means there are no unpaid orders, so
                                // the empty view replaces the list.
                                if (page > 1) {
                                    adapter.loadMoreEnd();
                                } else {
                                    empty.setVisibility(View.VISIBLE);
                                    rcy.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A failed later page rolls the field back by one so the next scroll
                            // retries it. For example, if page 3 fails the field becomes 2 and the
                            // next load-more requests 3 again. The parameter shadows the field,
                            // hence the qualified assignment. A failed first page changes nothing
                            // on screen.
                            if (page > 1) {
                                UnPayOrderFragment.this.page = page - 1;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A network error is handled like an error reply: only later pages are
                        // rolled back and marked as failed.
                        if (page > 1) {
                            UnPayOrderFragment.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Reports an expired order to the server. Whatever the reply holds, the list is then reloaded
     * from page 1, while a network error leaves the list untouched.
     */
    public void timeOutCancelOrder(String orderId) {
        RequestUtils.getData(Tag.UnPayOrderFragment, "https://shop.example/index.php?s=/Home/Order/lose_order",
                "order_id", orderId, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                orderInfos.clear();
                page = 1;
                getAllOrder(page, Tag.LIMIT);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * First step of cancelling: fetches the cancel reasons and opens the dialog only when the
     * error code is "0". Other codes show a toast, and a network error does nothing.
     */
    public void getCancelReason(final String orderId) {
        RequestUtils.getData(Tag.UnPayOrderFragment, "https://shop.example/index.php?s=/Home/Order/cancle_title",
                new RequestListener() {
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
     * Shows the reasons. The string the dialog returns for the chosen entry is passed on as the
     * cancel id.
     */
    public void cancelDialog(final String orderId, List<Cancel.CancelInfo> infos) {
        CancelOrderDialog dialog = new CancelOrderDialog(mContext);
        dialog.setData(infos).setSelectResultListener(new OnSelectResultListener() {
            @Override
            public void onResult(int position, String result) {
                cancelOrder(orderId, result);
            }
        }).show();
    }

    /**
     * Posts the cancellation. On error code "0" both lists are reloaded, and the server's message
     * is shown as a toast either way.
     */
    private void cancelOrder(String orderId, String cancelId) {
        RequestUtils.cancelOrder(Tag.UnPayOrderFragment, orderId, cancelId, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                if ("0".equals(backResult.getError())) {
                    orderInfos.clear();
                    page = 1;
                    getAllOrder(page, Tag.LIMIT);

                    AllOrderFragment.getInstance().updateList();
                }
                ToastUtils.showShort(backResult.getMsg());
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads the wallet value used by the pay button. If this request fails, walletMoney keeps its
     * earlier value.
     */
    private void getWalletData() {
        RequestUtils.getData(Tag.MyWalletActivity, "https://shop.example/index.php?s=/Home/Deposit/deposit_wallet",
                "user_id", userInfo.getUser_id(), new RequestListener() {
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


    /**
     * Drops pending requests under this fragment's tag, then clears the bound view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestUtils.cancelRequest(Tag.UnPayOrderFragment);
        ub.unbind();
    }

}
