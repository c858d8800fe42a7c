/*
 * Shows a single-choice list of cancel reasons and reports the picked one. setData marks the first
 * reason selected and stores the list. It must be called before the first show, because onCreate
 * builds the adapter from that list. Tapping a row makes it the only selected entry and records
 * its position. The sure button passes that position and the reason's cancel id to the listener,
 * and both buttons close the dialog.
 */
package cn.melvirio.mengpushengxian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.customview.MaxHeightRecyclerView;
import cn.melvirio.mengpushengxian.dialog.adapter.CancelDialogAdapter;
import cn.melvirio.mengpushengxian.interf.OnSelectResultListener;
import cn.melvirio.mengpushengxian.order.model.Cancel;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CancelOrderDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private int Orange = Color.parseColor("#F4C10E");
    private int Gray = Color.parseColor("#9A9A9A");
    private CancelDialogAdapter mAdapter;
    private List<Cancel.CancelInfo> infos;//数据
    private OnSelectResultListener selectResultListener;
    /**
     * Starts at 0 to match the first entry that setData preselects.
     */
    private int oldPosition = 0;//选中的item

    protected CancelOrderDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public CancelOrderDialog(@NonNull Context context) {
        this(context,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate, that is, on the first show(). It passes 4 to setCount on the list view.
     */
    private void init() {
        setContentView(R.layout.dialog_cancel_order);
        MaxHeightRecyclerView rcy = (MaxHeightRecyclerView) findViewById(R.id.dialog_cancel_order_rcy);
        rcy.setLayoutManager(new LinearLayoutManager(context));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.setCount(4);
        mAdapter = new CancelDialogAdapter(infos);
        rcy.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every other entry's flag and refreshes the whole list, so exactly one row
                // shows as selected.
                oldPosition = position;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    Cancel.CancelInfo info = mAdapter.getData().get(i);
                    if(i == position){
                        info.setSelected(true);
                    }else {
                        info.setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.dialog_cancel_order_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_cancel_order_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_order_sure:
                // selectResultListener must be set. For example, after the third row is tapped
                // this reports position 2 and the cancel id of infos.get(2).
                selectResultListener.onResult(oldPosition,infos.get(oldPosition).getCancle_id());
                break;
            case R.id.dialog_cancel_order_cancel:

                break;
        }
        dismiss();
    }

    private void changeColor(View oldView,View newView){
    }

    public CancelOrderDialog setData(List<Cancel.CancelInfo> infos){
        // The list must hold at least one item, since its first entry is flagged as selected here.
        infos.get(0).setSelected(true);
        this.infos = infos;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public CancelOrderDialog setSelectResultListener(OnSelectResultListener selectResultListener) {
        this.selectResultListener = selectResultListener;
        return this;
    }
}
