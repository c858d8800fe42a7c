/*
 * Shows the user's saved addresses by switching one frame layout between an empty-state fragment
 * and a list fragment, based on what the address-list request returns. initView binds the views,
 * registers the screen with ActManager and adds the empty fragment. onStart then requests the
 * first page each time the screen becomes visible, and onStop passes the same tag to
 * RequestUtils.cancelRequest. A response with error "0" and at least one address hides the empty
 * fragment and adds or re-shows the list fragment, and showEmptyFragment reverses that switch.
 */
package cn.melvirio.mengpushengxian.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.model.AddressList;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.act_my_address_toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;

    private Unbinder ub;

    private FragmentManager fm;

    /**
     * Set to true when the launching intent carries a RequestInfo extra; the back arrow then sets
     * result code 4 before finishing.
     */
    public boolean isRequest = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // The same tag is passed to ActManager.finshAct on back, so registration and finishing
        // must use a matching key.
        ActManager.setActs(Tag.MyAddressActivity, this);
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra(Tag.RequestInfo) != null) {
            isRequest = true;
        }
        showToolbar(toolbar, "");
        toolbarTitle.setText(getString(R.string.my_address));
        // This listener is set after ButterKnife.bind, so it replaces any click listener bound
        // earlier on the same view.
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRequest) {
                    setResult(4, null);
                }
                MyAddressActivity.this.finish();
            }
        });
        fm = getSupportFragmentManager();
        // The empty fragment is added first under the tag "EMPTY" (a recreated screen gets it back
        // from its saved state). Later transactions look it up by that tag to hide or show it.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.act_my_address_frameLayout, AddressEmptyFragment.getInstance(), Tag.Empty).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page and limit are sent as strings, starting at page 1. Because this runs on every
        // onStart, coming back from AddAddressActivity reloads the list.
        getAddressList(String.valueOf(1), String.valueOf(Tag.LIMIT));
    }

    /**
     * 获取地址列表
     */
    private void getAddressList(String page, String limit) {
        RequestUtils.getAddressList(Tag.MyAddressActivity, "https://shop.example/index.php?s=/Home/Order/address_list", userInfo.getUser_id(), page, limit, userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                AddressList addressList = CompatUtils.jsonToObject(result, AddressList.class);
                // Only error "0" with a non-empty data list switches the screen; any other result,
                // including an empty list, leaves the fragments as they were.
                if (addressList.getError().equals("0") && addressList.getData() != null && addressList.getData().size() > 0) {
                    rightTv.setVisibility(View.VISIBLE);
                    rightTv.setText("添加");
                    // Looking the fragment up by tag first means the list fragment is added only
                    // once; later successful loads just hide the empty fragment and show it again.
                    Fragment fragment = fm.findFragmentByTag(Tag.AddressListFragment);
                    if (fragment == null) {
                        fm.beginTransaction()
                                .hide(fm.findFragmentByTag(Tag.Empty))
                                .add(R.id.act_my_address_frameLayout, AddressListFragment.getInstance(), Tag.AddressListFragment)
                                .commit();
                    } else {
                        fm.beginTransaction().hide(fm.findFragmentByTag(Tag.Empty)).show(fragment).commit();
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 显示空白页
     */
    public void showEmptyFragment() {
        // INVISIBLE rather than GONE keeps the space of the add button in the toolbar.
        rightTv.setVisibility(View.INVISIBLE);
        // Expects the list fragment to have been added by an earlier successful load, since it is
        // found only by its tag.
        fm.beginTransaction().hide(fm.findFragmentByTag(Tag.AddressListFragment))
                .show(fm.findFragmentByTag(Tag.Empty))
                .commit();
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.MyAddressActivity);
                break;
            case R.id.toolbar_right_tv:
                // The right toolbar text, shown only once addresses exist, opens the add-address
                // screen.
                intentAct(AddAddressActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int getViewId() {
        return R.layout.act_my_address;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.MyAddressActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same tag that getAddressList passes with the request.
        RequestUtils.cancelRequest(Tag.MyAddressActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
