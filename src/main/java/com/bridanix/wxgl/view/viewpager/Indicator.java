package com.bridanix.wxgl.view.viewpager;

import android.view.View;

import com.bridanix.wxgl.adapter.listener.OnItemClickListener;

/**
 * A row of tabs: IndicatorViewPager fills it and follows its clicks.
 */
public interface Indicator {
    /**
     * Receives each tab's selected or unselected state.
     */
    void setOnTransitionListener(OnTransitionTextListener listener);

    /** Replaces the tabs; a click on one reports its position. */
    void setTabs(View[] tabs, OnItemClickListener listener);

    /** Marks the tab at position as selected and the others as not. */
    void setCurrentItem(int position);
}
