/*
 * Form screen that adds a delivery address, or edits one passed in as an AddressInfo extra. In
 * edit mode the fields start from the extra, and the area comes from reverse geocoding the stored
 * coordinates through MapUtils. The area can also come from MapActivity's result, which sets new
 * coordinates and the area text that is later put in front of the detail. Saving checks that all
 * four fields are filled, then sends changeAddress when editing or addAddress otherwise. When the
 * server's error code is "0", the screen closes through ActManager.
 */
package cn.melvirio.mengpushengxian.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.address.model.AddressInfo;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.interf.OnSelectedChangeListener;
import cn.melvirio.mengpushengxian.utils.MapUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.act_add_address_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_add_address_receiver_name)
    EditText nameEt;
    @BindView(R.id.act_add_address_contact_num)
    EditText numEt;
    @BindView(R.id.act_add_address_show_area)
    TextView areaTv;
    @BindView(R.id.act_add_address_street_num)
    EditText streetNumEt;
    @BindView(R.id.act_add_address_check)
    SelectView check;
    private Unbinder ub;
    /**
     * Sent as is_default: "1" marks the default address and "0" any other. It follows the check
     * view through the change listener.
     */
    private String isDefault = "0";
    /**
     * Set when the launching intent carries a RequestInfo extra. A successful add then returns the
     * new address to the caller.
     */
    private boolean isRequest; //是否请求选择地址
    /**
     * Set only by a MapActivity result, so a null value while editing means the stored coordinates
     * are reused.
     */
    private String lat, lon; //经纬度
    /**
     * Area text from the map pick or from reverse geocoding, placed in front of the detail address
     * on save.
     */
    private String uploadArea; //上传后台的地址
    /**
     * Non-null means edit mode, which picks the changeAddress path on save.
     */
    private AddressInfo addressInfo; //上级携带过来的收货地址

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        showToolbar(toolbar, "");
        toolbarTitle.setText(R.string.add_address);

        // Registers this screen under its tag so the back, save and close paths can finish it
        // through ActManager.finshAct.
        ActManager.setActs(Tag.AddAddressActivity, this);

        Intent intent = getIntent();
        // Only the presence of the extra counts, not its value.
        if (intent.getStringExtra(Tag.RequestInfo) != null) {
            isRequest = true;
        }
        addressInfo = (AddressInfo) intent.getSerializableExtra(Tag.AddressInfo);
        //编辑收货地址
        //点击编辑进来
        if (intent != null && addressInfo != null) {
            nameEt.setText(addressInfo.getAddress_name());
            numEt.setText(addressInfo.getAddress_mobile());
            streetNumEt.setText(addressInfo.getAddress_detail());

            // 如果是默认收货地址，则勾选
            if ("1".equals(addressInfo.getIs_default())) {
                check.setSelect(true);
                isDefault = "1";
            }

            toolbarTitle.setText("编辑地址");

            // Reverse geocoding runs asynchronously, so the area text appears only when the lookup
            // returns.
            showArea(addressInfo.getAddress_lat(), addressInfo.getAddress_lon());
        }

        check.setChangeListener(new OnSelectedChangeListener() {
            @Override
            public void change(View view, boolean isSelected) {
                if (isSelected) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });
    }

    /**
     * 如果是编辑地址，设置所在地区内容
     */
    private void showArea(String lat, String lon) {
        // Double.parseDouble throws on null or non-numeric stored coordinates.
        LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lon));
        MapUtils.RegeocodeSearched(this, latLonPoint, new MapUtils.MapResultListener() {
            @Override
            public void result(RegeocodeResult regeocodeResult, int rCode) {
                // A failed lookup or no place near the point leaves the area empty
                if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
                    return;
                }
                List<PoiItem> pois = regeocodeResult.getRegeocodeAddress().getPois();
                // The snippet of the first nearby POI becomes both the shown area and the area
                // used on save.
                areaTv.setText(pois.get(0).getSnippet());
                uploadArea = pois.get(0).getSnippet();
            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.act_add_address_locate_area, R.id.act_add_address_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.AddAddressActivity);
                break;
            case R.id.act_add_address_locate_area:
                Intent intent = new Intent(this, MapActivity.class);
                // The chosen place comes back in onActivityResult under Tag.MAP_REQUEST.
                startActivityForResult(intent, Tag.MAP_REQUEST);
                break;
            case R.id.act_add_address_save:
                final String name = nameEt.getText().toString();
                final String phoneNum = numEt.getText().toString();
                String area = areaTv.getText().toString();
                String deatilAddress = streetNumEt.getText().toString();

                // Checks run in form order and stop at the first empty field with one toast. Each
                // break leaves the switch, so nothing is sent.
                if (name == null || name.isEmpty()) {
                    ToastUtils.showShort("请填写收货人姓名");
                    break;
                }
                if (phoneNum == null || phoneNum.isEmpty()) {
                    ToastUtils.showShort("请填写联系电话");
                    break;
                }
                if (area == null || area.isEmpty()) {
                    ToastUtils.showShort("请选择所在地区");
                    break;
                }
                if (deatilAddress == null || deatilAddress.isEmpty()) {
                    ToastUtils.showShort("请填写详细地址");
                    break;
                }

                //若为编辑收货地址；在地图上新选的地区连同经纬度一起保存
                if (addressInfo != null) {
                    // lat is set only after a map pick, so a non-null value means the user chose a
                    // new area on this visit.
                    if (lat != null) {
                        // the street field may still hold the stored address, which begins with the area
                        changeAddress(isDefault, deatilAddress.startsWith(uploadArea) ? deatilAddress : uploadArea + deatilAddress,
                                lon, lat, phoneNum, addressInfo.getAddress_id(), name);
                    } else {
                        // Without a new pick, the detail is sent exactly as typed, with the
                        // coordinates already stored.
                        changeAddress(isDefault, deatilAddress, addressInfo.getAddress_lon(),
                                addressInfo.getAddress_lat(), phoneNum, addressInfo.getAddress_id(), name);
                    }
                    break;
                }

                //若为添加收货地址
                if (uploadArea != null) {
                    addAddress(uploadArea + deatilAddress, lon, lat, phoneNum, name);
                } else {
                    addAddress(deatilAddress, lon, lat, phoneNum, name);
                }
                break;
            default:
                break;
        }
    }

    private void addAddress(final String address_detail, String address_lon, String address_lat,
                            final String address_mobile, final String address_name) {
        RequestUtils.addAddress(Tag.AddAddressActivity, userInfo.getUser_id(), isDefault,
                address_detail, address_lon, address_lat, address_mobile, address_name,
                userInfo.getUser_key(),
                new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                        if ("0".equals(backResult.getError())) {
                            if (isRequest) {
                                Intent intent = new Intent();
                                // The caller gets name, phone and detail joined by commas: "A",
                                // "123" and "Road 1" give "A,123,Road 1".
                                intent.putExtra(Tag.AddressInfo, address_name + "," +
                                        address_mobile + "," + address_detail);
                                // Result code 0 is the same value as Activity.RESULT_CANCELED.
                                setResult(0, intent);
                            }
                            ActManager.finshAct(Tag.AddAddressActivity);
                        }
                        // The server's message is shown whether or not the add succeeded.
                        ToastUtils.showShort(backResult.getMsg());
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void changeAddress(String is_default, String address_detail, String address_lon,
                               String address_lat, String address_mobile, String address_id,
                               String address_name) {
        RequestUtils.changeAddress(Tag.AddAddressActivity, userInfo.getUser_id(), is_default,
                address_detail, address_lon, address_lat, address_mobile, address_id, address_name,
                userInfo.getUser_key(), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                        // The screen closes only on error code "0". On any other code it stays
                        // open with the server's message.
                        if ("0".equals(backResult.getError())) {
                            ActManager.finshAct(Tag.AddAddressActivity);
                        }
                        ToastUtils.showShort(backResult.getMsg());
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Tag.MAP_REQUEST) {
            // data is null when MapActivity closes without setting a result, and then the previous
            // area stays.
            if (data != null) {
                // Splits the extra on "!" into a title, the area, the latitude and the longitude.
                // For example, "T!A!30.1!120.2" gives area "A", lat "30.1", lon "120.2" and the
                // display "T" over "A". Fewer than four parts throws.
                String[] s = data.getStringExtra(Tag.AddressInfo).split("!");
                uploadArea = s[1];
                lat = s[2];
                lon = s[3];
                areaTv.setText(s[0] + "\n" + s[1]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Matches the ActManager registration in initView.
        ActManager.finshAct(Tag.AddAddressActivity);
    }

    @Override
    public int getViewId() {
        return R.layout.act_add_address;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when MapActivity opens on top of this screen.
        RequestUtils.cancelRequest(Tag.AddAddressActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initView.
        ub.unbind();
    }
}
