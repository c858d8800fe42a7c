/*
 * Shows a result message on the fm_success layout, using one shared instance from getInstance. The
 * message can arrive before or after the view exists: setMessage stores it and writes it at once
 * if the text view is bound, and onStart writes the stored value otherwise.
 */
package cn.melvirio.mengpushengxian.pay.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;

public class SuccessFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.fm_success_tv)
    TextView successTv;
    private Unbinder ub;
    private String msg;

    public static SuccessFragment getInstance() {
        return SuccessFragmentHolder.fragment;
    }

    @Override
    public int getViewId() {
        return R.layout.fm_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this, getView());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers a message set before the view was bound, as showSuccess does before adding this
        // fragment.
        if (msg != null) {
            successTv.setText(msg);
        }
    }

    public void setMessage(String msg) {
        this.msg = msg;
        if (successTv != null) {
            successTv.setText(msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls successTv, after which setMessage only stores the text until the view is
        // bound again.
        ub.unbind();
    }

    private static class SuccessFragmentHolder {
        private static SuccessFragment fragment = new SuccessFragment();
    }
}
