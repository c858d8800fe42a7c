package cn.melvirio.mengpushengxian.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.dialog.DialogManager;
import cn.melvirio.mengpushengxian.dialog.ProgressDialog;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.utils.PermissionUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Sets getViewId() as the content view and then calls initView, which binds the views itself.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Kept apart from the request codes in Tag (0 to 6).
     */
    private static final int PERMISSION_REQUEST = 7;

    // 当前登录用户，null 表示未登录
    protected UserInfo userInfo;

    private PermissionUtils.RequestPermissionListener permissionListener;
    private ProgressDialog progressDialog;

    public abstract int getViewId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewId());
        userInfo = BaseApplication.userInfo;
        initView(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        userInfo = BaseApplication.userInfo;
    }

    // ********************************* 标题栏 ********************************** //

    /**
     * Fills the shared toolbar_title. toolbar_back closes the screen unless the screen has bound
     * its own click to it.
     */
    public void showToolbar(Toolbar toolbar, String title) {
        TextView titleTv = toolbar.findViewById(R.id.toolbar_title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
        View back = toolbar.findViewById(R.id.toolbar_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * As above, with iconRes shown in toolbar_right_iv.
     */
    public void showToolbar(Toolbar toolbar, String title, int iconRes) {
        showToolbar(toolbar, title);
        ImageView rightIv = toolbar.findViewById(R.id.toolbar_right_iv);
        rightIv.setImageResource(iconRes);
        rightIv.setVisibility(View.VISIBLE);
    }

    // ********************************* 跳转 ********************************** //

    public void intentAct(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void intentAct(Intent intent) {
        startActivity(intent);
    }

    public void intentAct(Class<?> cls, String key, String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * The "REQUEST_INFO" extra tells MyAddressActivity, AddAddressActivity and MyCardActivity to
     * act as pickers and answer with setResult.
     */
    public void intentActForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("REQUEST_INFO", String.valueOf(requestCode));
        startActivityForResult(intent, requestCode);
    }

    // ********************************* 权限 ********************************** //

    public void requestPermission(PermissionUtils.RequestPermissionListener listener, String... permissions) {
        permissionListener = listener;
        PermissionUtils.requestPermission(this, PERMISSION_REQUEST, listener, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
        }
    }

    // ********************************* 加载 ********************************** //

    public void showLoading(String msg) {
        progressDialog = DialogManager.Load(this);
    }

    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // ********************************* 购物车 ********************************** //

    /**
     * Adds num of the goods' attr to the signed-in user's cart and shows the server's message.
     * Several cart icons are shown to guests too, so a guest is asked to log in here.
     */
    public void addShopCar(String tag, String goodsId, String attrId, String num) {
        if (userInfo == null) {
            ToastUtils.showShort(R.string.please_login);
            return;
        }
        RequestUtils.addShopCar(tag, userInfo.getUser_id(), goodsId, attrId, num, userInfo.getUser_key(),
                new RequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.showShort(JSONObject.parseObject(response, BackResult.class).getMsg());
                    }

                    @Override
                    public void onError() {
                    }
                });
    }
}
