// Stand-in for the JPush Android SDK's JPushMessageReceiver: hands alias results sent by JPushInterface to the app's subclass.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        onAliasOperatorResult(context, (JPushMessage) intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE));
    }

    public abstract void onAliasOperatorResult(Context context, JPushMessage jPushMessage);
}
