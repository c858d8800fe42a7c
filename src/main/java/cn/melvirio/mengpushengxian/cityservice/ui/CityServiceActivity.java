/*
 * Builds the city-service screen from local data only. Category titles and item names come from
 * string arrays, and plain and light icon ids come from two parallel hard-coded tables. The
 * resulting CityService list feeds CityServiceAdapter in a vertical list, and every item tap ends
 * in the same in-development toast.
 */
package cn.melvirio.mengpushengxian.cityservice.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.cityservice.adapter.CityServiceAdapter;
import cn.melvirio.mengpushengxian.cityservice.module.CityService;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.interf.OnSelectChildListener;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CityServiceActivity extends BaseActivity {

    @BindView(R.id.act_city_service_toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.act_city_service_rcy)
    RecyclerView rcy;

    private CityServiceAdapter adapter;

    private List<CityService> cityServices;

    private Unbinder ub;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.CityServiceActivity, this);
        showToolbar(toolbar, "");
        title.setText(R.string.city_service);
        initData();
        initRcy();
    }

    /**
     * Index i of the title array selects row i of cityServiceNames, cityServiceIvs and
     * cityServiceLightIvs. So the title array may not have more entries than those tables have
     * rows, and each names array may not be longer than its icon rows (7, 2, 2), or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private void initData() {
        String[] cityService = getResources().getStringArray(R.array.city_service);
        String[] life = getResources().getStringArray(R.array.city_service_life);
        String[] goverment = getResources().getStringArray(R.array.city_service_goverment);
        String[] travel = getResources().getStringArray(R.array.city_service_travel);
        // This order (life, government, travel) has to match both the order of titles in
        // R.array.city_service and the order of the icon rows.
        String[][] cityServiceNames = new String[][]{life, goverment, travel};
        Integer[][] cityServiceIvs = new Integer[][]{
                {
                        R.mipmap.icon_water_fee,
                        R.mipmap.icon_electricity_fee,
                        R.mipmap.icon_gas,
                        R.mipmap.icon_heater,
                        R.mipmap.icon_tv,
                        R.mipmap.icon_tel_fee,
                        R.mipmap.icon_property
                },
                {
                        R.mipmap.icon_goverment_info,
                        R.mipmap.icon_goverment_advisory
                },
                {
                        R.mipmap.icon_car_ticket,
                        R.mipmap.icon_hotle
                }
        };
        Integer[][] cityServiceLightIvs = new Integer[][]{
                {
                        R.mipmap.icon_water_fee_light,
                        R.mipmap.icon_electricity_fee_light,
                        R.mipmap.icon_gas_light,
                        R.mipmap.icon_heater_light,
                        R.mipmap.icon_tv_light,
                        R.mipmap.icon_tel_fee_light,
                        R.mipmap.icon_property_light
                },
                {
                        R.mipmap.icon_goverment_info_light,
                        R.mipmap.icon_goverment_advisory_light
                },
                {
                        R.mipmap.icon_car_ticket_light,
                        R.mipmap.icon_hotle_light
                }
        };
        cityServices = new ArrayList<>();
        for (int i = 0; i < cityService.length; i++) {
            List<CityService.CityServiceItem> items = new ArrayList<>();
            CityService city = new CityService();
            city.setTitle(cityService[i]);
            city.setItems(items);
            for (int j = 0; j < cityServiceNames[i].length; j++) {
                CityService.CityServiceItem item = new CityService.CityServiceItem();
                item.setName(cityServiceNames[i][j]);
                item.setIvId(cityServiceIvs[i][j]);
                item.setIvLightId(cityServiceLightIvs[i][j]);
                items.add(item);
            }
            // pad with empty items until the row of 4 is full
            for (int k = 0; k < city.getItems().size() % 4; k++) {
                // Padding items have no name, so CityServiceItemAdapter attaches no click to them.
                CityService.CityServiceItem item = new CityService.CityServiceItem();
                city.getItems().add(item);
            }
            cityServices.add(city);
        }
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setItemAnimator(new DefaultItemAnimator());
        adapter = new CityServiceAdapter(cityServices);
        rcy.setAdapter(adapter);
        adapter.setListener(new OnSelectChildListener() {
            @Override
            public void select(boolean isSelected, int parentPosition, int childPosition) {
                // The parent and child positions are ignored; every service shows the same
                // message.
                ToastUtils.showShort("正在开发中，敬请期待");
            }
        });
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Uses the tag registered in initView.
                ActManager.finshAct(Tag.CityServiceActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public int getViewId() {
        return R.layout.act_city_service;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finshAct(Tag.CityServiceActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initView.
        ub.unbind();
    }
}
