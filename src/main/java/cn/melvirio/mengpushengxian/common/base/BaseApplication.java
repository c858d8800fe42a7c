package cn.melvirio.mengpushengxian.common.base;

import android.app.Application;

import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * The signed-in user, null when logged out. Every login saves it as JSON under "USER_INFO",
     * and it is read back from there at start.
     */
    public static UserInfo userInfo;

    public static IWXAPI msgApi;

    // 定位结果，由 Location 填入
    public static String locationAddress;
    /**
     * Both stay 0.0 until a location has been filled in.
     */
    public static double latitude;
    public static double longitude;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance is non-null for all code that runs after this line.
        instance = this;
        userInfo = CompatUtils.jsonToObject((String) SPUtils.get(Tag.UserInfo, ""), UserInfo.class);
        msgApi = WXAPIFactory.createWXAPI(this, Tag.WXAppid);
        msgApi.registerApp(Tag.WXAppid);
        // Universal Image Loader must be initialised before any image is displayed, or it throws.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
