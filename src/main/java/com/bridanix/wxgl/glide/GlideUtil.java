/*
 * Loads images into ImageViews through Glide. The four methods differ only in their request
 * options: none, a placeholder with a center crop, a circle crop, or a center crop of any source
 * Glide accepts.
 */
package com.bridanix.wxgl.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImg(Context context, String path, int placeholder, ImageView imageView) {
        // placeholder is a drawable resource id shown until the image arrives; centerCrop fills
        // the view and trims the overflow.
        Glide.with(context).load(path).apply(new RequestOptions().placeholder(placeholder).centerCrop()).into(imageView);
    }

    /** A round head image. */
    public static void loadHeadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** An address, a path or a Bitmap, cropped to the view. */
    public static void loadDefaultImg(Context context, Object image, ImageView imageView) {
        Glide.with(context).load(image).apply(new RequestOptions().centerCrop()).into(imageView);
    }
}
