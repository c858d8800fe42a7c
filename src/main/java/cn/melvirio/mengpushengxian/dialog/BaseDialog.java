/*
 * Base for dialog helpers that keep a Context. Subclasses build their Dialog in initDialog, and
 * initMatchDialog gives them a window as wide as the screen and as high as its content, placed at
 * a chosen gravity with a chosen animation.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.melvirio.mengpushengxian.R;

/**
 * 弹窗基类：子类在 initDialog 中构建 Dialog，initMatchDialog 生成占满屏宽的弹窗
 */
public abstract class BaseDialog {
    protected Context mContext;

    public BaseDialog(Context context) {
        this.mContext = context;
    }

    public abstract Dialog initDialog(Context context);

    protected Dialog initMatchDialog(View contentView, Context context, int gravity, int animationStyle) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(animationStyle);
        // Clearing the decor view's padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes are written back so the window takes the new size.
        window.setAttributes(lp);
        return dialog;
    }
}
