/*
 * Bottom dialog offering take photo, album or cancel. Each row click dismisses the dialog, maps
 * the row's view id to a choice code through choiceOf, and passes any nonzero code to the
 * registered OnItemClickListener. Subclasses add choices by overriding choiceOf and wiring more
 * rows to this same onClick.
 */
package com.bridanix.tlqimagevideo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bridanix.tlqimagevideo.R;
import com.bridanix.tlqimagevideo.listener.OnItemClickListener;

/**
 * 选择图片：拍照（201）或从相册选择（202），从屏幕下方弹出；点任一项都关闭
 */
public class SelectPicDialog extends Dialog implements View.OnClickListener {
    private static final int TAKE_PHOTO = 201;
    private static final int PHOTO_ALBUM = 202;

    private OnItemClickListener listener;

    public SelectPicDialog(Context context) {
        super(context, R.style.img_select_dialog);
        setContentView(R.layout.dialog_select_pic);
        setCanceledOnTouchOutside(true);
        // Gravity and layout pin the window to the screen's bottom, full width, with its height
        // following the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.select_take_photo).setOnClickListener(this);
        findViewById(R.id.select_photo_album).setOnClickListener(this);
        findViewById(R.id.select_cancel).setOnClickListener(this);
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The choice a row stands for; 0 for 取消. */
    protected int choiceOf(int viewId) {
        if (viewId == R.id.select_take_photo) {
            return TAKE_PHOTO;
        } else if (viewId == R.id.select_photo_album) {
            return PHOTO_ALBUM;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before dispatch, so every row, cancel included, closes the dialog even when no
        // listener is set.
        dismiss();
        int choice = choiceOf(v.getId());
        // Cancel maps to 0 and is not reported; with a null listener a choice is simply dropped.
        if (choice != 0 && listener != null) {
            listener.onClick(choice);
        }
    }
}
