/*
 * Placeholder shown when the user has no saved addresses. Its one button opens AddAddressActivity.
 * getInstance returns a single shared instance, which the holder class creates on the first call.
 */
package cn.melvirio.mengpushengxian.address.ui;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;

public class AddressEmptyFragment extends BaseFragment {
    private Unbinder ub;

    public static AddressEmptyFragment getInstance() {
        return AddressEmptyFragmentHolder.fragment;
    }

    /**
     * The holder class is initialized only when getInstance first reads it, so the fragment is
     * built once, on demand.
     */
    private static class AddressEmptyFragmentHolder {
        private static AddressEmptyFragment fragment = new AddressEmptyFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds against getView, so the fragment's view must already exist when initView runs.
        ub = ButterKnife.bind(this, getView());
    }

    @OnClick({R.id.add_address_empty_add_address})
    public void onClick() {
        startIntent(AddAddressActivity.class);
    }

    @Override
    public int getViewId() {
        return R.layout.fm_address_empty;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ub.unbind();
    }

}
