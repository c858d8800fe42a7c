/*
 * Collects a feedback report and submits it: a problem type from three mutually exclusive
 * SelectViews, a required text, and photos from the album or camera. Each photo is tracked in two
 * parallel lists at the same index. The adapter holds local file paths for the thumbnail strip,
 * and pics holds base64 data URIs for upload. onActivityResult adds to both lists, and the
 * thumbnail remove listener removes the same position from both. Submit checks login, type and
 * text, joins pics with commas, and calls commit. On success, commit shows a tip dialog whose
 * click finishes the screen.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import cn.melvirio.mengpushengxian.customview.SelectView;
import cn.melvirio.mengpushengxian.dialog.DialogManager;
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

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.act_feedback_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;
    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.act_feedback_sv_1)
    SelectView s1;
    @BindView(R.id.act_feedback_sv_2)
    SelectView s2;
    @BindView(R.id.act_feedback_sv_3)
    SelectView s3;
    /**
     * Holds "0", "1" or "2" after s1, s2 or s3 is tapped; while null, submit is refused.
     */
    private String type;
    @BindView(R.id.act_feedback_et)
    EditText feedbackEt;

    @BindView(R.id.act_feedback_pic)
    ImageView picIv;
    @BindView(R.id.act_feedback_rcy)
    RecyclerView rcy;

    private PicAdapter adapter;
    private Unbinder ub;
    /**
     * Parallel to the adapter's path list: index i here is the upload form of thumbnail i.
     */
    private List<String> pics;

    @BindView(R.id.act_feedback_tip)
    TextView tip;
    /**
     * Set by the camera choice in addPhoto and read back when the CAMERA_REQUEST result arrives.
     */
    File photoFile;

    public FeedbackActivity() {
        // Created in the constructor so pics is non-null before any callback can touch it.
        pics = new ArrayList<>();
    }

    @Override
    public int getViewId() {
        return R.layout.act_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setActs(Tag.FeedbackActivity, this);
        showToolbar(toolbar, "");
        title.setText(R.string.feedback);
        rightTv.setText("提交");
        initSV();
        initRcy();
    }

    /**
     * Each listener records its type, then clears the other two views if the tapped one reports
     * selected, or else sets the tapped one selected again; either way the last-tapped view ends
     * selected and type matches it.
     */
    private void initSV() {
        s1.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "0";
                if (((SelectView) v).isSelected()) {
                    if (s2.isSelected()) {
                        s2.setSelect(false);
                    }
                    if (s3.isSelected()) {
                        s3.setSelect(false);
                    }
                } else {
                    s1.setSelect(true);
                }
            }
        });
        s2.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
                if (((SelectView) v).isSelected()) {
                    if (s1.isSelected()) {
                        s1.setSelect(false);
                    }
                    if (s3.isSelected()) {
                        s3.setSelect(false);
                    }
                } else {
                    s2.setSelect(true);
                }
            }
        });
        s3.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                if (((SelectView) v).isSelected()) {
                    if (s2.isSelected()) {
                        s2.setSelect(false);
                    }
                    if (s1.isSelected()) {
                        s1.setSelect(false);
                    }
                } else {
                    s3.setSelect(true);
                }
            }
        });
    }

    private void initRcy() {
        // Thumbnails scroll in one horizontal row.
        rcy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcy.addItemDecoration(new GridItemDividerDecoration(8, getResources().getColor(R.color.colorBackground)));
        rcy.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; paths are appended through addData in onActivityResult.
        adapter = new PicAdapter(null);
        rcy.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing the same position from both lists keeps them aligned: with three
                // photos, removing position 1 drops the second thumbnail and the second data URI.
                adapter.remove(position);
                pics.remove(position);
            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right_tv, R.id.act_feedback_pic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                ActManager.finshAct(Tag.FeedbackActivity);
                break;
            case R.id.act_feedback_pic:
                // addPhoto runs when both permissions are granted, when no request is needed, or
                // on the lowVersion path; partial grants and denials do nothing.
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
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.toolbar_right_tv:
                // Checks run in order (logged in, type chosen, text present), and each failure
                // toasts and returns before any request is sent.
                if (null == userInfo) {
                    ToastUtils.showShort("请登陆哦");
                    return;
                }
                if (null == type) {
                    ToastUtils.showShort("请选择问题类型");
                    return;
                }
                String feedbackContent = feedbackEt.getText().toString();
                if (null == feedbackContent || feedbackContent.isEmpty()) {
                    ToastUtils.showShort("请填写详细说明");
                    return;
                }
                String feedback_photo = null;
                // Joins the data URIs with commas, so ["a","b","c"] becomes "a,b,c"; with no
                // photos, feedback_photo stays null and is passed as null.
                if (pics.size() > 0) {
                    for (int i = 0; i < pics.size(); i++) {
                        if (i == 0) {
                            feedback_photo = pics.get(i);
                        } else {
                            feedback_photo += "," + pics.get(i);
                        }
                    }
                }
                commit(type, feedbackContent, feedback_photo);
                break;
        }
    }

    private void addPhoto() {
        // Dialog position 1 opens the album and 2 opens the camera; the camera's file is kept in
        // photoFile for onActivityResult.
        UserPhotoDialog dialog = new UserPhotoDialog(FeedbackActivity.this);
        dialog.setListener(new UserPhotoDialog.UserPhotoListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 1:
                        CompatUtils.useAlbum(FeedbackActivity.this);
                        break;
                    case 2:
                        photoFile = CompatUtils.useCamera(FeedbackActivity.this);
                        break;
                }
            }
        }).show();
    }

    private void commit(String feedback_type, String feedback_content, String feedback_photo) {
        // Sends the type, text, joined photos, user id and user key.
        RequestUtils.feedback(Tag.FeedbackActivity, feedback_type, feedback_content, feedback_photo, userInfo.getUser_id(), userInfo.getUser_key(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BackResult backResult = JSONObject.parseObject(result, BackResult.class);
                // Only error "0" shows the tip dialog, whose click finishes the screen; the server
                // message is toasted on every success reply.
                if ("0".equals(backResult.getError())) {
                    DialogManager.feedbackTip(FeedbackActivity.this).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActManager.finshAct(Tag.FeedbackActivity);
                        }
                    });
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
        try {
            Uri uri = null;
            String path = null;
            if (requestCode == Tag.CAMERA_REQUEST) {
                // On Android N and later, the camera file is read through a FileProvider content
                // URI and its absolute path is used directly; older versions use a file URI and
                // resolve the path from it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = photoFile.getAbsolutePath();
                    uri = FileProvider.getUriForFile(FeedbackActivity.this, "cn.melvirio.mengpushengxian.fileprovider", photoFile);
                } else {
                    uri = Uri.fromFile(photoFile);
                    path = CompatUtils.getRealPathFromUri(FeedbackActivity.this, uri);
                }
            } else if (requestCode == Tag.ALBUM_REQUEST) {
                // Album results carry the picked image's URI in the intent data.
                uri = data.getData();
                path = CompatUtils.getRealPathFromUri(FeedbackActivity.this, uri);
            }

            // Other request codes leave uri null, so opening the stream throws; this catch also
            // absorbs any failure in decoding or converting, and then nothing is added to either
            // list.
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            // The path goes to the adapter first and the data URI to pics second, so both lists
            // grow at the same index.
            adapter.addData(path);
            pics.add("data:image/jpg;base64," + CompatUtils.bitmapToBase64(CompatUtils.chang(bitmap)));
            // Reaching four photos, for example after the fourth successful pick, hides the add
            // button.
            if (pics.size() == 4) {
                picIv.setVisibility(View.GONE);
            }
            // Hidden as soon as any photo has been added.
            tip.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same finish path as the toolbar back button.
        ActManager.finshAct(Tag.FeedbackActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending feedback request so its callback does not show a dialog after stop.
        RequestUtils.cancelRequest(Tag.FeedbackActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in initView.
        ub.unbind();
    }

}
