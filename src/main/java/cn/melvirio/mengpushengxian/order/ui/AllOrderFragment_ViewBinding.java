/*
 * Looks up AllOrderFragment's list and empty views by id and type in the given root and assigns
 * them to its fields; unbind sets both fields and the held target back to null.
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

public class AllOrderFragment_ViewBinding implements Unbinder {
  private AllOrderFragment target;

  @UiThread
  public AllOrderFragment_ViewBinding(AllOrderFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view has another type.
    target.rcy = Utils.findRequiredViewAsType(source, R.id.fm_all_order_rcy, "field 'rcy'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.fm_all_order_empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderFragment target = this.target;
    // Since target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy = null;
    target.empty = null;
  }
}
