/*
 * A full-screen picker that lists local photos, videos or both, grouped by folder. The user can
 * switch folder, capture a new photo or video, or optionally crop a photo, and one LocalMedia is
 * returned to the caller. A worker thread fills allMap and the folder lists; the UI thread then
 * copies the first folder into mList behind a placeholder that the adapter draws as the camera
 * tile. Capture and crop run through PhotoUtils with the REQUEST_CODE_* codes, and
 * onActivityResult dispatches on them. doFinish is the only place a result is set.
 */
package com.bridanix.wxgl.picturevideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.activity.BaseTitleActivity;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.utils.CommonUtil;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.PhotoUtils;
import com.bridanix.wxgl.view.MyProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功     能:   图片视频选择
 */

public class PictureVideoSelectActivity extends BaseTitleActivity implements View.OnClickListener {
    private static final String TAG = "PictureVideoSelectActivity";
    /**
     * Captured and cropped files are written under this directory; initData creates it if it is
     * missing.
     */
    private final String rootPath = Environment.getExternalStorageDirectory().getPath() + "/serve_u";

    /**
     * Values of the "type" extra. Any other value loads and titles like TYPE_PICTURE, but its
     * position-0 tile then starts no capture.
     */
    public final static int TYPE_PICTURE = 1;
    public final static int TYPE_VIDEO = 2;
    public final static int TYPE_VIDEO_PICTURE = 3;

    /**
     * Request code for opening this activity. doFinish also passes it to setResult as the result
     * code, so the caller sees 989 there.
     */
    public final static int REQUEST_CODE = 989;
    /**
     * Request codes for the camera, video-recorder and crop screens, matched in onActivityResult.
     */
    public final static int REQUEST_CODE_PIC = 988;
    public final static int REQUEST_CODE_VIDEO = 987;
    public final static int REQUEST_CODE_CROP = 986;

    private TextView tvPath;
    private RecyclerView recyclerView;
    private int spanCount = 4;

    /**
     * Maps each folder path to its media and is filled by LocalMediaLoader on the worker thread.
     * mPathList holds the keys in display order, and mPathListName holds the picker labels at the
     * same indices.
     */
    private HashMap<String, List<LocalMedia>> allMap = new HashMap<>();
    private ImgVideoAdapter adapter;
    /**
     * Backs the adapter. Once a folder is shown, index 0 is a blank placeholder and real items
     * start at 1.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    private OptionsPickerView pathDialog;
    private List<String> mPathList = new ArrayList<>();
    private List<String> mPathListName = new ArrayList<>();
    private int mType;
    /**
     * mCameraUri is doCrop's input and is set either by cameraPhoto or when a listed photo is
     * tapped.
     */
    private Uri mCameraUri, mVideoUri;
    /**
     * The captured photo's file path, returned when no crop is requested.
     */
    private String mCameraPath;
    private String mCropPath;
    private boolean isCrop;
    private final static int MAX_VIDEO_TIME = 30; // 视频最大秒




