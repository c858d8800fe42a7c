/*
 * Connects OnLineSaleServiceActivity's bound fields and its onClick handler to the views in its
 * layout, and undoes the connection in unbind. The one-argument constructor looks views up under
 * the window's decor view. The submit text, the add-photo image and the back button each get a
 * debouncing listener that forwards to target.onClick, which switches on the view id. Those three
 * views are kept in fields so unbind can detach their listeners.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;

public class OnLineSaleServiceActivity_ViewBinding implements Unbinder {
  private OnLineSaleServiceActivity target;

  private View view2131297195;

  private View view2131296422;

  private View view2131297193;

  @UiThread
  public OnLineSaleServiceActivity_ViewBinding(OnLineSaleServiceActivity target) {
    // Uses the decor view as the root, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnLineSaleServiceActivity_ViewBinding(final OnLineSaleServiceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_online_ss_toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // toolbar_right_tv is both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'rightTv'", TextView.class);
    // Kept so unbind can remove the listener later.
    view2131297195 = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly, so a double tap on
    // submit does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.onlineSsEt = Utils.findRequiredViewAsType(source, R.id.act_online_ss_et, "field 'onlineSsEt'", EditText.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.act_online_ss_text_size, "field 'textSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_online_ss_pic, "field 'pic' and method 'onClick'");
    target.pic = Utils.castView(view, R.id.act_online_ss_pic, "field 'pic'", ImageView.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.act_online_sale_service_tv, "field 'tv'", TextView.class);
    target.rcy = Utils.findRequiredViewAsType(source, R.id.act_online_sale_service_rcy, "field 'rcy'", RecyclerView.class);
    // The back button is only a click target and has no field of its own.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131297193 = view;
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
    OnLineSaleServiceActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.toolbar = null;
    target.title = null;
    target.rightTv = null;
    target.onlineSsEt = null;
    target.textSize = null;
    target.pic = null;
    target.tv = null;
    target.rcy = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
  }
}
