/*
 * Lists one user's service push messages page by page. onStart resets page to 1 and fetches. The
 * load-more listener raises page and fetches again. getSystemMessage's callback either replaces
 * the adapter data for page 1 or appends the rows and completes the load-more state. The request
 * passes "2" where SystemMessageActivity passes "1", along with the user id and key from userInfo.
 * onStop cancels by the Tag.ServicePushMessageActivity tag.
 */
package cn.melvirio.mengpushengxian.home.ui;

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
import cn.melvirio.mengpushengxian.home.adapter.ServicePushMessageAdapter;
import cn.melvirio.mengpushengxian.home.modle.PushMessage;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 客服消息推送
 */
public class ServicePushMessageActivity extends BaseActivity {

    /**
     * The 1-based page, shared by onStart, the load-more listener and the request callback.
     */
    private int page = 1;

    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.act_service_push_message_toolbar)
    Toolbar toolbar;


    @BindView(R.id.act_service_push_message_rcy)
    RecyclerView rcy;

    private ServicePushMessageAdapter adapter;

    private Unbinder ub;


    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.ServicePushMessageActivity, this);
        showToolbar(toolbar, "");
        title.setText(R.string.service_push);
        initRcy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting to 1 makes the response replace the rows through setNewData rather than append
        // to them.
        page = 1;
        getSystemMessage();
    }

    /**
     * 获取系统消息
     */
    private void getSystemMessage() {
        // Unlike SystemMessageActivity, page is read from the field both here and in the callback.
        // The checks therefore see its value when the response arrives, not when the request was
        // sent.
        RequestUtils.getSystemMessage(Tag.ServicePushMessageActivity, "2", userInfo.getUser_id(), Tag.LIMIT, page, userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                PushMessage pushMessage = JSONObject.parseObject(result, PushMessage.class);
                // Only error "0" counts as success. Any other response is treated like onError.
                if ("0".equals(pushMessage.getError())) {
                    List<PushMessage.PushMessageInfo> infos = pushMessage.getData();
                    // A null list on page 1 changes nothing, so earlier rows stay. On later pages
                    // it marks the end of the data. An empty list that is not null takes the
                    // branch below.
                    if (infos == null) {
                        if (page > 1) {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        if (page == 1) {
                            adapter.setNewData(infos);
                        } else {
                            adapter.addData(infos);
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    // A failed load-more steps page back. For example, a failed page 3 leaves page
                    // at 2, so the next load-more asks for page 3 again.
                    if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError() {
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts with no rows. The first page arrives through setNewData.
        adapter = new ServicePushMessageAdapter(null);
        rcy.setAdapter(adapter);


        // page is advanced before the request; onStart resets it, so coming back reloads from the
        // first page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page+=1;
                getSystemMessage();
            }
        }, rcy);

    }

    @OnClick(R.id.toolbar_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.ServicePushMessageActivity);
                break;
        }
    }

    @Override
    public int getViewId() {
        return R.layout.act_service_push_message;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops requests made under this tag once the screen is no longer visible. onStart issues
        // a fresh one.
        RequestUtils.cancelRequest(Tag.ServicePushMessageActivity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.ServicePushMessageActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }


}
