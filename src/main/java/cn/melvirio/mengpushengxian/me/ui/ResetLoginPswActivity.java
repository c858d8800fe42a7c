/*
 * Lets the logged-in user change the login password. Three inputs hold the old password, the new
 * one and the repeated new one, and onClick checks them locally before resetLoginPsw sends them
 * along with the user's id and key from userInfo. The server reply is parsed into BackResult and
 * its message is shown. The screen closes through ActManager only when the error field equals "0".
 * Requests carry Tag.ResetLoginPswActivity so that onStop can cancel them by that tag.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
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
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

public class ResetLoginPswActivity extends BaseActivity {

	@BindView(R.id.act_reset_login_psw_toolbar) Toolbar toolbar;
	@BindView(R.id.toolbar_title) TextView title;
	@BindView(R.id.act_reset_login_psw_old_psw) EditText oldPswEt;
	@BindView(R.id.act_reset_login_psw_new_psw) EditText newPswEt;
	@BindView(R.id.act_reset_login_psw_verify_psw) EditText verifyPswEt;
	// activity捆绑
	private Unbinder ub;

	@Override
	public void initView(Bundle savedInstanceState) {
		ub = ButterKnife.bind(this);
		ActManager.setActs(Tag.ResetLoginPswActivity, this);
		showToolbar(toolbar, "");
		title.setText(R.string.reset_login_psw);
	}

	@OnClick({ R.id.toolbar_back, R.id.act_reset_login_psw_sure })
	public void onClick(View v) {
		String oldPsw, newPsw, verifyPsw;
		switch (v.getId()) {
			case R.id.toolbar_back:
				ActManager.finshAct(Tag.ResetLoginPswActivity);
				break;
			case R.id.act_reset_login_psw_sure:
				oldPsw = oldPswEt.getText().toString();
				newPsw = newPswEt.getText().toString();
				verifyPsw = verifyPswEt.getText().toString();
				// Checks run in order and stop at the first failure, each with its own toast: old
				// empty, new empty, confirmation empty, new and confirmation differ, new equals
				// old. For old "a1", new "b2" and confirmation "b2", every check passes and the
				// request goes out. With new "a1" and confirmation "a1", the last check stops it.
				if(oldPsw == null || oldPsw.isEmpty()){
					ToastUtils.showShort("请输入旧密码");
				} else if(newPsw == null || newPsw.isEmpty()){
					ToastUtils.showShort("请输入新密码");
				} else if(verifyPsw == null || verifyPsw.isEmpty()){
					ToastUtils.showShort("请确认新密码");
				} else if(!newPsw.equals(verifyPsw)){
					ToastUtils.showShort("新密码和确认密码输入不一样");
				}  else if(oldPsw.equals(newPsw)){
					ToastUtils.showShort("新密码和旧密码一样");
				} else {
					resetLoginPsw(oldPsw, newPsw, verifyPsw);
				}
				break;
		}
	}

	// 修改登录密码
	private void resetLoginPsw(String oldPsw, String newPsw, String verifyPsw) {
		// userInfo comes from BaseActivity, and the confirmation is sent as well as the new
		// password.
		RequestUtils.resetLoginPsw(Tag.ResetLoginPswActivity, userInfo.getUser_id(), oldPsw, newPsw, verifyPsw, userInfo.getUser_key(), new RequestListener() {
			@Override
			public void onSuccess(String result) {
				// fastjson maps the reply onto BackResult, and the message is toasted whatever the
				// outcome.
				BackResult back = JSONObject.parseObject(result, BackResult.class);
				ToastUtils.showShort(back.getMsg());
				// Comparing from the literal side keeps a missing error field from throwing; any
				// other code leaves the screen open so the user can try again.
				if ("0".equals(back.getError())) {
					ActManager.finshAct(Tag.ResetLoginPswActivity);
				}
			}
			
			@Override
			public void onError() {
				
			}
		});
	}

	@Override
	public int getViewId() {
		return R.layout.act_reset_login_psw;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActManager.finshAct(Tag.ResetLoginPswActivity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests queued under this activity's tag once the activity is no longer
		// visible.
		RequestUtils.cancelRequest(Tag.ResetLoginPswActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ub.unbind();
	}
}
