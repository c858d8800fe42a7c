/*
 * Lists the user's account history page by page. onStart resets to page 1 and reloads, and
 * scrolling to the end raises page and asks for the next one. The response handler uses the page
 * it was called for to choose between replacing the list, appending to it or telling the adapter
 * that paging has ended. Requests carry this screen's tag and are cancelled in onStop.
 */
package cn.melvirio.mengpushengxian.pay.ui;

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
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.pay.adapter.AccountDetailAdapter;
import cn.melvirio.mengpushengxian.pay.model.AccountDetail;
import cn.melvirio.mengpushengxian.utils.NetConstant;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 账户明细
 */
public class PayAccountDetailActivity extends BaseActivity {
    @BindView(R.id.act_pay_account_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_pay_account_detail_rcy)
    RecyclerView rcy;
    private Unbinder ub;
    private AccountDetailAdapter adapter;
    /**
     * Last page requested, counted from 1 and reset to 1 on each onStart.
     */
    private int page = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.PayAccountDetailActivity, this);

        showToolbar(toolbar, "");
        toolbarTitle.setText("账户明细");

        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        adapter = new AccountDetailAdapter(null);
        rcy.setAdapter(adapter);
        // The adapter calls this when the list reaches its end while loading more is still
        // enabled.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before sending, e.g. from 1 to 2 on the first load-more.
                page += 1;
                getAccountDetail(page);
            }
        }, rcy);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset so that the first response replaces the list rather than being appended to it.
        page = 1;
        getAccountDetail(page);
    }

    /**
     * 获取账户明细
     */
    private void getAccountDetail(final int page) {
        // Arguments are the user id, page, page size Tag.LIMIT and user key, in the order
        // RequestUtils.getData takes them; the page parameter shadows the field, so the callback
        // sees the page this request was for.
        RequestUtils.getData(Tag.PayAccountDetailActivity, NetConstant.AccountDetailUrl, userInfo.getUser_id(), String.valueOf(page), String.valueOf(Tag.LIMIT), userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                AccountDetail detail = JSONObject.parseObject(result, AccountDetail.class);
                if ("0".equals(detail.getError())) {
                    // An empty page ends paging on later pages; on page 1 the list is left as it
                    // was.
                    if (detail.getData() == null || detail.getData().size() == 0) {
                        if (page > 1) {
                            adapter.loadMoreEnd();
                        }
                    } else if (page == 1) {
                        // Page 1 replaces the data, clearing any rows from an earlier onStart.
                        adapter.setNewData(detail.getData());
                    } else {
                        // Later pages append and then mark the load done, so the adapter can ask
                        // for the next page.
                        adapter.addData(detail.getData());
                        adapter.loadMoreComplete();
                    }
                } else if (page > 1) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View v) {
        ActManager.finshAct(Tag.PayAccountDetailActivity);
    }

    @Override
    public int getViewId() {
        return R.layout.act_pay_account_detail;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.PayAccountDetailActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestUtils.cancelRequest(Tag.PayAccountDetailActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
