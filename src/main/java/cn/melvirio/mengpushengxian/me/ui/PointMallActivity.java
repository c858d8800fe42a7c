/*
 * Shows the points mall screen: a toolbar titled with the point_mall string above a two-column
 * staggered grid filled by PointMallAdapter. initView binds the views with ButterKnife, registers
 * the activity with ActManager under Tag.PointMallActivity and then builds the grid. The toolbar
 * back button and the system back key both pass that same tag to ActManager.finshAct. onDestroy
 * releases the ButterKnife bindings taken in initView.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import cn.melvirio.mengpushengxian.customview.GridItemDividerDecoration;
import cn.melvirio.mengpushengxian.me.adapter.PointMallAdapter;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PointMallActivity extends BaseActivity {

	@BindView(R.id.act_point_mall_toolbar) Toolbar toolbar;
	@BindView(R.id.toolbar_title) TextView title;
	@BindView(R.id.act_point_mall_rcy) RecyclerView rcy;
	// activity捆绑
	private Unbinder ub;

	@Override
	public void initView(Bundle savedInstanceState) {
		// Binding has to come first, because every @BindView field used below stays null until
		// this call returns.
		ub = ButterKnife.bind(this);
		ActManager.setActs(Tag.PointMallActivity, this);
		showToolbar(toolbar, "");
		title.setText(R.string.point_mall);
		initRcy();
	}

	private void initRcy() {
		// The list holds four empty strings, so the grid gets exactly four cells; the adapter
		// receives this same list object.
		List<String> goods = new ArrayList<>();
		for(int i=0;i<4;i++){
			goods.add("");
		}
		// Two spans laid out vertically; the staggered manager lets cells of different heights
		// pack without lining up into rows.
		rcy.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		rcy.setItemAnimator(new DefaultItemAnimator());
		//添加分割线
		rcy.addItemDecoration(new GridItemDividerDecoration(8, getResources().getColor(R.color.colorBackground)));
		PointMallAdapter adapter = new PointMallAdapter(goods);
		rcy.setAdapter(adapter);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
				switch (view.getId()) {
					default:
						break;
				}
			}
		});
	}

	@OnClick({ R.id.toolbar_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_back:
			ActManager.finshAct(Tag.PointMallActivity);
			break;
		}
	}

	@Override
	public int getViewId() {
		return R.layout.act_point_mall;
	}

	@Override
	public void onBackPressed() {
		// super runs first, then ActManager receives the same tag the activity was registered
		// under in initView.
		super.onBackPressed();
		ActManager.finshAct(Tag.PointMallActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the views bound in initView, so view fields must not be used after this point.
		ub.unbind();
	}
}
