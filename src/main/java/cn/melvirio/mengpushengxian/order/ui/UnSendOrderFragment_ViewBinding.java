/*
 * Looks up the order list's RecyclerView and its empty-state layout by id under the given root and
 * stores them in the fragment. It fails if either view is missing. unbind nulls both fields and
 * the target, so a second call throws.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;

public class UnSendOrderFragment_ViewBinding implements Unbinder {
    private UnSendOrderFragment target;

    /**
     * There is no window-based constructor; the caller passes the fragment's root view.
     */
    @UiThread
    public UnSendOrderFragment_ViewBinding(UnSendOrderFragment target, View source) {
        this.target = target;

        target.rcy = Utils.findRequiredViewAsType(source, R.id.fm_un_send_order_rcy, "field 'rcy'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.fm_un_send_order_empty, "field 'empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnSendOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcy = null;
        target.empty = null;
    }
}