    @Override
    public int getLayoutId() {
        return R.layout.pv_activity_picture_video_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * <p>功能:跳转到图片</p>
     */
    public static void toSelectPictureVideo(Activity context, int type) {
        Intent intent = new Intent(context, PictureVideoSelectActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * <p>功能:跳转到图片</p>
     */
    public static void toSelectPictureVideo(Activity context, int type, boolean crop) {
        Intent intent = new Intent(context, PictureVideoSelectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("crop", crop);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    private void initView() {
        ivBack.setOnClickListener(this);
        tvTitleSure.setOnClickListener(this);
        tvPath = findViewById(R.id.pv_path);
        tvPath.setOnClickListener(this);
        recyclerView = findViewById(R.id.pv_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, ScreenUtils.dip2px(this, 2.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new ImgVideoAdapter(this, mList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                doSelectFile(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        isCrop = getIntent().getBooleanExtra("crop", false);
        // A missing type defaults to TYPE_PICTURE, and crop defaults to off.
        mType = getIntent().getIntExtra("type", TYPE_PICTURE);
        if (mType == TYPE_VIDEO_PICTURE) {
            setTitleName("图片/视频");
        } else if (mType == TYPE_VIDEO) {
            setTitleName("视频");
        } else {
            setTitleName("图片");
        }
        getPicVideoList();
        // cameraPhoto, recordVideo and doCrop build file names under this directory. mkdir creates
        // only the final folder, so its parent must already exist.
        File targetFile = new File(rootPath);
        if (!targetFile.exists()) {
            //不存在则创建目录
            targetFile.mkdir();
        }
    }

    private void getPicVideoList() {
        // The loading dialog stays up until the worker thread posts back to the UI thread.
        MyProgressDialog.showLoading(this, "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mType == TYPE_VIDEO_PICTURE) {
                    LocalMediaLoader.setAllLocalPhotos(PictureVideoSelectActivity.this, allMap);
                    LocalMediaLoader.setAllLocalVideo(PictureVideoSelectActivity.this, allMap);
                } else if (mType == TYPE_VIDEO) {
                    LocalMediaLoader.setAllLocalVideo(PictureVideoSelectActivity.this, allMap);
                } else {
                    LocalMediaLoader.setAllLocalPhotos(PictureVideoSelectActivity.this, allMap);
                }
                // Folder order is built on the worker thread before the UI update reads mPathList.
                initPathList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyProgressDialog.dismiss();
                        // With no matching media nothing is shown, not even the camera tile, since
                        // the placeholder is only added alongside a folder.
                        if (mPathList.size() > 0) {
                            mList.addAll(allMap.get(mPathList.get(0)));
                            // Inserted after the copy so the folder's items shift to positions 1
                            // and up, matching the adapter's camera tile at 0.
                            mList.add(0, new LocalMedia());
                            adapter.notifyDataSetChanged();
                            tvPath.setText("文件夹："+mPathList.get(0));
                        }
                    }
                });
            }
        }).start();

    }

    private void doSelectFile(int position) {
        if (position == 0) {
            // 0  跳转到摄像头拍照/录像
            if(mType == TYPE_PICTURE) {
                cameraPhoto();
            } else if(mType == TYPE_VIDEO) {
                recordVideo();
            } else if(mType == TYPE_VIDEO_PICTURE) {
                showImgVideoDialog();
            }
        } else {
            // 其他 返回所选文件
            if (isCrop && mList.get(position).getDuration() == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mCameraUri = FileProvider.getUriForFile(this, "com.bridanix.wxgl.fileprovider", new File(mList.get(position).getPath()));
                } else {
                //老版本
                    mCameraUri = Uri.fromFile(new File(mList.get(position).getPath()));
                }
                doCrop();
            } else {
                doFinish(mList.get(position));
            }
        }
    }

    /**
     * <p>功能:显示选择图片 或者 视频</p>
     */
    private void showImgVideoDialog() {
        // The dialog's own type codes are mapped here to the capture methods.
        ImgVideoSelectDialog imgVideoSelectDialog = new ImgVideoSelectDialog(this, R.style.img_select_dialog, false);
        imgVideoSelectDialog.setCancelable(true);
        imgVideoSelectDialog.setCanceledOnTouchOutside(true);
        imgVideoSelectDialog.setDiaologCallBack(new ImgVideoSelectDialog.DiaologCallBack() {
            @Override
            public void onSeletcType(int type) {
                if (type == ImgVideoSelectDialog.TYPE_CATERA) {
                    cameraPhoto();
                } else if (type == ImgVideoSelectDialog.TYPE_VIDEO) {
                     recordVideo();
                }
            }
        });
        imgVideoSelectDialog.show();
    }

    private void cameraPhoto() {
        // The current time in milliseconds prefixes the name, so each capture gets a new file.
        String path = rootPath + "/" + System.currentTimeMillis() + "camera_photo.png";
        File mCameraImageFile = new File(path);
        mCameraPath = path;
        // Starts as a plain file Uri and is replaced by a FileProvider Uri on Android 7 and later.
        // It is kept so doCrop can use the photo when it comes back.
        mCameraUri = Uri.fromFile(mCameraImageFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCameraUri = FileProvider.getUriForFile(this, "com.bridanix.wxgl.fileprovider", mCameraImageFile);
        }
        PhotoUtils.takePicture(this, mCameraUri, REQUEST_CODE_PIC);
    }

    private void doCrop() {
        // Stored in a field because onActivityResult returns this path after the crop screen
        // finishes.
        mCropPath = rootPath + "/" + System.currentTimeMillis() + "crop_photo.jpg";
        LogCatUtil.v(TAG, "onActivityResult mCropPath=" + mCropPath);
        Uri mCropImageUri;
        File mCropImageFile = new File(mCropPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCropImageUri = FileProvider.getUriForFile(this, "com.bridanix.wxgl.fileprovider", mCropImageFile);
        } else {
            //老版本
            mCropImageUri = Uri.fromFile(mCropImageFile);
        }
        // Reads its source from mCameraUri, so cameraPhoto or doSelectFile must have set it before
        // this runs.
        PhotoUtils.cropImageUri(this, mCameraUri, mCropImageUri, 1, 1, 240, 240, REQUEST_CODE_CROP);
    }

    /**
     * <p>功能:选择视频录像</p>
     */
    private void recordVideo() {
        String path = rootPath + "/" + System.currentTimeMillis() + "video.mp4";
        File mVideoFile = new File(path);
        mVideoUri = Uri.fromFile(mVideoFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mVideoUri = FileProvider.getUriForFile(this, "com.bridanix.wxgl.fileprovider", mVideoFile);
        }
        // The recording's location comes back as the result Intent's data, which onActivityResult
        // reads.
        PhotoUtils.takeVideo(this, REQUEST_CODE_VIDEO, MAX_VIDEO_TIME);
    }

    private void initPathList() {
        mPathList.clear();
        // A folder whose path ends in "/0" is inserted at the front with the album label. Any
        // other folder is appended with its last path segment as its label, e.g. ".../DCIM/Camera"
        // gives "Camera". The rest follow HashMap iteration order, which is unsorted.
        for (Map.Entry<String, List<LocalMedia>> entry : allMap.entrySet()) {
            String path = entry.getKey();
            if(path.endsWith("/0")) {
                mPathList.add(0, path);
                mPathListName.add(0, "相册");
            } else {
                mPathList.add(path);
                String[] strings = path.split("/");
                mPathListName.add(strings[strings.length -1]);
            }

        }
    }

    private void showPathDialog() {
        // The picker is built once, on first show, with the labels as they are then; later calls
        // reuse it.
        if (pathDialog == null) {
            pathDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    resetPathList(options1);
                }
            }).build();
            pathDialog.setPicker(mPathListName);
            pathDialog.setTitleText("文件夹选择");
        }
        pathDialog.show();
    }

    private void resetPathList(int position) {
        mList.clear();
        // The picker index maps into mPathList because labels and paths were added at matching
        // indices. The placeholder is re-added at 0, as in the first load.
        mList.addAll(allMap.get(mPathList.get(position)));
        mList.add(0, new LocalMedia());
        adapter.notifyDataSetChanged();
        tvPath.setText("文件夹："+mPathList.get(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pv_path:
                showPathDialog();
                break;
            case R.id.title_back: {
                finish();
            }
            break;
        }
    }

    /**
     * <p>功能:选择完毕 返回</p>
     */
    private void doFinish(LocalMedia localMedia) {
        LogCatUtil.d(TAG, "finish localMedia = " + localMedia);
        // The thumbnail bitmap is cleared before the LocalMedia goes into the Intent extra, so
        // only its other fields reach the caller.
        localMedia.setBitmap(null);
        Intent intent = new Intent();
        intent.putExtra("localMedia", localMedia);
        setResult(REQUEST_CODE, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogCatUtil.d(TAG, "requestCode = " + requestCode + " data=" + data);
        // Only RESULT_OK is handled; a cancelled capture, crop or recording leaves the picker
        // open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PIC) {
                //拍照
                if (isCrop) {
                    // With crop on, the photo just taken is cropped through mCameraUri, and that
                    // result returns here as REQUEST_CODE_CROP.
                    doCrop();
                } else {
                    LocalMedia localMedia = new LocalMedia();
                    // Without cropping, the photo's file is returned.
                    localMedia.setPath(mCameraPath);
                    doFinish(localMedia);
                }
            } else if (requestCode == REQUEST_CODE_CROP) {
                //裁剪
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(mCropPath);
                doFinish(localMedia);
            } else if (requestCode == REQUEST_CODE_VIDEO) {
                // 视频录像
                if (data != null) {
                    Uri uri = data.getData();
                    LogCatUtil.d(TAG, "video path = " + uri.getPath());
                    // The recorder's Uri string goes to CommonUtil.getLocalVideoDuration, and the
                    // LocalMedia it returns is what the caller receives. With no data Intent,
                    // nothing is returned and the picker stays open.
                    doFinish(CommonUtil.getLocalVideoDuration(uri.toString()));
                }
            }
        }
    }
}
