package cn.melvirio.mengpushengxian.common;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * JPush reports the result of an alias call here; TagAliasOperatorHelper records or retries it.
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Everything goes to the helper's singleton; this receiver keeps no state of its own.
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
    }
}
