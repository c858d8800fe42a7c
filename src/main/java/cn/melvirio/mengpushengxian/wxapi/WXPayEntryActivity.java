/*
 * Receives WeChat's answer to a payment and turns it into one callback on the listener that
 * PayUtils left in its static wxPayListener field. The listener is taken and cleared before it is
 * called. Each waiting payment therefore gets at most one answer, and an answer with no listener
 * waiting is ignored.
 */
package cn.melvirio.mengpushengxian.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.interf.OnPayListener;
import cn.melvirio.mengpushengxian.pay.alipay.PayUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat answers a payment here; the answer goes to the listener PayUtils.wxPay left waiting.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.msgApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Taking the listener and clearing the field before calling it means a repeated or late
        // answer finds null and calls nothing.
        OnPayListener listener = PayUtils.wxPayListener;
        PayUtils.wxPayListener = null;
        if (listener != null) {
            // Only ERR_OK counts as paid; every other code, such as a cancel, reaches onFail.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
        finish();
    }
}
