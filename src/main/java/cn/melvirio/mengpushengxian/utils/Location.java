/*
 * Starts a single AMap fix on the application context and returns at once. The result arrives
 * later through the listener and is written into BaseApplication's static fields, so callers read
 * those fields afterwards rather than getting a value back.
 */
package cn.melvirio.mengpushengxian.utils;

import android.content.Context;

import cn.melvirio.mengpushengxian.common.base.BaseApplication;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location fix into BaseApplication.latitude, longitude and locationAddress. A failed
 * fix leaves them as they were.
 */
public class Location {

    public static void locate() {
        Context context = BaseApplication.getInstance();
        try {
            // Declared final so the listener can destroy the client it belongs to.
            final AMapLocationClient client = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Once mode stops after the first fix, so the listener runs for one result.
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // Error code 0 marks a usable fix.
                    if (location.getErrorCode() == 0) {
                        BaseApplication.latitude = location.getLatitude();
                        BaseApplication.longitude = location.getLongitude();
                        BaseApplication.locationAddress = location.getAddress();
                    }
                    // The client is destroyed whatever the outcome, which releases it after its
                    // one fix.
                    client.onDestroy();
                }
            });
            client.startLocation();
        } catch (Exception e) {
            // Setup failures are only printed, and the stored location stays as it was.
            e.printStackTrace();
        }
    }
}
