/*
 * Fills the "me" screen's header from the logged-in user and shows per-status order counts as
 * badges. Each time the fragment starts, onStart reads the inherited userInfo. If it is set,
 * onStart loads the photo and name and calls getNumTip, whose callback shows or hides the three
 * badges. If it is null, onStart shows the logged-out defaults. onClick sends each tapped entry
 * either to a screen or, for the order entries, to AllOrderActivity with a tab index; most entries
 * first require a logged-in user.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.ui.MyAddressActivity;
import cn.melvirio.mengpushengxian.cityservice.ui.CityServiceActivity;
import cn.melvirio.mengpushengxian.common.base.BaseFragment;
import cn.melvirio.mengpushengxian.home.ui.MessageActivity;
import cn.melvirio.mengpushengxian.login.ui.LoginActivity;
import cn.melvirio.mengpushengxian.me.model.NumTip;
import cn.melvirio.mengpushengxian.order.ui.AllOrderActivity;
import cn.melvirio.mengpushengxian.pay.ui.MyWalletActivity;
import cn.melvirio.mengpushengxian.utils.GlideUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView, so it lives exactly as
     * long as the fragment's view.
     */
    private Unbinder ub;

    /**
     * Always returns the same instance, created when MeFragmentHolder is first loaded, which is on
     * the first call here; the JVM's class initialisation makes that creation happen once even
     * across threads.
     */
    public static MeFragment getInstance() {
        return MeFragmentHolder.fragment;
    }

    /**
     * These view fields are only valid between bind in initView and unbind in onDestroyView; the
     * three size views are the badges getNumTip fills.
     */
    @BindView(R.id.fm_me_user_photo_iv)
    CircleImageView userPhotoIv;
    @BindView(R.id.fm_me_user_name_tv)
    TextView userNameTv;
    @BindView(R.id.fm_me_un_pay_size)
    TextView unPaySizeTv;
    @BindView(R.id.fm_me_un_send_size)
    TextView unSendSizetv;
    @BindView(R.id.fm_me_un_get_size)
    TextView unReceiveSizeTv;

    @Override
    public int getViewId() {
        return R.layout.fm_me;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds against getView(), so it needs the layout from getViewId to be inflated already.
        ub = ButterKnife.bind(this, getView());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a login or logout made on another screen shows up when the user
        // comes back here.
        if (userInfo != null) {
            if (userInfo.getUser_photo() != null && !userInfo.getUser_photo().isEmpty()) {
                // Absolute URLs load as they are; any other non-empty value is treated as a path
                // on the app's server and prefixed with its base address.
                if (userInfo.getUser_photo().startsWith("http")) {
                    GlideUtils.loadFromUrl(userInfo.getUser_photo(), userPhotoIv, -1);
                } else {
                    // relative photo path, served from the app's own server
                    GlideUtils.loadFromUrl("https://shop.example" + userInfo.getUser_photo(), userPhotoIv, -1);
                }
            }

            // Falls back to the account name when the nickname is null or empty.
            if (userInfo.getUser_nickname() != null && !userInfo.getUser_nickname().isEmpty()) {
                userNameTv.setText(userInfo.getUser_nickname());
            } else {
                userNameTv.setText(userInfo.getUser_name());
            }
            // Only requested while logged in, because the request needs the user's id and key.
            getNumTip();
        } else {
            // Clears any pending or shown Glide load first, so a late photo load cannot overwrite
            // the default icon set next.
            Glide.with(this).clear(userPhotoIv);
            userPhotoIv.setImageResource(R.mipmap.icon_user_photo_default);
            userNameTv.setText(R.string.un_login);
            unPaySizeTv.setVisibility(View.GONE);
            unSendSizetv.setVisibility(View.GONE);
            unReceiveSizeTv.setVisibility(View.GONE);
        }
    }


    /**
     * Bound once by ButterKnife in initView; every listed id is routed to the switch below.
     */
    @OnClick({
			R.id.fm_me_all, R.id.fm_me_shop,
			R.id.fm_me_un_pay, R.id.fm_me_un_send,
			R.id.fm_me_un_get_goods,
			R.id.fm_me_message_iv, R.id.fm_me_city_service,
			R.id.fm_me_user_photo_iv, R.id.fm_me_my_wallet,
			R.id.fm_me_my_card, R.id.fm_me_vip_center,
			R.id.fm_me_my_address, R.id.fm_me_set
	})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fm_me_user_photo_iv:
                if (userInfo != null) {
                    startIntent(UserInfoActivity.class);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
            case R.id.fm_me_message_iv:
                if (userInfo != null) {
                    startIntent(MessageActivity.class);
                } else {
                    ToastUtils.showShort("请登录");
                }
                break;
            case R.id.fm_me_all:
                // The four order entries pass tab indexes 0 to 3 to startIntent(int): all, unpaid,
                // unsent, and not yet received.
                startIntent(0);
                break;
            case R.id.fm_me_un_pay:
                startIntent(1);
                break;
            case R.id.fm_me_un_send:
                startIntent(2);
                break;
            case R.id.fm_me_un_get_goods:
                startIntent(3);
                break;
            case R.id.fm_me_shop:
                startIntent(MyShopActivity.class);
                break;
            case R.id.fm_me_city_service:
                startIntent(CityServiceActivity.class);
                break;
            case R.id.fm_me_my_wallet:
                if (userInfo != null) {
                    startIntent(MyWalletActivity.class);
                } else {
                    ToastUtils.showShort(R.string.please_login);
                }
                break;
            case R.id.fm_me_my_card:
                if (userInfo != null) {
                    startIntent(MyCardActivity.class);
                } else {
                    ToastUtils.showShort(R.string.please_login);
                }
                break;
            case R.id.fm_me_vip_center:
                if (userInfo != null) {
                    startIntent(VipCenterActivity.class);
                } else {
                    ToastUtils.showShort(R.string.please_login);
                }
                break;
            case R.id.fm_me_my_address:
                if (userInfo != null) {
                    startIntent(MyAddressActivity.class);
                } else {
                    ToastUtils.showShort(R.string.please_login);
                }
                break;
            case R.id.fm_me_set:
                startIntent(SetActivity.class);
                break;
        }
    }


    /**
     * Opens AllOrderActivity with the index under Tag.Position when logged in; otherwise it only
     * shows the login prompt.
     */
    private void startIntent(int position) {
        if (userInfo != null) {
            startIntent(AllOrderActivity.class, Tag.Position, position);
        } else {
            ToastUtils.showShort(R.string.please_login);
        }
    }

    /**
     * Holder class that keeps the single MeFragment returned by getInstance.
     */
    private static class MeFragmentHolder {
        private static MeFragment fragment = new MeFragment();
    }

    private void getNumTip(){
        // Tagged with Tag.MeFragment so onDestroyView can cancel it.
        RequestUtils.getNumTip(Tag.MeFragment, userInfo.getUser_id(), userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                NumTip numTip = JSONObject.parseObject(result, NumTip.class);
                // Badges are only touched when error is "0"; any other error, or onError, leaves
                // them as they were.
                if ("0".equals(numTip.getError())) {
                    // A count of "0" hides the badge; any other string is shown as it is, so "3"
                    // shows as 3.
                    if (!"0".equals(numTip.getIs_pay())) {
                        unPaySizeTv.setVisibility(View.VISIBLE);
                        unPaySizeTv.setText(numTip.getIs_pay());
                    } else {
                        unPaySizeTv.setVisibility(View.GONE);
                    }

                    if (!"0".equals(numTip.getIs_deli())) {
                        unSendSizetv.setVisibility(View.VISIBLE);
                        unSendSizetv.setText(numTip.getIs_deli());
                    } else {
                        unSendSizetv.setVisibility(View.GONE);
                    }

                    if (!"0".equals(numTip.getIs_take())) {
                        unReceiveSizeTv.setVisibility(View.VISIBLE);
                        unReceiveSizeTv.setText(numTip.getIs_take());
                    } else {
                        unReceiveSizeTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the count request before unbind, because unbind clears the bound view fields
        // that the request's callback writes to.
        RequestUtils.cancelRequest(Tag.MeFragment);
        ub.unbind();
    }
}
