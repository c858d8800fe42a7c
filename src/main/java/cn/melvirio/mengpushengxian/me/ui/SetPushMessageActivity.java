/*
 * Screen with one switch that turns push messages on or off. The choice is stored locally under
 * Tag.PushMessageSet as "1" for on or "2" for off, and initView reads it to set the switch. Each
 * change stores the new value, resumes or stops JPush, and then, if a user is logged in, sends the
 * value to the server.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;

public class SetPushMessageActivity extends BaseActivity {
	
	@BindView(R.id.toolbar_title)
	TextView title;
	@BindView(R.id.act_set_push_message_toolbar)
	Toolbar toolbar;
	@BindView(R.id.act_set_push_message_switch)
	SwitchCompat switchCompat;
	// 是否设置推送消息
	private boolean setPushMessage = true;
	private Unbinder ub;

	@Override
	public int getViewId() {
		return R.layout.act_set_push_message;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		ub = ButterKnife.bind(this);
		ActManager.setActs(Tag.SetPushMessageActivity, this);
		// The default "" matches neither case, so with nothing stored setPushMessage stays true
		// and the switch starts on.
		String pushMessageSet = (String) SPUtils.get(Tag.PushMessageSet, "");
		if (pushMessageSet != null) {
			switch (pushMessageSet) {
			case "1":
				setPushMessage = true;
				break;
			case "2":
				setPushMessage = false;
				break;
			}
		}
		showToolbar(toolbar, "");
		title.setText(R.string.set_push_message);
		// The switch is checked before the listener is attached, so setting the stored state does
		// not fire a save or a request.
		switchCompat.setChecked(setPushMessage);
		switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Removing the key and then putting the new value replaces it. Only "1" or "2" is
				// ever written.
				SPUtils.remove(Tag.PushMessageSet);
				if (isChecked) {
					SPUtils.put(Tag.PushMessageSet, "1");
					JPushInterface.resumePush(SetPushMessageActivity.this);
				} else {
					SPUtils.put(Tag.PushMessageSet, "2");
					JPushInterface.stopPush(SetPushMessageActivity.this);
				}
				setPushMsg();
			}
		});
	}
	
	private void setPushMsg(){
		// 未登录时只保存本地设置
		if (userInfo == null) {
			return;
		}
		// Sends the value just stored. The default "1" applies only if the key is missing.
		RequestUtils.setPushMsg(Tag.SetPushMessageActivity, userInfo.getUser_id(), userInfo.getUser_key(), (String) SPUtils.get(Tag.PushMessageSet, "1"), new RequestListener() {
			
			@Override
			public void onSuccess(String result) {
				BackResult backResult = JSONObject.parseObject(result, BackResult.class);
				// Shows the server's msg whatever its error code is. Network errors are ignored,
				// and the local setting stays as stored.
				ToastUtils.showShort(backResult.getMsg());
			}
			
			@Override
			public void onError() {
				
			}
		});
	}

	@OnClick(R.id.toolbar_back)
	public void onClick(View view) {
		ActManager.finshAct(Tag.SetPushMessageActivity);
	}

	@Override
	public void onBackPressed() {
		// Leaves through the normal back handling and then hands the tag to ActManager, the same
		// as the toolbar back button.
		super.onBackPressed();
		ActManager.finshAct(Tag.SetPushMessageActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ub.unbind();
	}
}
