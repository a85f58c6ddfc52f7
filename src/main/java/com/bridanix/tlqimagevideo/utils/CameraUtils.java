package com.bridanix.tlqimagevideo.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.bridanix.wxgl.utils.PhotoUtils;

/**
 * 拍照、录像：takePicture is the app's (PhotoUtils); the output goes to the Uri given.
 */
public class CameraUtils extends PhotoUtils {

    /** A new picture in the media store (as the demo screen makes its own) for the camera to write to. */
    public static Uri getImageUri(Context context) {
        // The millisecond time keeps names apart between shots, e.g. "takePhoto123456789.jpeg".
        String imageName = "takePhoto" + System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageName + ".jpeg");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Returns the new row's Uri, or null when the media store refuses the insert.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    public static void takeVideo(Activity activity, Uri videoUri, int requestCode) {
        // The system video capture writes to videoUri, and requestCode is passed along with it.
        capture(activity, MediaStore.ACTION_VIDEO_CAPTURE, videoUri, requestCode);
    }
}
