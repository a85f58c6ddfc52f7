/*
 * Test screen that gets an image or video from the camera or from PictureVideoListActivity and
 * displays it. For camera capture, it first inserts an empty MediaStore row. It hands that row's
 * URI to CameraUtils with request code 2 for a photo or 3 for a video. onActivityResult then shows
 * the URI on RESULT_OK or deletes the row otherwise, and the URIs are kept in saved state in case
 * the activity is recreated. Picks from the list go through resultLauncher, which reads
 * "back_path" for result codes 301 (image) and 302 (video). Tapping the shown image opens
 * PreviewPicturesActivity with the last picked image path.
 */
package com.bridanix.tlqimagevideo;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bridanix.tlqimagevideo.listener.OnItemClickListener;
import com.bridanix.tlqimagevideo.permissions.RxPermissions;
import com.bridanix.tlqimagevideo.utils.CameraUtils;
import com.bridanix.tlqimagevideo.utils.LogUtils;
import com.bridanix.tlqimagevideo.view.SelectPicDialog;
import com.bridanix.tlqimagevideo.view.SelectPicVideoDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImageView ivShow;
    protected VideoView videoViewShow;
    /**
     * Set just before the camera is launched and read back in onActivityResult for both display
     * and deletion.
     */
    protected Uri imgUri; // 拍摄生成图片的 URI
    protected Uri videoUri; // 拍摄生成视频的 URI

    /**
     * Last image path returned by the list screen; the preview screen is opened with it.
     */
    private String mPicPath;
    private String mVideoPath;

    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tlq_activity_main);
        rxPermissions = new RxPermissions(this);
        initView();
        // Restoring here lets onActivityResult still find the capture URI if the activity was
        // destroyed while the camera app was in front.
        if (savedInstanceState != null) { // 拍摄时界面被重建：取回拍摄写入的记录
            imgUri = savedInstanceState.getParcelable("imgUri");
            videoUri = savedInstanceState.getParcelable("videoUri");
        }
        // Asks for both storage permissions once on create; all observer callbacks are empty, so
        // the outcome is not acted on here.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean result) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending capture URIs so that the restore in onCreate can get them back.
        outState.putParcelable("imgUri", imgUri);
        outState.putParcelable("videoUri", videoUri);
    }

    protected void initView() {
        ivShow = findViewById(R.id.main_show_pic);
        ivShow.setOnClickListener(this);

        videoViewShow = findViewById(R.id.main_show_video);
        videoViewShow.setOnClickListener(this);

        findViewById(R.id.main_camera).setOnClickListener(this);
        findViewById(R.id.main_take_pic).setOnClickListener(this);
        findViewById(R.id.main_take_video).setOnClickListener(this);
        findViewById(R.id.main_video).setOnClickListener(this);
    }

    /**
     * Inserts an Images row named from the current millis, for example "takePhoto1000" with
     * display name "takePhoto1000.jpeg". It returns the row's content URI, which the camera writes
     * into.
     */
    private Uri createImageUri() {
        String imageName = "takePhoto" + System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, imageName);
        contentValues.put(MediaStore.Images.Media.TITLE, imageName);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageName + ".jpeg");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Same as createImageUri, but it creates a Video row with an ".mp4" display name and video/mp4
     * type.
     */
    private Uri createVideoUri() {
        String videoName = "takeVideo" + System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Video.Media.TITLE, videoName);
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoName + ".mp4");
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        return this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    private void toIntent(Intent intent) {
        // Launching through the launcher sends the list screen's result to resultLauncher's
        // callback, not to onActivityResult.
        resultLauncher.launch(intent);
    }

    /**
     * Registered as a field initializer so that registration happens while the activity is being
     * constructed; registerForActivityResult must be called before the activity reaches STARTED.
     */
    private ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            int resultCode = result.getResultCode();
            // Any other result code, such as the cancel sent when the list screen's back arrow is
            // pressed, is ignored.
            if (resultCode == 301) {
                mPicPath = result.getData().getStringExtra("back_path");
                LogUtils.d("MainActivity", "resultCode=" + resultCode + " path=" + mPicPath);
                Glide.with(TestActivity.this).load(mPicPath).into(ivShow);
            } else if (resultCode == 302) {
                mVideoPath = result.getData().getStringExtra("back_path");
                LogUtils.d("MainActivity", "resultCode=" + resultCode + " path=" + mVideoPath);
                // The video path is played at once in the inline VideoView.
                videoViewShow.setVideoPath(mVideoPath);
                videoViewShow.start();
            }
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) { // 拍照
            LogUtils.d("MainActivity", imgUri.getPath());
            // The camera has written into the row behind imgUri, so that URI can be shown
            // directly.
            ivShow.setImageURI(imgUri);
        } else if (requestCode == 3 && resultCode == RESULT_OK) { // 拍摄视频
            LogUtils.d("MainActivity", videoUri.getPath());
            videoViewShow.setVideoURI(videoUri);
            videoViewShow.start();
        } else if (requestCode == 4) {    //本地图片
            if (data != null) {
                LogUtils.d("MainActivity", data.getData().getPath());
                ivShow.setImageURI(data.getData());
            }
        } else if (requestCode == 5) {
            if (data != null) {
                LogUtils.d("MainActivity", data.getData().getPath());
                videoViewShow.setVideoURI(data.getData());
                videoViewShow.start();
            }
        } else if (requestCode == 2 || requestCode == 3) { // 取消拍摄：删除为它插入的空记录
            // Code 2 deletes the image row and code 3 deletes the video row.
            getContentResolver().delete(requestCode == 2 ? imgUri : videoUri, null, null);
        }
    }

    /**
     * Offers photo capture (201) or an image pick from the list screen (202).
     */
    private void showSelectDialog() {
        SelectPicDialog dialog = new SelectPicDialog(TestActivity.this);
        dialog.setOnClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int which) {
                if (which == 201) { // 相机
                    imgUri = createImageUri();
                    CameraUtils.takePicture(TestActivity.this, imgUri, 2);
                } else if (which == 202) {  //从相册选择
                    Intent intent = new Intent(TestActivity.this, PictureVideoListActivity.class);
                    intent.putExtra("type_video_image", 2); //设置类型
                    toIntent(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Adds video capture (203) and a video pick from the list screen (204) to the two image
     * choices.
     */
    private void showSelectAllDialog() {
        SelectPicVideoDialog dialog = new SelectPicVideoDialog(TestActivity.this);
        dialog.setOnClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int which) {
                if (which == 201) { // 拍摄图片
                    imgUri = createImageUri();
                    CameraUtils.takePicture(TestActivity.this, imgUri, 2);
                } else if (which == 202) { // 图片相册
                    Intent intent = new Intent(TestActivity.this, PictureVideoListActivity.class);
                    intent.putExtra("type_video_image", 2); //设置类型
                    toIntent(intent);
                } else if (which == 203) {
                    videoUri = createVideoUri();
                    // videoUri is set before launch so that onActivityResult can show or delete
                    // this row.
                    CameraUtils.takeVideo(TestActivity.this, videoUri, 3);
                } else if (which == 204) {
                    Intent intent = new Intent(TestActivity.this, PictureVideoListActivity.class);
                    intent.putExtra("type_video_image", 3); //设置类型
                    toIntent(intent);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_camera) {//拍照或相册
            showSelectDialog();
        } else if (id == R.id.main_video) {
            showSelectAllDialog();
        } else if (id == R.id.main_take_pic) {
            showSelectDialog();
        } else if (id == R.id.main_take_video) {
            showSelectAllDialog();
        } else if (id == R.id.main_show_pic) {
            Intent intent = new Intent(TestActivity.this, PreviewPicturesActivity.class);
            // Passes mPicPath, which is set only by a list pick, not by camera capture.
            intent.putExtra("intent_path", mPicPath);
            startActivity(intent);
        }
    }
}
