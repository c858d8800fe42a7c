/*
 * Links RecommendMenuFragment's annotated fields and buy-button handler to the views under a given
 * root, and undoes the link on unbind. The constructor looks up each field's view by id and type
 * and throws if a view is missing. It then routes clicks on the buy button to the fragment's
 * onClick. unbind clears those fields and the listener, and can run only once.
 */
package cn.melvirio.mengpushengxian.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;

public class RecommendMenuFragment_ViewBinding implements Unbinder {
  private RecommendMenuFragment target;

  /**
   * Keeps the buy button so that unbind can remove its listener.
   */
  private View view2131296818;

  @UiThread
  public RecommendMenuFragment_ViewBinding(final RecommendMenuFragment target, View source) {
    this.target = target;

    View view;
    target.menuPic = Utils.findRequiredViewAsType(source, R.id.fm_recommend_menu_pic, "field 'menuPic'", ImageView.class);
    target.menuName = Utils.findRequiredViewAsType(source, R.id.fm_recommend_menu_name, "field 'menuName'", TextView.class);
    target.menuDescribe = Utils.findRequiredViewAsType(source, R.id.fm_recommend_menu_describe, "field 'menuDescribe'", TextView.class);
    target.mainFoodLL = Utils.findRequiredViewAsType(source, R.id.fm_recommend_menu_main_food, "field 'mainFoodLL'", LinearLayout.class);
    target.mainFoodRcy = Utils.findRequiredViewAsType(source, R.id.fm_recommend_menu_main_food_rcy, "field 'mainFoodRcy'", RecyclerView.class);
    target.assistFoodLL = Utils.findRequiredViewAsType(source, R.id.fm_recommend_menu_assist_food, "field 'assistFoodLL'", LinearLayout.class);
    target.assistFoodRcy = Utils.findRequiredViewAsType(source, R.id.fm_recommend_menu_assist_food_rcy, "field 'assistFoodRcy'", RecyclerView.class);
    target.cookingLl = Utils.findRequiredViewAsType(source, R.id.fm_recommend_menu_cooking, "field 'cookingLl'", LinearLayout.class);
    target.cookingRcy = Utils.findRequiredViewAsType(source, R.id.fm_recommend_menu_cooking_rcy, "field 'cookingRcy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fm_recommend_menu_buy, "method 'onClick'");
    view2131296818 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts after each click. This keeps a fast double tap from calling onClick twice.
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
    RecommendMenuFragment target = this.target;
    // target is cleared before anything else, so a second call to unbind throws rather than
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuPic = null;
    target.menuName = null;
    target.menuDescribe = null;
    target.mainFoodLL = null;
    target.mainFoodRcy = null;
    target.assistFoodLL = null;
    target.assistFoodRcy = null;
    target.cookingLl = null;
    target.cookingRcy = null;

    view2131296818.setOnClickListener(null);
    view2131296818 = null;
  }
}
