/*
 * Runs AMap reverse geocoding for one point and hands the result to a caller's listener. Each call
 * builds a new GeocodeSearch and stores it in a static field, so a later call replaces the earlier
 * search object. The query is sent asynchronously, and only the reverse-geocode callback is
 * forwarded.
 */
package cn.melvirio.mengpushengxian.utils;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class MapUtils {
    private static GeocodeSearch geocoderSearch;

    /**
     * Receives the reverse-geocode result together with the SDK's result code.
     */
    public interface MapResultListener {
        void result(RegeocodeResult regeocodeResult, int rCode);
    }

    /**
     * 逆地理编码：根据经纬度查询地址
     *
     * @param context
     * @param listener 监听结果
     */
    public static void RegeocodeSearched(Context context, LatLonPoint latLonPoint, final MapResultListener listener) {
        geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            /**
             * 逆地理编码回调
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // The result and code are passed through unchecked, so the listener must inspect
                // the code itself.
                listener.result(regeocodeResult, i);
            }

            /**
             * 地理编码查询回调
             */
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        // The listener is set before the request is sent, so the callback has a receiver when it
        // arrives.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }
}
