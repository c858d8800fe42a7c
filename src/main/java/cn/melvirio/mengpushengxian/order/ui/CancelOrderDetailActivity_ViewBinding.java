/*
 * Connects CancelOrderDetailActivity's annotated view fields and its onClick handler to the views
 * in the activity's layout, and later disconnects them. The constructor looks up each id with
 * ButterKnife's Utils and writes the views straight into the activity's fields. It also attaches
 * debouncing click listeners to the back and delete buttons, and both listeners forward to
 * target.onClick. unbind reverses all of this, and a second call to it throws
 * IllegalStateException.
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

public class CancelOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while bindings are active; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private CancelOrderDetailActivity target;

  /**
   * This field and the next hold the two clickable views, so unbind can detach their listeners
   * after the activity's fields are cleared.
   */
  private View view2131297193;

  private View view2131296294;

  @UiThread
  public CancelOrderDetailActivity_ViewBinding(CancelOrderDetailActivity target) {
    // Searches from the window's decor view, so the lookups can only succeed once the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderDetailActivity_ViewBinding(final CancelOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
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
    // The back button is looked up without a type cast, because only a click listener is attached
    // to it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131297193 = view;
    // DebouncingOnClickListener lets rapid repeat taps through only once before forwarding, so a
    // double tap on delete does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes along the clicked view, and the activity's switch on its id decides between going
        // back and deleting.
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
    CancelOrderDetailActivity target = this.target;
    // Guards against a second unbind, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step fails, the bindings count as released.
    this.target = null;

    // Dropping these references stops the activity from reaching its views after it is destroyed.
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

    // Removing the listeners stops taps on these views from calling back into the activity.
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
  }
}
