/*
 * Connects an Indicator and a ViewPager in both directions: setAdapter builds one tab view per
 * page, hands them to the indicator with a click handler that switches the pager without
 * animation, then installs the adapter's fragment pager adapter. When the pager settles on a page,
 * its listener records the previous and new positions, marks the tab and tells the optional
 * page-change listener.
 */
package com.bridanix.wxgl.view.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridanix.wxgl.adapter.listener.OnItemClickListener;

/**
 * Joins a row of tabs to a ViewPager of fragments: a tab click shows its page, a page change selects
 * its tab.
 */
public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener pageChangeListener;
    /**
     * The last page reported by onPageSelected, starting at 0; it supplies preItem to the
     * page-change listener.
     */
    private int currentItem;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int preItem = currentItem;
                currentItem = position;
                IndicatorViewPager.this.indicator.setCurrentItem(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onIndicatorPageChange(preItem, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        View[] tabs = new View[adapter.getCount()];
        for (int i = 0; i < tabs.length; i++) {
            // The indicator is cast to ViewGroup as the tabs' parent, so any Indicator passed in
            // must also be a ViewGroup; no old view is offered for reuse.
            tabs[i] = adapter.getViewForTab(i, null, (ViewGroup) indicator);
        }
        indicator.setTabs(tabs, new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                setCurrentItem(position, false);
            }
        });
        // Installed after the tabs exist, so a page selection reported by the pager finds tabs to
        // mark.
        viewPager.setAdapter(adapter.pagerAdapter);
    }

    /**
     * The tab is marked here as well, because the pager reports onPageSelected only when the page
     * actually changes.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
        indicator.setCurrentItem(item);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * The tabs' views and the pages' fragments.
     */
    public static abstract class IndicatorFragmentPagerAdapter {
        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            // With this behaviour only the page on screen reaches the resumed state; the other
            // pages stay started.
            pagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }
}
