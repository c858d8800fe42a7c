/*
 * Settings screen for the account and the app. initView and onStart read the inherited userInfo:
 * when it is non-null they show the logout row, and they switch the pay-password label when a pay
 * password exists. onStart also starts a version check and shows the current cache size. Clicks go
 * through onClick. The pay-password and phone-number items first open a password dialog, which is
 * checked with the server before the target screen opens. The update item works only after the
 * version check has stored a result. onStop cancels every request tagged SetActivity.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.dialog.AlertDialog;
import cn.melvirio.mengpushengxian.dialog.VerifyUserDialog;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.me.model.NewVersion;
import cn.melvirio.mengpushengxian.pay.ui.SetPayPswActivity;
import cn.melvirio.mengpushengxian.utils.GlideUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SetActivity extends BaseActivity {
	
	@BindView(R.id.toolbar_title)
	TextView title;
	@BindView(R.id.act_set_toolbar)
	Toolbar toolbar;
	@BindView(R.id.act_set_set_pay_psw_tv)
	TextView setPayPswTv;
	@BindView(R.id.act_set_cash_show)
	TextView cashTv;
	@BindView(R.id.act_set_new_version_name)
	TextView newVersionName;
	@BindView(R.id.act_set_new_version)
	TextView newVersionLabel;
	@BindView(R.id.act_set_exit_login)
	LinearLayout exitLoginLL;
	/**
	 * Kept as a field so the verification callback can dismiss it. Each verifyLoginPsw(Class) call
	 * replaces it with a new dialog.
	 */
	private VerifyUserDialog dialog;	
	//检查是否是最新版
	private String newVersion = null;
	/**
	 * Both fields stay null until getNewVersion receives is_version "1". While newVersion is null,
	 * the update item does nothing.
	 */
	private String newVersionUrl = null;
	private Unbinder ub;

	@Override
	public int getViewId() {
		return R.layout.act_set;
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		ub = ButterKnife.bind(this);
		ActManager.setActs(Tag.SetActivity, this);
		showToolbar(toolbar, "");
		title.setText(R.string.set);
		// The label changes only for a non-null, non-empty pay password. Null or "" keeps the text
		// from the layout.
		if (userInfo != null) {// 已经登录
			if (userInfo.getPay_password() != null && !userInfo.getPay_password().isEmpty()) {
				setPayPswTv.setText(R.string.reset_pay_psw);
			}
			exitLoginLL.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs again on every start, not only at creation. It only ever shows the row and sets the
		// reset label; it never hides or reverts them.
		if (userInfo != null) {// 已经登录
			if (userInfo.getPay_password() != null && !userInfo.getPay_password().isEmpty()) {
				setPayPswTv.setText(R.string.reset_pay_psw);
			}
			exitLoginLL.setVisibility(View.VISIBLE);
		}
		// A version request is sent on each start. onStop cancels it if it has not finished.
		getNewVersion();
		// Shows the Glide cache size as GlideUtils.getSize reports it.
		cashTv.setText(GlideUtils.getSize());
	}

	@OnClick({R.id.act_set_rest_login_psw, R.id.act_set_set_pay_psw, R.id.act_set_rest_phone_num,
		R.id.act_set_push_message, R.id.act_set_clear_cash, R.id.act_set_feedback, R.id.act_set_about_us, 
		R.id.act_set_user_agreement, R.id.act_set_version_update, R.id.act_set_exit_login, 
		R.id.toolbar_back})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.toolbar_back:
			ActManager.finshAct(Tag.SetActivity);
			break;
		case R.id.act_set_rest_login_psw:
			//修改登录密码
			if (userInfo != null) {// 已经登录
				intentAct(ResetLoginPswActivity.class);
			} else {
				ToastUtils.showShort(R.string.please_login);
			}
			break;
		case R.id.act_set_set_pay_psw:
			//设置支付密码
			if (userInfo != null) {// 已经登录
				// Changing the pay password or the phone number needs the login password again.
				// Resetting the login password opens its screen directly.
				verifyLoginPsw(SetPayPswActivity.class);
			} else {
				ToastUtils.showShort(R.string.please_login);
			}
			break;
		case R.id.act_set_rest_phone_num:
			//修改手机号
			if (userInfo != null) {// 已经登录
				verifyLoginPsw(ChangeUserPhoneNumActivity.class);
			} else {
				ToastUtils.showShort(R.string.please_login);
			}
			break;
		case R.id.act_set_push_message:
			//消息推送设置
			intentAct(SetPushMessageActivity.class);
			break;
		case R.id.act_set_clear_cash:
			//清除缓存
			GlideUtils.clear();
			SPUtils.remove(Tag.SearchRecord);
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
			cashTv.setText("0.00M");
			ToastUtils.showShort("清除完成");
			break;
		case R.id.act_set_feedback:
			//意见反馈
			intentAct(FeedbackActivity.class);
			break;
		case R.id.act_set_about_us:
			//关于我们
			intentAct(AboutUsActivity.class);
			break;
		case R.id.act_set_user_agreement:
			//用户协议
			intentAct(UserAgreementActivity.class);
			break;
		case R.id.act_set_version_update:
			//检查新版本更新
			if(newVersion != null){
				updateNewVersion();
			}
			break;
		case R.id.act_set_exit_login:
			//退出登录
			exitLogin();
			break;
		}
	}
	
	private void updateNewVersion(){
		// Runs in download-only mode with the URL the server returned, using fixed title and
		// message text.
		VersionParams.Builder builder = new VersionParams.Builder();
		builder.setOnlyDownload(true)
				   .setDownloadUrl(newVersionUrl)
				   .setTitle("检测到新版本").setUpdateMsg("新版本");
		AllenChecker.startVersionCheck(this,builder.build());
	}
	
	/**
	 * An empty or null password shows a toast and leaves the dialog open for another try. Any
	 * other input goes to the server check.
	 */
	private void verifyLoginPsw(final Class<?> cls) {
		dialog = new VerifyUserDialog(this);
		dialog.setListener(new VerifyUserDialog.OnClickListener() {
			@Override
			public void verifyUser(String psw) {
				if (psw == null || psw.isEmpty()) {
					ToastUtils.showShort("请输入登录密码");
				} else {
					verifyLoginPsw(psw, cls);
				}
			}
		});
		dialog.show();
	}
	
	private void verifyLoginPsw(String psw, final Class<?> cls) {
		// Tagged SetActivity, so onStop cancels it. On error nothing happens and the dialog stays
		// open.
		RequestUtils.verifyLoginPsw(Tag.SetActivity, userInfo.getUser_id(), psw, userInfo.getUser_key(), 
				new RequestListener() {
			@Override
			public void onSuccess(String result) {
				// The dialog closes on any server reply. An error field of "0" opens cls; any
				// other value shows the server's msg.
				dialog.dismiss();
				BackResult backResult = JSONObject.parseObject(result, BackResult.class);
				if ("0".equals(backResult.getError())) {
					intentAct(cls);
				} else {
					ToastUtils.showShort(backResult.getMsg());
				}
			}
			
			@Override
			public void onError() {
				
			}
		});
	}
	
	private void getNewVersion(){
		RequestUtils.checkNewVersion(Tag.SetActivity, "1.1", new RequestListener() {
			
			@Override
			public void onSuccess(String result) {
				NewVersion backResult = JSONObject.parseObject(result, NewVersion.class);
				// Any value other than "1" leaves the label hidden and both fields unchanged.
				if("1".equals(backResult.getIs_version())){
					newVersionLabel.setVisibility(View.VISIBLE);
					newVersion = backResult.getIs_version();
					newVersionUrl = backResult.getUrl();
				}
			}
			
			@Override
			public void onError() {
				
			}
		});
	}
	
	//退出登录
	private void exitLogin(){
		AlertDialog.Builder builder = new AlertDialog.Builder(SetActivity.this);
		builder.setMessage("您正在退出登录，是否确认退出").setTitle("提示");
		builder.setPositiveButton("确认退出", new AlertDialog.AlertDialogOnClickListener() {

			@Override
			public void onClick(AlertDialog dialog) {
				// Clears the stored user, the application-wide userInfo and this screen's
				// userInfo, and hides the row before the screen is finished.
				SPUtils.remove(Tag.UserInfo);
				BaseApplication.userInfo = null;
				userInfo = null;
				exitLoginLL.setVisibility(View.GONE);
				ActManager.finshAct(Tag.SetActivity);
				dialog.dismiss();
			}
			
		}).setNegativeButton("取消", new AlertDialog.AlertDialogOnClickListener() {

			@Override
			public void onClick(AlertDialog dialog) {
				dialog.dismiss();
			}
			
		}).show();
	}
	
	

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the pending version check and the password verification, both tagged
		// SetActivity.
		RequestUtils.cancelRequest(Tag.SetActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Views bound by ButterKnife must not be used after this point.
		ub.unbind();
	}
}
