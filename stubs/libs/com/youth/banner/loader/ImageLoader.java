/*
 * Stand-in for Banner 1.4's ImageLoader (not served by any registry): an image loader whose pages
 * are plain ImageViews; subclasses load the image in displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
