/*
 * Connects SystemMessageDetailActivity to its layout. The constructor looks up each view by id
 * under a root view and stores it in the matching activity field. It also routes clicks on the
 * toolbar back view to the activity's onClick. unbind reverses this: it clears those fields and
 * the listener, and it may be called only once per instance.
 */
package cn.melvirio.mengpushengxian.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;

public class SystemMessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null to mark them cleared.
   */
  private SystemMessageDetailActivity target;
  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View toolbarBackView;

  @UiThread
  public SystemMessageDetailActivity_ViewBinding(SystemMessageDetailActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageDetailActivity_ViewBinding(final SystemMessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type, so the layout must contain all of these views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_syst_msg_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.act_syst_msg_detail_title, "field 'titleTv'", TextView.class);
    target.datetv = Utils.findRequiredViewAsType(source, R.id.act_syst_msg_detail_date, "field 'datetv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.act_system_message_detail_webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toolbarBackView = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap does not fire onClick
    // twice in one frame.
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
    SystemMessageDetailActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv = null;
    target.titleTv = null;
    target.datetv = null;
    target.webView = null;

    // Dropping the listener stops the back view from holding the anonymous class, and through it
    // the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
