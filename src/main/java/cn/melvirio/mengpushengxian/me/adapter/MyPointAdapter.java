/*
 * Inflates item_my_point for each string item; convert binds nothing, so every row shows the
 * layout exactly as inflated.
 */
package cn.melvirio.mengpushengxian.me.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.mengpushengxian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的积分
 */
public class MyPointAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyPointAdapter(@Nullable List<String> data) {
        super(R.layout.item_my_point, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
