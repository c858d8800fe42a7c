/*
 * Shows and edits the user's profile. On creation it fetches the profile from the server and fills
 * the nickname, photo, sex, birthday, area and phone views, skipping empty values. Sex, birthday
 * and area are chosen in dialogs that write straight into their text views; the sex dialog also
 * writes the code kept in sexValue. A photo taken with the camera or picked from the album is
 * shown and kept as a Base64 string in userPhoto. Save sends the current view text plus userPhoto
 * and sexValue, and an error-free reply triggers a refetch that refreshes the cached profile.
 */
package cn.melvirio.mengpushengxian.me.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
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
import cn.melvirio.mengpushengxian.common.base.BaseApplication;
import cn.melvirio.mengpushengxian.customview.wheelview.Area;
import cn.melvirio.mengpushengxian.customview.wheelview.BottomAreaSelectDialog;
import cn.melvirio.mengpushengxian.customview.wheelview.DateSelectDialog;
import cn.melvirio.mengpushengxian.customview.wheelview.Utils;
import cn.melvirio.mengpushengxian.dialog.DialogManager;
import cn.melvirio.mengpushengxian.dialog.ProgressDialog;
import cn.melvirio.mengpushengxian.dialog.UserPhotoDialog;
import cn.melvirio.mengpushengxian.home.modle.BackResult;
import cn.melvirio.mengpushengxian.login.model.UserInfo;
import cn.melvirio.mengpushengxian.me.model.UserData;
import cn.melvirio.mengpushengxian.utils.CompatUtils;
import cn.melvirio.mengpushengxian.utils.PermissionUtils;
import cn.melvirio.mengpushengxian.utils.RequestListener;
import cn.melvirio.mengpushengxian.utils.RequestUtils;
import cn.melvirio.mengpushengxian.utils.SPUtils;
import cn.melvirio.mengpushengxian.utils.Tag;
import cn.melvirio.mengpushengxian.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.List;

public class UserInfoActivity extends BaseActivity{

