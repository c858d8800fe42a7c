/*
 * Binds PerfectFragemnt's views and its toolbar click in ButterKnife's generated-binder form. The
 * constructor looks up each view by id in the source view, casts it to the field type, stores it
 * on the fragment, and routes clicks on the right toolbar text to onClick through a debouncing
 * listener. unbind reverses this by nulling the fields and the listener, and it may run only once.
 */
package cn.melvirio.mengpushengxian.perfect.ui;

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

public class PerfectFragemnt_ViewBinding implements Unbinder {
  private PerfectFragemnt target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View rightToolbarTvView;

  @UiThread
  public PerfectFragemnt_ViewBinding(final PerfectFragemnt target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fm_perfect_toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // One lookup serves both the field and the click handler, so the error message names both.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'rightToolbarTv' and method 'onClick'");
    target.rightToolbarTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'rightToolbarTv'", TextView.class);
    rightToolbarTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.selectedResultRcy = Utils.findRequiredViewAsType(source, R.id.fm_perfect_select_rcy, "field 'selectedResultRcy'", RecyclerView.class);
    target.goodsRcy = Utils.findRequiredViewAsType(source, R.id.fm_perfect_goods_rcy, "field 'goodsRcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectFragemnt target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.rightToolbarTv = null;
    target.selectedResultRcy = null;
    target.goodsRcy = null;

    rightToolbarTvView.setOnClickListener(null);
    rightToolbarTvView = null;
  }
}
