/*
 * Lays out each tab with width 0 and weight 1 in a horizontal row so they share the width equally,
 * and forwards a click on a tab to the given listener with the tab's index. setCurrentItem asks
 * the transition listener to style each child as selected or not, so setOnTransitionListener has
 * to be called before it.
 */
package com.bridanix.wxgl.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bridanix.wxgl.adapter.listener.OnItemClickListener;

/**
 * The tabs side by side, each as wide as the others.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private OnTransitionTextListener transitionListener;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transitionListener = listener;
    }

    @Override
    public void setTabs(View[] tabs, final OnItemClickListener listener) {
        // Earlier tabs are dropped, so calling setTabs again replaces them rather than appending.
        removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            addView(tabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position);
                }
            });
        }
    }

    @Override
    public void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            transitionListener.onTransition(getChildAt(i), i == position);
        }
    }
}
