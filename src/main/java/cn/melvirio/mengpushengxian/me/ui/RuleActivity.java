/*
 * Shows rule text in a WebView. The URL comes from the launching intent's Tag.Rule extra, and each
 * onStart requests it through RequestUtils under Tag.RuleActivity, a request that onStop cancels.
 * The reply is parsed into Rule, and its agreement content is rendered as HTML. The screen reuses
 * the act_user_agreement layout and its ids.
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
import cn.melvirio.mengpushengxian.me.model.Rule;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

public class RuleActivity extends BaseActivity {

	@BindView(R.id.act_user_agreement_toolbar) Toolbar toolbar;
	@BindView(R.id.toolbar_title) TextView title;
	@BindView(R.id.act_user_agreement_wv) WebView wv;
	// activity捆绑
	private Unbinder ub;
	// 规则数据地址
	private String url;

	@Override
	public void initView(Bundle savedInstanceState) {
		ub = ButterKnife.bind(this);
		ActManager.setActs(Tag.RuleActivity, this);
		// Read once here; if the extra is missing, url stays null and is passed as is to every
		// request.
		url = getIntent().getStringExtra(Tag.Rule);
		showToolbar(toolbar, "");
		title.setText("规则");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the activity returns to the foreground, so the content is fetched again
		// every time, paired with the cancel in onStop.
		getRuleData();
	}

	private void getRuleData() {
		RequestUtils.getData(Tag.RuleActivity, url, new RequestListener() {
			@Override
			public void onSuccess(String result) {
				Rule r = CompatUtils.jsonToObject(result, Rule.class);
				// Null content leaves the WebView showing whatever it already had.
				String ruleContent = r.getData().getAgreement_content();
				if (ruleContent != null) {
					// With a null base URL, relative references inside the HTML have nothing to
					// resolve against; the string is decoded as utf-8 text/html.
					wv.loadDataWithBaseURL(null, ruleContent, "text/html", "utf-8", null);
				}
			}

			@Override
			public void onError() {

			}
		});
	}


	@OnClick({ R.id.toolbar_back })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.toolbar_back:
				ActManager.finshAct(Tag.RuleActivity);
				break;
			default:
				break;
		}
	}

	@Override
	public int getViewId() {
		return R.layout.act_user_agreement;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActManager.finshAct(Tag.RuleActivity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		RequestUtils.cancelRequest(Tag.RuleActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ub.unbind();
	}
}
