/*
 * A dialog built through BaseDialog: initDialog inflates a layout and hands it to initMatchDialog,
 * centered and with the toast animation. onClick and comit have empty bodies. The view fields,
 * number, config_id, result and the registered listener are not read anywhere in this class.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;

public class Numbers extends BaseDialog implements View.OnClickListener {
    private OnGoodsScreeningPriceListener onGoodsListener;

    String config_id;
    String result;

    //构造方法
    public Numbers(Context context) {
        super(context);
    }

    EditText tv_count;
    TextView tv_growth;
    TextView tv_reduce;
    TextView tv_ok;
    TextView tv_cansle;
    int number = 1;

    @Override
    public Dialog initDialog(Context context) {
        View contentView = View.inflate(context, R.layout.item_verify_user_dialog, null);
        return initMatchDialog(contentView, context, Gravity.CENTER,
                android.R.style.Animation_Toast);
    }

    @Override
    public void onClick(View v) {

    }

    private void comit() {

    }

    public void setOnGoods(OnGoodsScreeningPriceListener l) {
        this.onGoodsListener = l;
    }

    /**
     * Callback with two string values; nothing in this class invokes it.
     */
    public interface OnGoodsScreeningPriceListener {
        public void onGoodsScreeningPrice(String str1, String str2);
    }
}
