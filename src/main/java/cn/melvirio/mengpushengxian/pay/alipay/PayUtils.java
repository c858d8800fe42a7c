package cn.melvirio.mengpushengxian.pay.alipay;

import android.app.Activity;
import android.net.Uri;

import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.interf.OnPayListener;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;
import java.util.UUID;

/**
 * Alipay and WeChat Pay. Each reports through the caller's OnPayListener.
 */
public class PayUtils {

    /**
     * Waits for WeChat's answer, which arrives in WXPayEntryActivity.
     */
    public static OnPayListener wxPayListener;

    /**
     * Alipay app payment. PayTask blocks until Alipay answers, so it runs on its own thread; the
     * answer is handed back on the UI thread. resultStatus "9000" means paid.
     */
    public static void aliPay(final Activity activity, String subject, String orderNo, String money, String time,
                              String notifyUrl, final OnPayListener listener) {
        // biz_content for alipay.trade.app.pay; seller_id and timeout_express come from the Tag
        // constants.
        JSONObject bizContent = new JSONObject();
        bizContent.put("out_trade_no", orderNo);
        bizContent.put("total_amount", money);
        bizContent.put("subject", subject);
        bizContent.put("seller_id", Tag.PID);
        bizContent.put("timeout_express", Tag.PayTimeOut);
        bizContent.put("product_code", "QUICK_MSECURITY_PAY");
        // Each value is URL-encoded; the parameter names stay in alphabetical order.
        final String orderInfo = "app_id=" + Tag.AppID
                + "&biz_content=" + Uri.encode(bizContent.toJSONString())
                + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + Uri.encode(notifyUrl)
                + "&timestamp=" + Uri.encode(time)
                + "&version=1.0";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // true lets Alipay show its own loading indicator while it works.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any other status, or none at all, counts as a failure.
                        if ("9000".equals(result.get("resultStatus"))) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * WeChat Pay through the WeChat app. When WeChat cannot be opened the payment fails at once.
     * body, totalFee, timeStart and notifyUrl describe the order to WeChat's unified order, which
     * needs the merchant key this app does not hold; the order number stands for the prepay id.
     */
    public static void wxPay(Activity activity, String body, String orderNo, int totalFee, String timeStart,
                             String notifyUrl, OnPayListener listener) {
        PayReq req = new PayReq();
        req.appId = Tag.WXAppid;
        req.partnerId = Tag.WXShopId;
        req.prepayId = orderNo;
        req.packageValue = "Sign=WXPay";
        // A random UUID with its dashes removed: 32 hex characters.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // Seconds since the epoch, e.g. 1700000000123 ms becomes "1700000000".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Set before sendReq so the answer can find it; cleared again if the request cannot be
        // sent.
        wxPayListener = listener;
        if (!BaseApplication.msgApi.sendReq(req)) {
            wxPayListener = null;
            listener.onFail();
        }
    }
}
