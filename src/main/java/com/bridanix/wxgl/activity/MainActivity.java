/*
 * Runs the main screen after login, and it depends on the user data held in CommonData. When that
 * data is missing, onCreate and onResume both go to LoginActivity and finish. Otherwise it builds
 * a tabbed pager whose tabs depend on the user type and the spare-parts permission. It shows an
 * offline banner driven by EventBus, offers to open notification settings when notifications are
 * off, and asks the server for the latest app version. If the server's version code is higher than
 * the local one, it offers an update page.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.flyco.systembar.SystemBarHelper;
import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.AppVersion;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.NetworkStateBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.fragment.MainHomeFragment;
import com.bridanix.wxgl.fragment.MainMyFragment;
import com.bridanix.wxgl.fragment.MainOrderFragment;
import com.bridanix.wxgl.fragment.MainOtherFragment;
import com.bridanix.wxgl.fragment.MainSparePartFragment;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.AppUtils;
import com.bridanix.wxgl.utils.CommonUtil;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.PermissionsUtils;
import com.bridanix.wxgl.view.RepairConfirmDialog;
import com.bridanix.wxgl.view.UpdateDialog;
import com.bridanix.wxgl.view.viewpager.Indicator;
import com.bridanix.wxgl.view.viewpager.IndicatorViewPager;
import com.bridanix.wxgl.view.viewpager.OnTransitionTextListener;
import com.bridanix.wxgl.view.viewpager.SViewPager;
import com.vivo.push.PushClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements NetCallBack {

    private static final String TAG = "MainActivity";
    /**
     * Tag for the version request, used by onSucceed to route the reply.
     */
    private static final int NET_APP_VERSION = 11;

    /**
     * This field and the three below are reassigned each time the adapter creates a page, so each
     * one holds the latest fragment made for that role.
     */
    private MainHomeFragment homeFragment;
    private MainOtherFragment otherFragment;
    private MainOrderFragment orderFragment;
    private MainMyFragment myFragment;

    private TextView tvNetworkState;

    private IndicatorViewPager indicatorViewPager;

    private SViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the process was killed the user data is gone, and the tabs below need it: go to
        // login, as onResume does.
        if (CommonData.getUserAll() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        SystemBarHelper.immersiveStatusBar(this, 0);
        SystemBarHelper.setStatusBarDarkMode(this);
        EventBus.getDefault().register(this);

        initView();
        initData();
        NetworkUtils.init(getApplicationContext());

        //检测App版本
        requestAppVersion();

        //VIVO Push RegId
        LogCatUtil.d(TAG, "vivo regId = " + PushClient.getInstance(MainActivity.this).getRegId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored in shared CommonData on every resume.
        CommonData.mCurrentActivity = this;
        // Also covers user data that was cleared while this screen was in the background.
        if (CommonData.getUserAll() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNetworkState(NetworkStateBean stateBean) {
        if (stateBean.getNetworkState() == 1) {
            tvNetworkState.setVisibility(View.GONE);
        } else {
            tvNetworkState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkUtils.unregisterReceiver(getApplicationContext());
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        viewPager = findViewById(R.id.main_view_pager);
        Indicator indicator = findViewById(R.id.main_indicator);
        // The selected tab's text is drawn in main_blue and the others in gray.
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.main_blue), Color.GRAY));
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                LogCatUtil.d(TAG, "preItem=" + preItem + " currentItem=" + currentItem);
            }
        });

        // The adapter reads the user type in its constructor, which depends on the CommonData
        // check in onCreate.
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager.setCurrentItem(0, false);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {

            }
        });

        // Assigned here so initData can use it right after initView.
        tvNetworkState = findViewById(R.id.title_network_status);
    }

    private void initData() {
        //检测通知权限
        if (!CommonUtil.checkNotifySetting(this)) {
            showNotifyDialog();
        }

        //检测网络
        if (NetworkUtils.isNetworkAvailable(this)) {
            tvNetworkState.setVisibility(View.GONE);
        } else {
            tvNetworkState.setVisibility(View.VISIBLE);
        }
    }

    private void showNotifyDialog() {
        RepairConfirmDialog dialog = new RepairConfirmDialog(this, R.style.img_select_dialog);
        dialog.setContent("还没有开启通知权限，点击去开启");
        dialog.setDiaologCallBack(new RepairConfirmDialog.DiaologCallBack() {
            @Override
            public void backConfirm() {
                toNotifySetting();
            }

            @Override
            public void backCancle() {

            }
        });
        dialog.show();
    }

    private void toNotifySetting() {
        try {
            Intent intent = new Intent();
            // First tries the app's notification settings page, with extras for several system
            // variants. If startActivity throws, the catch opens the app details page instead.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    //检测版本升级
    private void requestAppVersion() {
        // The reply arrives in onSucceed with type NET_APP_VERSION.
        OkhttpUtil.requestGet(UrlData.APP_VERSION + "?type=ANDROID", this, NET_APP_VERSION);
    }

    /**
     * Shows the dialog only when the reply parsed, reported success, carried data, and its code is
     * above the local version. For example, server 12 against local 11 shows it, while 11 against
     * 11 does nothing. Any exception, such as a null result, is logged and otherwise ignored.
     */
    private void analysisAppVersion(String s) {
        try {
            Gson gson = new Gson();
            AppVersion appVersion = gson.fromJson(s, AppVersion.class);
            if (appVersion != null && appVersion.isSuccess()
                    && appVersion.getResult().getData() != null
                    && appVersion.getResult().getData().getCode() > AppUtils.getLocalVersion(this)) {
                ShowUpdateDialog(appVersion.getResult().getData().getDesc());
            }
        } catch (Exception e) {
            LogCatUtil.e(TAG, "e=" + e.getLocalizedMessage());
        }
    }

    private void ShowUpdateDialog(String desc) {
        UpdateDialog dialog = new UpdateDialog(this, R.style.img_select_dialog);
        dialog.setContent(desc);
        dialog.setDiaologCallBack(new UpdateDialog.DiaologCallBack() {
            @Override
            public void backConfirm() {
                toMarket();
            }

            @Override
            public void backCancle() {

            }
        });
        dialog.show();
    }

    private void toMarket() {
        // If an app store package name is returned, its detail page for this app is opened; an
        // empty name opens a web page instead.
        String marketPckName = AppUtils.getAppPackage();
        if (!TextUtils.isEmpty(marketPckName)) {
            AppUtils.launchAppDetail(this, "com.bridanix.wxgl", marketPckName);
        } else {
            AppUtils.toIntentByUrl(this, "https://www.vendor-site.example/content/maintenance");
        }
    }

    @Override
    public void onSucceed(final int type, final String result) {
        // Switches to the UI thread because a dialog may be shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case NET_APP_VERSION: {
                        analysisAppVersion(result);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onFailed(int type, String error) {

    }

    /**
     * Chooses the tabs from the user type. A hotel user gets home, order and mine, with spare
     * parts inserted before mine when permitted. Every other user gets home and mine. tabNames and
     * tabIcons always have the same length, and getCount uses tabNames.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] tabNames = null;
        private int[] tabIcons = null;
        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            if (CommonData.getUserAll().getResult().getType() == CommonData.USER_TYPE_HOTEL) {
                tabNames = new String[]{"首页", "订单", "我的"};
                tabIcons = new int[3];
                tabIcons[0] = R.drawable.maintab_icon_1;
                tabIcons[1] = R.drawable.maintab_icon_2;
                tabIcons[2] = R.drawable.maintab_icon_3;
                // With permission, the three-element arrays above are replaced by four-element
                // ones.
                if (PermissionsUtils.isSpareParts()) {
                    tabNames = new String[]{"首页", "订单", "备件", "我的"};
                    tabIcons = new int[]{R.drawable.maintab_icon_1, R.drawable.maintab_icon_2,
                            R.drawable.maintab_icon_4, R.drawable.maintab_icon_3};
                }
            } else {
                tabNames = new String[]{"首页", "我的"};
                tabIcons = new int[2];
                tabIcons[0] = R.drawable.maintab_icon_1;
                tabIcons[1] = R.drawable.maintab_icon_3;
            }

            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused, and its text and icon are set again on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_main_tab, container, false);
            }
            TextView textView = convertView.findViewById(R.id.text);
            ImageView imageView = convertView.findViewById(R.id.icon);
            textView.setText(tabNames[position]);
            imageView.setImageResource(tabIcons[position]);
            return convertView;
        }

        /**
         * Maps each position to a new fragment. Hotel user with 4 tabs: 0 home, 1 order, 2 spare
         * parts, 3 mine. Hotel user with 3 tabs: 2 is mine. Other users: 0 the other home page, 1
         * mine.
         */
        @Override
        public Fragment getFragmentForPage(int position) {

            switch (position) {
                case 0: {
                    if (CommonData.getUserAll().getResult().getType() == CommonData.USER_TYPE_HOTEL) {
                        homeFragment = new MainHomeFragment();
                        return homeFragment;
                    } else {
                        otherFragment = new MainOtherFragment();
                        return otherFragment;
                    }
                }
                case 1: {
                    if (CommonData.getUserAll().getResult().getType() == CommonData.USER_TYPE_HOTEL) {
                        orderFragment = new MainOrderFragment();
                        return orderFragment;
                    } else {
                        myFragment = new MainMyFragment();
                        return myFragment;
                    }
                }
                case 3:
                case 2: {
                    // Position 2 is spare parts only when four tabs exist; otherwise it is the
                    // last tab, mine.
                    if (position == 2 && tabNames.length == 4) {
                        return new MainSparePartFragment();
                    }
                    myFragment = new MainMyFragment();
                    return myFragment;
                }
            }
            // Reached only for positions past the largest tab count of four.
            return null;
        }
    }
}
