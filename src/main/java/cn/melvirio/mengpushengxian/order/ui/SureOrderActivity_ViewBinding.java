/*
 * Binds SureOrderActivity's views with ButterKnife: each required view is looked up in the given
 * root, cast, and written into the activity's fields. Five views get a DebouncingOnClickListener
 * that forwards to target.onClick. The clickable views are also kept in fields here so that unbind
 * can remove their listeners. unbind clears target first, so a second call throws
 * IllegalStateException instead of nulling the fields twice.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.PriceText;
import cn.melvirio.mengpushengxian.customview.SelectView;

public class SureOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a non-null value marks the bindings as live.
     */
    private SureOrderActivity target;

    /**
     * Each of these holds one clickable view, kept only so that unbind can detach its listener.
     */
    private View view2131296558;
    private View view2131297193;
    private View view2131296560;
    private View view2131296569;
    private View view2131296563;

    @UiThread
    public SureOrderActivity_ViewBinding(SureOrderActivity target) {
        // In the activity form, the root searched is the window's decor view, so every id must
        // exist somewhere in the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SureOrderActivity_ViewBinding(final SureOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field description when an id is missing or
        // its view has the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_sure_order_toolbar, "field 'toolbar'", Toolbar.class);
        target.rcy = Utils.findRequiredViewAsType(source, R.id.act_sure_order_rcy, "field 'rcy'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
        // A view that is both a field and a click target is found once and then cast, so the same
        // instance gets the listener.
        view = Utils.findRequiredView(source, R.id.act_sure_order_add_address_ll, "field 'addAddressLl' and method 'onClick'");
        target.addAddressLl = Utils.castView(view, R.id.act_sure_order_add_address_ll, "field 'addAddressLl'", LinearLayout.class);
        view2131296558 = view;
        // The debouncing listener drops a click that follows another too closely, so rapid taps
        // reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_sure_order_address_more, "field 'addressLl' and method 'onClick'");
        target.addressLl = Utils.castView(view, R.id.act_sure_order_address_more, "field 'addressLl'", LinearLayout.class);
        view2131296560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.addressNameTv = Utils.findRequiredViewAsType(source, R.id.act_sure_order_address_name, "field 'addressNameTv'", TextView.class);
        target.addressTelTv = Utils.findRequiredViewAsType(source, R.id.act_sure_order_address_tel, "field 'addressTelTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.act_sure_order_address_address, "field 'addressTv'", TextView.class);
        target.selectView_1 = Utils.findRequiredViewAsType(source, R.id.act_sure_order_sv_1, "field 'selectView_1'", SelectView.class);
        target.selectView_2 = Utils.findRequiredViewAsType(source, R.id.act_sure_order_sv_2, "field 'selectView_2'", SelectView.class);
        target.otherWordsEt = Utils.findRequiredViewAsType(source, R.id.act_sure_order_other_words, "field 'otherWordsEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.act_sure_order_coupon, "field 'couponTv' and method 'onClick'");
        target.couponTv = Utils.castView(view, R.id.act_sure_order_coupon, "field 'couponTv'", TextView.class);
        view2131296563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.act_sure_order_goods_price, "field 'goodsPriceTv'", TextView.class);
        target.sendMoneyTv = Utils.findRequiredViewAsType(source, R.id.act_sure_order_send_money, "field 'sendMoneyTv'", TextView.class);
        target.priceSumTv = Utils.findRequiredViewAsType(source, R.id.act_sure_order_price_sum, "field 'priceSumTv'", PriceText.class);
        // toolbar_back and the submit button have no field, only a listener.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
        view2131297193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_sure_order_submit_order, "method 'onClick'");
        view2131296569 = view;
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
        SureOrderActivity target = this.target;
        // Guards against a second unbind; target is cleared before the fields so that this check
        // works.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity drops its view references; any later use of them
        // throws NullPointerException.
        target.toolbar = null;
        target.rcy = null;
        target.title = null;
        target.addAddressLl = null;
        target.addressLl = null;
        target.addressNameTv = null;
        target.addressTelTv = null;
        target.addressTv = null;
        target.selectView_1 = null;
        target.selectView_2 = null;
        target.otherWordsEt = null;
        target.couponTv = null;
        target.goodsPriceTv = null;
        target.sendMoneyTv = null;
        target.priceSumTv = null;

        // Listeners are removed through the stored views, because the activity has no field for
        // two of them.
        view2131296558.setOnClickListener(null);
        view2131296558 = null;
        view2131296560.setOnClickListener(null);
        view2131296560 = null;
        view2131296563.setOnClickListener(null);
        view2131296563 = null;
        view2131297193.setOnClickListener(null);
        view2131297193 = null;
        view2131296569.setOnClickListener(null);
        view2131296569 = null;
    }
}
