/*
 * Abstract base for screens with a shared title bar. onCreate sets light status-bar mode, inflates
 * the layout chosen by getLayoutId, binds the title-bar views, shows the offline banner from the
 * current network state and subscribes to EventBus. Network-state events then toggle the banner on
 * the main thread. Subclasses set the title, right-hand text, icon and no-data banner through the
 * protected helpers, and onResume records the screen in CommonData.mCurrentActivity.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.NetworkStateBean;
import com.bridanix.wxgl.network_state.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseTitleActivity extends AppCompatActivity {

    //标题栏部分
    protected View viewBar;
    protected ImageView ivBack;
    protected ImageView ivIcon;
    protected TextView tvTitleName;
    protected TextView tvTitleSure;
    protected TextView tvNetStatus;//网络状态
    protected TextView tvDataStatus;//数据状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //实现状态栏图标和文字颜色为暗色
        StatusBarUtil.setLightMode(this);
        // The inflated layout must contain each title_* id looked up in initTitleView, because
        // ivBack and tvNetStatus are used right after the lookups.
        setContentView(getLayoutId());

        initTitleView();

        // Registered after the views are bound, so an event delivered to showNetworkState finds
        // tvNetStatus ready; onDestroy unregisters it.
        EventBus.getDefault().register(this);

    }

    //标题栏初始化
    private void initTitleView() {
        viewBar = this.findViewById(R.id.title_bar);
        ivBack = this.findViewById(R.id.title_back);
        ivIcon = this.findViewById(R.id.title_icon);
        tvTitleName = this.findViewById(R.id.title_name);
        tvTitleSure = this.findViewById(R.id.title_sure);
        tvNetStatus = this.findViewById(R.id.title_network_status);
        tvDataStatus = this.findViewById(R.id.title_nodata_status);
        ivBack.setColorFilter(getResources().getColor(R.color.black));

        //界面载入时判断网络状态(只有有网络时才能获取信息)
        setNetWorkStatus(NetworkUtils.isNetworkAvailable(this));
    }

    //网络状态变化监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNetworkState(NetworkStateBean networkStateBean) {
        // Any state other than 1 counts as offline and shows the banner.
        if (networkStateBean.getNetworkState() == 1) {//网络状态 1有
            setNetWorkStatus(true);
        } else
            setNetWorkStatus(false);
    }

    //设置标题
    protected void setTitleName(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitleName.setText(title);
        }
    }

    protected void setSureName(String sureName) {
        if (!TextUtils.isEmpty(sureName)) {
            tvTitleSure.setText(sureName);
        }
    }

    protected void setSureName(String sureName,int color) {
        if (!TextUtils.isEmpty(sureName)) {
            tvTitleSure.setText(sureName);
            tvTitleSure.setTextColor(color);
        }
    }

    //设置右边图标
    protected void setIcon(int resId) {
        ivIcon.setImageResource(resId);
        ivIcon.setVisibility(View.VISIBLE);
    }

    /*****************状态显示**********************/
    //设置网络状态
    protected void setNetWorkStatus(boolean isShow) {
        // The argument means the network is available: true hides the offline text and false shows
        // it.
        if (isShow) {
            tvNetStatus.setVisibility(View.GONE);
        } else {
            tvNetStatus.setVisibility(View.VISIBLE);
        }
    }

    //设置数据加载状态
    protected void setDataStatus(boolean isShow) {
        // Same inversion as setNetWorkStatus: true, meaning data is present, hides the no-data
        // text.
        if (isShow) {
            tvDataStatus.setVisibility(View.GONE);
        } else {
            tvDataStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonData.mCurrentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //设置布局
    public abstract int getLayoutId();
}
