/*
 * Lists one user's system messages with paging and opens a detail screen when one is tapped.
 * onStart resets page to 1 and fetches. Load-more raises page and fetches the next page. Alongside
 * the adapter, the data list collects every loaded page so a tapped position can be mapped to its
 * message. That message's news_id goes to SystemMessageDetailActivity under Tag.SyetemMessage.
 * Requests carry "1", the user id and key from userInfo, and the Tag.SystemMessageActivity tag
 * that onStop cancels by.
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
import cn.melvirio.mengpushengxian.home.adapter.SystemMessageAdapter;
import cn.melvirio.mengpushengxian.home.modle.SystemMessage;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.act_system_message_toolbar)
    Toolbar toolbar;


    @BindView(R.id.act_system_message_rcy)
    RecyclerView rcy;

    private SystemMessageAdapter adapter;

    private Unbinder ub;
    /**
     * The 1-based page of the latest request. It is raised before a load-more and lowered again
     * when that load fails.
     */
    private int page = 1;
    /**
     * Holds the same rows as the adapter, in the same order, so click positions can index it.
     */
    private List<SystemMessage.SystemMessageInfo> data = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.SystemMessageActivity, this);
        showToolbar(toolbar, "");
        title.setText(R.string.system_message);
        initRcy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        page = 1;
        getSystemMessage(page);
    }

    /**
     * 获取系统消息
     */
    private void getSystemMessage(final int page) {
        // The final page parameter is captured by the callback, so the checks use the page this
        // request asked for. The field is changed through SystemMessageActivity.this.page.
        RequestUtils.getSystemMessage(Tag.SystemMessageActivity, "1", userInfo.getUser_id(), Tag.LIMIT, page, userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                SystemMessage backResult = JSONObject.parseObject(result, SystemMessage.class);
                if ("0".equals(backResult.getError())) {
                    //没有更多数据了，如果是加载更多，那么请求不到数据
                    if (backResult.getData() == null || backResult.getData().size() == 0) {
                        if (page > 1) {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        List<SystemMessage.SystemMessageInfo> infos = backResult.getData();
                        // data gathers every page and is what click positions index into. Page 1
                        // starts it over, so it keeps to what the adapter shows.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(infos);
                        if (page == 1) {
                            adapter.setNewData(infos);
                        } else {
                            adapter.addData(infos);
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    // A response with an error other than "0" during load-more lowers page. For
                    // example, a failed page 2 returns page to 1, so the next load-more asks for
                    // page 2 again.
                    if (page > 1) {
                        SystemMessageActivity.this.page--;
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError() {
                if (page > 1) {
                    SystemMessageActivity.this.page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void initRcy() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            strings.add("");
        }

        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        adapter = new SystemMessageAdapter(null);
        rcy.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so getSystemMessage receives the page it should
                // fetch.
                page += 1;
                getSystemMessage(page);
            }
        }, rcy);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: two pages of ten rows give data 20 entries, and a tap at position 15
                // reads the sixth row of page 2.
                SystemMessage.SystemMessageInfo info = data.get(position);
                intentAct(SystemMessageDetailActivity.class,Tag.SyetemMessage, info.getNews_id());
            }
        });
    }

    @OnClick(R.id.toolbar_back)
    public void onClick(View view) {
        // The only view bound here is the back button, so there is no id check.
        ActManager.finshAct(Tag.SystemMessageActivity);
    }

    @Override
    public int getViewId() {
        return R.layout.act_system_message;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.SystemMessageActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests are issued under this same tag, so this cancels any fetch still pending when
        // the screen stops.
        RequestUtils.cancelRequest(Tag.SystemMessageActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }

}
