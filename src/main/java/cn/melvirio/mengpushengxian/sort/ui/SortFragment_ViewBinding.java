/*
 * Wires SortFragment's annotated fields and click handler to views in the inflated layout. The
 * constructor looks up the search field and both lists by id, failing if a view is missing or has
 * the wrong type. It routes clicks on the search field and the message button through debounced
 * listeners to OnClick. unbind reverses this work and may be called only once.
 */
package cn.melvirio.mengpushengxian.sort.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  /**
   * Kept so unbind can detach the listeners from these exact views.
   */
  private View etView;
  private View messageView;

  @UiThread
  public SortFragment_ViewBinding(final SortFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.item_search_et, "field 'et' and method 'OnClick'");
    target.et = Utils.castView(view, R.id.item_search_et, "field 'et'", EditText.class);
    etView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.nameRcy = Utils.findRequiredViewAsType(source, R.id.fm_sort_name_rcy, "field 'nameRcy'", RecyclerView.class);
    target.goodsRcy = Utils.findRequiredViewAsType(source, R.id.fm_sort_goods_rcy, "field 'goodsRcy'", RecyclerView.class);
    // This view has no field in the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.fm_sort_message, "method 'OnClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    // A second unbind call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.nameRcy = null;
    target.goodsRcy = null;

    etView.setOnClickListener(null);
    etView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
