/*
 * Shows the logged-in user's name, account, host name, telephone and head image, and lets the user
 * replace the head image. Tapping the head image checks the network and asks for camera and
 * storage permissions. A dialog then offers the camera or a picture list, and the chosen image
 * goes to a crop screen that writes to the file at mCropPath before it is uploaded. Replies carry
 * a request code and are routed on the UI thread: a successful upload sends the returned key as
 * the new head image, and a successful update fetches the user again to refresh the cached user
 * and the image. The progress dialog stays open across the upload and the update, and closes when
 * the update reply arrives or when a step fails.
 */
package com.bridanix.wxgl.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridanix.tlqimagevideo.PictureVideoListActivity;
import com.bridanix.tlqimagevideo.listener.OnItemClickListener;
import com.bridanix.tlqimagevideo.utils.CameraUtils;
import com.bridanix.tlqimagevideo.view.SelectPicDialog;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.ImgBean;
import com.bridanix.wxgl.bean.UniversalBen;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.bean.UserMsgBean;
import com.bridanix.wxgl.glide.GlideUtil;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.FileUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.PhotoUtils;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.MyProgressDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 用户信息类
 */
public class UserMsgActivity extends BaseTitleActivity implements View.OnClickListener, NetCallBack {

    /**
     * Log tag passed to every LogCatUtil call in this activity.
     */
    private String TAG = "UserMsgActivity";
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvTelephone;
    private TextView tvCompany;
    private TextView tvUser;
    private RxPermissions mRxPermissions;
    /**
     * File that is cropped into and uploaded: a fixed file in the public Downloads folder, set in
     * initData and replaced by the selector's cut path in doImg; toCrop writes to it and doRequest
     * uploads it.
     */
    private String mCropPath;
    /**
     * Request code for the crop screen; its result leads to the upload.
     */
    private static final int REQUEST_CODE_CROP = 505;
    /**
     * Source image for cropping, set by the camera branch or from the picture list's back_path;
     * toCrop does nothing while it is null.
     */
    protected Uri imgUri;

