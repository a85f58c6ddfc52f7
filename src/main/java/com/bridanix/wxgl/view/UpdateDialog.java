/*
 * Shows an update prompt with cancel and confirm buttons, reports the user's choice through an
 * optional callback and then closes. The theme constructor inflates the layout. onCreate then
 * hooks both buttons to onClick. onClick tells the callback which button was pressed, if a
 * callback is set. setContent and onCreate look up views in the layout that the theme constructor
 * inflated.
 */
package com.bridanix.wxgl.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridanix.wxgl.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private DiaologCallBack mDiaologCallBack;

    public void setDiaologCallBack(DiaologCallBack diaologCallBack) {
        mDiaologCallBack = diaologCallBack;
    }

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
        // Inflating in the constructor, before onCreate, lets setContent find the message view as
        // soon as the dialog exists.
        super.setContentView(getLayoutInflater().inflate(R.layout.dialog_update, null));
    }

    protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_update_cancle).setOnClickListener(this);
        findViewById(R.id.dialog_update_sure).setOnClickListener(this);
    }

    public void setContent(String content) {
        // Null or empty content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) findViewById(R.id.dialog_update_content)).setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_update_cancle:
                if (mDiaologCallBack != null) {
                    mDiaologCallBack.backCancle();
                }
                // The dialog is dismissed whether or not a callback was registered.
                dismiss();
                break;
            case R.id.dialog_update_sure:
                if (mDiaologCallBack != null) {
                    mDiaologCallBack.backConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface DiaologCallBack {
        public void backConfirm();

        public void backCancle();
    }
}
