/*
 * Shows toasts through one Toast kept in static fields and built on the application context.
 * showShort and showLong use a duration only when setDuration has not chosen one, then initToast
 * creates the Toast or swaps in new text and shows it; showView shows a centred custom layout.
 */
package cn.melvirio.mengpushengxian.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.melvirio.mengpushengxian.common.base.BaseApplication;

public class ToastUtils {
	private static Context mContext = BaseApplication.getInstance();
	private static Toast mToast = null; 
	/**
	 * -1 means no duration has been chosen, and initToast resets it to -1 after showing, so a
	 * setDuration value lasts for one text toast.
	 */
	private static int mDuration = -1;
	
	public ToastUtils setDuration(int duration) {
		this.mDuration = duration;
		return this;
	}

	private static void initToast(CharSequence str, int duration) {
		if(mToast == null){ 
			mToast = Toast.makeText(mContext, str, duration);
		}else{ 
			// Replacing the text on the existing Toast lets rapid calls update one toast instead
			// of queuing several.
			mToast.setText(str); 
		} 
		mToast.show(); 
		mDuration = -1;
	}
	
	public static void showLong(CharSequence str) {
		if (mDuration == -1) {
			mDuration = Toast.LENGTH_LONG;
		}
		initToast(str, mDuration);
	}

	public static void showLong(int res) {
		showLong(mContext.getResources().getText(res));
	}

	public static void showShort(CharSequence str) {
		if (mDuration == -1) {
			mDuration = Toast.LENGTH_SHORT;
		}
		initToast(str, mDuration);
	}
	
	public static void showShort(int res) {
		showShort(mContext.getResources().getText(res));
	}
	/**
	 * 自定义Toast样式
	 * @param layoutId
	 */
	public static void showView(int layoutId) {
		if (mToast == null) {  
            mToast = new Toast(mContext);  
        }
		View view = LayoutInflater.from(mContext).inflate(layoutId, null);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(view);
		mToast.show();
		// A toast with a custom view takes no setText, so the next text toast is made anew.
		mToast = null;
	}
	
  	private static void cancel() {  
        if (mToast != null) {  
            mToast.cancel();  
        }  
    }
	
}
