/*
 * Binds the list and empty-state views of an UnReceiveOrderFragment by id into its fields as a
 * ButterKnife Unbinder, and clears them in unbind. A missing view makes the required lookup fail,
 * and a second unbind throws because the first call nulls target.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;

public class UnReceiveOrderFragment_ViewBinding implements Unbinder {
  private UnReceiveOrderFragment target;

  @UiThread
  public UnReceiveOrderFragment_ViewBinding(UnReceiveOrderFragment target, View source) {
    this.target = target;

    target.rcy = Utils.findRequiredViewAsType(source, R.id.fm_un_receive_order_rcy, "field 'rcy'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.fm_un_receive_order_empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnReceiveOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy = null;
    target.empty = null;
  }
}
