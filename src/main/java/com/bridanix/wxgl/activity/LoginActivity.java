/*
 * Runs the login screen. It fills in the saved account name and shows an offline banner, first
 * from a direct check and later from NetworkStateBean events sent through EventBus. When the login
 * button is tapped, it validates the input, stores the name and the transformed password in
 * preferences, and posts the login request through OkhttpUtil with itself as the NetCallBack. The
 * callback switches to the UI thread and parses the reply into a UserMsgBean. On success it stores
 * that bean in CommonData, starts push setup on a background thread, and replaces this screen with
 * MainActivity. The EventBus and network-receiver registrations made in onCreate are undone in
 * onDestroy.
 */
package com.bridanix.wxgl.activity;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.bridanix.wxgl.MyApp;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.NetworkStateBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.bean.UserMsgBean;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.PwdUtil;
import com.bridanix.wxgl.utils.SpTools;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.MyProgressDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements NetCallBack{

    /**
     * Tag passed with the request and handed back in onSucceed, so the switch there can route the
     * reply; this is the only request type this screen sends.
     */
    private static final int NET_LOGIN_TYPE = 1;


    private TextView tvNetworkState;

    private EditText etName;
    private EditText etPass;
    private TextView tvLogin;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_login);
        // Registered before network monitoring starts, so NetworkStateBean events from then on
        // reach showNetworkState.
        EventBus.getDefault().register(this);
        initView();
        initData();
        NetworkUtils.initLogin(getApplicationContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNetworkState(NetworkStateBean stateBean) {
        if (stateBean.getNetworkState() == 1){
            tvNetworkState.setVisibility(View.GONE);
        }else {
            tvNetworkState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the two registrations in onCreate, so EventBus no longer holds this finished
        // activity.
        NetworkUtils.unregisterReceiverLogin(getApplicationContext());
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        tvNetworkState = findViewById(R.id.title_network_status);
        etName = findViewById(R.id.login_name);
        etPass = findViewById(R.id.login_pass);
        tvLogin = findViewById(R.id.login_login);
        checkBox = findViewById(R.id.login_remain_pass);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        TextView tvPrivacy = findViewById(R.id.login_privacy_clause);
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPrivacy();
            }
        });

        TextView tvAgreement = findViewById(R.id.login_user_agreement);
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAgreement();
            }
        });

        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing, so
        // the next line turns it back on.
        tvPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.getPaint().setAntiAlias(true);
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAgreement.getPaint().setAntiAlias(true);
    }

    private void initData() {
        // Only the name is restored, so the password field always starts empty; with no saved name
        // the field gets "".
        String name = SpTools.getString(this,"KEY_LOGIN_NAME","");
        etName.setText(name);

        //检测网络
        if (NetworkUtils.isNetworkAvailable(this)){
            tvNetworkState.setVisibility(View.GONE);
        }else {
            tvNetworkState.setVisibility(View.VISIBLE);
        }
    }

    //隐私条款
    private void toPrivacy() {
        Intent intent = new Intent(this,WebActivity.class);
        intent.putExtra("webUrl","https://service-portal.example/userPrivacy.html");
        intent.putExtra("title","隐私政策");
        startActivity(intent);
    }

    //用户协议
    private void toAgreement() {
        Intent intent = new Intent(this,WebActivity.class);
        intent.putExtra("webUrl","https://service-portal.example/userAgreement.html");
        intent.putExtra("title","用户协议");
        startActivity(intent);
    }


    /**
     * 去登录
     * */
    private void doLogin() {
        //检测网络
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showShortToast(this, "当前网络不可用,请检查网络是否连接!");
            return;
        }

        // Both values are trimmed, so input made only of spaces counts as empty, and spaces at
        // either end of the password are dropped.
        String name = etName.getText().toString().trim();
        String pass = etPass.getText().toString().trim();

        //合法性验证
        if (TextUtils.isEmpty(name)){
            ToastUtil.showShortToast(this,"请输入用户名!");
            return;
        }
        if (TextUtils.isEmpty(pass)){
            ToastUtil.showShortToast(this,"请输入密码!");
            return;
        }
        if (!checkBox.isChecked()){
            ToastUtil.showShortToast(this,"请阅读并同意《用户协议》和《隐私条款》");
            return;
        }

        //记住用户名和加密后的密码(不存明文),启动页用它自动登录
        SpTools.setString(this,"KEY_LOGIN_NAME",name);
        SpTools.setString(this,"KEY_LOGIN_PASS",PwdUtil.getSecretPwd(pass));

        //显示
        MyProgressDialog.showLoading(this,"");

        //拼接数据
        HashMap<String,String> params = new HashMap<>();
        params.put("account",name);
        params.put("password", PwdUtil.getSecretPwd(pass));
        params.put("loginType","3");

        //Request
        OkhttpUtil.requestPost(UrlData.LOGIN_URL, params, this, NET_LOGIN_TYPE);
    }

    /**
     * Handles three outcomes. A parsed success stores the user, starts push setup, and opens the
     * main screen. A parsed failure shows the server's error text from getResult().getError(). A
     * parse exception, or a null bean (Gson returns null for empty input), shows the generic
     * failure toast.
     */
    private void praseLoginJson(String s) {
        UserMsgBean userMsgBean = null;
        try {
            Gson gson = new Gson();
            userMsgBean = gson.fromJson(s, UserMsgBean.class);
        }catch (Exception e){
            LogCatUtil.e("LoginActivity","e = "+e.getLocalizedMessage());
        }

        if (userMsgBean != null && userMsgBean.isSuccess()){
            // Must come before initJiGuang, because its thread reads the alias from
            // CommonData.getUserAll().
            CommonData.setUserAll(userMsgBean);

            //极光初始化
            initJiGuang();

            startActivity(new Intent(this, MainActivity.class));
            // Finishing this screen means Back from MainActivity does not return to the login
            // form.
            finish();
        }else if (userMsgBean != null && !userMsgBean.isSuccess()){
            ToastUtil.showShortToast(this, userMsgBean.getResult().getError());
        }else {
            ToastUtil.showShortToast(this, "登录失败!");
        }
    }

    //极光服务初始化
    private void initJiGuang() {
        // Push setup runs on a separate thread so the UI thread is not held up, and MainActivity
        // starts without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JPushInterface.setDebugMode(true);
                JPushInterface.init(MyApp.getContext());
                // Push is resumed only when it has been stopped.
                if (JPushInterface.isPushStopped(MyApp.getContext())) {//如果已经停止了
                    JPushInterface.resumePush(MyApp.getContext());//调用resume
                }
                //设置别名
                JPushInterface.setAlias(MyApp.getContext(),0, CommonData.getUserAll().getResult().getAlias());

                //通知样式
                BasicPushNotificationBuilder builder_0 = new BasicPushNotificationBuilder(MyApp.getContext());
                builder_0.statusBarDrawable = R.mipmap.logo_app;
                builder_0.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                builder_0.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
                // Registers this sound, vibration and lights style under builder id 1.
                JPushInterface.setPushNotificationBuilder(1, builder_0);

                LogCatUtil.d("MyApp", "极光 通知样式设置。。。");

                LogCatUtil.d("LoginActivity","极光初始化。。。");
            }
        }).start();
    }

    @Override
    public void onSucceed(final int type, final String result) {
        // The network callback may arrive off the main thread, while dismissing the dialog and
        // handling the result need the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                // Only NET_LOGIN_TYPE is handled; any other type just closes the dialog.
                switch (type){
                    case NET_LOGIN_TYPE:{
                        praseLoginJson(result);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onFailed(int type, String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                // The error text and type are ignored, so every failure shows the same toast.
                ToastUtil.showShortToast(LoginActivity.this, "登录失败!");
            }
        });
    }
}
