/*
 * Shows the installed version name and asks the server for the latest Android version. If the
 * server's version code is higher than the local one, the update button changes its text and
 * background. A tap on it then opens the app's store page, or a web page when no store package is
 * known. The request is sent from initData with a loading dialog; onSucceed and onFailed move to
 * the UI thread and close it, and only the reply with the version tag is parsed. mVersionCode
 * carries the server code from parsing to the click handler.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.AppVersion;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.utils.AppUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.MyProgressDialog;

public class AboutActivity extends BaseTitleActivity implements View.OnClickListener, NetCallBack {

    private static final String TAG = "AboutActivity";

    private TextView tvVersionName;
    private TextView tvUpate;

    /**
     * Server version code from the last reply that had data; it stays 0 until then, and the click
     * handler compares it with the local code again.
     */
    private int mVersionCode;

    private static final int NET_APP_VERSION = 0x02F5;//应用版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        setTitleName("关于");

        ivBack.setOnClickListener(this);

        tvVersionName = findViewById(R.id.about_version_name);
        tvUpate = findViewById(R.id.about_update);
        tvUpate.setOnClickListener(this);

    }

    private void initData() {
        tvVersionName.setText("当前版本：V" + AppUtils.getLocalVersionName(this));

        requestAppVersion();
    }

    /******************************************* 网络请求 *****************************************/
    private void requestAppVersion() {
        String url = UrlData.APP_VERSION + "?type=ANDROID";
        OkhttpUtil.requestGet(url, this, NET_APP_VERSION);

        MyProgressDialog.showLoading(this, "");
    }

    private void analysisAppVersion(String result) {
        try {
            AppVersion appVersion = new Gson().fromJson(result, AppVersion.class);
            // A reply that is not successful shows a toast, while a successful one with null data
            // changes nothing on screen.
            if (appVersion != null && appVersion.isSuccess()) {
                if (appVersion.getResult().getData() != null) {
                    mVersionCode = appVersion.getResult().getData().getCode();
                    int localCode = AppUtils.getLocalVersion(this);
                    // Example: server code 12 against local code 10 relabels the button, while an
                    // equal or lower code leaves its default look.
                    if (mVersionCode > localCode) {
                        // 升级
                        tvUpate.setText("升级到最新V" + appVersion.getResult().getData().getName());
                        tvUpate.setBackgroundResource(R.drawable.shape_red_radius_5);
                    }
                }
            } else {
                ToastUtil.showShortToast(this, "应用版本信息获取失败！");
            }
        } catch (Exception e) {
            // Catches both JSON parse errors and a null getResult() during the chained calls
            // above.
            ToastUtil.showShortToast(this, "应用版本信息获取失败！");
            LogCatUtil.e(TAG, "e=" + e.getLocalizedMessage());
        }
    }

    private void toMarket() {
        String appPackage = AppUtils.getAppPackage();
        // An empty store package from AppUtils falls back to opening a fixed web page instead of a
        // store listing.
        if (!TextUtils.isEmpty(appPackage)) {
            AppUtils.launchAppDetail(this, "com.bridanix.wxgl", appPackage);
        } else {
            AppUtils.toIntentByUrl(this, "https://www.vendor.example/content/maintenance");
        }
    }

    /***************************************** 点击事件 *********************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back: {//返回
                finish();
            }
            break;
            case R.id.about_update: {//升级
                int localCode = AppUtils.getLocalVersion(this);
                // Checked again at tap time, so the button only acts when the last parsed server
                // code is newer than the installed one.
                if (mVersionCode > localCode) {
                    // 升级
                    toMarket();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onSucceed(final int type, final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                switch (type) {
                    case NET_APP_VERSION://应用更新
                        analysisAppVersion(result);
                        break;
                }
            }
        });
    }

    @Override
    public void onFailed(final int type, String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
