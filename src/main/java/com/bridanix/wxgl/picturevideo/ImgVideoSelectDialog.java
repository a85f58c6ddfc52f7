/*
 * A bottom-anchored, full-width sheet offering camera, video or cancel. A choice reports
 * TYPE_CATERA (1) or TYPE_VIDEO (3) through the optional DiaologCallBack and then dismisses. The
 * public constructors set the content before the dialog is created; onCreate then sizes the window
 * and wires the three buttons found in that content. A touch that reaches the inflated root view
 * also dismisses without calling back.
 */
package com.bridanix.wxgl.picturevideo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bridanix.wxgl.R;

/**
 * <p>功能:图片视频选择Dialog</p>
 */

public class ImgVideoSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * PictureVideoSelectActivity compares against these constants, not its own TYPE_* values,
     * which differ: there, 3 means photo and video, and video is 2.
     */
    public static final int TYPE_CATERA = 1;
    public static final int TYPE_VIDEO = 3;

    public interface DiaologCallBack {
        void onSeletcType(int type);
    }

    /**
     * Null until set. Each click path checks for null, so a dialog without a callback still
     * dismisses.
     */
    private DiaologCallBack mDiaologCallBack;

    public void setDiaologCallBack(DiaologCallBack diaologCallBack) {
        mDiaologCallBack = diaologCallBack;
    }


    public ImgVideoSelectDialog(Context context) {
        this(context, 0, false);
    }

    /**
     * This constructor inflates the layout; the one above comes here with the default theme (0).
     * onCreate looks up the three button ids, so a dialog built with the protected constructor has
     * no content for them. The boolean argument is not read.
     */
    public ImgVideoSelectDialog(Context context, int theme, boolean isSHow) {
        super(context, theme);
        LayoutInflater factory = getLayoutInflater();
        View sSeletDialog = factory.inflate(R.layout.pv_dialog_img_select, null);
        // This must come before setContentView below, because Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sSeletDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImgVideoSelectDialog.this.dismiss();
                // Returning true consumes the touch, so any touch handled by the root view closes
                // the dialog.
                return true;
            }
        });
        super.setContentView(sSeletDialog);
    }

    protected ImgVideoSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//出现在下方
        // Width comes from the default display in pixels, so the sheet spans the full screen
        // width.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth(); // 宽度设置为屏幕
        getWindow().setAttributes(p);
        // These lookups find views only when a constructor set the content; each button's click
        // arrives in onClick below.
        findViewById(R.id.dialog_img_select_camera).setOnClickListener(this);
        findViewById(R.id.dialog_img_select_video).setOnClickListener(this);
        findViewById(R.id.dialog_img_select_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_img_select_camera:
                 //图片
                if (mDiaologCallBack != null) {
                    mDiaologCallBack.onSeletcType(TYPE_CATERA);
                }
                // Dismissal comes after the callback, so the callback runs while the dialog is
                // still showing.
                dismiss();
                break;
            case R.id.dialog_img_select_video:
                 //视频
                if (mDiaologCallBack != null) {
                    mDiaologCallBack.onSeletcType(TYPE_VIDEO);
                }
                dismiss();
                break;
            case R.id.dialog_img_select_cancel:
                 //取消
                dismiss();
                break;

            default:
                break;

        }

    }
}
