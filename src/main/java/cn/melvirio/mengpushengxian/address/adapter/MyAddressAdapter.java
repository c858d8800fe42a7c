/*
 * Shows the user's saved addresses, each row with a name, a detail line, a phone number formatted
 * by CompatUtils.telHandle, edit and delete buttons, and a default-address check box. Edit and
 * delete taps go to the item-child click listener. A tap on an unchecked box checks it and reports
 * the row's layout position to the OnRcyCheckBoxListener from setCheckBoxListener, so that
 * listener must be set before the user can tap.
 */
package cn.melvirio.mengpushengxian.address.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.model.AddressInfo;
import cn.melvirio.mengpushengxian.customview.checkbox.CheckBoxText;
import cn.melvirio.mengpushengxian.interf.OnRcyCheckBoxListener;
import cn.melvirio.mengpushengxian.utils.CompatUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyAddressAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {
    private OnRcyCheckBoxListener checkBoxListener;

    public MyAddressAdapter(@Nullable List<AddressInfo> data) {
        super(R.layout.item_my_address, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AddressInfo item) {
        Log.i("SYY", "S:" + item.toString());
        helper.setText(R.id.item_my_address_name, item.getAddress_name())
                .setText(R.id.item_my_address_address, item.getAddress_detail())
                .setText(R.id.item_my_address_phone_num, CompatUtils.telHandle(item.getAddress_mobile()))
                .addOnClickListener(R.id.item_my_address_edit)
                .addOnClickListener(R.id.item_my_address_del);

        final CheckBoxText view = helper.getView(R.id.item_my_address_check_address);

        // An is_default value other than "1" or "0" leaves the box as it was from the view's
        // previous binding.
        if (item.getIs_default().equals("1")) {
            view.setChecked(true);
        } else if (item.getIs_default().equals("0")) {
            view.setChecked(false);
        }

        //点击来进行进到外面的逻辑判断
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a box that is already checked does nothing, so the box can't be
                // unchecked here. Only the change from unchecked to checked is reported, always
                // with true.
                if (!view.isChecked()) {
                    view.setChecked(true);
                    checkBoxListener.onChange(helper.getLayoutPosition(), true);
                }
            }
        });
    }

    public void setCheckBoxListener(OnRcyCheckBoxListener checkBoxListener) {
        this.checkBoxListener = checkBoxListener;
    }
}
