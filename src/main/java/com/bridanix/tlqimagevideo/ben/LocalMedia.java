/*
 * Plain serializable value for one local media item; the fields are protected and are only read
 * here, through the two getters.
 */
package com.bridanix.tlqimagevideo.ben;

import java.io.Serializable;

/**
 * 本地图片或视频：文件路径，视频的时长（毫秒，图片为0）
 */
public class LocalMedia implements Serializable {
    protected String path;
    protected long duration;

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
