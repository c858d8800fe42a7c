/*
 * Shows a server-supplied city list sorted by pinyin initial with an alphabet side bar, and
 * returns the tapped city name to MapSearchResultActivity. onStart requests the list; the success
 * callback flattens the nested groups into names, turns each into a SortModel with an initial
 * letter, sorts them with pinyinComparator and gives them to the adapter. Touching a side-bar
 * letter scrolls to that letter's first row; tapping a row's child view sends the name back as the
 * result.
 */
package cn.melvirio.mengpushengxian.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.adapter.MapSelectAreaAdapter;
import cn.melvirio.mengpushengxian.address.model.CityList;
import cn.melvirio.mengpushengxian.address.model.SortModel;
import cn.melvirio.mengpushengxian.address.utils.CharacterParser;
import cn.melvirio.mengpushengxian.address.utils.PinyinComparator;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.customview.pinyinbar.SideBar;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapAreaSelectActivity extends BaseActivity {
    @BindView(R.id.act_map_select_area_area)
    TextView area;
    @BindView(R.id.act_map_select_area_et)
    EditText areaEt;
    @BindView(R.id.act_map_select_area_name)
    TextView areaNameTv;
    @BindView(R.id.act_map_select_area_sideBar)
    SideBar sideBar;
    @BindView(R.id.act_map_select_area_rcy)
    RecyclerView rcy;

    private Unbinder ub;
    /**
     * Sorted list shown by the adapter; click positions index into it, so it must be the same list
     * passed to areaAdapter.
     */
    private List<SortModel> sortModels;
    private PinyinComparator pinyinComparator;

    //汉字转换成拼音的类
    private CharacterParser characterParser;
    private MapSelectAreaAdapter areaAdapter;
    /**
     * Buffer of raw city names, reused and cleared on each fetch.
     */
    private List<String> strings = new ArrayList<>();

    @Override
    public int getViewId() {
        return R.layout.act_map_select_area;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.MapAreaSelectActivity, this);
        // The caller's current area name is shown in both labels.
        String areaName = getIntent().getStringExtra(Tag.Position);
        areaNameTv.setText(areaName);
        area.setText(areaName);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = areaAdapter.getPositionForSection(s.charAt(0));
                LinearLayoutManager layoutManager = (LinearLayoutManager) rcy.getLayoutManager();
                // Offset 0 puts the first row of the touched letter at the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        initRcy();
        // getCityList's success path needs characterParser and pinyinComparator, so both are set
        // here before any list arrives.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches on every start, e.g. again after returning from another screen; the success path
        // clears strings so names are not doubled.
        getCityList();
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data until the fetch succeeds.
        areaAdapter = new MapSelectAreaAdapter(null);
        rcy.setAdapter(areaAdapter);
        areaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes the sorted list, whose order matches the adapter's rows.
                String name = sortModels.get(position).getName();
                Intent intent = new Intent();
                intent.putExtra(Tag.Position, name);
                // Result code 0 with the name under Tag.Position, which
                // MapSearchResultActivity.onActivityResult reads as the new area.
                setResult(0, intent);
                ActManager.finshAct(Tag.MapAreaSelectActivity);
            }
        });
    }


    // 获取城市列表数据
    private void getCityList() {
        RequestUtils.getData(Tag.MapAreaSelectActivity, "https://shop.example/index.php?s=/Home/Member/member_city", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                CityList list = JSONObject.parseObject(result, CityList.class);
                strings.clear();
                // The data is a list of groups of cities; null groups and null names are skipped,
                // e.g. [[A, B], null, [C]] yields [A, B, C].
                List<List<CityList.CityInfo>> data = list.getData();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        List<CityList.CityInfo> cityInfos = data.get(i);
                        if (cityInfos != null) {
                            for (int j = 0; j < cityInfos.size(); j++) {
                                String s = cityInfos.get(j).getName();
                                if (s != null) {
                                    strings.add(s);
                                }
                            }
                        }
                    }
                }

                sortModels = filledData(strings);
                // 根据a-z进行排序源数据
                Collections.sort(sortModels, pinyinComparator);
                // Both calls receive the same sorted list object.
                areaAdapter.setData(sortModels);
                areaAdapter.setNewData(sortModels);
            }

            @Override
            public void onError() {

            }
        });

    }

    @OnClick({R.id.act_map_select_area_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_map_select_area_back:// 返回
                // Plain finish here, whereas the back key also goes through ActManager.
                finish();
                break;
        }
    }

    /**
     * 将城市名转换为带首字母的排序数据
     */
    private List<SortModel> filledData(List<String> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i));
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i));
            // The uppercased first pinyin character is the section letter, e.g. "beijing" gives
            // "B"; anything outside A–Z is grouped under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.MapAreaSelectActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
