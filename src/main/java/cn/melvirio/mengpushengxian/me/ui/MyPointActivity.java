/*
 * Points screen with a "rule" label in the toolbar, a list, and two buttons that open the point
 * mall and point payment screens. The list is filled with ten empty strings, so MyPointAdapter
 * always gets ten rows and no data is loaded here. The activity registers with ActManager under
 * Tag.MyPointActivity, and the toolbar back arrow and the system back key both close it through
 * ActManager under that same tag.
 */
package cn.melvirio.mengpushengxian.me.ui;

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
import cn.melvirio.mengpushengxian.customview.SimpleDividerDecoration;
import cn.melvirio.mengpushengxian.me.adapter.MyPointAdapter;
import cn.melvirio.mengpushengxian.utils.Tag;

import java.util.ArrayList;
import java.util.List;

public class MyPointActivity extends BaseActivity {

	private Unbinder ub;

	@BindView(R.id.act_my_point_toolbar)
	Toolbar toolbar;
	@BindView(R.id.toolbar_title)
	TextView title;
	@BindView(R.id.toolbar_right_tv)
	TextView rightTv;
	@BindView(R.id.act_my_point_rcy)
	RecyclerView rcy;

	@Override
	public int getViewId() {
		return R.layout.act_my_point;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		ub = ButterKnife.bind(this);
		// Registered so the toolbar back arrow and onBackPressed can close it under
		// Tag.MyPointActivity.
		ActManager.setActs(Tag.MyPointActivity, this);
		showToolbar(toolbar, "");
		title.setText(R.string.my_point);
		rightTv.setText(R.string.rule);
		initRcy();
	}


	private void initRcy() {
		// Ten empty strings, so the adapter draws ten rows without any data behind them.
		List<String> strings = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			strings.add("");
		}
		rcy.setLayoutManager(new LinearLayoutManager(this));
		rcy.setItemAnimator(new DefaultItemAnimator());
		rcy.addItemDecoration(new SimpleDividerDecoration(this));
		rcy.setAdapter(new MyPointAdapter(strings));
		// Keeps the list itself from taking focus.
		rcy.setFocusable(false);
	}


	@OnClick({R.id.toolbar_back, R.id.act_my_point_mall, R.id.act_my_point_pay})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.toolbar_back:
				ActManager.finshAct(Tag.MyPointActivity);
				break;
			case R.id.act_my_point_mall:
				// intentAct is inherited from BaseActivity; both buttons open their screen without
				// extras.
				intentAct(PointMallActivity.class);
				break;
			case R.id.act_my_point_pay:
				intentAct(PointPayActivity.class);
				break;
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActManager.finshAct(Tag.MyPointActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ub.unbind();
	}
}
