/*
 * Collects a six-digit pay password from the on-screen number keyboard, echoing each digit into
 * the password view. When the sixth digit is entered it hands the digits to the host through
 * changFragment, so it must be hosted by SetPayPswActivity. One lazily created instance is shared
 * through getInstance.
 */
package cn.melvirio.mengpushengxian.pay.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.customview.pswkeyboard.PswView;
import cn.melvirio.mengpushengxian.customview.pswkeyboard.VirtualKeyboardView;
import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.utils.Tag;

public class SetPayPswFragment extends BaseFragment {
    @BindView(R.id.fm_set_pay_psw_pswView)
    PswView pswView;
    @BindView(R.id.fm_set_pay_psw_keyBoard)
    VirtualKeyboardView keyboardView;
    private Unbinder ub;
    /**
     * Count of digits entered, from 0 to 6; the key and delete handlers move it together with sb's
     * length.
     */
    private int position = 0;
    private StringBuffer sb;
    private UserInfo userInfo;

    public static SetPayPswFragment getInstance(){
        return SetPayPswFragmentHolder.fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this, getView());
        userInfo = BaseApplication.userInfo;
        sb = new StringBuffer();
        keyboardView.setNumKeyBoardListener(new VirtualKeyboardView.OnNumKeyBoardListener() {
            @Override
            public void onClick(String number) {
                // Digits beyond the sixth are ignored; after pressing 1, 2, 3, position is 3 and
                // sb holds "123".
                if (position < 6) {
                    pswView.setText(number);
                    sb.append(number);
                    position++;
                }
                // Checked on every press, so once six digits are in, each further key press passes
                // the same six digits to the activity again.
                if (position == 6) {
                    ((SetPayPswActivity)mContext).changFragment(Tag.SurePayPswFragment,sb.toString());
                }
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onDel() {
                // Removes the last digit only when one exists: with "123" and position 3,
                // delete(2, 3) leaves "12" and position becomes 2.
                if (position >= 0 && sb.length() > 0) {
                    sb.delete(position - 1, position);
                    pswView.del();
                    position--;
                }
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.fm_set_pay_psw;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ub.unbind();
        // Reset so a recreated view starts counting from zero; initView also creates a fresh
        // buffer.
        position = 0;
    }

    /**
     * The instance is created when getInstance first touches this holder class, and every later
     * call returns that same object.
     */
    private static class SetPayPswFragmentHolder{
        private static SetPayPswFragment fragment = new SetPayPswFragment();
    }
}
