/*
 * Collects an after-sales request for one order and submits it: a required text description plus
 * photos from the camera or the album. Tapping the add-photo view asks for camera and storage
 * permission, then opens a dialog that starts the camera or the album. onActivityResult turns the
 * returned picture into a file path, stores a Base64 thumbnail in pics and the path in the
 * adapter. pics and the adapter stay index-aligned, so a removal drops both. On a successful reply
 * this screen and the one registered under Tag.SaleServiceActivity are both finished.
 */
package cn.melvirio.mengpushengxian.order.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.ActManager;
import cn.melvirio.mengpushengxian.common.base.BaseActivity;
import cn.melvirio.mengpushengxian.customview.GridItemDividerDecoration;
import cn.melvirio.mengpushengxian.dialog.UserPhotoDialog;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.me.adapter.PicAdapter;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.PermissionUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description:提交售后申请
 */

public class OnLineSaleServiceActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in initView and set back to null by ub.unbind() in onDestroy, so these
     * views are usable only between those two calls.
     */
    @BindView(R.id.act_online_sale_service_rcy)
    RecyclerView rcy;
    @BindView(R.id.act_online_ss_et)
    EditText onlineSsEt;
    @BindView(R.id.act_online_ss_pic)
    ImageView pic;
    @BindView(R.id.act_online_ss_text_size)
    TextView textSize;
    @BindView(R.id.act_online_ss_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;
    @BindView(R.id.act_online_sale_service_tv)
    TextView tv;
    /**
     * Binding handle from ButterKnife.bind, released in onDestroy.
     */
    private Unbinder ub;
    @Override
    public int getViewId() {
        return R.layout.act_online_sale_service;
    }

    /**
     * The adapter holds picture file paths for display, while pics holds the Base64 thumbnails
     * that are uploaded; both are appended and removed at the same index.
     */
    private PicAdapter adapter;
    private List<String> pics = new ArrayList<>();
    /**
     * orderStatus both picks the title and is sent with the request; orderId is sent with the
     * request.
     */
    private String orderStatus;
    private String orderId;
    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registering under this tag lets ActManager.finshAct close the screen from the back
        // button, onBackPressed and the success callback.
        ActManager.setActs(Tag.OnLineSaleServiceActivity,this);
        orderId = getIntent().getStringExtra(Tag.OrderID);
        orderStatus = getIntent().getStringExtra(Tag.OrderStatus);
        showToolbar(toolbar,"");
        // Status "9" gives the online after-sales title and "10" the offline one; any other value
        // leaves the title text as showToolbar set it.
        if ("9".equals(orderStatus)){
            title.setText(R.string.online_sale_service);
        }else if ("10".equals(orderStatus)){
            title.setText(R.string.offline_sale_service);
        }
        rightTv.setText(R.string.submit);
        initRcy();
    }

    /**
     * 初始化图片展示的recyclerview
     */
    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rcy.addItemDecoration(new GridItemDividerDecoration(8, getResources().getColor(R.color.colorBackground)));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; onActivityResult appends each new path with addData.
        adapter = new PicAdapter(null);
        rcy.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Removing the same position from the adapter and from pics keeps the two lists
                // aligned; the add-photo view is shown again because the count is now below four.
                adapter.remove(position);
                pics.remove(position);
                pic.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right_tv,R.id.act_online_ss_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.OnLineSaleServiceActivity);
                break;
            case R.id.toolbar_right_tv:
                // The description is required; when it is empty, a toast asks for the refund
                // reason and nothing is sent.
                String server_desc = onlineSsEt.getText().toString();
                if (server_desc!=null&&!server_desc.isEmpty()){
                    String feedback_photo=null;
                    // Thumbnails are joined with commas, e.g. three thumbnails a, b, c give
                    // "a,b,c"; with no photos feedback_photo stays null and is passed as null.
                    if (pics.size()>0){
                        for (int i = 0;i<pics.size();i++) {
                            if (i==0){
                                feedback_photo = pics.get(i);
                            }else {
                                feedback_photo = feedback_photo+","+pics.get(i);
                            }

                        }

                    }
                    requestSaleService(server_desc,feedback_photo);
                }else ToastUtils.showShort("请输入退款原因");
                break;
            case R.id.act_online_ss_pic:
                // Only full grant, noRequest and lowVersion open the photo dialog; a partial grant
                // or a denial does nothing.
                requestPermission(new PermissionUtils.RequestPermissionListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {

                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {

                    }

                    @Override
                    public void onPermissionsAllGranted() {
                        addPhoto();
                    }

                    @Override
                    public void noRequest() {
                        addPhoto();
                    }

                    @Override
                    public void lowVersion() {
                        addPhoto();
                    }
                },Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    /**
     * 提供照相机功能
     */
    private void addPhoto() {
        // Type 1 opens the album and type 2 the camera; the camera case keeps the target file in
        // cameraFile so onActivityResult can find the picture later.
        new UserPhotoDialog(this).setListener(new UserPhotoDialog.UserPhotoListener() {
            @Override
            public void onSelect(int type) {
                switch (type){
                    case 1://相册
                        CompatUtils.useAlbum(OnLineSaleServiceActivity.this);
                        break;
                    case 2://照相机
                        cameraFile = CompatUtils.useCamera(OnLineSaleServiceActivity.this);
                        break;
                }
            }
        }).show();
    }
    /**
     * Set only when the camera is chosen and read back when Tag.CAMERA_REQUEST returns.
     */
    File cameraFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album brings no picture.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            String path = null;
            // On API 24 and later the path comes straight from cameraFile; below that it goes
            // through Uri.fromFile and CompatUtils.getRealPathFromUri.
            if(requestCode==Tag.CAMERA_REQUEST){//照相机
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果版本号高于或等于24（安卓7.0就是24），调用FileProvider来分享
                    path = cameraFile.getAbsolutePath();
                    Uri uri = FileProvider.getUriForFile(this, "cn.melvirio.mengpushengxian.fileprovider", cameraFile);
                } else {
                    Uri uri = Uri.fromFile(cameraFile);
                    path = CompatUtils.getRealPathFromUri(this, uri);
                }
            }else if(requestCode==Tag.ALBUM_REQUEST){//相册
                // For the album the picked item's URI in the result Intent is resolved to a file
                // path.
                Uri uri = data.getData();
                path = CompatUtils.getRealPathFromUri(this, uri);
            }

            // The thumbnail uses the CompatUtils.getWidth value for both sides before Base64
            // encoding; the adapter gets the raw path for display.
            int imageW=CompatUtils.getWidth(this);
            pics.add(CompatUtils.bitmapToBase64(CompatUtils.getImageThumbnail(path,imageW, imageW )));
            adapter.addData(path);
            // At exactly four photos the add-photo view is hidden, which is what keeps a fifth
            // from being added.
            if (pics.size()==4){
                pic.setVisibility(View.GONE);
            }
            // The hint text is hidden once any photo has been added.
            tv.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any exception while reading or encoding the picture is only printed; no toast is
            // shown.
            e.printStackTrace();
        }
    }

    /**
     * 提交售后请求
     * @param server_desc 退款的原因
     * @param server_pic 退款的凭证
     */
    private void requestSaleService(String server_desc, String server_pic) {
        // Sends the user id and key from userInfo, the order id and status, the description and
        // the joined photos, under this activity's tag so onStop can name the same request.
        RequestUtils.requestSaleService(Tag.OnLineSaleServiceActivity,userInfo.getUser_id(),orderId,orderStatus,server_desc,server_pic,userInfo.getUser_key(),
                new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        // An error value of "0" means success and closes both after-sales screens;
                        // the server message is shown in every parsed reply.
                        BackResult backResult = JSONObject.parseObject(result,BackResult.class);
                        if ("0".equals(backResult.getError())){
                            ActManager.finshAct(Tag.SaleServiceActivity);
                            ActManager.finshAct(Tag.OnLineSaleServiceActivity);
                        }
                        ToastUtils.showShort(backResult.getMsg());
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hands this activity's tag to RequestUtils.cancelRequest, the same tag requestSaleService
        // sends under.
        RequestUtils.cancelRequest(Tag.OnLineSaleServiceActivity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also removes the screen through ActManager so its registration matches the toolbar back
        // path.
        ActManager.finshAct(Tag.OnLineSaleServiceActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are null.
        ub.unbind();
    }

}
