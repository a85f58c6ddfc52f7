package com.bridanix.wxgl.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照、录像、裁剪：each hands on to the system's camera or crop screen, whose answer comes back to the
 * activity's onActivityResult under requestCode.
 */
public class PhotoUtils {

    /** 拍照：照片写入 imageUri */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        // capture adds the read and write grants that the camera needs to write to a content Uri.
        capture(activity, MediaStore.ACTION_IMAGE_CAPTURE, imageUri, requestCode);
    }

    /** 录像：最长 maxSeconds 秒；视频的 Uri 在返回的 data.getData() */
    public static void takeVideo(Activity activity, int requestCode, int maxSeconds) {
        // There is no EXTRA_OUTPUT here, so the camera chooses where the video goes. That is why
        // its Uri arrives in data.getData().
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The limit is in seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxSeconds);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 裁剪：orgUri 的图片按 aspectX:aspectY 裁剪，缩放为 width x height 的 JPEG 写入 desUri */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY,
                                    int width, int height, int requestCode) {
        // This is not a public platform action. Only an installed app that handles it answers;
        // with none, startActivityForResult throws ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop app reads orgUri and writes desUri, so it needs both grants.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        // These extra keys are read by name by the crop app and must keep their exact spelling.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // With false, the result goes to desUri instead of a bitmap inside the returned Intent,
        // which is limited in size.
        intent.putExtra("return-data", false);
        // This sends the format name "JPEG".
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The camera (action) writing what it takes to outUri. */
    protected static void capture(Activity activity, String action, Uri outUri, int requestCode) {
        Intent intent = new Intent(action);
        // The grants let the camera app write to outUri when it is a content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With EXTRA_OUTPUT set, the picture is in outUri, and the returned data may be null.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        activity.startActivityForResult(intent, requestCode);
    }
}
