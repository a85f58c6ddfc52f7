/*
 * Same bottom dialog as SelectPicDialog with its two video rows shown. Those rows feed the
 * parent's onClick, and choiceOf maps them to 203 and 204 before deferring to the parent's
 * mapping.
 */
package com.bridanix.tlqimagevideo.view;

import android.content.Context;
import android.view.View;

import com.bridanix.tlqimagevideo.R;

/**
 * 选择图片或视频：拍照（201）、相册图片（202）、拍摄视频（203）、相册视频（204）
 */
public class SelectPicVideoDialog extends SelectPicDialog {
    private static final int TAKE_VIDEO = 203;
    private static final int VIDEO_ALBUM = 204;

    public SelectPicVideoDialog(Context context) {
        super(context);
        // Both video rows are found in the layout the parent already set; each is made visible and
        // routed to the shared onClick.
        for (int id : new int[]{R.id.select_take_video, R.id.select_video_album}) {
            findViewById(id).setVisibility(View.VISIBLE);
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected int choiceOf(int viewId) {
        if (viewId == R.id.select_take_video) {
            return TAKE_VIDEO;
        } else if (viewId == R.id.select_video_album) {
            return VIDEO_ALBUM;
        }
        return super.choiceOf(viewId);
    }
}
