/*
 * Assigns SuccessFragment's text view from the given root view and clears it on unbind; a second
 * unbind throws because target is set to null first.
 */
package cn.melvirio.mengpushengxian.pay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;

public class SuccessFragment_ViewBinding implements Unbinder {
  private SuccessFragment target;

  @UiThread
  public SuccessFragment_ViewBinding(SuccessFragment target, View source) {
    this.target = target;

    // Throws if fm_success_tv is missing or is not a TextView.
    target.successTv = Utils.findRequiredViewAsType(source, R.id.fm_success_tv, "field 'successTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.successTv = null;
  }
}
