/*
 * Fills SurePayPswFragment's password display and keyboard fields from the given root view by id,
 * where ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind nulls both fields and may run only once.
 */
package cn.melvirio.mengpushengxian.pay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.pswkeyboard.PswView;
import cn.melvirio.mengpushengxian.customview.pswkeyboard.VirtualKeyboardView;

public class SurePayPswFragment_ViewBinding implements Unbinder {
	private SurePayPswFragment target;

	@UiThread
	public SurePayPswFragment_ViewBinding(SurePayPswFragment target, View source) {
		this.target = target;

		target.pswView = Utils.findRequiredViewAsType(source, R.id.fm_sure_pay_psw_pswView, "field 'pswView'", PswView.class);
		target.keyboardView = Utils.findRequiredViewAsType(source, R.id.fm_sure_pay_psw_keyBoard, "field 'keyboardView'", VirtualKeyboardView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SurePayPswFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind fail at the null check above.
		this.target = null;

		target.pswView = null;
		target.keyboardView = null;
	}
}
