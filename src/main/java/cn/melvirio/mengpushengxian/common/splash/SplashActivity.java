/*
 * Shows the splash screen, asks for camera, storage, coarse location and phone-state permissions,
 * and after a four-second wait picks the next screen. initView registers the activity with
 * ActManager, reads the stored guide flag once and starts a location fix. Each onResume schedules
 * one delayed message whose callback routes to the guide, to MainActivity, or to a server check of
 * the stored user key. onPause clears that message, so routing only fires after an uninterrupted
 * wait. Every route finishes this activity through ActManager under Tag.SplashActivity.
 */
package cn.melvirio.mengpushengxian.common.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.GuideActivity;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.login.ui.LoginActivity;
import cn.melvirio.mengpushengxian.utils.Location;
import cn.melvirio.mengpushengxian.utils.PermissionUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * Read once in initView; an empty string, the default when nothing is stored, sends the user
     * to GuideActivity whatever the login state.
     */
    private String isGuide;//是否显示过引导页
    private Handler handler;

    @Override
    public int getViewId() {
        return R.layout.act_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActManager.setActs(Tag.SplashActivity, this);
        isGuide = (String) SPUtils.get(Tag.Guide, "");
        Location.locate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every callback is empty, so grants or denials do not change navigation; the timer set in
        // onResume decides alone.
        requestPermission(new PermissionUtils.RequestPermissionListener() {
            @Override
            public void onPermissionsAllGranted() {
            }

            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
            }

            @Override
            public void noRequest() {
            }

            @Override
            public void lowVersion() {
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh handler is built on every resume, replacing the one cleared in onPause, so only
        // one delayed message is pending at a time.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The guide check comes first, so a stored userInfo is ignored until the guide
                // flag is set; a null userInfo (inherited from BaseActivity) skips the key check.
                if ("".equals(isGuide)) {
                    intentAct(GuideActivity.class);
                    ActManager.finshAct(Tag.SplashActivity);
                } else {
                    if (userInfo == null) {
                        intentAct(MainActivity.class);
                        ActManager.finshAct(Tag.SplashActivity);
                    } else {
                        verifyKey();
                    }
                }
                // Returning false lets the Handler's own handleMessage also run, which does
                // nothing for a plain Handler built from a callback.
                return false;
            }
        });
        // Message code 0 is not read by the callback; only the 4000 ms delay matters.
        handler.sendEmptyMessageDelayed(0, 4000);
    }

    // a pause (the permission request) drops the wait; the next resume starts it again
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    private void verifyKey() {
        // Sends the stored user key as the "key" parameter, with the request tagged by
        // Tag.SplashActivity.
        RequestUtils.getData(Tag.SplashActivity, "https://shop.example/index.php?s=/Home/Index/start_up", "key", userInfo.getUser_key(), new RequestListener() {

            @Override
            public void onSuccess(String data) {
                BackResult result = JSONObject.parseObject(data, BackResult.class);
                // An error value of "0" means the key was accepted; anything else shows the server
                // message and opens LoginActivity with VerifyKey set to "0".
                if ("0".equals(result.getError())) {
                    intentAct(MainActivity.class);
                } else {
                    ToastUtils.showShort(result.getMsg());
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    intent.putExtra(Tag.VerifyKey, "0");
                    intentAct(intent);
                }
                // Finished in both branches, so Back from the next screen does not return to the
                // splash.
                ActManager.finshAct(Tag.SplashActivity);
            }

            @Override
            public void onError() {
                // A request failure is treated like a rejected key but shows no toast.
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.putExtra(Tag.VerifyKey, "0");
                intentAct(intent);
                ActManager.finshAct(Tag.SplashActivity);
            }
        });
    }
}
