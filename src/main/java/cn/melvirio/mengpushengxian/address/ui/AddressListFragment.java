/*
 * Loads the user's saved addresses page by page into a MyAddressAdapter list, starting again from
 * page 1 on every onStart. A row can be edited in AddAddressActivity, deleted, or made the
 * default. When the host MyAddressActivity was opened to choose an address, tapping a row returns
 * that address. addressInfos runs parallel to the adapter's data, and both are indexed by row
 * position, so they must change together. The host must be MyAddressActivity, because mContext is
 * cast to it.
 */
package cn.melvirio.mengpushengxian.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.adapter.MyAddressAdapter;
import cn.melvirio.mengpushengxian.address.model.AddressInfo;
import cn.melvirio.mengpushengxian.address.model.AddressList;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.interf.OnRcyCheckBoxListener;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressListFragment extends BaseFragment {
    @BindView(R.id.fm_address_rcy)
    RecyclerView rcy;
    private MyAddressAdapter adapter;
    private Unbinder ub;
    /**
     * Page number counted from 1. onStart resets it, and each load-more request increases it
     * before fetching.
     */
    private int page;

    private static class AddressFragmentHolder {
        private static AddressListFragment fragment = new AddressListFragment();
    }

    /**
     * Every call returns the same instance, so page and addressInfos keep their values between
     * uses.
     */
    public static AddressListFragment getInstance() {
        return AddressFragmentHolder.fragment;
    }

    /**
     * Mirrors the rows the adapter shows. Positions from click callbacks index into this list.
     */
    private List<AddressInfo> addressInfos = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this, getView());

        // 1.初始化RecyclerView
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts empty. Rows arrive through setNewData when page 1 loads.
        adapter = new MyAddressAdapter(null);
        rcy.setAdapter(adapter);

        // 加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getAddressList(page, Tag.LIMIT);
            }
        }, rcy);
        // Load-more stays off while the first page doesn't fill the screen.
        adapter.disableLoadMoreIfNotFullPage();

        // 2.点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap picks an address only when the host screen is choosing one. Otherwise it
                // does nothing.
                boolean isRequest = ((MyAddressActivity) mContext).isRequest;
                if (isRequest) returnAddress(addressInfos.get(position));
            }
        });

        // 3.单个item的子item的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_my_address_edit:
                        Intent intent = new Intent(mContext, AddAddressActivity.class);
                        intent.putExtra(Tag.AddressInfo, addressInfos.get(position));
                        startActivity(intent);
                        break;
                    case R.id.item_my_address_del:
                        // The row is removed locally right away, without waiting for the server,
                        // so a delete that fails still hides the row until the next reload.
                        delAddress(addressInfos.get(position).getAddress_id());
                        adapter.remove(position);
                        addressInfos.remove(position);

                        // Shows the empty placeholder once the last row is gone.
                        if (addressInfos.size() == 0) {
                            MyAddressActivity activity = (MyAddressActivity) mContext;
                            activity.showEmptyFragment();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // 4.单选按钮点击
        adapter.setCheckBoxListener(new OnRcyCheckBoxListener() {
            @Override
            public void onChange(int position, boolean checked) {
                // Only checking reaches here, because the adapter reports only the change from
                // unchecked to checked.
                setDefault(addressInfos.get(position).getAddress_id());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads from page 1, so edits made in AddAddressActivity show up on return.
        addressInfos.clear();
        page = 1;
        getAddressList(page, Tag.LIMIT);
    }

    private void delAddress(String address_id) {
        RequestUtils.getData(Tag.AddressListFragment, "https://api.example/index.php?s=/Home/Order/address_del",
                "address_id", address_id,
                new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                        ToastUtils.showShort(backResult.getMsg());
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void setDefault(String address_id) {
        RequestUtils.setDefaultAddress(Tag.AddressListFragment, address_id, "1", userInfo.getUser_id(),
                userInfo.getUser_key(), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                        if ("0".equals(backResult.getError())) {
                            // Reloads page 1 so each row's check box shows the new default.
                            getAddressList(1, Tag.LIMIT);
                        }
                        ToastUtils.showShort(backResult.getMsg());
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void getAddressList(final int page, int limit) {
        RequestUtils.getAddressList(Tag.AddressListFragment, "https://api.example/index.php?s=/Home/Order/address_list",
                userInfo.getUser_id(), String.valueOf(page), String.valueOf(limit),
                userInfo.getUser_key(), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        AddressList list = CompatUtils.jsonToObject(result, AddressList.class);

                        if ("0".equals(list.getError())) {
                            if (list.getData() == null) {
                                // A null data list ends paging only after page 1. On page 1,
                                // nothing changes here.
                                if (page > 1) adapter.loadMoreEnd();
                            } else {
                                List<AddressInfo> infos = list.getData();
                                // 第一页替换原有列表，避免重复数据
                                if (page == 1) addressInfos.clear();
                                addressInfos.addAll(infos);
                                if (page == 1) {
                                    // Page 1 replaces the adapter's rows, and later pages append.
                                    // With a limit of 10, page 2 adds rows 11 to 20.
                                    adapter.setNewData(infos);
                                } else {
                                    adapter.addData(infos);
                                    adapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // An error code other than "0" marks load-more as failed, but only for
                            // pages after the first.
                            if (page > 1) adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void returnAddress(AddressInfo addressInfo) {
        Intent intent = new Intent();
        intent.putExtra(Tag.AddressInfo, addressInfo);
        MyAddressActivity activity = (MyAddressActivity) mContext;
        // Result code 3 carries the whole chosen AddressInfo under Tag.AddressInfo, and then the
        // host screen closes.
        activity.setResult(3, intent);
        ActManager.finshAct(Tag.MyAddressActivity);
    }

    @Override
    public int getViewId() {
        return R.layout.fm_address;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests started under this fragment's tag are cancelled before the views are unbound.
        RequestUtils.cancelRequest(Tag.AddressListFragment);
        ub.unbind();
    }
}
