/*
 * Searches AMap POIs within a city as the user types and returns the picked POI to MapActivity as
 * "title!snippet!lat!lon". The city comes from the fix passed in by MapActivity, a fixed default,
 * or a name chosen in MapAreaSelectActivity, and is read from areaTv each time a search runs. Each
 * query builds a new asynchronous PoiSearch, and onPoiSearched replaces both items and the adapter
 * data, so a tap indexes the latest result list.
 */
package cn.melvirio.mengpushengxian.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.adapter.MapSearchResultAdapter;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class MapSearchResultActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.act_map_search_result_area)
    TextView areaTv;
    @BindView(R.id.act_map_search_result_search_et)
    EditText searchEt;
    @BindView(R.id.act_map_search_result_rcy)
    RecyclerView rcy;

    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索

    private Unbinder ub;
    private AMapLocation aMapLocation;
    private MapSearchResultAdapter adapter;
    /**
     * Latest successful result list; the click handler indexes it, so it must match the adapter's
     * rows.
     */
    private ArrayList<PoiItem> items;
    private String area;

    @Override
    public int getViewId() {
        return R.layout.act_map_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActManager.setActs(Tag.MapSearchResultActivity, this);
        ub = ButterKnife.bind(this);
        // Null when MapActivity had no successful fix yet.
        aMapLocation = getIntent().getParcelableExtra(Tag.Position);
        initRcy();
        if (aMapLocation == null) {
            // A fixed default city is used when no fix was passed.
            areaTv.setText("郑州");
        } else {
            areaTv.setText(aMapLocation.getCity());
        }

        // An empty keyword lists POIs in the city before the user types anything.
        query(aMapLocation, "", areaTv.getText().toString());

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change of the text starts a new search with the whole current text.
                query(aMapLocation, s.toString(), areaTv.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        adapter = new MapSearchResultAdapter(null);
        rcy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiItem poiItem = items.get(position);
                LatLonPoint point = poiItem.getLatLonPoint();
                Intent intent = new Intent();
                // Same "!"-separated order that MapActivity.onActivityResult splits into title,
                // snippet, latitude and longitude.
                intent.putExtra(Tag.Position, poiItem.getTitle() + "!" + poiItem.getSnippet() + "!" + point.getLatitude() + "!" + point.getLongitude());
                setResult(0, intent);
                ActManager.finshAct(Tag.MapSearchResultActivity);
            }
        });

    }

    @OnClick({R.id.act_map_search_result_area, R.id.act_map_search_result_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_map_search_result_area:// 选择区域
                Intent intent = new Intent(MapSearchResultActivity.this, MapAreaSelectActivity.class);
                intent.putExtra(Tag.Position, areaTv.getText().toString());
                // Request code 0 is the one onActivityResult checks for the returned area.
                startActivityForResult(intent, 0);
                break;
            case R.id.act_map_search_result_back:// 返回
                ActManager.finshAct(Tag.MapSearchResultActivity);
                break;
        }
    }

    // 根据地址搜索
    private void query(AMapLocation aMapLocation, String keyWord, String cityCode) {
        // Keyword, empty category and the city; only page 1 of 20 results is fetched, so at most
        // 20 rows appear.
        query = new PoiSearch.Query(keyWord, "", cityCode);
        query.setPageSize(20);// 设置每页最多返回多少条poiItem数据
        query.setPageNum(1);// 设置查第一页
        poiSearch = new PoiSearch(MapSearchResultActivity.this, query);
        poiSearch.setOnPoiSearchListener(MapSearchResultActivity.this);// 设置监听
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        // A failed search keeps the previous list and items.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            items = poiResult.getPois();
            adapter.setNewData(items);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && data != null) {
            area = data.getStringExtra(Tag.Position);
            areaTv.setText(area);
            // The same city as the fix searches with an empty keyword; any other city searches a
            // fixed "|"-separated keyword list.
            if (aMapLocation != null && aMapLocation.getCity().equals(area)) {
                query(aMapLocation, "", area);
            } else {
                query(null, "小区|学校|写字楼|", area);

            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.MapSearchResultActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ub.unbind();
    }
}
