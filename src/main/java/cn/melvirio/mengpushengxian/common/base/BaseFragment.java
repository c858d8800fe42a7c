/*
 * Base for the app's fragments: onAttach keeps the host, onCreateView inflates getViewId and
 * copies the signed-in user, onViewCreated calls initView, and onStart copies the user again. Its
 * toolbar and Intent helpers work through the host, and the cart and payment calls are passed on
 * to the host, which must therefore be a BaseActivity or the cast throws ClassCastException.
 */
package cn.melvirio.mengpushengxian.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.interf.OnPayListener;
import cn.melvirio.mengpushengxian.login.model.UserInfo;


/**
 * Inflates getViewId() into mView and calls initView once the view exists; initView binds the
 * views itself.
 */
public abstract class BaseFragment extends Fragment {

    // 宿主 Activity
    protected Activity mContext;
    /**
     * The inflated root, set before initView runs and replaced each time the view is created
     * again.
     */
    protected View mView;
    // 当前登录用户，每次 onStart 更新
    protected UserInfo userInfo;

    public abstract int getViewId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Intent helpers below build their Intents from this, so they need the fragment to
        // have been attached first.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        mView = inflater.inflate(getViewId(), container, false);
        // Copied here as well as in onStart, so initView, which runs before onStart, already sees
        // the current user.
        userInfo = BaseApplication.userInfo;
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time the view is created, including after the view was destroyed while the
        // fragment lived on, so initView must cope with running again on the same fragment.
        initView(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        userInfo = BaseApplication.userInfo;
    }

    // ********************************* 标题栏 ********************************** //

    public void showToolbar(Toolbar toolbar, String title) {
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
    }

    /**
     * showRight shows toolbar_right_tv, whose text and click the fragment sets.
     */
    public void showToolbar(Toolbar toolbar, String title, boolean showRight) {
        showToolbar(toolbar, title);
        // The layout must contain toolbar_right_tv; GONE hides it without leaving space.
        toolbar.findViewById(R.id.toolbar_right_tv).setVisibility(showRight ? View.VISIBLE : View.GONE);
    }

    // ********************************* 跳转 ********************************** //

    public void startIntent(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void startIntent(Class<?> cls, String key, String value) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Same as the String overload, but the target reads the value with getIntExtra.
     */
    public void startIntent(Class<?> cls, String key, int value) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    // ********************************* 购物车 / 支付 ********************************** //

    public void addShopCar(String tag, String goodsId, String attrId, String num) {
        ((BaseActivity) mContext).addShopCar(tag, goodsId, attrId, num);
    }

    /**
     * Pays an existing unpaid order: PayDialog offers the wallet (balance walletMoney), WeChat Pay
     * and Alipay; commit_order with the order's own orderNum returns its pay info, and the chosen
     * way pays it. The outcome reaches listener.
     */
    public void payType(final String tag, final String userId, final String addressId, final String goods,
                        final String expressType, final String orderWords, final String orderPrice,
                        final String expressFare, final String orderMoney, final String couponId,
                        final String userKey, final String walletMoney, final String carId, final String orderNum,
                        final OnPayListener listener) {
        ((BaseActivity) mContext).payType(tag, userId, addressId, goods, expressType, orderWords, orderPrice,
                expressFare, orderMoney, couponId, userKey, walletMoney, carId, orderNum, listener);
    }
}
