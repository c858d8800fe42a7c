/*
 * Binds the views of an UnReceiveOrderDetailActivity into its fields and routes clicks on three
 * views to its onClick, as a ButterKnife Unbinder. The constructor looks up each required view by
 * id in the source view, casts it to the field's type and assigns it. It then attaches a
 * debouncing click listener to the logistics row, the toolbar back button and the contact-seller
 * view, keeping each of those three views in a field. unbind reverses this by clearing the
 * target's fields and detaching and dropping the three listeners, and it may run only once per
 * binding.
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

public class UnReceiveOrderDetailActivity_ViewBinding implements Unbinder {
  private UnReceiveOrderDetailActivity target;

  /**
   * Keeps the logistics-info view so unbind can remove its click listener; view2131297193 and
   * view2131296598 do the same for the back button and the contact-seller view.
   */
  private View view2131296600;

  private View view2131297193;

  private View view2131296598;

  @UiThread
  public UnReceiveOrderDetailActivity_ViewBinding(UnReceiveOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's view tree, or the required lookup fails with an exception naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnReceiveOrderDetailActivity_ViewBinding(final UnReceiveOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.rcy = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_rcy, "field 'rcy'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_address_name, "field 'addressName'", TextView.class);
    target.addressTel = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_address_tel, "field 'addressTel'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_address_detail, "field 'addressDetail'", TextView.class);
    target.expressType = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_express_type, "field 'expressType'", TextView.class);
    target.otherWords = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_other_words, "field 'otherWords'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_order_price, "field 'orderPrice'", TextView.class);
    target.sendMoney = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_send_money, "field 'sendMoney'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_order_money, "field 'orderMoney'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_order_num, "field 'orderNum'", TextView.class);
    target.addOrderDate = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_add_order_date, "field 'addOrderDate'", TextView.class);
    target.payDate = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_pay_date, "field 'payDate'", TextView.class);
    target.sendGoodsDate = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_send_goods_date, "field 'sendGoodsDate'", TextView.class);
    target.sendDateLL = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_send_goods_date_ll, "field 'sendDateLL'", LinearLayout.class);
    target.sureReceiveGoods = Utils.findRequiredViewAsType(source, R.id.act_un_receive_order_detail_sure_receive_goods, "field 'sureReceiveGoods'", TextView.class);
    // This view both fills a field and takes clicks, so it is found once untyped, then cast to
    // LinearLayout for the field; the description string names both uses in any lookup error.
    view = Utils.findRequiredView(source, R.id.act_un_receive_order_detail_look_wuliu_info, "field 'wuliuLL' and method 'onClick'");
    target.wuliuLL = Utils.castView(view, R.id.act_un_receive_order_detail_look_wuliu_info, "field 'wuliuLL'", LinearLayout.class);
    view2131296600 = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has been
    // handled, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field and is looked up only to attach the listener; each listener
    // passes the clicked view so onClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_un_receive_order_detail_contact_seller, "method 'onClick'");
    view2131296598 = view;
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
    UnReceiveOrderDetailActivity target = this.target;
    // Reads the target into a local and nulls the field first, so a repeated unbind throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.payDate = null;
    target.sendGoodsDate = null;
    target.sendDateLL = null;
    target.sureReceiveGoods = null;
    target.wuliuLL = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, so the
    // views no longer hold it after unbinding.
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
  }
}
