package com.bridanix.wxgl.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * Pictures taken from media.
 */
public class ImageUtils {

    /**
     * The first frame of the video at this address, or null when it can't be read. Reads over the
     * network: call it off the UI thread.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An empty header map still selects the network form of setDataSource. A bad address
            // throws an IllegalArgumentException, which is caught below.
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            // This may also return null when no frame can be taken.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            LogCatUtil.e("ImageUtils", "getNetVideoBitmap " + e.getMessage());
            return null;
        } finally {
            // release can throw (newer platform levels declare IOException). Catching it here
            // keeps a failure from replacing the frame being returned.
            try {
                retriever.release();
            } catch (Exception e) {
                LogCatUtil.e("ImageUtils", "release " + e.getMessage());
            }
        }
    }
}
