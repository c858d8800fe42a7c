/*
 * A broadcast receiver whose onReceive does nothing with any broadcast it receives.
 */
package cn.melvirio.mengpushengxian.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
