/*
 * Connects SetPayPswFragment's password view and keyboard fields to views found under a given root
 * view, and clears them again on unbind.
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

public class SetPayPswFragment_ViewBinding implements Unbinder {
  private SetPayPswFragment target;

  @UiThread
  public SetPayPswFragment_ViewBinding(SetPayPswFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.pswView = Utils.findRequiredViewAsType(source, R.id.fm_set_pay_psw_pswView, "field 'pswView'", PswView.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.fm_set_pay_psw_keyBoard, "field 'keyboardView'", VirtualKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPswFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pswView = null;
    target.keyboardView = null;
  }
}
