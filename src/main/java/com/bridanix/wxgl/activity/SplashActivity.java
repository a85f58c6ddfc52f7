/*
 * Startup screen that shows a skippable 3-second countdown while it fetches an ad image and
 * silently logs in with the saved account. initData drives the sequence. Without network it shows
 * a retry layout and stops. Otherwise it starts both requests, then either shows the new-version
 * dialog or starts the Handler countdown. onSucceed routes each reply by its request tag to the
 * image or login parser on the UI thread. Both toIntent and the skip button open MainActivity when
 * CommonData holds a user and LoginActivity otherwise, so the target depends on whether login
 * finished before leaving.
 */
package com.bridanix.wxgl.activity;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.flyco.systembar.SystemBarHelper;
import com.google.gson.Gson;
import com.bridanix.wxgl.MyApp;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.SplashAdImgBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.bean.UserMsgBean;
import com.bridanix.wxgl.glide.GlideUtil;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.AppUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.SpTools;
import com.bridanix.wxgl.view.StartPageDialog;

import java.util.HashMap;

public class SplashActivity extends BaseActivity implements NetCallBack {

    private ImageView ivImg;
    private TextView tvText;
    /**
     * Seconds left on the countdown. doTime decrements it once per message, so a start of 3 shows
     * 3s, 2s and 1s, then navigates after about three seconds.
     */
    private int mCount = 3;
    /**
     * Created only when the countdown starts. It stays null while the version dialog is up or when
     * there was no network, which is why callers null-check it.
     */
    private Handler mHandler;
    private String TAG = "SplashActivity";
    private TextView tvReset;
    /**
     * Request tags that onSucceed uses to tell the login reply from the ad image reply.
     */
    private static final int NET_LOGIN_TYPE = 0x01;
    private static final int NET_IMG_TYPE = 0x02;
    private LinearLayout noNetWorkLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SystemBarHelper.immersiveStatusBar(this, 0);
        initView();
        initData();
    }

    private void initView() {
        ivImg = findViewById(R.id.activity_splash_img);
        tvText = findViewById(R.id.activity_splash_txt);
        tvReset = findViewById(R.id.activity_splash_reset);
        noNetWorkLayout = findViewById(R.id.activity_splash_no_network_layout);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending tick stops doTime from starting a second navigation after
                // the skip.
                if (mHandler != null) {
                    mHandler.removeMessages(1);
                }
                if (CommonData.getUserAll() != null) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                SplashActivity.this.finish();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // The empty listener makes the no-network layout clickable, so taps on it are consumed
        // instead of reaching views underneath.
        noNetWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The retry button runs this again, so the network is re-checked each time and the no-network
     * layout is hidden once a connection is back.
     */
    private void initData() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            noNetWorkLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            noNetWorkLayout.setVisibility(View.GONE);
        }
        tvText.setText(mCount + "s跳过");
        OkhttpUtil.requestGet(UrlData.AD_URL, this, NET_IMG_TYPE);
        doLogin();
        // A stored version of 0 (nothing saved yet), or any value below the installed version,
        // counts as an upgrade. That case shows the tip dialog and returns before the countdown is
        // set up, leaving the dialog to decide whether to continue.
        int oldVersion = SpTools.getInt(SplashActivity.this, "KEY_APP_VERSION", 0);
        int newVersion = AppUtils.getLocalVersion(SplashActivity.this);
        if (newVersion > oldVersion) {
            showTipDialog();
            return;
        }
        SpTools.setInt(SplashActivity.this, "KEY_APP_VERSION", oldVersion);
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    doTime();
                }
                return true;
            }
        });
        // First tick after one second. doTime re-posts each later tick while the count stays
        // positive.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void showTipDialog() {
        StartPageDialog dialog = new StartPageDialog(this, R.style.img_select_dialog);
        dialog.setDiaologCallBack(new StartPageDialog.DiaologCallBack() {
            @Override
            public void backConfirm() {
                // Saving the installed version here makes the next launch with the same version
                // skip the dialog and use the countdown.
                SpTools.setInt(SplashActivity.this, "KEY_APP_VERSION", AppUtils.getLocalVersion(SplashActivity.this));
                toIntent();
            }

            @Override
            public void backCancle() {
                // Cancelling closes the splash without opening any other screen.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 使用保存的账号密码登录(保存的是已加密的密码,原样发送)
     */
    private void doLogin() {
        String account = SpTools.getString(SplashActivity.this, "KEY_LOGIN_NAME", "");
        // With no saved account no request is sent, so CommonData stays without a user and
        // navigation lands on LoginActivity.
        if (!TextUtils.isEmpty(account)) {
            String pass = SpTools.getString(SplashActivity.this, "KEY_LOGIN_PASS", "");
            HashMap<String, String> params = new HashMap<>();
            params.put("account", account);
            params.put("password", pass);
            params.put("loginType", "3");
            OkhttpUtil.requestPost(UrlData.LOGIN_URL, params, this, NET_LOGIN_TYPE);
        }
    }

    private void doTime() {
        mCount--;
        LogCatUtil.d(TAG, "count=" + mCount);
        // A positive count re-posts the next tick. Reaching 0 hides the label and navigates, and
        // no further tick is posted after that.
        if (mCount > 0) {
            tvText.setText(mCount + "s跳过");
            mHandler.sendEmptyMessageDelayed(1, 1000);
        } else if (mCount == 0) {
            tvText.setVisibility(View.GONE);
            toIntent();
        }
    }

    private void toIntent() {
        if (CommonData.getUserAll() != null) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
        }
        SplashActivity.this.finish();
    }

    private void praseImageJson(String json) {
        try {
            Gson gson = new Gson();
            SplashAdImgBean imgBean = gson.fromJson(json, SplashAdImgBean.class);
            // isFinishing keeps an image load from starting after the splash has already navigated
            // away. Any parse error or missing field is caught and only logged, leaving ivImg
            // unchanged.
            if (imgBean != null && imgBean.isSuccess() && !isFinishing()) {
                GlideUtil.loadImg(SplashActivity.this, imgBean.getResult().getImage().getUrl(), ivImg);
            }
        } catch (Exception e) {
            LogCatUtil.d(TAG, "praseImageJson e = " + e.getLocalizedMessage());
        }
    }

    private void praseLoginJson(String json) {
        UserMsgBean userMsgBean = null;
        try {
            Gson gson = new Gson();
            userMsgBean = gson.fromJson(json, UserMsgBean.class);
        } catch (Exception e) {
            LogCatUtil.d(TAG, "praseImageJson e = " + e.getLocalizedMessage());
        }
        // Only a parsed, successful reply is stored. On failure CommonData is left untouched and
        // push is not initialised.
        if (userMsgBean != null && userMsgBean.isSuccess()) {
            LogCatUtil.d(TAG, "推送 Alias=" + userMsgBean.getResult().getAlias());
            // Must be set before initJiGuang, whose worker thread and log line read the alias back
            // from CommonData.
            CommonData.setUserAll(userMsgBean);
            initJiGuang();
            LogCatUtil.d(TAG, "name = " + userMsgBean.getResult().getUser().get(0).getName());
        }
    }

    private void initJiGuang() {
        // Push setup runs on a separate thread so the UI thread does not wait for it. The user
        // must already be stored in CommonData when it starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 设置开启日志,发布时请关闭日志
                JPushInterface.setDebugMode(true);
                // 初始化极光推送
                JPushInterface.init(MyApp.getContext());
                if (JPushInterface.isPushStopped(MyApp.getContext())) {
                    JPushInterface.resumePush(MyApp.getContext());
                }
                JPushInterface.setAlias(MyApp.getContext(), 0, CommonData.getUserAll().getResult().getAlias());
                //推送界面定制
                BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MyApp.getContext());
                builder.statusBarDrawable = R.mipmap.logo_app;
                builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失,并显示指示灯
                builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置lights ,sound,振动
                JPushInterface.setPushNotificationBuilder(1, builder);
                LogCatUtil.d("MyApp", "极光 通知样式设置。。。");
                LogCatUtil.d(TAG, "极光初始化。。。");
            }
        }).start();

        LogCatUtil.d("SplashActivity", "极光 alias=" + CommonData.getUserAll().getResult().getAlias());
    }


    @Override
    public void onSucceed(final int type, final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dispatches on the tag passed with each request. Any other tag is ignored.
                if (type == NET_IMG_TYPE) {
                    praseImageJson(result);
                } else if (type == NET_LOGIN_TYPE) {
                    praseLoginJson(result);
                }
            }
        });
    }

    /**
     * Failures of either request are ignored. The countdown still runs, and navigation goes to
     * LoginActivity when no user is stored.
     */
    @Override
    public void onFailed(int type, String result) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any pending tick so doTime cannot navigate from a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
