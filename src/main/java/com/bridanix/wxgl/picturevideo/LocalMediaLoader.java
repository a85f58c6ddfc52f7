/*
 * Queries MediaStore for images and videos and groups them into a caller-supplied map keyed by
 * absolute parent-folder path. Both methods append to an existing folder list or create one, so
 * calling both on one map mixes the two kinds within a folder. Photos then come first when the
 * photo query runs first. Within each call, entries keep the query's newest-modified-first order.
 * PictureVideoSelectActivity calls these on a worker thread.
 */
package com.bridanix.wxgl.picturevideo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bridanix.wxgl.utils.LogCatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  功     能:  查询图片及视频数据
 */
public class LocalMediaLoader {
    private static final String TAG = "LocalMediaLoader";

    /**
     * Adds JPEG and PNG images with a positive size. The size stays in bytes, and each entry
     * carries its path, folder, size and display name.
     */
    public static void setAllLocalPhotos(Context context, HashMap<String,List<LocalMedia>> allMap) {
        //Images.Media.EXTERNAL_CONTENT_URI代表外部存储器，该值为:content://media/external/images/media
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] selectedColumn = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE
        };
        // The three values fill the three placeholders of the selection below, in order. Adding a
        // type needs both a new argument and a new placeholder.
        String[] selectionArgs = {"image/jpeg", "image/png","image/jpg"};
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc ";
        //查询拿到游标
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(imageUri, selectedColumn, selection, selectionArgs, sortOrder);
        // A null cursor leaves the map untouched.
        if (cursor == null) return;
        //while循环
        while (cursor.moveToNext()) {
            LocalMedia localMedia = new LocalMedia();
            //获取图片名称
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            localMedia.setName(name);
            //获取图片大小
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));

            //获取文件的路径
            byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // The blob's final byte is dropped before decoding to text. The resulting path is used
            // both as the entry's path and to find its folder.
            String path = new String(data, 0, data.length - 1);
            String folderPath = new File(path).getParentFile().getAbsolutePath();
            // Images with zero or negative size are only logged and never added.
            if(size <= 0) {
                LogCatUtil.e(TAG, "图片 size=" + size + "  path = " + path);
            } else {
                LogCatUtil.d(TAG, "图片 size=" + size + "  path = " + path);
                if(allMap.containsKey(folderPath)) {
                    List<LocalMedia> mList = allMap.get(folderPath);
                    LocalMedia localMedia1 = new LocalMedia(path, folderPath, size, name);
                    mList.add(localMedia1);
                } else {
                    List<LocalMedia> mList = new ArrayList<>();
                    LocalMedia localMedia1 = new LocalMedia(path, folderPath, size, name);
                    mList.add(localMedia1);
                    allMap.put(folderPath, mList);
                }
            }
        }
        cursor.close();
    }
    
    /**
     * Adds MP4 videos whose duration is above 0 and below 31,000 ms, each with a micro thumbnail.
     * The size is in kilobytes (bytes / 1024), e.g. 2,097,152 bytes gives 2048.
     */
    public static void setAllLocalVideo(Context context, HashMap<String,List<LocalMedia>> allMap) {
        String[] selectedColumn = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED
        };
        String[] selectionArgs = {"video/mp4"};
        String selection = MediaStore.Video.Media.MIME_TYPE + "=?";
        String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc ";
        //查询拿到游标
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selectedColumn, selection, selectionArgs, sortOrder);
        if (cursor == null) return;
        //while循环
        while (cursor.moveToNext()) {
            //获取文件时长
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            // A zero or missing duration skips the row. For example, 30,999 ms passes the next
            // check and 31,000 ms does not.
            if(duration > 0) {
                // 只取不超过约31秒的视频
                if(duration < 31000) {
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));

                    //获取文件的路径
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

                    //获取文件大小
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024;
                    // A negative stored size is replaced by the file's length on disk, also in
                    // kilobytes.
                    if(size < 0) {
                        LogCatUtil.e(TAG, "视频 this video size < 0 " + path);
                        size = new File(path).length() / 1024;
                    }
                    //获取视频名称
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));

                    Bitmap bitmap = null;
                    // Thumbnail failures are only logged; the entry is still added with a null
                    // bitmap.
                    try {
                        bitmap =  MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                    } catch (Exception e) {
                        LogCatUtil.w(TAG, "视频 异常 e=" + e.getLocalizedMessage());
                    }

                    String folderPath = new File(path).getParentFile().getAbsolutePath();

                    LogCatUtil.d(TAG, "视频 size=" + size + " duration=" + duration + "  path = " + path);
                    if(allMap.containsKey(folderPath)) {
                        List<LocalMedia> mList = allMap.get(folderPath);
                        // The MIME type is fixed to the single type the query selected.
                        LocalMedia localMedia1 = new LocalMedia(path, folderPath, size, duration, "video/mp4", bitmap);
                        mList.add(localMedia1);
                    } else {
                        List<LocalMedia> mList = new ArrayList<>();
                        LocalMedia localMedia1 = new LocalMedia(path, folderPath, size, duration, "video/mp4", bitmap);
                        mList.add(localMedia1);
                        allMap.put(folderPath, mList);
                    }
                }
            }

        }
        cursor.close();
    }
}
