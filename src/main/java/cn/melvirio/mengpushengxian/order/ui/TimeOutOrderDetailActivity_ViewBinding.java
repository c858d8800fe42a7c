/*
 * Connects TimeOutOrderDetailActivity to its layout. The constructor looks up each bound view by
 * id and casts it into the matching field of the target. It also hangs a debounced listener on the
 * re-buy, back and delete views, and each of these listeners forwards every tap to target.onClick.
 * unbind reverses this by nulling the fields and removing the three listeners, and it may run only
 * once.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;

public class TimeOutOrderDetailActivity_ViewBinding implements Unbinder {

  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private TimeOutOrderDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from each view.
   */
  private View view2131297193;
  private View view2131296294;
  private View view2131296301;

  @UiThread
  public TimeOutOrderDetailActivity_ViewBinding(TimeOutOrderDetailActivity target) {
    // Binding from the activity alone searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeOutOrderDetailActivity_ViewBinding(final TimeOutOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type, so a layout change that drops one of these ids breaks binding at start-up.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.rcy = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_rcy, "field 'rcy'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_address_name, "field 'addressName'", TextView.class);
    target.addressTel = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_address_tel, "field 'addressTel'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_address_detail, "field 'addressDetail'", TextView.class);
    target.expressType = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_express_type, "field 'expressType'", TextView.class);
    target.otherWords = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_other_words, "field 'otherWords'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_order_price, "field 'orderPrice'", TextView.class);
    target.sendMoney = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_send_money, "field 'sendMoney'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_order_money, "field 'orderMoney'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_order_num, "field 'orderNum'", TextView.class);
    target.addOrderDate = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_add_order_date, "field 'addOrderDate'", TextView.class);
    target.cancelReason = Utils.findRequiredViewAsType(source, R.id.act_cancel_order_detail_cancel_reason, "field 'cancelReason'", TextView.class);
    // The re-buy view is both a field and a click source, so it is found once, cast into reBuyTv,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.act_cancel_order_detail_reBuy, "field 'reBuyTv' and method 'onClick'");
    target.reBuyTv = Utils.castView(view, R.id.act_cancel_order_detail_reBuy, "field 'reBuyTv'", TextView.class);
    view2131296301 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_cancel_order_detail_del_order, "method 'onClick'");
    view2131296294 = view;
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
    TimeOutOrderDetailActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.toolbar = null;
    target.rcy = null;
    target.toolbarTitle = null;
    target.addressName = null;
    target.addressTel = null;
    target.addressDetail = null;
    target.expressType = null;
    target.otherWords = null;
    target.orderPrice = null;
    target.sendMoney = null;
    target.orderMoney = null;
    target.orderNum = null;
    target.addOrderDate = null;
    target.cancelReason = null;
    target.reBuyTv = null;

    // Removing the listeners drops their references to target, so the finished activity is not
    // kept reachable through its views.
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
  }
}
