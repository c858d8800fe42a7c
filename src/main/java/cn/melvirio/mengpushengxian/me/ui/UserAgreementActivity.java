/*
 * Shows the user agreement. On every start it requests the agreement from the server and loads its
 * content into a WebView as HTML. The request is tagged with the activity and cancelled in onStop,
 * so leaving before the reply arrives drops it.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.me.model.UserAgreement;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

public class UserAgreementActivity extends BaseActivity {

	@BindView(R.id.toolbar_title)
	TextView title;
	@BindView(R.id.act_user_agreement_toolbar)
	Toolbar toolbar;
	@BindView(R.id.act_user_agreement_wv)
	WebView wv;
	private Unbinder ub;

	@Override
	public int getViewId() {
		return R.layout.act_user_agreement;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		ub = ButterKnife.bind(this);
		ActManager.setActs(Tag.UserAgreementActivity, this);
		showToolbar(toolbar, "");
		title.setText(R.string.user_agreement);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs in onStart, so the agreement is fetched again each time the screen becomes visible.
		RequestUtils.getData(Tag.UserAgreementActivity, "https://api.example/index.php?s=/Home/Member/user_agree", new RequestListener() {
			
			@Override
			public void onSuccess(String result) {
				UserAgreement backResult = CompatUtils.jsonToObject(result, UserAgreement.class);
				// The content is loaded as UTF-8 HTML with a null base URL and no history URL.
				wv.loadDataWithBaseURL(null, backResult.getData().getAgreement_content(), "text/html", "utf-8", null);
			}
			
			@Override
			public void onError() {
				
			}
		});
	}

	@OnClick(R.id.toolbar_back)
	public void onClick(View view) {
		ActManager.finshAct(Tag.UserAgreementActivity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops the agreement request if it has not finished, so onSuccess does not run for a
		// stopped screen.
		RequestUtils.cancelRequest(Tag.UserAgreementActivity);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActManager.finshAct(Tag.UserAgreementActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ub.unbind();
	}
}
