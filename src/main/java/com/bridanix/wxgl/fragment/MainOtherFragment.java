package com.bridanix.wxgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.activity.NotifyListActivity;
import com.bridanix.wxgl.adapter.FmPagerAdapter;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.utils.CommonUtil;
import com.bridanix.wxgl.utils.LogCatUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainOtherFragment extends BaseFragment implements NetCallBack {

    private static final String TAG = "MainOtherFragment";

    private static final int NET_MSG = 103;

    private TextView tvMsgNum;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private View viewBar;

    private FmPagerAdapter pagerAdapter;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"待接单", "待处理"};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_other, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestMsgNum();
    }

    private void initView(View view) {
        viewBar = view.findViewById(R.id.title_bar);
        int barH = CommonUtil.getStatusBarHeight(getActivity());
        LogCatUtil.d(TAG, "barH = " + barH);
        if (barH > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewBar.getLayoutParams();
            params.height = barH;
            viewBar.setLayoutParams(params);
        }

        tvMsgNum = view.findViewById(R.id.ohter_msg_num);
        tabLayout = view.findViewById(R.id.other_tab_layout);
        viewPager = view.findViewById(R.id.other_viewpager);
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
        view.findViewById(R.id.other_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotifyListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        fragments.add(new OtherGrabbingFragment());
        fragments.add(new OtherHandleFragment());

        pagerAdapter = new FmPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void requestMsgNum() {
        OkhttpUtil.requestGet(UrlData.REPAIR_MSG_TOTAL_NUM, this, NET_MSG);
    }

    private void analysisMsgNum(final String json) {
        try {
            JSONObject jso = new JSONObject(json);
            if (jso.getBoolean("success")) {
                JSONObject result = jso.getJSONObject("result");
                int num = result.getInt("newTotal");
                if (num > 99) {
                    tvMsgNum.setVisibility(View.VISIBLE);
                } else if (num < 1) {
                    tvMsgNum.setVisibility(View.GONE);
                } else if (num < 10) {
                    tvMsgNum.setVisibility(View.VISIBLE);
                } else {
                    tvMsgNum.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            LogCatUtil.d(TAG, "analysisMsgNum json=" + json + "  e=" + e.getMessage());
        }
    }


    //--------------------------------------------------------------------------------------------网络请求

    @Override
    public void onSucceed(int what, String json) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (what == NET_MSG) {
                    analysisMsgNum(json);
                }
            }
        });
    }

    @Override
    public void onFailed(int what, String errorMsg) {

    }

}
