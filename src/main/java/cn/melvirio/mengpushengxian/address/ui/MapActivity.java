/*
 * Lets the user pick an address on an AMap 2D map and returns it to the caller. A marker is pinned
 * to the screen centre, and each time the camera stops moving the centre is reverse-geocoded; a
 * nearby POI then fills the building and address labels and sets lat and lon. Enabling the map's
 * location layer calls activate, which starts a location client whose fixes draw the location dot
 * and fill the same labels. The search icon opens MapSearchResultActivity, whose chosen POI moves
 * the camera. The confirm button packs the labels and coordinates into one "!"-separated string as
 * the result.
 */
package cn.melvirio.mengpushengxian.address.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.MapUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

/**
 * Serves as the map's LocationSource and as the listener of the location client it creates, so
 * each fix flows client → onLocationChanged → mListener (the map's location layer).
 */
public class MapActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    @BindView(R.id.act_map_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_right_iv)
    ImageView rightIv;

    @BindView(R.id.act_map_map)
    MapView mapView;
    @BindView(R.id.act_map_address_name)
    TextView addressNameTv;
    @BindView(R.id.act_map_address_build)
    TextView buildTv;

    private Unbinder ub;
    private AMap aMap;
    /**
     * Last successful fix, stored by onLocationChanged and passed as a parcelable to the search
     * screen; it stays null until a fix succeeds.
     */
    private AMapLocation aMapLocation;// 定位获取地址相对位置对象
    private GeocodeSearch geocoderSearch;
    /**
     * Coordinates are kept as text because they are only concatenated into the result string or
     * parsed back with Double.parseDouble; both are null until a fix, a reverse-geocode or a
     * search result sets them.
     */
    private String lat;// 纬度
    private String lon;// 经度
    /**
     * Title of the POI picked in the search screen; getPositionInfo chooses the POI with exactly
     * this title over the first one.
     */
    private String addressName;// 地址名字
    /**
     * Callback the map hands in through activate; while it is null, onLocationChanged ignores
     * fixes.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;


    @Override
    public int getViewId() {
        return R.layout.act_map;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registers this screen under Tag.MapActivity so ActManager.finshAct can close it by that
        // tag.
        ActManager.setActs(Tag.MapActivity, this);
        showToolbar(toolbar, "");

        title.setText(R.string.sure_address);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.icon_search_light);
        // 此方法必须重写
        mapView.onCreate(savedInstanceState);
        // Runs after mapView.onCreate because getMap needs the created view; the other MapView
        // lifecycle calls are made in onResume, onPause, onSaveInstanceState and onDestroy.
        initMap(); // 初始化地图
    }

    // 初始化地图
    private void initMap() {
        // The guard keeps a single AMap instance if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Installs the centre marker and the camera listener before location is enabled, so the
        // first camera move already reverse-geocodes.
        setMark();
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_locate_1));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // Stroke and fill both have alpha 0, so the accuracy circle is invisible and only the
        // custom icon shows.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Turning the location layer on makes the map call activate with its listener, which
        // starts locating.
        aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层

    }

    // 设置mark图标在屏幕中间
    private void setMark() {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.icon_location_mark)));
        // The marker gets no geographic position; it is placed in screen pixels below.
        Marker mker = aMap.addMarker(markerOption);
        int[] widthAndHeight = CompatUtils.getWidthAndHeight(this);
        // Halves the values used as width and height, e.g. 1080 × 1920 gives (540, 960), so the
        // marker stays over the camera target while the map pans.
        mker.setPositionByPixels(widthAndHeight[0] / 2, widthAndHeight[1] / 2);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Only the finish callback reverse-geocodes, so a drag causes one lookup instead
                // of one per frame.
                getPositionInfo(cameraPosition);
            }
        });
    }

    // 根据屏幕中心位置更换地址
    private void getPositionInfo(CameraPosition cameraPosition) {
        // The camera target is the point under the centre marker.
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        MapUtils.RegeocodeSearched(this, latLonPoint, new MapUtils.MapResultListener() {
            @Override
            public void result(RegeocodeResult regeocodeResult, int rCode) {
                // A failed lookup or no POI near the centre keeps the labels as they are
                if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
                    return;
                }
                List<PoiItem> poiItems = regeocodeResult.getRegeocodeAddress().getPois();
                // Example: addressName "A" and POIs [B, A, C] select A; with no title match, B
                // (the first) is used.
                for (PoiItem poiItem : poiItems) {
                    String title = poiItem.getTitle();
                    if (addressName != null && addressName.equals(title)) {
                        LatLonPoint point = poiItem.getLatLonPoint();// 根据名字位置获取经纬度
                        lat = String.valueOf(point.getLatitude());// 纬度
                        lon = String.valueOf(point.getLongitude());// 经度
                        // Title goes to the building label and snippet to the address label, the
                        // same order the search screen uses.
                        buildTv.setText(poiItem.getTitle());
                        addressNameTv.setText(poiItem.getSnippet());
                        return;
                    }
                }
                // Otherwise the first POI is used; the list is non-empty here.
                LatLonPoint point = poiItems.get(0).getLatLonPoint();// 根据位置获取经纬度
                lat = String.valueOf(point.getLatitude());// 纬度
                lon = String.valueOf(point.getLongitude());// 经度
                buildTv.setText(poiItems.get(0).getTitle());
                addressNameTv.setText(poiItems.get(0).getSnippet());
            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.act_map_sure, R.id.toolbar_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:// 返回
                ActManager.finshAct(Tag.MapActivity);
                break;
            case R.id.act_map_sure:// 确定
                // These label texts become the first two fields of the result.
                String buildString = buildTv.getText().toString();
                String addressString = addressNameTv.getText().toString();

                if (buildString == null || buildString.isEmpty()) {
                    buildString = "";
                }
                if (addressString == null || addressString.isEmpty()) {
                    addressString = "";
                }
                Intent intent = new Intent();
                // Format is build!address!lat!lon, e.g. "Tower!Road 1!34.7!113.6"; a lat or lon
                // never set is written as the text "null".
                intent.putExtra(Tag.AddressInfo, buildString + "!" + addressString + "!" + lat + "!" + lon);
                // Result code 0 carries the intent back to the caller before ActManager closes
                // this screen.
                setResult(0, intent);
                ActManager.finshAct(Tag.MapActivity);
                break;
            case R.id.toolbar_right_iv:// 跳转搜索
                Intent searchResult = new Intent(MapActivity.this, MapSearchResultActivity.class);
                // Passes the last fix, or null when none has succeeded yet.
                searchResult.putExtra(Tag.Position, aMapLocation);
                // Request code 0 is the one onActivityResult checks.
                startActivityForResult(searchResult, 0);
                break;
        }
    }

    /**
     * 方法必须重写以下代码
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client while paused, so no fixes arrive when the screen
        // is hidden.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // A client is built only when none exists; a repeat activate while one is running only
        // swaps the listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 10 * 60 * 1000 = 600000 ms, ten minutes between repeat fixes.
            mLocationOption.setInterval(10 * 60 * 1000);
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Cleared so the next activate builds a fresh client instead of reusing a destroyed one.
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

                this.aMapLocation = aMapLocation;
                // Forwarding to the map's listener draws the location dot at the fix.
                mListener.onLocationChanged(aMapLocation);//显示地图上蓝色原点按钮
                lat = String.valueOf(aMapLocation.getLatitude());// 纬度
                lon = String.valueOf(aMapLocation.getLongitude());// 经度

                buildTv.setText(aMapLocation.getPoiName());
                // The address label is the street and street number joined without a separator.
                addressNameTv.setText(aMapLocation.getStreet() + aMapLocation.getStreetNum());

            } else {
                // A failed fix is only logged; labels and coordinates keep their previous values.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && data != null) {
            String position = data.getStringExtra(Tag.Position);
            // Expects "title!snippet!lat!lon" from the search screen: index 0 title, 1 snippet, 2
            // latitude, 3 longitude.
            String[] split = position.split("!");

            lat = split[2];// 纬度
            lon = split[3];// 经度
            // Stored so that when the camera-change callback runs getPositionInfo, the POI with
            // this title is preferred.
            addressName = split[0];

            buildTv.setText(split[0]);
            addressNameTv.setText(split[1]);
            // Camera at the chosen point with zoom 15, tilt 0 and bearing 30.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), 15, 0, 30));
            aMap.moveCamera(cameraUpdate);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also removes the screen through ActManager under its tag.
        ActManager.finshAct(Tag.MapActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // After onPause's deactivate the client is normally already null, hence the guard.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        // Unbinds views last, after the map and location client are released.
        ub.unbind();
    }
}
