/*
 * Receives WeChat's answer to a sign-in request. The SDK's handleIntent hands the answer back to
 * onResp. When the user agreed and the login screen is still registered in ActManager, onResp
 * passes the answer to that screen. This activity closes whether or not anyone took the answer.
 */
package cn.melvirio.mengpushengxian.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.interf.OnWXLoginListener;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat answers a sign-in request here. An agreed sign-in goes to the open login screen
 * (LoginActivity, an OnWXLoginListener).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the launching intent to the SDK, which calls onReq or onResp on this activity.
        BaseApplication.msgApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // This is null when no login screen is open; the instanceof test below is then false, so
        // the answer is dropped.
        BaseActivity login = ActManager.getActs(Tag.LoginActivity);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && login instanceof OnWXLoginListener) {
            ((OnWXLoginListener) login).onAgree(resp);
        }
        // Closing here keeps this entry screen from staying on the back stack after any answer,
        // success or not.
        finish();
    }
}
