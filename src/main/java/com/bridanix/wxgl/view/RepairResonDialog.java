/*
 * Builds a dialog from the dialog_repair_reason layout whose two buttons both route to onClick;
 * only the sure button delivers the trimmed text to the callback, and the dialog closes after
 * either.
 */
package com.bridanix.wxgl.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.bridanix.wxgl.R;

/**
 * Asks for a reason; "确定" hands the text typed to the callback, then both buttons close it.
 */
public class RepairResonDialog extends Dialog implements View.OnClickListener {
    private DiaologCallBack mDiaologCallBack;
    private EditText etContent;

    public RepairResonDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_repair_reason);
        etContent = findViewById(R.id.dialog_reason_content);
        findViewById(R.id.dialog_reason_cancle).setOnClickListener(this);
        findViewById(R.id.dialog_reason_sure).setOnClickListener(this);
    }

    public void setDiaologCallBack(DiaologCallBack diaologCallBack) {
        mDiaologCallBack = diaologCallBack;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the sure button only closes the dialog; the text may be empty,
        // e.g. three spaces typed arrive as an empty string after trim.
        if (v.getId() == R.id.dialog_reason_sure && mDiaologCallBack != null) {
            mDiaologCallBack.backContent(etContent.getText().toString().trim());
        }
        // Reached for both buttons, so cancel closes without reporting anything.
        dismiss();
    }

    public interface DiaologCallBack {
        void backContent(String content);
    }
}
