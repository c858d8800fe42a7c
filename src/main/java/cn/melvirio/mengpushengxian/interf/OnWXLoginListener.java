/*
 * Receives a WeChat SDK response; LoginActivity casts it to SendAuth.Resp.
 */
package cn.melvirio.mengpushengxian.interf;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface OnWXLoginListener {
    void onAgree(BaseResp resp);
}
