package cn.melvirio.mengpushengxian.dialog;

import android.content.Context;

/**
 * Process-wide single loading dialog, shared by all callers.
 */
public class DefaultLoadingDialog {
	private static DefaultLoadingDialog instance = null;
	private android.app.ProgressDialog mLoading = null;
	private Context mContext = null;

	private DefaultLoadingDialog() {
	}

	public static synchronized DefaultLoadingDialog getInstance() {
		if (instance == null)
			instance = new DefaultLoadingDialog();
		return instance;
	}

	public void showLoading(Context context, CharSequence message) {
		if (context == null) {
			return;
		}
		try {
			// Reuses the existing dialog only for the same context; another context (e.g. after the
			// first one was destroyed while it showed) gets a new dialog.
			if (mLoading == null || mContext != context) {
				mLoading = new android.app.ProgressDialog(context);
				mContext = context;
			}
			mLoading.setCancelable(false);
			mLoading.setCanceledOnTouchOutside(false);
			mLoading.setMessage(message);
			if (!mLoading.isShowing()) {
				mLoading.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissLoading() {
		try {
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
				// The dialog is dropped only after it is dismissed. One that was created but is
				// not showing is kept, still holding its original context.
				mLoading = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
