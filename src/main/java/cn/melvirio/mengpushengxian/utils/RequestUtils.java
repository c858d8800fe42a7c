/*
 * Turns each backend call into a form POST through MyHttpUtils; only the single-url getData sends
 * a GET. post first turns the name-value pairs into a map. Each public method fixes the form field
 * names for one endpoint and takes its URL from NetConstant or from the caller. The body goes
 * straight to RequestListener.onSuccess, and any Volley failure goes to onError; only
 * getVerifyCode parses the body first. cancelRequest uses the same tag to drop a screen's
 * outstanding calls.
 */
package cn.melvirio.mengpushengxian.utils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Backend calls. The first argument tags the request for cancelRequest; the listener gets the raw
 * response body, which the caller parses.
 */
public class RequestUtils {

    /**
     * Volley matches the tag by equals and delivers no callback for a cancelled request, so a
     * screen cancelling on exit gets no late onSuccess or onError. A null tag makes Volley throw
     * IllegalArgumentException.
     */
    public static void cancelRequest(String tag) {
        MyHttpUtils.getQueue().cancelAll(tag);
    }

    /**
     * Adapts Volley's two listeners to the single RequestListener; the error details are dropped,
     * so onError takes no argument. Volley delivers both callbacks on the main thread.
     */
    private static void send(String tag, String url, Map<String, String> params, final RequestListener listener) {
        MyHttpUtils.request(tag, url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }
        });
    }

    /**
     * pairs is name, value, name, value ... A null value (a guest's user id or key) goes out empty,
     * since Volley refuses null form values.
     */
    private static void post(String tag, String url, RequestListener listener, String... pairs) {
        // HashMap keeps no order, so the form fields go out in any order, and a repeated name
        // keeps its last value.
        Map<String, String> params = new HashMap<>();
        // pairs must have even length, since an odd count reads past the end at i + 1 and throws
        // ArrayIndexOutOfBoundsException. Example: post(tag, url, l, "user_id", null, "page", "1")
        // sends user_id="" and page="1".
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        send(tag, url, params, listener);
    }

    // ********************************* 通用 ********************************** //

    public static void getData(String tag, String url, RequestListener listener) {
        // Null params makes MyHttpUtils send a GET with nothing in the body.
        send(tag, url, null, listener);
    }

    public static void getData(String tag, String url, String key, String value, RequestListener listener) {
        // A single-field POST whose field name the caller chooses.
        post(tag, url, listener, key, value);
    }

    public static void getData(String tag, String url, String userId, String page, String limit, String userKey,
                               RequestListener listener) {
        // A paged per-user form with user_id, page, limit and key, usable with any URL that takes
        // that shape.
        post(tag, url, listener, "user_id", userId, "page", page, "limit", limit, "key", userKey);
    }

    // ********************************* 首页 / 商品 ********************************** //

    public static void getRecoonedGoods(String tag, String page, String limit, RequestListener listener) {
        // Sends no user fields, only paging.
        post(tag, NetConstant.RecommendGoodsUrl, listener, "page", page, "limit", limit);
    }

    public static void getSearchResult(String tag, String url, String key, String salesStatus, String limit,
                                       String page, RequestListener listener) {
        // The URL is the caller's, so one form can go to whichever search endpoint is picked; key
        // here carries the caller's key argument, not a user key.
        post(tag, url, listener, "key", key, "sales_status", salesStatus, "limit", limit, "page", page);
    }

    public static void getGoodsDetail(String tag, String url, String goodsId, String userId, RequestListener listener) {
        // A null userId goes out as an empty user_id, as post does for any null value.
        post(tag, url, listener, "goods_id", goodsId, "user_id", userId);
    }

    public static void addShopCar(String tag, String userId, String goodsId, String attrId, String num, String userKey,
                                  RequestListener listener) {
        // num goes out as buy_num; every other field keeps a snake_case form of its parameter
        // name.
        post(tag, NetConstant.AddShopCarUrl, listener, "user_id", userId, "goods_id", goodsId, "attr_id", attrId,
                "buy_num", num, "key", userKey);
    }

    public static void showHongBao(String tag, String userId, String userKey, RequestListener listener) {
        post(tag, NetConstant.ShowHongBaoUrl, listener, "user_id", userId, "key", userKey);
    }

    public static void receiveHongBao(String tag, String userId, String couponId, String userKey, RequestListener listener) {
        post(tag, NetConstant.ReceiveHongBaoUrl, listener, "user_id", userId, "coupon_id", couponId, "key", userKey);
    }

    // ********************************* 订单 ********************************** //

    public static void sureOrder(String tag, String userId, String goods, String expressType, String goodsTotal,
                                 String userKey, RequestListener listener) {
        // goods is forwarded as one string, in whatever form the caller built it.
        post(tag, NetConstant.SureOrderUrl, listener, "user_id", userId, "goods", goods, "express_type", expressType,
                "goods_total", goodsTotal, "key", userKey);
    }

    public static void commitOrder(String tag, String userId, String addressId, String goods, String expressType,
                                   String orderWords, String orderPrice, String expressFare, String orderMoney,
                                   String couponId, String userKey, String payType, String carId, String orderNum,
                                   RequestListener listener) {
        // Sends thirteen form fields, and any null argument goes out as an empty field.
        // order_money is separate from order_price and express_fare, so the caller supplies the
        // combined amount itself.
        post(tag, NetConstant.CommitOrderUrl, listener, "user_id", userId, "address_id", addressId, "goods", goods,
                "express_type", expressType, "order_words", orderWords, "order_price", orderPrice,
                "express_fare", expressFare, "order_money", orderMoney, "coupon_id", couponId, "key", userKey,
                "pay_type", payType, "car_id", carId, "order_num", orderNum);
    }

    public static void moneyPay(String tag, String payPassword, String userId, String payMoney, String orderNum,
                                String userKey, RequestListener listener) {
        post(tag, NetConstant.PayMoneyUrl, listener, "pay_password", payPassword, "user_id", userId,
                "pay_money", payMoney, "order_num", orderNum, "key", userKey);
    }

    public static void orderList(String tag, String userId, String page, String limit, String userKey,
                                 String orderStatus, RequestListener listener) {
        // Sends the same user_id, page, limit and key fields as the paged getData, plus
        // order_status.
        post(tag, NetConstant.OrderListUrl, listener, "user_id", userId, "page", page, "limit", limit,
                "key", userKey, "order_status", orderStatus);
    }

    public static void cancelOrder(String tag, String orderId, String cancelId, RequestListener listener) {
        // The form key is spelled cancle_id, unlike the parameter, and the server receives exactly
        // that name. No user id or key is sent with this call.
        post(tag, NetConstant.CancelOrderUrl, listener, "order_id", orderId, "cancle_id", cancelId);
    }

    public static void requestSaleService(String tag, String userId, String orderId, String orderStatus,
                                          String serverDesc, String serverPic, String userKey, RequestListener listener) {
        // serverPic is a single field, so several pictures must already be joined into one string
        // by the caller.
        post(tag, NetConstant.RequestSaleServiceUrl, listener, "user_id", userId, "order_id", orderId,
                "order_status", orderStatus, "server_desc", serverDesc, "server_pic", serverPic, "key", userKey);
    }

    // ********************************* 地址 ********************************** //

    public static void getAddressList(String tag, String url, String userId, String page, String limit, String userKey,
                                      RequestListener listener) {
        // Sends the same form as the paged getData, with the URL chosen by the caller.
        post(tag, url, listener, "user_id", userId, "page", page, "limit", limit, "key", userKey);
    }

    public static void addAddress(String tag, String userId, String isDefault, String addressDetail, String addressLon,
                                  String addressLat, String addressMobile, String addressName, String userKey,
                                  RequestListener listener) {
        // Coordinates travel as strings in address_lon and address_lat; longitude comes before
        // latitude in the parameter list, so callers must not swap them.
        post(tag, NetConstant.AddAddressUrl, listener, "user_id", userId, "is_default", isDefault,
                "address_detail", addressDetail, "address_lon", addressLon, "address_lat", addressLat,
                "address_mobile", addressMobile, "address_name", addressName, "key", userKey);
    }

    public static void changeAddress(String tag, String userId, String isDefault, String addressDetail,
                                     String addressLon, String addressLat, String addressMobile, String addressId,
                                     String addressName, String userKey, RequestListener listener) {
        // Sends the same fields as addAddress plus address_id, which picks the address to change;
        // in the parameters addressId sits between addressMobile and addressName.
        post(tag, NetConstant.ChangAddressUrl, listener, "user_id", userId, "is_default", isDefault,
                "address_detail", addressDetail, "address_lon", addressLon, "address_lat", addressLat,
                "address_mobile", addressMobile, "address_id", addressId, "address_name", addressName, "key", userKey);
    }

    public static void setDefaultAddress(String tag, String addressId, String isDefault, String userId, String userKey,
                                         RequestListener listener) {
        post(tag, NetConstant.SetDefaultAddressUrl, listener, "address_id", addressId, "is_default", isDefault,
                "user_id", userId, "key", userKey);
    }

    // ********************************* 会员 ********************************** //

    public static void getUserInfo(String tag, String userId, String userKey, RequestListener listener) {
        post(tag, NetConstant.UserInfoUrl, listener, "user_id", userId, "key", userKey);
    }

    public static void changeUserInfo(String tag, String userId, String nickname, String photo, String sex,
                                      String birthday, String address, String userKey, RequestListener listener) {
        // Each profile field goes out under a user_ prefix, e.g. nickname as user_nickname.
        post(tag, NetConstant.ChangeUserInfoUrl, listener, "user_id", userId, "user_nickname", nickname,
                "user_photo", photo, "user_sex", sex, "user_birthday", birthday, "user_address", address, "key", userKey);
    }

    public static void changePhoneNum(String tag, String userId, String mobile, String code, String userKey, RequestListener listener) {
        post(tag, NetConstant.ChangePhoneNumUrl, listener, "user_id", userId, "mobile", mobile, "code", code, "key", userKey);
    }

    public static void resetLoginPsw(String tag, String userId, String oldPsw, String newPsw, String verifyPsw,
                                     String userKey, RequestListener listener) {
        // The passwords map to oldpwd, pwd and repwd. Both new entries are sent, so no match check
        // happens here.
        post(tag, NetConstant.ResetLoginPsw, listener, "user_id", userId, "oldpwd", oldPsw, "pwd", newPsw,
                "repwd", verifyPsw, "key", userKey);
    }

    public static void verifyLoginPsw(String tag, String userId, String psw, String userKey, RequestListener listener) {
        post(tag, NetConstant.VerifyLoginPswUrl, listener, "user_id", userId, "pwd", psw, "key", userKey);
    }

    public static void setPayPsw(String tag, String userId, String payPsw, String surePsw, String userKey,
                                 RequestListener listener) {
        post(tag, NetConstant.SetPayPswUrl, listener, "user_id", userId, "pay_password", payPsw,
                "repay_password", surePsw, "key", userKey);
    }

    public static void getNumTip(String tag, String userId, String userKey, RequestListener listener) {
        post(tag, NetConstant.NumTipUrl, listener, "user_id", userId, "key", userKey);
    }

    public static void getMessageState(String tag, String userId, String userKey, RequestListener listener) {
        post(tag, NetConstant.MessageStateUrl, listener, "user_id", userId, "key", userKey);
    }

    public static void getSystemMessage(String tag, String type, String userId, int limit, int page, String userKey,
                                        RequestListener listener) {
        // limit and page arrive as ints and are converted with String.valueOf, unlike the string
        // paging elsewhere.
        post(tag, NetConstant.SystemMessageUrl, listener, "news_type", type, "user_id", userId,
                "limit", String.valueOf(limit), "page", String.valueOf(page), "key", userKey);
    }

    public static void getSystemDetail(String tag, String type, String newsId, String userKey, String userId,
                                       RequestListener listener) {
        post(tag, NetConstant.SystemMessageDetailUrl, listener, "news_type", type, "news_id", newsId,
                "key", userKey, "user_id", userId);
    }

    public static void feedback(String tag, String type, String content, String photo, String userId, String userKey,
                                RequestListener listener) {
        post(tag, NetConstant.FeedbackUrl, listener, "feedback_type", type, "feedback_content", content,
                "feedback_photo", photo, "user_id", userId, "key", userKey);
    }

    public static void getVip(String tag, String userId, String userKey, RequestListener listener) {
        post(tag, NetConstant.VipUrl, listener, "user_id", userId, "key", userKey);
    }

    public static void setPushMsg(String tag, String userId, String userKey, String push, RequestListener listener) {
        post(tag, NetConstant.PushMsgSetUrl, listener, "user_id", userId, "key", userKey, "push", push);
    }

    public static void checkNewVersion(String tag, String version, RequestListener listener) {
        // Sends only the version string, with no user fields.
        post(tag, NetConstant.VersionUpdateUrl, listener, "version", version);
    }

    // ********************************* 钱包 ********************************** //

    public static void walletPay(String tag, String userId, String payMoney, String payType, RequestListener listener) {
        post(tag, NetConstant.WalletPayMoneyUrl, listener, "user_id", userId, "pay_money", payMoney, "pay_type", payType);
    }

    // ********************************* 注册 / 登录 ********************************** //

    /**
     * The server texts the code to the mobile and answers {"error":..,"msg":..}; the callers split
     * "error!msg" and send the code the user types with their request, for the server to check.
     */
    public static void getVerifyCode(String tag, String mobile, final RequestListener listener) {
        // Wraps the caller's listener, so this call alone parses the body before passing it on.
        // Example: {"error":"1","msg":"sent"} reaches the caller as "1!sent", and a missing field
        // turns into the text null in that string.
        post(tag, NetConstant.VerifyCodeUrl, new RequestListener() {
            @Override
            public void onSuccess(String response) {
                JSONObject result = JSONObject.parseObject(response);
                listener.onSuccess(result.getString("error") + "!" + result.getString("msg"));
            }

            @Override
            public void onError() {
                // Network errors pass straight through.
                listener.onError();
            }
        }, "mobile", mobile);
    }

    public static void getShopList(String tag, String longitude, String latitude, String page, String limit,
                                   RequestListener listener) {
        post(tag, NetConstant.ShopUrl, listener, "lon", longitude, "lat", latitude, "page", page, "limit", limit);
    }

    public static void verifyBankId(String tag, String realName, String idCard, RequestListener listener) {
        // Sends the key constant from Tag as key in place of a user key, with no user id.
        post(tag, NetConstant.VerifyBankIDUrl, listener, "key", Tag.JHAppKey, "realname", realName, "idcard", idCard);
    }

    public static void wxLoginVerifyMobile(String tag, String openId, String mobile, String code, RequestListener listener) {
        post(tag, NetConstant.WXLoginVerifyPhoneNumUrl, listener, "openid", openId, "mobile", mobile, "code", code);
    }

    public static void wxLoginRegistUserInfo(String tag, String nickname, String mobile, String psw, String verifyPsw,
                                             String openId, String shopId, String realName, String headImgUrl,
                                             String idCard, String code, RequestListener listener) {
        // Several parameters go out under other names: verifyPsw as newpwd, shopId as merchant_id,
        // realName as name and idCard as cardnum.
        post(tag, NetConstant.WXLoginRegisterUserInfoUrl, listener, "nickname", nickname, "mobile", mobile,
                "pwd", psw, "newpwd", verifyPsw, "openid", openId, "merchant_id", shopId, "name", realName,
                "headimgurl", headImgUrl, "cardnum", idCard, "code", code);
    }
}
