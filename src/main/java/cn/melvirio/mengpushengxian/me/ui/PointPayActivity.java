/*
 * Builds the points top-up screen: eight amount layouts, a flow layout, a free-amount input field
 * and two SelectViews, with the point_pay title in the toolbar and the rule text on its right.
 * initView binds these through ButterKnife, registers the activity with ActManager under
 * Tag.PointPayActivity and selects weixinCheck by default. Both SelectViews report selection
 * changes to change(). The back and pay buttons go through onClick, and both back paths pass the
 * activity's tag to ActManager.finshAct.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.customview.flowlayout.FlowLayout;
import cn.melvirio.mengpushengxian.interf.OnSelectedChangeListener;
import cn.melvirio.mengpushengxian.utils.Tag;

public class PointPayActivity extends BaseActivity implements OnSelectedChangeListener {

	/**
	 * These fields have package access because the generated PointPayActivity_ViewBinding assigns
	 * them directly, so making any of them private would break that class.
	 */
	@BindView(R.id.act_point_pay_toolbar) Toolbar toolbar;
	@BindView(R.id.toolbar_title) TextView title;
	@BindView(R.id.toolbar_right_tv) TextView righttv;
	@BindView(R.id.act_point_pay_100) LinearLayout actPointPay100;
	@BindView(R.id.act_point_pay_200) LinearLayout actPointPay200;
	@BindView(R.id.act_point_pay_300) LinearLayout actPointPay300;
	@BindView(R.id.act_point_pay_400) LinearLayout actPointPay400;
	@BindView(R.id.act_point_pay_500) LinearLayout actPointPay500;
	@BindView(R.id.act_point_pay_600) LinearLayout actPointPay600;
	@BindView(R.id.act_point_pay_700) LinearLayout actPointPay700;
	@BindView(R.id.act_point_pay_800) LinearLayout actPointPay800;
	@BindView(R.id.act_point_pay_flow) FlowLayout actPointPayFlow;
	@BindView(R.id.act_point_pay_input_money_et) EditText actPointPayInputMoneyEt;
	@BindView(R.id.act_point_pay_weixin_check) SelectView weixinCheck;
	@BindView(R.id.act_point_pay_zhifubao_check) SelectView zhifubaoCheck;
	// activity捆绑
	private Unbinder ub;

	@Override
	public void initView(Bundle savedInstanceState) {
		ub = ButterKnife.bind(this);
		ActManager.setActs(Tag.PointPayActivity, this);
		showToolbar(toolbar, "");
		title.setText(R.string.point_pay);
		righttv.setText(R.string.rule);
		// weixinCheck is selected before either listener is attached, so this initial state is not
		// sent to this activity's change().
		weixinCheck.setSelect(true);
		weixinCheck.setChangeListener(this);
		zhifubaoCheck.setChangeListener(this);
	}

	@Override
	public void change(View view, boolean is_check) {
		switch (view.getId()) {
			case R.id.act_point_pay_weixin_check:

				break;
			case R.id.act_point_pay_zhifubao_check:

				break;
		}
	}

	@OnClick({ R.id.toolbar_back, R.id.act_point_pay_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_back:
			ActManager.finshAct(Tag.PointPayActivity);
			break;
		case R.id.act_point_pay_btn://充值

			break;
		default:
			break;
		}
	}

	@Override
	public int getViewId() {
		return R.layout.act_point_pay;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActManager.finshAct(Tag.PointPayActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bindings created in initView.
		ub.unbind();
	}
}
