/*
 * A local image or video record built on the library's LocalMedia, whose inherited path and
 * duration fields it sets directly. The four-value constructor sets name but leaves duration at
 * its default and mimeType null. The six-value constructor sets duration, mimeType and bitmap but
 * leaves name null. size is only set through the constructors.
 */
package com.bridanix.wxgl.picturevideo;

import android.graphics.Bitmap;

/**
 * 本地图片或视频：路径、所在文件夹、大小、名称；视频另有时长（毫秒）、类型和缩略图（不随 Intent 传递）
 */
public class LocalMedia extends com.bridanix.tlqimagevideo.ben.LocalMedia {
    private String folderPath;
    private long size;
    private String name;
    private String mimeType;
    /**
     * transient, so Java serialization skips it; only the six-value constructor and setBitmap fill
     * it.
     */
    private transient Bitmap bitmap;

    public LocalMedia() {
    }

    public LocalMedia(String path, String folderPath, long size, String name) {
        this.path = path;
        this.folderPath = folderPath;
        this.size = size;
        this.name = name;
    }

    public LocalMedia(String path, String folderPath, long size, long duration, String mimeType, Bitmap bitmap) {
        this.path = path;
        this.folderPath = folderPath;
        this.size = size;
        this.duration = duration;
        this.mimeType = mimeType;
        this.bitmap = bitmap;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        // Leaves out the bitmap, which has no useful text form.
        return "LocalMedia{path=" + path + ", folderPath=" + folderPath + ", size=" + size + ", name=" + name
                + ", duration=" + duration + ", mimeType=" + mimeType + "}";
    }
}
