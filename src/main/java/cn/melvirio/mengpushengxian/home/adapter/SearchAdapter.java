/*
 * Shows search-history strings as a list, one row per string. BaseQuickAdapter inflates
 * item_search_record for each row and calls convert to fill it.
 */
package cn.melvirio.mengpushengxian.home.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.mengpushengxian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索历史记录
 */
public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchAdapter(@Nullable List<String> data) {
        super(R.layout.item_search_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The row's text view gets the string as it is, so an empty string leaves the row blank.
        helper.setText(R.id.item_search_record_tv, item);
    }
}
