/*
 * Wires PointPayActivity's views and click handlers for ButterKnife. The constructor looks up each
 * bound id in the source view, casts it to the field's type and assigns it straight into the
 * activity. It then attaches debounced click listeners that forward to target.onClick. unbind
 * reverses this by nulling the target's view fields and detaching both listeners. Between the two
 * calls the class holds the target and the two clickable views, and unbind may run only once per
 * instance.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.customview.flowlayout.FlowLayout;

public class PointPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to reject a second call.
   */
  private PointPayActivity target;

  /**
   * Holds the toolbar_back view so that unbind can remove its click listener.
   */
  private View view2131297193;

  /**
   * Holds the act_point_pay_btn view for the same reason.
   */
  private View view2131296452;

  @UiThread
  public PointPayActivity_ViewBinding(PointPayActivity target) {
    // When only the activity is given, the window's decor view is searched, which covers every
    // view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointPayActivity_ViewBinding(final PointPayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in the message, so a layout change that drops an id fails here at bind
    // time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_point_pay_toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.righttv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'righttv'", TextView.class);
    target.actPointPay100 = Utils.findRequiredViewAsType(source, R.id.act_point_pay_100, "field 'actPointPay100'", LinearLayout.class);
    target.actPointPay200 = Utils.findRequiredViewAsType(source, R.id.act_point_pay_200, "field 'actPointPay200'", LinearLayout.class);
    target.actPointPay300 = Utils.findRequiredViewAsType(source, R.id.act_point_pay_300, "field 'actPointPay300'", LinearLayout.class);
    target.actPointPay400 = Utils.findRequiredViewAsType(source, R.id.act_point_pay_400, "field 'actPointPay400'", LinearLayout.class);
    target.actPointPay500 = Utils.findRequiredViewAsType(source, R.id.act_point_pay_500, "field 'actPointPay500'", LinearLayout.class);
    target.actPointPay600 = Utils.findRequiredViewAsType(source, R.id.act_point_pay_600, "field 'actPointPay600'", LinearLayout.class);
    target.actPointPay700 = Utils.findRequiredViewAsType(source, R.id.act_point_pay_700, "field 'actPointPay700'", LinearLayout.class);
    target.actPointPay800 = Utils.findRequiredViewAsType(source, R.id.act_point_pay_800, "field 'actPointPay800'", LinearLayout.class);
    target.actPointPayFlow = Utils.findRequiredViewAsType(source, R.id.act_point_pay_flow, "field 'actPointPayFlow'", FlowLayout.class);
    target.actPointPayInputMoneyEt = Utils.findRequiredViewAsType(source, R.id.act_point_pay_input_money_et, "field 'actPointPayInputMoneyEt'", EditText.class);
    target.weixinCheck = Utils.findRequiredViewAsType(source, R.id.act_point_pay_weixin_check, "field 'weixinCheck'", SelectView.class);
    target.zhifubaoCheck = Utils.findRequiredViewAsType(source, R.id.act_point_pay_zhifubao_check, "field 'zhifubaoCheck'", SelectView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131297193 = view;
    // The debouncing listener ignores clicks fired in quick succession, so a double tap on back or
    // pay reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_point_pay_btn, "method 'onClick'");
    view2131296452 = view;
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
    PointPayActivity target = this.target;
    // Capturing and clearing target first makes any second unbind throw here instead of touching
    // stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so its code must not read them once
    // onDestroy has unbound.
    target.toolbar = null;
    target.title = null;
    target.righttv = null;
    target.actPointPay100 = null;
    target.actPointPay200 = null;
    target.actPointPay300 = null;
    target.actPointPay400 = null;
    target.actPointPay500 = null;
    target.actPointPay600 = null;
    target.actPointPay700 = null;
    target.actPointPay800 = null;
    target.actPointPayFlow = null;
    target.actPointPayInputMoneyEt = null;
    target.weixinCheck = null;
    target.zhifubaoCheck = null;

    // Detaching the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
  }
}
