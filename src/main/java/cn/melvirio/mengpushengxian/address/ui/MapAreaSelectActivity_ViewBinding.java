/*
 * Connects MapAreaSelectActivity's annotated fields and its back-button handler to views in a
 * layout, and undoes that on unbind. The one-argument constructor searches the activity's decor
 * view; the two-argument one looks up each required ID in source, casts it to the field's type and
 * assigns it, then attaches a debouncing click listener that calls target.onClick. unbind clears
 * target first, so a second call throws IllegalStateException, then nulls every field and detaches
 * the listener.
 */
package cn.melvirio.mengpushengxian.address.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.pinyinbar.SideBar;

public class MapAreaSelectActivity_ViewBinding implements Unbinder {
  private MapAreaSelectActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view2131296385;

  @UiThread
  public MapAreaSelectActivity_ViewBinding(MapAreaSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapAreaSelectActivity_ViewBinding(final MapAreaSelectActivity target, View source) {
    this.target = target;

    View view;
    target.area = Utils.findRequiredViewAsType(source, R.id.act_map_select_area_area, "field 'area'", TextView.class);
    target.areaEt = Utils.findRequiredViewAsType(source, R.id.act_map_select_area_et, "field 'areaEt'", EditText.class);
    target.areaNameTv = Utils.findRequiredViewAsType(source, R.id.act_map_select_area_name, "field 'areaNameTv'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.act_map_select_area_sideBar, "field 'sideBar'", SideBar.class);
    target.rcy = Utils.findRequiredViewAsType(source, R.id.act_map_select_area_rcy, "field 'rcy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.act_map_select_area_back, "method 'onClick'");
    view2131296385 = view;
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
    MapAreaSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area = null;
    target.areaEt = null;
    target.areaNameTv = null;
    target.sideBar = null;
    target.rcy = null;

    view2131296385.setOnClickListener(null);
    view2131296385 = null;
  }
}
