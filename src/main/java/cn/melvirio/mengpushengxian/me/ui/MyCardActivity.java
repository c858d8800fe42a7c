/*
 * Shows the user's coupons as a paged list, and can also serve as a picker that returns the chosen
 * coupon to its caller. initView switches to picker mode when the launching intent carries
 * Tag.RequestInfo, then sets up the list and its listeners. onStart reloads from page 1 each time
 * the screen becomes visible, and scrolling to the end asks getCard for the next page. The shared
 * page counter is stepped forward before each load-more and stepped back when that load fails.
 * onStop cancels requests under Tag.MyCardActivity.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.content.Intent;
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
import cn.melvirio.mengpushengxian.me.adapter.MyCardAdapter;
import cn.melvirio.mengpushengxian.me.model.CardData;
import cn.melvirio.mengpushengxian.me.model.CouponInfo;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCardActivity extends BaseActivity {

    private Unbinder ub;
    /**
     * Adds to the rows when a later page arrives and shows the load-more states.
     */
    private MyCardAdapter adapter;
    /**
     * Keeps every coupon loaded since the last onStart; the rows on screen come from what is
     * passed to setNewData and addData.
     */
    private List<CouponInfo> cardInfos = new ArrayList<>();
    // true when opened to pick a coupon that is handed back as the result
    private boolean isRequest = false;
    /**
     * The last page requested; page 1 is the first page.
     */
    private int page = 1;

    @BindView(R.id.act_my_card_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.act_my_card_rcy)
    RecyclerView rcy;

    @Override
    public int getViewId() {
        return R.layout.act_my_card;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registers this activity under Tag.MyCardActivity so returnCoupon and the back handlers
        // can close it through ActManager.
        ActManager.setActs(Tag.MyCardActivity, this);
        Intent intent = getIntent();
        if (intent != null) {
            // Any non-null string under Tag.RequestInfo turns on picker mode; the value itself is
            // not read.
            if (intent.getStringExtra(Tag.RequestInfo) != null) {
                isRequest = true;
            }
        }
        showToolbar(toolbar, "");
        title.setText(R.string.my_card);
        initRcy();
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRequest) {
                    // Result code Tag.REQUEST_COUPON with no data tells the caller the user left
                    // without choosing a coupon.
                    setResult(Tag.REQUEST_COUPON, null);
                }
                finish();
            }
        });
    }


    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyCardAdapter(cardInfos);
        rcy.setAdapter(adapter);
        // The list view is passed in so the adapter can detect when the user scrolls to the end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page moves forward before the request is made; a failed load moves it back.
                page++;
                getCard(page, Tag.LIMIT);
            }
        }, rcy);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (isRequest) {
                    // Rows only react in picker mode; the position indexes the rows the adapter shows.
                    returnCoupon((CouponInfo) adapter.getData().get(position));
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the list and restarts at page 1, so returning to the screen reloads everything
        // rather than appending.
        cardInfos.clear();
        page = 1;
        getCard(page, Tag.LIMIT);
    }

    /**
     * The page parameter is this request's own copy; it decides which branch runs after the field
     * has moved on, while changes go through MyCardActivity.this.page.
     */
    private void getCard(final int page, int limit) {
        // Sends the user id, page, limit and user key; requests are tagged Tag.MyCardActivity so
        // onStop can cancel them.
        RequestUtils.getData(Tag.MyCardActivity, "https://shop.example/index.php?s=/Home/Member/coupon_index", userInfo.getUser_id(),
                String.valueOf(page), String.valueOf(limit), userInfo.getUser_key(), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        CardData cardData = JSONObject.parseObject(result, CardData.class);
                        if ("0".equals(cardData.getError())) {
                            // A null list means there are no more pages; on page 1 it empties the list.
                            if (cardData.getList() == null) {
                                if (page > 1) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.setNewData(null);
                                }
                            } else {
                                List<CouponInfo> infos = cardData.getList();
                                // Coupons are appended to cardInfos whichever page they came from.
                                cardInfos.addAll(infos);
                                if (page == 1) {
                                    // The first page replaces the rows outright, dropping anything
                                    // shown before this onStart.
                                    adapter.setNewData(infos);
                                } else {
                                    adapter.addData(infos);
                                    adapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // Failed load-more states only apply past page 1, whose page steps back so a
                            // retry asks for it again; a failed first page just leaves the list unchanged.
                            if (page > 1) {
                                // For example, a failed page 3 puts the field back to 2, and the
                                // next load-more asks for page 3 again.
                                MyCardActivity.this.page--;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // Same rollback as an error reply: if a later page fails on the network,
                        // the page steps back and the retry state is shown.
                        if (page > 1) {
                            MyCardActivity.this.page--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * The coupon is returned as an extra under Tag.CouponInfo with result code Tag.REQUEST_COUPON,
     * and the activity closes through ActManager.
     */
    private void returnCoupon(CouponInfo info) {
        Intent intent = new Intent();
        intent.putExtra(Tag.CouponInfo, info);
        setResult(Tag.REQUEST_COUPON, intent);
        ActManager.finshAct(Tag.MyCardActivity);
    }


    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.MyCardActivity);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.MyCardActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops in-flight page loads when the screen leaves view; onStart starts again from page
        // 1.
        RequestUtils.cancelRequest(Tag.MyCardActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
