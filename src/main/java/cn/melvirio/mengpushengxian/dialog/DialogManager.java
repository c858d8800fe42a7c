/*
 * Static shortcuts that each create one dialog, configure it and show it at once. All except
 * getHongBaoDialog return the dialog, so the caller can close it later.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.content.Context;
import android.view.View;

import cn.melvirio.mengpushengxian.home.modle.GoodsAttr;

public class DialogManager {
    public static GoodsFormatDialog getGoodsFormat(Context context, GoodsAttr attrs, boolean visibilty) {
        GoodsFormatDialog goodsFormat = new GoodsFormatDialog(context);
        goodsFormat.setNumCheckBoxLL(visibilty).setAttrs(attrs).show();
        return goodsFormat;
    }

    public static void getHongBaoDialog(Context context, String money, String couponType, View.OnClickListener clickListener) {
        HongBaoDialog hongBaoDialog = new HongBaoDialog(context);
        hongBaoDialog.setMoney(money).setType(couponType).setListener(clickListener).show();
        // setFull runs after show(), once the dialog's window is up.
        hongBaoDialog.setFull();
    }

    public static PayDialog getPayType(Context context, String money) {
        PayDialog dialog = new PayDialog(context);
        dialog.show(money);
        return dialog;
    }

    /**
     * Shown immediately; the caller closes the returned dialog when loading ends.
     */
    public static ProgressDialog Load(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        return progressDialog;
    }

    public static FeedbackTipDialog feedbackTip(Context context) {
        FeedbackTipDialog tipDialog = new FeedbackTipDialog(context);
        tipDialog.show();
        return tipDialog;
    }
}
