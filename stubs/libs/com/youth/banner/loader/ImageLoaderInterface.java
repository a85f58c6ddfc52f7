/*
 * Stand-in for Banner 1.4's ImageLoaderInterface (not served by any registry): makes the view for
 * one banner page and fills it with an image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
