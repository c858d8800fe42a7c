/*
 * Shows the user's orders awaiting receipt in a paged list that reloads from page 1 on each
 * onStart and fetches more pages as the user scrolls. initRcy sets up the adapter with load-more,
 * child-click and item-click handlers. getAllOrder sends a request tagged with the fragment's tag,
 * and its callback replaces the adapter data for page 1, appends later pages, or ends or fails the
 * load-more. page is shared between the load-more listener, which increments it, and the
 * callbacks, which step it back on failure; onDestroyView cancels pending requests by tag before
 * unbinding the views.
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
import cn.melvirio.mengpushengxian.order.adapter.UnReceiveAdapter;
import cn.melvirio.mengpushengxian.order.model.OrderInfo;
import cn.melvirio.mengpushengxian.order.model.OrderList;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class UnReceiveOrderFragment extends BaseFragment {

    @BindView(R.id.fm_un_receive_order_rcy)
    RecyclerView rcy;
    @BindView(R.id.fm_un_receive_order_empty)
    LinearLayout empty;

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView.
     */
    private Unbinder ub;

    /**
     * This list mirrors the adapter data; it is emptied when a reload starts, so clicks read the
     * adapter's rows.
     */
    private List<OrderInfo> orderInfos = new ArrayList<>();
    private UnReceiveAdapter adapter;
    /**
     * Next page to request, counted from 1; reset to 1 on every onStart.
     */
    private int page = 1;

    /**
     * Returns the single instance held by UnGetGoodsFragmentHolder, so every caller gets the same
     * fragment, created when the holder class is first loaded.
     */
    public static UnReceiveOrderFragment getInstance() {
        return UnGetGoodsFragmentHolder.fragment;
    }

    @Override
    public int getViewId() {
        return R.layout.fm_un_receive_;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this, getView());

        initRcy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start clears the mirror list and requests page 1, which the callback answers with
        // setNewData, replacing whatever rows were shown.
        orderInfos.clear();
        page = 1;
        getAllOrder(page, Tag.LIMIT);
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts with no rows; the first non-empty page-1 response fills it through setNewData.
        adapter = new UnReceiveAdapter(null);
        rcy.setAdapter(adapter);

        // Passing rcy attaches load-more to this RecyclerView; the page is bumped before the
        // request, so if page 2 fails the callback sets it back to 1 and the next scroll asks for
        // 2 again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page += 1;
                getAllOrder(page, Tag.LIMIT);
            }
        }, rcy);
        // Keeps load-more from firing when the rows do not fill the screen, so a short first page
        // does not immediately trigger a request for page 2.
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row the adapter shows; orderInfos is empty while a reload is pending.
                OrderInfo orderInfo = (OrderInfo) adapter.getData().get(position);
                String orderId = orderInfo.getOrder_id();
                switch (view.getId()) {
                    case R.id.item_un_receive_order_tv_0:
                        // Dials only when the shop phone is present and non-empty; otherwise the
                        // tap does nothing.
                        if (orderInfo.getShop_tel() != null && !orderInfo.getShop_tel().isEmpty()) {
                            CompatUtils.call(mContext, orderInfo.getShop_tel());
                        }
                        break;
                    case R.id.item_un_receive_order_tv_1:
                        startIntent(LogisticsInfoActivity.class, Tag.OrderID, orderId);
                        break;
                    case R.id.item_un_receive_order_tv_2:
                        ((AllOrderActivity) mContext).sureReceiveGoods(orderId);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startIntent(UnReceiveOrderDetailActivity.class, Tag.OrderID, ((OrderInfo) adapter.getData().get(position)).getOrder_id());
            }
        });

    }

    private void getAllOrder(int page, int limit) {
        // The page parameter shadows the field, so page inside the callback is the page this
        // request asked for, not the field's current value.
        RequestUtils.orderList(Tag.UnReceiveOrderFragment, userInfo.getUser_id(), String.valueOf(page), String.valueOf(limit), userInfo.getUser_key(), "3", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                OrderList orderList = JSONObject.parseObject(result, OrderList.class);
                // An error code of "0" means success. Other codes only mark a failed load-more,
                // stepping back to the page before it, and leave page 1 as it is.
                if ("0".equals(orderList.getError())) {
                    if (orderList.getOrders() != null && orderList.getOrders().size() != 0) {
                        if (rcy.getVisibility() != View.VISIBLE) {
                            rcy.setVisibility(View.VISIBLE);
                        }
                        if (View.GONE != empty.getVisibility()) {
                            empty.setVisibility(View.GONE);
                        }
                        List<OrderInfo> infos = orderList.getOrders();
                        orderInfos.addAll(infos);
                        if (page == 1) {
                            // Page 1 replaces the adapter data; later pages append and end the
                            // footer's loading state with loadMoreComplete.
                            adapter.setNewData(infos);
                        } else {
                            adapter.addData(infos);
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // An empty page after the first means no more data, e.g. page 3 returning
                        // zero orders calls loadMoreEnd; an empty page 1 instead hides the list
                        // and shows the empty view.
                        if (page > 1) {
                            adapter.loadMoreEnd();
                        } else {
                            rcy.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (page > 1) {
                        // Writes the field through UnReceiveOrderFragment.this because the bare
                        // name page here is the parameter.
                        UnReceiveOrderFragment.this.page = page - 1;
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError() {
                // Network errors are handled like an error code: a failed page 3 sets page back to
                // 2, while a failed page 1 leaves the view as it was.
                if (page > 1) {
                    UnReceiveOrderFragment.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private static class UnGetGoodsFragmentHolder {
        private static UnReceiveOrderFragment fragment = new UnReceiveOrderFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels by the same tag the requests were sent with, before unbind nulls the views those
        // callbacks write to.
        RequestUtils.cancelRequest(Tag.UnReceiveOrderFragment);
        ub.unbind();
    }
}
