/*
 * Shows a failure message in one shared fragment instance. setMessage may be called before or
 * after the view exists: the text is always kept in msg, written to failTv at once when the view
 * is bound, and written again in onStart, so a message set early still appears. ButterKnife binds
 * against getView() in initView and unbinds in onDestroyView.
 */
package cn.melvirio.mengpushengxian.pay.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;

public class FailFragment extends BaseFragment {
    @BindView(R.id.fm_fail_tv)
    TextView failTv;
    private Unbinder ub;
    private String msg;

    public static FailFragment getInstance() {
        return FailFragmentHolder.fragment;
    }

    @Override
    public int getViewId() {
        return R.layout.fm_fail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this, getView());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (msg != null) {
            failTv.setText(msg);
        }
    }

    public void setMessage(String msg) {
        this.msg = msg;
        // failTv is null before initView binds it and after onDestroyView unbinds it; onStart then
        // applies msg later.
        if (failTv != null) {
            failTv.setText(msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ub.unbind();
    }

    /**
     * Holder idiom: the instance is created the first time getInstance runs, and that same one is
     * returned on every later call.
     */
    private static class FailFragmentHolder {
        private static FailFragment fragment = new FailFragment();
    }
}
