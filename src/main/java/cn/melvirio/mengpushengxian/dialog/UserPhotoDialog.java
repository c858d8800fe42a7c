/*
 * An alert dialog offering two photo sources and a cancel button. Tapping a source reports a code
 * to the UserPhotoListener and closes the dialog; cancel only closes it. show calls init on every
 * showing, so the layout is inflated and set again before super.show.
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

public class UserPhotoDialog extends AlertDialog implements View.OnClickListener{

    private Context context;
    /**
     * Must be set before a source button is tapped; onSelect is called without a null check.
     */
    private UserPhotoListener listener;

    public UserPhotoDialog(@NonNull Context context) {
         this(context, 0);
    }

    public UserPhotoDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;


    }

    protected UserPhotoDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_photo,null);
        setView(view);
        view.findViewById(R.id.dialog_user_photo_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_user_photo_album).setOnClickListener(this);
        view.findViewById(R.id.dialog_user_photo_camera).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The camera button sends 2 and the album button sends 1. The cancel id has no case, so it
        // only reaches the dismiss below.
        switch (v.getId()){
            case R.id.dialog_user_photo_camera:
                listener.onSelect(2);
                break;
            case R.id.dialog_user_photo_album:
                listener.onSelect(1);
                break;
        }
        dismiss();
    }

    @Override
    public void show() {
        // setView in init must come before super.show, which builds the alert dialog from it.
        init();
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public UserPhotoDialog setListener(UserPhotoListener listener) {
        this.listener = listener;
        return this;
    }

    public interface UserPhotoListener{
        void onSelect(int type);
    }
}
