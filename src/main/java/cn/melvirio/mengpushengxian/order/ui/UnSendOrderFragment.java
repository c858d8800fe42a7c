/*
 * Lists the signed-in user's orders for the unsent tab in a RecyclerView, one page at a time, and
 * shows an empty view when the first page has no orders. onStart resets to page 1 and requests it.
 * The adapter's load-more callback advances the page field and requests the next page. The
 * response handler replaces the rows for page 1, appends rows for later pages and steps the page
 * field back when a page fails. Requests carry the fragment's tag so that onDestroyView can cancel
 * them before it unbinds the views.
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
import cn.melvirio.mengpushengxian.order.adapter.UnSendOrderAdapter;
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

/**
 * 待发货订单
 */

public class UnSendOrderFragment extends BaseFragment {

    @BindView(R.id.fm_un_send_order_rcy) RecyclerView rcy;
    @BindView(R.id.fm_un_send_order_empty) LinearLayout empty;

    /**
     * Mirrors the adapter's rows; emptied when a reload starts, so clicks read the adapter's rows.
     */
    private List<OrderInfo> orderInfos = new ArrayList<>();
    /**
     * Holds the next page to fetch after a load-more. It is rolled back when that page fails, so
     * the retry asks for the same page number.
     */
    private int page = 1;
    private Unbinder ub;
    private UnSendOrderAdapter adapter;

    /**
     * Returns one shared instance: the holder class creates it the first time getInstance touches
     * it, and every later call gets the same object.
     */
    public static UnSendOrderFragment getInstance(){
        return UnSendGoodsFragmentHolder.fragment;
    }

    private static class UnSendGoodsFragmentHolder{
        private static UnSendOrderFragment fragment = new UnSendOrderFragment();
    }

    @Override
    public int getViewId() {
        return R.layout.fm_un_send_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding relies on getView, so initView must run after the fragment's view exists.
        ub = ButterKnife.bind(this,getView());
        initRcy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each return to the screen starts over from page 1, so rows fetched earlier are replaced
        // rather than added to.
        orderInfos.clear();
        page = 1;
        getAllOrder(page,Tag.LIMIT);
    }

    private void getAllOrder(final int page, int limit) {
        // The callbacks capture the page parameter, which shadows the field. They choose between
        // replacing and appending rows by this captured value, not by the current field.
        RequestUtils.orderList(Tag.UnSendOrderFragment, userInfo.getUser_id(), page + "", limit + "", userInfo.getUser_key(), "2", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                OrderList orderList = JSONObject.parseObject(result,OrderList.class);
                if(orderList != null){
                    if("0".equals(orderList.getError())){
                        // For an empty page beyond page 1, load-more is ended. For an empty page
                        // 1, the rows are cleared and the empty view is shown.
                        if(orderList.getOrders() == null || orderList.getOrders().size() == 0){
                            if(page > 1){
                                adapter.loadMoreEnd();
                                return;
                            }
                            adapter.setNewData(null);
                            empty.setVisibility(View.VISIBLE);
                            return;
                        }
                        List<OrderInfo> infos = orderList.getOrders();
                        if(empty.getVisibility() == View.VISIBLE){
                            empty.setVisibility(View.GONE);
                        }
                        orderInfos.addAll(infos);
                        // Page 1 replaces the rows and returns without calling loadMoreComplete.
                        // Later pages append their rows and then release the load-more state.
                        if(page == 1){
                            adapter.setNewData(infos);
                            return;
                        }
                        adapter.addData(infos);
                        adapter.loadMoreComplete();
                    }else{
                        // A non-"0" error only marks a failed page load, stepping back to the page
                        // before it; on page 1 the list stays as it was.
                        if(page > 1){
                            // Example: if page 3 fails, the field goes back to 2, and the next
                            // load-more increments it to 3 again.
                            UnSendOrderFragment.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }
                }
            }

            @Override
            public void onError() {
                // A transport failure gets the same rollback as a server error. A failed page 1
                // leaves the list unchanged.
                if(page > 1){
                    UnSendOrderFragment.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts with no rows; the first successful response fills it through setNewData.
        adapter = new UnSendOrderAdapter( null);
        rcy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getAllOrder(page,Tag.LIMIT);
            }
        },rcy);
        // Keeps load-more from firing when the rows do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row the adapter shows; orderInfos is empty while a reload is pending.
                OrderInfo info = (OrderInfo) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.item_all_order_contact_seller:    //联系商家
                        if(info.getShop_tel() != null && !info.getShop_tel().isEmpty()){
                            CompatUtils.call(mContext,info.getShop_tel());  //拨打电话
                        }
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startIntent(UnSendOrderDetailActivity.class,Tag.OrderID,((OrderInfo) adapter.getData().get(position)).getOrder_id());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled before unbind so that a late response does not reach the rcy or
        // empty fields after they are nulled.
        RequestUtils.cancelRequest(Tag.UnSendOrderFragment);
        ub.unbind();
    }
}
