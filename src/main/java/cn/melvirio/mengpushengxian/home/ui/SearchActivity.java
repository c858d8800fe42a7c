/*
 * Lets the user type a search keyword or pick one from the saved history, then opens
 * SearchResultActivity with that keyword under Tag.SearchKey. The history is a JSON array of
 * strings kept in SPUtils under Tag.SearchRecord. initView reads it into strings, which also backs
 * the SearchAdapter list. The search button writes the history back, and the delete button removes
 * it. The screen registers and finishes itself through ActManager under Tag.SearchActivity.
 */
package cn.melvirio.mengpushengxian.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.home.adapter.SearchAdapter;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.item_search_et)
    EditText searchEt;

    @BindView(R.id.act_search_rcy)
    RecyclerView rcy;

    private SearchAdapter adapter;

    private List<String> strings;

    private Unbinder ub;


    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.SearchActivity, this);

        // A missing record gives the default "", which leads to an empty list below. Otherwise the
        // stored JSON array is parsed, so ["milk","apple"] becomes a list of two keywords.
        String record = (String) SPUtils.get(Tag.SearchRecord, "");

        if (record == null || record.isEmpty()) {
            strings = new ArrayList<>();
        } else {
            strings = JSONObject.parseArray(record, String.class);
        }

        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        rcy.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is built from the same strings list that click handling and saving read
        // from.
        adapter = new SearchAdapter(strings);
        rcy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes strings, so the tapped row's text becomes the keyword
                // passed to the result screen.
                if (strings != null) {
                    intentAct(SearchResultActivity.class, Tag.SearchKey, strings.get(position));
                }
            }
        });
    }

    @OnClick({R.id.act_search_back, R.id.act_search_del, R.id.act_search_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_search_back://返回
                ActManager.finshAct(Tag.SearchActivity);
                break;
            case R.id.act_search_del://删除搜索记录
                // Clears the list in place and hands it back to the adapter so the rows disappear.
                // Removing the saved record means the next initView starts with an empty history.
                strings.clear();
                adapter.setNewData(strings);
                SPUtils.remove(Tag.SearchRecord);
                break;
            case R.id.act_search_search://搜索
                String key = searchEt.getText().toString();

                if (key == null || key.isEmpty()) {
                    ToastUtils.showShort("请输入关键词");
                } else {
                    HideKeyboard(searchEt);
                    // The keyword is appended without checking for an existing entry, so searching
                    // "milk" twice lists it twice.
                    adapter.addData(key);
                    //先移除之前的记录，再保存后的
                    SPUtils.remove(Tag.SearchRecord);
                    // Saves by serializing strings, the list the adapter was built with.
                    SPUtils.put(Tag.SearchRecord, JSONObject.toJSONString(strings));
                    intentAct(SearchResultActivity.class, Tag.SearchKey, key);
                }
                break;
        }
    }


    /**
     * 隐藏键盘
     *
     * @param v 一个View
     */
    public static void HideKeyboard(View v) {
        // The window token comes from the given view, so any view shown in this window will work.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public int getViewId() {
        return R.layout.act_search;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.SearchActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initView.
        ub.unbind();
    }

}
