/*
 * Binds cancel reasons to list rows, each showing its description and a marker. The marker appears
 * only when the item reports itself selected. Selection lives on the items, so the owner has to
 * change their flags and refresh the adapter to move the marker.
 */
package cn.melvirio.mengpushengxian.dialog.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.order.model.Cancel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CancelDialogAdapter extends BaseQuickAdapter<Cancel.CancelInfo, BaseViewHolder> {
    public CancelDialogAdapter(@Nullable List<Cancel.CancelInfo> data) {
        super(R.layout.item_dialog_cancel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Cancel.CancelInfo item) {
        TextView tv = helper.getView(R.id.item_dialog_cancel_tv);
        tv.setText(item.getCancle_desc());

        View view = helper.getView(R.id.item_dialog_cancel_iv);
        // Both branches set visibility and colour because rows are recycled. Setting only the
        // selected case would leave a reused row orange with its marker showing.
        if(item.isSelected()){
            view.setVisibility(View.VISIBLE);
            tv.setTextColor(tv.getResources().getColor(R.color.colorOrange));
        }else{
            view.setVisibility(View.INVISIBLE);
            tv.setTextColor(tv.getResources().getColor(R.color.colorText));
        }
    }
}
