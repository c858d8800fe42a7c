/*
 * Binds FeedbackActivity's annotated fields to views found by id under a root view. It routes
 * clicks on the submit text, the photo button and the back button to target.onClick. Those three
 * clickable views are kept in fields so unbind can detach their listeners after it nulls every
 * bound field on the activity.
 */
package cn.melvirio.mengpushengxian.me.ui;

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
import cn.melvirio.mengpushengxian.customview.SelectView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws IllegalStateException.
   */
  private FeedbackActivity target;

  /**
   * This field and the next two keep the clickable views so unbind can remove their listeners.
   */
  private View view2131297195;

  private View view2131296315;

  private View view2131297193;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_feedback_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'rightTv'", TextView.class);
    view2131297195 = view;
    // The debouncing listener ignores rapid repeat clicks before passing the click to the
    // activity's onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.act_feedback_et, "field 'feedbackEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_feedback_pic, "field 'picIv' and method 'onClick'");
    target.picIv = Utils.castView(view, R.id.act_feedback_pic, "field 'picIv'", ImageView.class);
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcy = Utils.findRequiredViewAsType(source, R.id.act_feedback_rcy, "field 'rcy'", RecyclerView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.act_feedback_tip, "field 'tip'", TextView.class);
    target.s1 = Utils.findRequiredViewAsType(source, R.id.act_feedback_sv_1, "field 's1'", SelectView.class);
    target.s2 = Utils.findRequiredViewAsType(source, R.id.act_feedback_sv_2, "field 's2'", SelectView.class);
    target.s3 = Utils.findRequiredViewAsType(source, R.id.act_feedback_sv_3, "field 's3'", SelectView.class);
    // The back button gets a click handler but no field, so only its listener is stored.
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
    // The target is checked and cleared first, so a repeated call fails before touching any view.
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rightTv = null;
    target.title = null;
    target.feedbackEt = null;
    target.picIv = null;
    target.rcy = null;
    target.tip = null;
    target.s1 = null;
    target.s2 = null;
    target.s3 = null;

    // Removing the listeners stops the views from holding the activity through the click
    // callbacks.
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
  }
}
