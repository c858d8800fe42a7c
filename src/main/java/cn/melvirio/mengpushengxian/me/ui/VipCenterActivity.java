/*
 * Shows VIP levels in one horizontal list and the benefits of the user's current level in a
 * second. Each start fetches VIP data, and handleData rebuilds the benefit list from the current
 * level's names and coupon images. It then lights every level up to the current one and sets each
 * level's two half-progress bars. The current level's right half and the next level's left half
 * together show how far user_save has reached toward the next level's level_save. Pending requests
 * are cancelled on stop.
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
import cn.melvirio.mengpushengxian.me.adapter.VipCenterAdapter;
import cn.melvirio.mengpushengxian.me.adapter.VipRightAdapter;
import cn.melvirio.mengpushengxian.me.model.VipData;
import cn.melvirio.mengpushengxian.me.model.VipLevelRightData;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import java.util.ArrayList;
import java.util.List;

public class VipCenterActivity extends BaseActivity {
	@BindView(R.id.act_vip_center_toolbar)
	Toolbar toolbar;
	@BindView(R.id.act_vip_center_vip_rcy_1)
	RecyclerView rcy_1;
	@BindView(R.id.act_vip_center_vip_rcy_2)
	RecyclerView rcy_2;
	@BindView(R.id.toolbar_title)
	TextView title;
	@BindView(R.id.toolbar_right_tv)
	TextView rightTv;

	private Unbinder unbinder;

	private VipCenterAdapter adapter;
	/**
	 * The same list instance is handed to vipRightAdapter and is cleared and refilled on every
	 * fetch.
	 */
	private List<VipLevelRightData> datas;
	private VipRightAdapter vipRightAdapter;
	
	@Override
	public int getViewId() {
		return R.layout.act_vip_center;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		unbinder = ButterKnife.bind(this);
		ActManager.setActs(Tag.VipCenterActivity, this);
		showToolbar(toolbar, "");
		title.setText(R.string.vip_center);
		rightTv.setText(R.string.rule);
		initVipRcy();
		initVipRightRcy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		getVipData();
	}
	
	private void getVipData(){
		// onError leaves both lists showing what they had.
		RequestUtils.getVip(Tag.VipCenterActivity,userInfo.getUser_id(), userInfo.getUser_key(), new RequestListener() {
			@Override
			public void onSuccess(String result) {
				VipData vip = CompatUtils.jsonToObject(result, VipData.class);
				handleData(vip);
			}

			@Override
			public void onError() {
				
			}
		});
	}

	/**
	 * user_level is 1-based, so level n is levels.get(n-1). Benefit names and coupon images are
	 * paired by index, so coupon_img needs at least as many entries as level_free.
	 */
	private void handleData(VipData vipData){
		datas.clear();
		List<VipData.VipLevel> levels = vipData.getLevel();
		//当前等级
		int levelPosition = Integer.parseInt(vipData.getUser_level());
		//当前等级对应的实体
		VipData.VipLevel level = levels.get(levelPosition-1);
		//当前等级享受的权益名称
		List<String> rightNames = level.getLevel_free();
		for (int i = 0; i < rightNames.size(); i++) {
			VipLevelRightData vlrd = new VipLevelRightData();
			vlrd.setName(rightNames.get(i));
			vlrd.setImg(level.getCoupon_img().get(i));
			datas.add(vlrd);
		}
		vipRightAdapter.setNewData(datas);
		
		//小于等于当前等级的是点亮的,当前等级按使用值计算到下一等级的进度
		for (int i = 0; i < levelPosition; i++) {
			VipData.VipLevel vl = levels.get(i);
			vl.setVipStatus(true);
			// Example: next level_save 1000. With user_save 300, 300 <= 500 gives right progress
			// 300*2/1000*100 = 60. With user_save 800, the right half is 100 and the next level's
			// left half is (1.6-1)*100 = 60.
			if (i==levelPosition-1) {
				vl.setUsersave(vipData.getUser_save());
				vl.setLeftProgress(100);
				// The top level has no next level and is measured against its own level_save.
				VipData.VipLevel nextLevel = i + 1 < levels.size() ? levels.get(i+1) : vl;
				double userSave = Double.parseDouble(vl.getUsersave());
				double nextLevelSave = Double.parseDouble(nextLevel.getLevel_save());
				if (userSave<=nextLevelSave/2) {
					vl.setRightProgress((int) (userSave*2/nextLevelSave*100));
				}else{
					vl.setRightProgress(100);
					nextLevel.setLeftProgress((int) (((userSave*2/nextLevelSave)-1)*100));
				}
			}else{
				// Levels below the current one get usersave "-1" and both halves full.
				vl.setUsersave("-1");
				vl.setLeftProgress(100);
				vl.setRightProgress(100);
			}
		}
		adapter.setNewData(levels);
		// From level 3 upward the current level is scrolled to the start of the list.
		if (levelPosition>2) {
			((LinearLayoutManager)rcy_1.getLayoutManager()).scrollToPositionWithOffset(levelPosition-1, 0);
		}
	}

	private void initVipRcy() {
		rcy_1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		rcy_1.setItemAnimator(new DefaultItemAnimator());
		// Starts with no data; handleData supplies the levels.
		adapter = new VipCenterAdapter(null);
		rcy_1.setAdapter(adapter);
	}
	
	private void initVipRightRcy() {
		datas = new ArrayList<>();
		rcy_2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		rcy_2.setItemAnimator(new DefaultItemAnimator());
		vipRightAdapter = new VipRightAdapter(datas);
		rcy_2.setAdapter(vipRightAdapter);
	}

	@OnClick({ R.id.toolbar_back, R.id.toolbar_right_tv })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.toolbar_back:
				ActManager.finshAct(Tag.VipCenterActivity);
				break;
			case R.id.toolbar_right_tv:
				// Opens RuleActivity with the rule page address passed under Tag.Rule.
				intentAct(RuleActivity.class, Tag.Rule, "https://shop.example/index.php?s=/Home/Member/member_rule");
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActManager.finshAct(Tag.VipCenterActivity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels this screen's tagged requests; getVipData runs again on the next start.
		RequestUtils.cancelRequest(Tag.VipCenterActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}
}
