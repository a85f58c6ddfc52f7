/*
 * Stand-in for Android-PickerView's OptionsPickerView (not served by any registry): shows the
 * given list in a dialog; the checked row (the first one unless another is tapped) goes to the
 * listener as (index, 0, 0, view) when "确定" is pressed.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final List<T> items = new ArrayList<>();
    private String title = "";
    private Dialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        items.clear();
        items.addAll(optionsItems);
    }

    public void setTitleText(String text) {
        title = text;
    }

    /** Opens a new dialog on the current list and title each time. */
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice,
                new ArrayList<>(items)));
        if (!items.isEmpty()) {
            list.setItemChecked(0, true);
        }
        dialog = PickerDialog.show(context, title, list, v -> {
            int index = list.getCheckedItemPosition();
            if (index != ListView.INVALID_POSITION) {
                listener.onOptionsSelect(index, 0, 0, v);
            }
        });
    }
}