    /**
     * These codes are passed to OkhttpUtil and come back as the type in onSucceed and onFailed,
     * which use them to pick the handler and the failure message.
     */
    private static final int NET_UPLOAD_IMG = 502;//上传图片
    private static final int NET_UPDATE_IMG = 503;//更新图片
    private static final int NET_GET_USER_MSG = 504;//获取用户信息

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData writes into the text views it finds.
        initView();
        initData();
    }

    private void initView() {
        ivBack.setOnClickListener(this);
        ivHead = findViewById(R.id.user_msg_head_iv);
        ivHead.setOnClickListener(this);
        tvName = findViewById(R.id.user_msg_name);
        tvTelephone = findViewById(R.id.user_msg_telephone);
        tvCompany = findViewById(R.id.user_msg_company);
        tvUser = findViewById(R.id.user_msg_user);

    }

    private void initData() {
        setTitleName("个人资料");
        // Without cached user data the screen opens login and finishes; the return keeps the
        // getUser calls below from running.
        if (CommonData.getUserAll() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // The file name is fixed, so each new crop overwrites the previous one.
        mCropPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getPath() + "/wxgl_crop.jpeg";
        mRxPermissions = new RxPermissions(this);
        tvName.setText(CommonData.getUser().getName());
        tvUser.setText(CommonData.getUser().getAccount());
        tvCompany.setText(CommonData.getUser().getHostName());
        tvTelephone.setText(CommonData.getUser().getTelephone());

        GlideUtil.loadHeadImg(this, CommonData.getUser().getHeadimg(), ivHead);
    }

    /**
     * 打开相机相册
     */
    private void selectImage() {
        // The subscriber receives true only when all three permissions are granted; a denial is
        // only logged, so no dialog appears.
        mRxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            toSelectPic();
                        } else {
                            // At least one permission is denied
                            LogCatUtil.d(TAG, granted + " is denied.");
                        }
                    }
                });
    }

    /**
     * 跳转系统相册
     */
    private void toSelectPic() {
        SelectPicDialog dialog = new SelectPicDialog(this);
        dialog.setOnClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int type) {
                // 201 takes a photo into a new URI kept in imgUri, so the result for request 303
                // can crop it; 202 opens the picture list with type 2 under request 301, whose
                // reply carries back_path.
                if (type == 201) {
                    imgUri = CameraUtils.getImageUri(UserMsgActivity.this);
                    CameraUtils.takePicture(UserMsgActivity.this, imgUri, 303);
                } else if (type == 202) {
                    //图片libray选择
                    Intent intent = new Intent(UserMsgActivity.this, PictureVideoListActivity.class);
                    intent.putExtra("type_video_image", 2);
                    startActivityForResult(intent, 301);
                }
            }
        });
        dialog.show();
    }

    /**
     * 解析上传返回结果
     *
     * @param json
     */
    private void analysisImg(String json) {
        // Malformed JSON is swallowed, which leaves data null and leads to the generic failure
        // toast.
        ImgBean data = null;
        try {
            data = new Gson().fromJson(json, ImgBean.class);
        } catch (JsonSyntaxException e) {
        }
        // On success the progress dialog is left open, because the update request below continues
        // the chain; its reply closes the dialog.
        if (data != null && data.isSuccess()) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("headimg", data.getResult().getKey());
            OkhttpUtil.requestPost(UrlData.UPDATE_USER_MSG_URL, paramsMap, this,
                    NET_UPDATE_IMG);
        } else if (data != null && !data.isSuccess()) {
            MyProgressDialog.dismiss();
            ToastUtil.showShortToast(this, data.getResult().getError());
        } else {
            MyProgressDialog.dismiss();
            ToastUtil.showShortToast(this, "图片上传失败");
        }
    }

    /**
     * 解析更新图片结果
     *
     * @param json
     */
    private void analysisUpdataImg(String json) {
        // This reply ends the upload chain, so the dialog is closed before any branch runs; the
        // user fetch below runs without a dialog.
        MyProgressDialog.dismiss();
        UniversalBen data = null;
        try {
            data = new Gson().fromJson(json, UniversalBen.class);
        } catch (JsonSyntaxException e) {
        }
        if (data != null && data.isSuccess()) {
            ToastUtil.showShortToast(this, data.getResult().getSuccess());
            // Fetches the user again so that the cached user and the head image reflect the new
            // value.
            OkhttpUtil.requestGet(UrlData.GET_USER_MSG_URL, this,
                    NET_GET_USER_MSG);
        } else if (data != null && !data.isSuccess()) {
            ToastUtil.showShortToast(this, data.getResult().getError());
        } else {
            ToastUtil.showShortToast(this, "头像更新失败");
        }
    }

    /**
     * 解析用户信息返回数据
     *
     * @param response
     */
    private void praseLoginJson(String response) {
        UserMsgBean data = null;
        try {
            data = new Gson().fromJson(response, UserMsgBean.class);
        } catch (JsonSyntaxException e) {
        }
        if (data != null && data.isSuccess()) {
            // The new user replaces the one inside the cached getUserAll result, so later
            // CommonData.getUser calls return it; the head image is then reloaded from it.
            CommonData.getUserAll().getResult().setUser(data.getResult().getUser());
            GlideUtil.loadHeadImg(this, CommonData.getUser().getHeadimg(), ivHead);
        } else if (data != null && !data.isSuccess()) {
            ToastUtil.showShortToast(this, data.getResult().getError());
        } else {
            ToastUtil.showShortToast(this, "用户信息获取失败!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogCatUtil.e(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + intent);
        // The camera result is cropped only on RESULT_OK. The picture list result needs a non-null
        // intent because back_path is read from it.
        if ((303 == requestCode) && (Activity.RESULT_OK == resultCode)) {
            //拍照完成后裁剪
            toCrop();
        } else if (301 == requestCode && null != intent) {
            //图片libray选择
            String backPath = intent.getStringExtra("back_path");
            // On API 24 and later the library path is wrapped in a content URI from FileProvider
            // with this authority, because file URIs may not be shared with other apps there;
            // older versions use a file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                imgUri = FileProvider.getUriForFile(this, "com.bridanix.wxgl.fileprovider",
                        new File(backPath));
            } else {
                imgUri = Uri.fromFile(new File(backPath));
            }
            toCrop();
        } else if (REQUEST_CODE_CROP == requestCode) {
            //裁剪完成后上传
            if (null != intent) {
                doRequest();
            }
        } else if (PictureConfig.CHOOSE_REQUEST == requestCode) {
            // Results from the PictureSelector library go to doImg, which uploads the selector's
            // own cropped file without calling toCrop.
            doImg(intent);
        }
    }

    /**
     * 图片选择器处理
     */
    private void doImg(Intent intent) {
        // Only the first selected item is used; an empty list leaves everything unchanged.
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(intent);
        LogCatUtil.d(TAG, "list = " + list.size());
        if (list.size() > 0) {
            long fileSize = FileUtils.getFileSize(list.get(0).getCutPath());
            LogCatUtil.d(TAG, "文件大小 fileSize= " + fileSize + " getCutPath=" + list.get(0).getCutPath());
            // mCropPath stays replaced, so later camera or library crops on this screen also write
            // to this path.
            mCropPath = list.get(0).getCutPath();
            doRequest();
        }
    }

    /**
     * 保存文件处理裁剪图片
     */
    private void toCrop() {
        if (imgUri != null) {
            LogCatUtil.v(TAG, "onActivityResult cropPath=" + mCropPath);
            File fileCrop = new File(mCropPath);
            // The target file is created if it is missing; an IOException is only logged, and the
            // crop is still requested.
            if (!fileCrop.exists()) {
                try {
                    fileCrop.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogCatUtil.v(TAG, "fileCrop e=" + e.getMessage());
                }
            }
            Uri cropUri = Uri.fromFile(fileCrop);
            // The result comes back to onActivityResult under REQUEST_CODE_CROP, and that branch
            // starts the upload.
            PhotoUtils.cropImageUri(this, imgUri, cropUri, 1, 1, 400, 400, REQUEST_CODE_CROP);
        }
    }

    /**
     * 进行网络请求
     */
    private void doRequest() {
        // Uploads whatever is at mCropPath; its length is logged first to help trace empty crops.
        File file = new File(mCropPath);
        LogCatUtil.v(TAG, "doRequest file=" + file.length() + " sdc读写：" + FileUtils.isSDCardState());
        MyProgressDialog.showLoading(this, "上传中...");
        OkhttpUtil.requestPostUserImg(UrlData.UPLOAD_IMG_URL, file, this, NET_UPLOAD_IMG);
    }

    @Override
    public void onSucceed(int type, String json) {
        // Reply handling is posted to the UI thread because the handlers touch views, toasts and
        // the progress dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A type matching none of the three codes is ignored.
                if (type == NET_UPLOAD_IMG) {
                    analysisImg(json);
                } else if (type == NET_UPDATE_IMG) {
                    analysisUpdataImg(json);
                } else if (type == NET_GET_USER_MSG) {
                    praseLoginJson(json);
                }
            }
        });
    }

    @Override
    public void onFailed(int type, final String e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failed request closes the dialog before the type-specific toast.
                MyProgressDialog.dismiss();
                if (type == NET_UPLOAD_IMG) {
                    ToastUtil.showShortToast(UserMsgActivity.this, "图片上传失败");
                } else if (type == NET_UPDATE_IMG) {
                    ToastUtil.showShortToast(UserMsgActivity.this, "更新头像失败");
                } else if (type == NET_GET_USER_MSG) {
                    ToastUtil.showShortToast(UserMsgActivity.this, "用户信息获取失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.title_back:
                finish();
                break;
            case R.id.user_msg_head_iv:
                // The network is checked before the permission prompt, since the whole flow ends
                // in an upload.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    selectImage();
                } else {
                    ToastUtil.showShortToast(this, "当前网络不可用,请检查网络是否连接!");
                }
                break;
        }
    }
}
