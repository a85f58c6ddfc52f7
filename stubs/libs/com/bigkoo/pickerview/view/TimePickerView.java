/*
 * Stand-in for Android-PickerView's TimePickerView (not served by any registry): a DatePicker in a
 * dialog, limited to the builder's range; "确定" gives the picked day (at 00:00) to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar date;
    private Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar start, Calendar end,
            Calendar date) {
        this.context = context;
        this.listener = listener;
        this.start = start;
        this.end = end;
        this.date = date;
    }

    /** Opens a new dialog each time, starting on the builder's date (today if none). */
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The base DatePicker style gives the spinner (wheel-like) picker rather than the calendar one.
        final DatePicker picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        long shown = (date != null ? date : Calendar.getInstance()).getTimeInMillis();
        if (start != null) {
            picker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            picker.setMaxDate(end.getTimeInMillis());
        }
        Calendar initial = Calendar.getInstance();
        initial.setTimeInMillis(shown);
        picker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));

        dialog = PickerDialog.show(context, "", picker, v -> {
            picker.clearFocus();
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            if (listener != null) {
                listener.onTimeSelect(picked.getTime(), v);
            }
        });
    }
}
