/*
 * Builds a focusable popup around a plain ListView of the given strings; a tap on a row dismisses
 * the popup first, then passes that row's position to the listener set through
 * setOnItemClickListener, if any. showPopupwindow sets the popup's width from the anchor each time
 * it opens, so one instance can serve anchors of different widths.
 */
package com.bridanix.wxgl.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;

/**
 * A drop-down list of choices under a view; a tap closes it and hands the position to the listener.
 */
public class PopupWindowList {
    private final PopupWindow mPopupWindow;
    private OnItemClickListener mListener;

    public PopupWindowList(Context context, String[] items) {
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        // The last argument makes the popup focusable, so it takes key events such as back while
        // open.
        mPopupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Together with setOutsideTouchable, this background lets a touch outside the list dismiss
        // the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        mPopupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                // With no listener set, a tap still closes the popup and nothing else happens.
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Shows the list below anchor, as wide as it. */
    public void showPopupwindow(View anchor) {
        mPopupWindow.setWidth(anchor.getWidth());
        mPopupWindow.showAsDropDown(anchor);
    }
}
