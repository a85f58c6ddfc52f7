package com.bridanix.wxgl.view.viewpager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Colours the text of the selected tab and of the others, and marks the selected tab's views
 * selected (for selector icons).
 */
public class OnTransitionTextListener {
    private int selectColor;
    private int unselectColor;

    /**
     * These are colour values, not resource ids. Both stay 0, which is transparent, until this is
     * called. Returns this so calls can be chained.
     */
    public OnTransitionTextListener setColor(int selectColor, int unselectColor) {
        this.selectColor = selectColor;
        this.unselectColor = unselectColor;
        return this;
    }

    public void onTransition(View tab, boolean selected) {
        // setSelected also reaches the child views, so their selector drawables follow.
        tab.setSelected(selected);
        colorText(tab, selected ? selectColor : unselectColor);
    }

    private void colorText(View view, int color) {
        // Every TextView below the tab is coloured, including subclasses such as Button.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                colorText(((ViewGroup) view).getChildAt(i), color);
            }
        }
    }
}
