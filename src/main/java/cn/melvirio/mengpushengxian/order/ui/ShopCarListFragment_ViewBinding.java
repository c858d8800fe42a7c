/*
 * Binds ShopCarListFragment's checkbox, total and list views by id from the given root, and sends
 * buy-button clicks to its onClick through a debouncing listener. unbind clears those fields and
 * the listener, and may run only once.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.SelectView;

public class ShopCarListFragment_ViewBinding implements Unbinder {
  private ShopCarListFragment target;

  /**
   * Keeps the buy button so unbind can detach its listener.
   */
  private View view2131296834;

  @UiThread
  public ShopCarListFragment_ViewBinding(final ShopCarListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when a view with that id is missing or of the wrong type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.fm_shop_car_list_checkBox, "field 'checkBox'", SelectView.class);
    target.priceSum = Utils.findRequiredViewAsType(source, R.id.fm_shop_car_list_price_sum, "field 'priceSum'", TextView.class);
    target.rcy = Utils.findRequiredViewAsType(source, R.id.fm_shop_car_list_rcy, "field 'rcy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fm_shop_car_list_buy, "method 'onClick'");
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarListFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.priceSum = null;
    target.rcy = null;

    view2131296834.setOnClickListener(null);
    view2131296834 = null;
  }
}
