/*
 * An alert dialog offering two map choices and a cancel button. Tapping a map choice reports a
 * code to the UseMapListener and closes the dialog; tapping cancel only closes it. show calls init
 * every time, so the view is inflated and set again before each showing.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;

import cn.melvirio.mengpushengxian.R;

public class UseMapDialog extends AlertDialog implements View.OnClickListener{

    private Context context;
    /**
     * Must be set before a map button is tapped; onSelect is called without a null check.
     */
    private UseMapListener listener;

    public UseMapDialog(@NonNull Context context) {
        this(context, 0);
    }

    public UseMapDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;


    }

    protected UseMapDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_use_map,null);
        // setView has to run before super.show builds the dialog, which is why init runs first in
        // show.
        setView(view);
        view.findViewById(R.id.dialog_use_gaode_map).setOnClickListener(this);
        view.findViewById(R.id.dialog_use_baidu_map).setOnClickListener(this);
        view.findViewById(R.id.dialog_use_map_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_use_baidu_map:
                // Only codes 1 and 2 are ever sent: 2 for the dialog_use_baidu_map button, 1 for
                // the dialog_use_gaode_map button.
                listener.onSelect(2);
                break;
            case R.id.dialog_use_gaode_map:
                listener.onSelect(1);
                break;
            case R.id.dialog_use_map_cancel:
                dismiss();
                break;
        }
        // Every click, including cancel, reaches this dismiss after the switch.
        dismiss();
    }

    @Override
    public void show() {
        init();
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public UseMapDialog setListener(UseMapListener listener) {
        this.listener = listener;
        return this;
    }

    public interface UseMapListener{
        void onSelect(int type);
    }
}
