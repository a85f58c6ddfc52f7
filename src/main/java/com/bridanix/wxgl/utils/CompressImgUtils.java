package com.bridanix.wxgl.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a picture before upload: scaled down by powers of two until its longer side is at most
 * MAX_SIDE pixels, then written as a JPEG of QUALITY.
 */
public class CompressImgUtils {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /** Writes the compressed copy of srcPath to dest; false when the picture cannot be read or written. */
    public static boolean compressImageToFile(String srcPath, File dest) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode fills only outWidth and outHeight and allocates
        // no pixels, so the full-size picture is never held in memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Each pass halves both sides. For example, 4000x3000 gives 2000 and then 1000, so
        // sampleSize is 4 and the result is about 1000x750. An unreadable file reports a width of
        // -1, so the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // This must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            LogCatUtil.e("CompressImgUtils", "e=" + e.getMessage());
            return false;
        } finally {
            // This runs on every path once the bitmap exists, including when compress returns
            // false.
            bitmap.recycle();
        }
    }
}
