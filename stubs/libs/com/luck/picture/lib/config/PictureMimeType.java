/*
 * Stand-in for PictureSelector 2.x's PictureMimeType (its old API is not served by any registry):
 * which kinds of media a gallery offers, and whether a MIME type is a picture or a video.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int ALL = 0;
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return ALL;
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }

    /** 2 for a video MIME type ("video/..."), 1 for anything else, which is shown as a picture. */
    public static int pictureToVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video") ? VIDEO : IMAGE;
    }
}
