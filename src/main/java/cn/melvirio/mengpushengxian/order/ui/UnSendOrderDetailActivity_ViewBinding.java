/*
 * Connects the views of the unsent-order detail layout to the activity's fields and routes two
 * clicks to the activity. The constructor looks up each view by id under a root view and writes it
 * into the matching activity field. It attaches click listeners to the toolbar_back and
 * contact-seller views, and both listeners forward to the activity's onClick. unbind undoes all of
 * this once: it nulls the fields, removes the listeners and drops the target, so the activity's
 * view fields must not be used after it.
 */
package cn.melvirio.mengpushengxian.order.ui;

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

public class UnSendOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value here marks the binding as already cleared.
     */
    private UnSendOrderDetailActivity target;

    /**
     * The click view is kept so that unbind can remove its listener later.
     */
    private View view2131297193;
    private View view2131296616;

    /**
     * Uses the window's decor view as the root, so the lookups search the whole activity window.
     * The activity's content must already be set when this runs.
     */
    @UiThread
    public UnSendOrderDetailActivity_ViewBinding(UnSendOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnSendOrderDetailActivity_ViewBinding(final UnSendOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so a field is never left null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.rcy = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_rcy, "field 'rcy'", RecyclerView.class);
        target.addressName = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_address_name, "field 'addressName'", TextView.class);
        target.addressTel = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_address_tel, "field 'addressTel'", TextView.class);
        target.addressDetail = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_address_detail, "field 'addressDetail'", TextView.class);
        target.expressType = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_express_type, "field 'expressType'", TextView.class);
        target.otherWords = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_other_words, "field 'otherWords'", TextView.class);
        target.orderPrice = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_order_price, "field 'orderPrice'", TextView.class);
        target.sendMoney = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_send_money, "field 'sendMoney'", TextView.class);
        target.orderMoney = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_order_money, "field 'orderMoney'", TextView.class);
        target.orderNum = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_order_num, "field 'orderNum'", TextView.class);
        target.addOrderDate = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_add_order_date, "field 'addOrderDate'", TextView.class);
        target.payDate = Utils.findRequiredViewAsType(source, R.id.act_un_send_order_detail_pay_date, "field 'payDate'", TextView.class);
        // Both click views call the same activity onClick, which must tell them apart by the id of
        // the view it receives. The debouncing listener drops a repeated click that arrives before
        // the earlier one has been handled.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
        view2131297193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_un_send_order_detail_contact_seller, "method 'onClick'");
        view2131296616 = view;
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
        UnSendOrderDetailActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.rcy = null;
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

        // Removing the listeners means the views no longer reference the activity through the
        // anonymous listener objects.
        view2131297193.setOnClickListener(null);
        view2131297193 = null;
        view2131296616.setOnClickListener(null);
        view2131296616 = null;
    }
}
