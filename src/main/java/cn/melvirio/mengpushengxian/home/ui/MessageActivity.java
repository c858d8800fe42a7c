/*
 * Shows a message centre with two rows, service pushes and system messages, each with a
 * new-message dot. Every onStart queries the logged-in user's message state again, so coming back
 * from a message list refreshes the dots. onStop cancels that request by its tag. The activity
 * registers itself with ActManager under Tag.MessageActivity, and both back routes close it
 * through that registry.
 */
package cn.melvirio.mengpushengxian.home.ui;

import android.os.Bundle;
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
import cn.melvirio.mengpushengxian.home.modle.MessageState;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.act_message_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    private Unbinder ub;
    @BindView(R.id.act_message_push_title)
    TextView pushMessageTv;
    @BindView(R.id.act_message_system_title)
    TextView systemMessageTv;
    @BindView(R.id.act_message_new_push_message_tag)
    View newPushMessageTag;
    @BindView(R.id.act_message_new_system_message_tag)
    View newSystemMessageTag;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registered so that finshAct can close it by tag.
        ActManager.setActs(Tag.MessageActivity, this);
        showToolbar(toolbar, "");
        title.setText(R.string.message);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetched again on each start, so the dots reflect messages read in the sub-screens.
        getMessageData();
    }

    private void getMessageData() {
        // Uses userInfo without a null check, so the screen expects a logged-in user; HomeFragment
        // opens it only in that case.
        RequestUtils.getMessageState(Tag.MessageActivity, userInfo.getUser_id(), userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                MessageState state = JSONObject.parseObject(result, MessageState.class);
                if ("0".equals(state.getError())) {
                    // is_set_one drives the push row and is_set_two the system row. "0" hides the
                    // dot and shows "没有新消息"; "1" shows the dot and "有新消息". Any other value leaves
                    // the row unchanged.
                    switch (state.getIs_set_one()) {
                        case "0":
                            newPushMessageTag.setVisibility(View.GONE);
                            pushMessageTv.setText("没有新消息");
                            break;
                        case "1":
                            newPushMessageTag.setVisibility(View.VISIBLE);
                            pushMessageTv.setText("有新消息");
                            break;
                    }
                    switch (state.getIs_set_two()) {
                        case "0":
                            newSystemMessageTag.setVisibility(View.GONE);
                            systemMessageTv.setText("没有新消息");
                            break;
                        case "1":
                            newSystemMessageTag.setVisibility(View.VISIBLE);
                            systemMessageTv.setText("有新消息");
                            break;
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.act_message_push_message, R.id.act_message_system_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // The toolbar back button closes the screen through ActManager by tag.
                ActManager.finshAct(Tag.MessageActivity);
                break;
            case R.id.act_message_system_message:
                intentAct(SystemMessageActivity.class);
                break;
            case R.id.act_message_push_message:
                intentAct(ServicePushMessageActivity.class);
                break;
        }

    }
    @Override
    public int getViewId() {
        return R.layout.act_message;
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then also calls finshAct for this tag.
        super.onBackPressed();
        ActManager.finshAct(Tag.MessageActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels in onStop, pairing with the fetch started in onStart.
        RequestUtils.cancelRequest(Tag.MessageActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
