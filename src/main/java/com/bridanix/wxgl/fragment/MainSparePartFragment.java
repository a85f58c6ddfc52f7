/*
 * Builds a spare-parts screen with three swipeable pages under tabs, plus an add button. After the
 * layout is inflated, initView sizes the top bar to the status-bar height, finds the tab and pager
 * views and wires the button. initData then fills the pager with three child fragments and binds
 * the tabs to it. initView must run first, because initData uses the pager and tab views that
 * initView finds.
 */
package com.bridanix.wxgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.systembar.SystemBarHelper;
import com.google.android.material.tabs.TabLayout;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.activity.SparePartApplyActivity;
import com.bridanix.wxgl.adapter.FmPagerAdapter;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.PermissionsUtils;
import com.bridanix.wxgl.utils.ToastUtil;

import java.util.ArrayList;

public class MainSparePartFragment extends BaseFragment{


    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index i labels the fragment added i-th in initData; FmPagerAdapter gets both, so the two
     * must stay the same length and order.
     */
    private String[] titles = {"常用", "总库","领用记录"};

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FmPagerAdapter pagerAdapter;

    /**
     * Spacer whose height is set to the status-bar height in initView.
     */
    private View viewBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_sparepart, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }



    private void initView(View view){
        viewBar = view.findViewById(R.id.title_bar);
        int barH = SystemBarHelper.getStatusBarHeight(getActivity());
        LogCatUtil.d("MainSparePartFragment","barH = "+barH);
        // A status-bar height of 0 or less keeps the layout's own height. The title bar's parent
        // must be a LinearLayout, or the cast throws.
        if(barH > 0){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBar.getLayoutParams();
            layoutParams.height = barH;
            viewBar.setLayoutParams(layoutParams);
        }
        tabLayout = view.findViewById(R.id.spare_part_tab_layout);
        viewPager = view.findViewById(R.id.spare_part_viewpager);
        // All three callbacks are empty, so tab selection adds nothing beyond what
        // setupWithViewPager already does.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        view.findViewById(R.id.spare_part_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked on each click, not once at setup, so the current value is
                // used.
                if(PermissionsUtils.isSparePartsCollectApply()){
                    Intent intent = new Intent(getActivity(), SparePartApplyActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtil.showShortToast(getActivity(),"您没有领用权限");
                }
            }
        });


    }


    /**
     * 填充viewpager数据
     */
    private void initData() {
        // Cleared first: a second onViewCreated on the same instance (view recreated) would
        // otherwise give six entries against three titles.
        fragments.clear();
        // Page order here must match the titles array.
        fragments.add(new SparePartCommonFragment());
        fragments.add(new SparePartTotalFragment());
        fragments.add(new SparePartRecordFragment());
        // The child fragment manager makes the pages children of this fragment.
        pagerAdapter = new FmPagerAdapter(getChildFragmentManager(), fragments,titles);
        viewPager.setAdapter(pagerAdapter);
        //tabLayout设置viewpager
        tabLayout.setupWithViewPager(viewPager);
    }


}