	@BindView(R.id.act_user_info_toolbar)
	Toolbar toolbar;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar_right_tv)
	TextView toolbarRightTv;
	@BindView(R.id.act_user_info_photo_iv)
	ImageView userPhotoIv;
	@BindView(R.id.act_user_info_nick_et)
	EditText nickNameEt;
	@BindView(R.id.act_user_info_phone_num_et)
	TextView phoneNumEt;
	@BindView(R.id.act_user_info_set_sex_et)
	TextView setSexTv;
	@BindView(R.id.act_user_info_birthday_tv)
	TextView birthdayTv;
	@BindView(R.id.act_user_info_area_tv)
	TextView areaTv;
	
	private Unbinder unbinder;
	/**
	 * Stays null until a picture is picked, so a save without a new photo sends null as
	 * user_photo.
	 */
	private String	userPhoto;

	private ProgressDialog dialog;
	/**
	 * Index i holds the name for sex code i+1, so "1" maps to index 0 and "2" to index 1; code "0"
	 * means unset and has no entry.
	 */
	private String[] sexNames = new String[]{"女","男"};
	/**
	 * Sex code sent on save: "0" when unset, otherwise "1" or "2". It is overwritten by the server
	 * value in getUserInfo and by the choice made in selectSex.
	 */
	private String sexValue = "0";
	private Area area;

	@Override
	public int getViewId() {
		return R.layout.act_user_info;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		unbinder = ButterKnife.bind(this);
		ActManager.setActs(Tag.UserInfoActivity,this);
		showToolbar(toolbar, "");
		toolbarTitle.setText(getString(R.string.user_info));
		toolbarRightTv.setText(getString(R.string.save));
		getUserInfo();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reloaded on every start and handed to BottomAreaSelectDialog in selectArea.
		area = Utils.getAreas(this);
	}
	
	/**
	 * Only a reply whose error code is "0" fills the views; other replies and onError leave the
	 * layout's text in place.
	 */
	private void getUserInfo(){
		RequestUtils.getUserInfo(Tag.UserInfoActivity,userInfo.getUser_id(), userInfo.getUser_key(), new RequestListener() {
			@Override
			public void onSuccess(String result) {
				UserData user = JSONObject.parseObject(result, UserData.class);
				if (user != null && "0".equals(user.getError())) {
					UserInfo userInfo = user.getInfo();
					if (userInfo != null) {
						if (userInfo.getUser_photo()!=null&&!userInfo.getUser_photo().isEmpty()) {
							// The stored photo path is appended to a fixed server base and loaded
							// as a circular image.
							CompatUtils.circle("https://shop.example"+userInfo.getUser_photo(), userPhotoIv);
						}
						setData(nickNameEt, userInfo.getUser_nickname());
						if (userInfo.getUser_sex()!=null) {
							sexValue = userInfo.getUser_sex();
							if (!"0".equals(userInfo.getUser_sex())) {
								// Example: sex "2" gives se = 2 and shows sexNames[1]; "0" skips
								// this so the view keeps its default text.
								int se = Integer.parseInt(userInfo.getUser_sex());
								setData(setSexTv, sexNames[se-1]);
							}
						}
						setData(birthdayTv, userInfo.getUser_birthday());
						setData(areaTv, userInfo.getUser_address());
						if (userInfo.getUser_mobile()!=null) {
							setData(phoneNumEt, CompatUtils.telHandle(userInfo.getUser_mobile()));
						}
					}
				}
			}

			@Override
			public void onError() {
				
			}
		});
	}
	
	/**
	 * Runs after a successful save and reuses the profile request. It replaces the in-memory
	 * BaseApplication.userInfo and rewrites the JSON stored under Tag.UserInfo, removing the old
	 * entry first, but it does not touch the views.
	 */
	private void updateUserInfo(){
		RequestUtils.getUserInfo(Tag.UserInfoActivity,userInfo.getUser_id(), userInfo.getUser_key(), new RequestListener() {
			@Override
			public void onSuccess(String result) {
				UserData user = JSONObject.parseObject(result, UserData.class);
				if (user != null && "0".equals(user.getError())) {
					UserInfo userInfo = user.getInfo();
					SPUtils.remove(Tag.UserInfo);
					BaseApplication.userInfo  = userInfo;
					SPUtils.put(Tag.UserInfo,CompatUtils.objectToJson(userInfo));
				}
			}

			@Override
			public void onError() {
				
			}
		});
	}

	@OnClick({ R.id.act_user_info_photo_iv,R.id.act_user_info_set_sex_et,R.id.act_user_info_birthday_tv,
		R.id.act_user_info_area_tv,R.id.toolbar_right_tv,R.id.toolbar_back })
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.act_user_info_photo_iv:
					// Asks for camera and storage-write access. The photo dialog opens when all
					// are granted, when no request is needed or on a low version. A denial shows a
					// short toast, and a partial grant does nothing.
					requestPermission(new PermissionUtils.RequestPermissionListener() {
						@Override
						public void onPermissionsGranted(int requestCode, List<String> perms) {

						}

						@Override
						public void onPermissionsDenied(int requestCode, List<String> perms) {
							ToastUtils.showShort("权限不足");
						}

						@Override
						public void onPermissionsAllGranted() {
							setUserPhoto();
						}

						@Override
						public void noRequest() {
							setUserPhoto();
						}

						@Override
						public void lowVersion() {
							setUserPhoto();
						}
					}, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
					break;
				case R.id.act_user_info_set_sex_et:
					selectSex();
					break;
				case R.id.act_user_info_birthday_tv:
					selectDate();
					break;
				case R.id.act_user_info_area_tv:
					selectArea();
					break;
				case R.id.toolbar_right_tv:
					// Values are read from the views, so a field never filled sends whatever text
					// the layout shows.
					String nickName = nickNameEt.getText().toString();
					String birthday = birthdayTv.getText().toString();
					String area = areaTv.getText().toString();
					upload(nickName, userPhoto, sexValue, birthday,area);
					// Stored in the field that the callbacks in upload dismiss.
					dialog = DialogManager.Load(this);
					break;
				case R.id.toolbar_back:
					ActManager.finshAct(Tag.UserInfoActivity);
					break;
			}
		}

	/**
	 * Sends the edited profile with the user's id and key. Success and error callbacks both
	 * dismiss the loading dialog.
	 */
	private void upload(String user_nickname,String user_photo,String user_sex,String user_birthday,String user_address){
		RequestUtils.changeUserInfo(Tag.UserInfoActivity,userInfo.getUser_id(), user_nickname, user_photo, user_sex, user_birthday, user_address, userInfo.getUser_key(), new RequestListener() {
			@Override
			public void onSuccess(String result) {
				// The dialog is dismissed before parsing; onError dismisses it too.
				dialog.dismiss();
				BackResult br = JSONObject.parseObject(result, BackResult.class);
				if ("0".equals(br.getError())) {
					updateUserInfo();
				}
				// The server message is shown whatever the error code is.
				ToastUtils.showShort(br.getMsg());
			}

			@Override
			public void onError() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Set when the camera option is chosen, then read in onActivityResult to build the camera
	 * result's Uri.
	 */
	File photoFile;
	private void setUserPhoto(){
		UserPhotoDialog dialog = new UserPhotoDialog(this);
		dialog.setListener(new UserPhotoDialog.UserPhotoListener() {
			@Override
			public void onSelect(int position) {
				// Position 1 opens the album and 2 the camera; any other position does nothing.
				switch (position) {
					case 1:
						CompatUtils.useAlbum(UserInfoActivity.this);
						break;
					case 2:
						photoFile = CompatUtils.useCamera(UserInfoActivity.this);
						break;
				}
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A camera result builds the Uri from photoFile, using Uri.fromFile below Android 7.0 and
		// the FileProvider authority from 7.0 on. An album result takes the Intent's data. Any
		// exception is printed, and userPhoto keeps its previous value when the exception comes
		// before its assignment.
		try {
			Uri uri = null;
			// 0: 相机, 1: 相册
			if (requestCode == Tag.CAMERA_REQUEST) {
				// 版本适配
				if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
					// 小于7.0用Uri.fromFile
					uri = Uri.fromFile(photoFile);
				}else{
					// 大于等于7.0用FileProvider
					uri = FileProvider.getUriForFile(this, "cn.melvirio.mengpushengxian.fileprovider", photoFile);
				}
			} else if (requestCode == Tag.ALBUM_REQUEST && data != null) {
				uri = data.getData();
			}
			if (uri != null) {
				// Element 0 of getWidthAndHeight is used as both bounds of the thumbnail, so it is
				// scaled to at most the screen width each way.
				int width = CompatUtils.getWidthAndHeight(this)[0];
				String path = CompatUtils.getRealPathFromUri(this, uri);
				Bitmap bitmap = CompatUtils.getImageThumbnail(path, width, width);
				CompatUtils.circle(uri.toString(), userPhotoIv);
				userPhoto = CompatUtils.bitmapToBase64(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void selectSex(){
		// Maps the stored code to the item to preselect: "0" (unset) and "1" both select item 0,
		// and "2" selects item 1.
		int selectPosition = Integer.parseInt(sexValue);
		if (selectPosition==0) {
			selectPosition = 0;
		}else{
			selectPosition = selectPosition -1;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Theme_AppCompat_Light_Dialog_Alert);
		builder.setTitle(R.string.sex).setSingleChoiceItems(sexNames, selectPosition, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The inverse of the lookup in getUserInfo: which 0 becomes "1" and which 1
				// becomes "2".
				sexValue = String.valueOf(which + 1);
				setSexTv.setText(sexNames[which]);
			}
		}).show();
	}
	
	private void selectDate(){
		// Years start at 1970. The chosen string is shown as given and later sent as the birthday
		// on save.
		new DateSelectDialog(this).setStartYear(1970).setmHeight(200).setListener(new DateSelectDialog.OnDateWheelViewListener() {
			@Override
			public void onResult(String result) {
				birthdayTv.setText(result);
			}
		}).show();
	}	
	private void selectArea(){
		BottomAreaSelectDialog dialog = new BottomAreaSelectDialog(this, area);
		dialog.setListenr(new BottomAreaSelectDialog.OnAreaWheelViewListener() {
			@Override
			public void onResult(String result) {
				areaTv.setText(result);
			}
		}).show();
	}
	
	/**
	 * Null or empty values keep the view's existing text instead of clearing it.
	 */
	private void setData(TextView tv,String result){
		if (result!=null&&!result.isEmpty()) {
			tv.setText(result);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Also asks ActManager to finish the activity registered under this screen's tag.
		ActManager.finshAct(Tag.UserInfoActivity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests started under this screen's tag, so replies after stopping are not
		// delivered.
		RequestUtils.cancelRequest(Tag.UserInfoActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
		sexNames = null;
	}
}
