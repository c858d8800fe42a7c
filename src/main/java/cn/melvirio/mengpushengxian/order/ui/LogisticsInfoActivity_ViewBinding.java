/*
 * Connects LogisticsInfoActivity's annotated view fields to its layout and routes taps on the
 * toolbar back button to target.onClick through a debouncing listener. unbind clears the fields
 * and removes that listener, and calling it a second time throws IllegalStateException.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  /**
   * A null value here means the bindings have already been cleared.
   */
  private LogisticsInfoActivity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131297193;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsInfoActivity_ViewBinding(final LogisticsInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing or the view has an unexpected type; the quoted text names the
    // field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_logistics_info_toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.goodsPic = Utils.findRequiredViewAsType(source, R.id.act_logistics_info_goods_pic, "field 'goodsPic'", ImageView.class);
    target.goodsSize = Utils.findRequiredViewAsType(source, R.id.act_logistics_info_goods_size, "field 'goodsSize'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.act_logistics_info_company, "field 'companyTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.act_logistics_info_order_num, "field 'orderNumTv'", TextView.class);
    target.rcy = Utils.findRequiredViewAsType(source, R.id.act_logistics_info_rcy, "field 'rcy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131297193 = view;
    // Forwards the tap to the activity only once, even if the user taps several times in quick
    // succession.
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
    LogisticsInfoActivity target = this.target;
    // A repeated unbind fails here instead of reaching the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.goodsPic = null;
    target.goodsSize = null;
    target.companyTv = null;
    target.orderNumTv = null;
    target.rcy = null;

    // Detaching the listener stops taps from reaching the activity once the bindings are cleared.
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
  }
}
