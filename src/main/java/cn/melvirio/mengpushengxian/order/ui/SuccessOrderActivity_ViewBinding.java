/*
 * Connects SuccessOrderActivity's view fields and its click handler to the inflated layout. The
 * constructor finds each id under the source view, casts it to the field's type and stores it in
 * the activity. It then attaches a DebouncingOnClickListener to each of the five clickable views,
 * and every listener forwards to target.onClick. unbind reverses all of this and may run only
 * once.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;

public class SuccessOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null to mark them as cleared.
   */
  private SuccessOrderActivity target;

  /**
   * This field and the four below keep the clickable views so that unbind can detach their
   * listeners; their names are used as they stand.
   */
  private View view2131296544;

  private View view2131297193;

  private View view2131296542;

  private View view2131296541;

  private View view2131296552;

  @UiThread
  public SuccessOrderActivity_ViewBinding(SuccessOrderActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout,
    // toolbar included, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessOrderActivity_ViewBinding(final SuccessOrderActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing or the view has the wrong type, this throws an IllegalStateException
    // that quotes the field description.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_success_order_toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.rcy = Utils.findRequiredViewAsType(source, R.id.act_success_order_rcy, "field 'rcy'", RecyclerView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.act_success_order_address_name, "field 'addressName'", TextView.class);
    target.addressTel = Utils.findRequiredViewAsType(source, R.id.act_success_order_address_tel, "field 'addressTel'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.act_success_order_address_address, "field 'addressDetail'", TextView.class);
    target.expressType = Utils.findRequiredViewAsType(source, R.id.act_success_order_express_type, "field 'expressType'", TextView.class);
    target.otherWords = Utils.findRequiredViewAsType(source, R.id.act_success_order_other_words, "field 'otherWords'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.act_success_order_order_price, "field 'orderPrice'", TextView.class);
    target.sendMoney = Utils.findRequiredViewAsType(source, R.id.act_success_order_send_money, "field 'sendMoney'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.act_success_order_order_money, "field 'orderMoney'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.act_success_order_order_num, "field 'orderNum'", TextView.class);
    target.addOrderDate = Utils.findRequiredViewAsType(source, R.id.act_success_order_order_date, "field 'addOrderDate'", TextView.class);
    target.payDate = Utils.findRequiredViewAsType(source, R.id.act_success_order_order_pay_date, "field 'payDate'", TextView.class);
    target.sendGoodsDate = Utils.findRequiredViewAsType(source, R.id.act_success_order_send_goods_time, "field 'sendGoodsDate'", TextView.class);
    target.receiveGoodsDate = Utils.findRequiredViewAsType(source, R.id.act_success_receive_goods_date, "field 'receiveGoodsDate'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.act_success_order_look_wuliu_info, "field 'wuliuLL' and method 'onClick'");
    target.wuliuLL = Utils.castView(view, R.id.act_success_order_look_wuliu_info, "field 'wuliuLL'", LinearLayout.class);
    view2131296544 = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sendGoodsLL = Utils.findRequiredViewAsType(source, R.id.act_success_order_send_goods_time_ll, "field 'sendGoodsLL'", LinearLayout.class);
    // The back button is bound only to the method, with no field.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_success_order_del_order, "method 'onClick'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_success_order_contact_seller, "method 'onClick'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_success_order_request_sale_service, "method 'onClick'");
    view2131296552 = view;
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
    SuccessOrderActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the check above.
    this.target = null;

    // From here on, activity code that reads these views gets null.
    target.toolbar = null;
    target.title = null;
    target.rcy = null;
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
    target.payDate = null;
    target.sendGoodsDate = null;
    target.receiveGoodsDate = null;
    target.wuliuLL = null;
    target.sendGoodsLL = null;

    // Detaches each listener so the views no longer point to the activity through their closures.
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
  }
}
