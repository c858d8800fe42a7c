// Stand-in for the JPush Android SDK's JPushInterface: keeps the push switch and alias in memory and answers alias calls through the app's JPushMessageReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static String alias;
    private static boolean pushStopped;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        answer(context, sequence);
    }

    public static void getAlias(Context context, int sequence) {
        answer(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        answer(context, sequence);
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** Every alias call succeeds (error code 0); the result reaches the receiver declared for RECEIVE_MESSAGE. */
    private static void answer(Context context, int sequence) {
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, new JPushMessage(sequence, alias, 0)));
    }
}
