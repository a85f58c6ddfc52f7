package com.bridanix.tlqimagevideo.utils;

import android.content.Context;

import com.bridanix.tlqimagevideo.ben.LocalMedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 查询本机的图片、视频：the app's loader (picturevideo.LocalMediaLoader) reads them by folder; here they
 * are one list, folder after folder in the order the media store gives them (newest first).
 */
public class LocalMediaLoader {

    public static List<LocalMedia> getImageList(Context context) {
        // LinkedHashMap keeps the folders in the order the loader put them in, which a HashMap
        // would not.
        LinkedHashMap<String, List<com.bridanix.wxgl.picturevideo.LocalMedia>> allMap = new LinkedHashMap<>();
        com.bridanix.wxgl.picturevideo.LocalMediaLoader.setAllLocalPhotos(context, allMap);
        return toList(allMap);
    }

    public static List<LocalMedia> getVideoList(Context context) {
        LinkedHashMap<String, List<com.bridanix.wxgl.picturevideo.LocalMedia>> allMap = new LinkedHashMap<>();
        com.bridanix.wxgl.picturevideo.LocalMediaLoader.setAllLocalVideo(context, allMap);
        return toList(allMap);
    }

    /**
     * Flattens the map folder by folder. An empty map gives an empty list, never null.
     */
    private static List<LocalMedia> toList(LinkedHashMap<String, List<com.bridanix.wxgl.picturevideo.LocalMedia>> allMap) {
        List<LocalMedia> list = new ArrayList<>();
        for (List<com.bridanix.wxgl.picturevideo.LocalMedia> folder : allMap.values()) {
            list.addAll(folder);
        }
        return list;
    }
}
