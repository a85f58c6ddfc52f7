/*
 * Password change form. doChangePass checks the network and then the three inputs in order,
 * stopping at the first problem with a centered toast. It then shows a loading dialog and posts
 * the old and new passwords, both passed through PwdUtil.getSecretPwd. The reply goes to onSucceed
 * or onFailed, which close the dialog on the UI thread. prasePassJson then shows the server
 * message and, on success, stores the transformed new password and opens LoginActivity.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.UniversalBen;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.PwdUtil;
import com.bridanix.wxgl.utils.RegexUtils;
import com.bridanix.wxgl.utils.SpTools;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.MyProgressDialog;

import java.util.HashMap;

public class UserChangePasswordActivity extends BaseTitleActivity implements NetCallBack {

    private String TAG = "UserChangePasswordActivity";

    private EditText etOldPass;
    private EditText etPass;
    private EditText etPass2;
    private TextView tvSure;
    /**
     * Tag sent with the request. onSucceed only parses replies carrying it, but the dialog is
     * dismissed for any reply.
     */
    private static final int NET_PASS_TYPE = 0x0259;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    private void initView() {
        etOldPass = findViewById(R.id.change_pass_old_pass);
        etPass = findViewById(R.id.change_pass_new_pass);
        etPass2 = findViewById(R.id.change_pass_new_pass2);
        tvSure = findViewById(R.id.change_pass_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doChangePass();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserChangePasswordActivity.this.finish();
            }
        });
    }

    private void initData() {
        TextView tvTitle = findViewById(R.id.title_name);
        tvTitle.setText("修改密码");
    }

    /**
     * 修改密码操作
     */
    private void doChangePass() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())){
            ToastUtil.showLongToastCenter(this, "当前网络不可用,请检查网络是否连接!");
            return;
        }
        // All three inputs are trimmed, so leading or trailing spaces never count toward length or
        // matching.
        String oldPass = etOldPass.getText().toString().trim();
        String pass = etPass.getText().toString().trim();
        String pass2 = etPass2.getText().toString().trim();
        // The old password is only checked for being non-empty; no other check is made on it here.
        if (TextUtils.isEmpty(oldPass)) {
            ToastUtil.showLongToastCenter(UserChangePasswordActivity.this, "请输入原密码!");
            return;
        }
        // Length is checked before the pattern. For example, "Ab1!" (4 chars) fails here, while
        // "Abcdefg1!" (9 chars) moves on to RegexUtils.VerifyPassword. Both failures show the same
        // message.
        if (!(pass.length() >= 8 && pass.length() <= 16)) {
            ToastUtil.showLongToastCenter(UserChangePasswordActivity.this, "请输入8-16位包含大小写字母+数字+符号组合的新密码!");
            return;
        }
        if (!RegexUtils.VerifyPassword(pass)) {
            ToastUtil.showLongToastCenter(UserChangePasswordActivity.this, "请输入8-16位包含大小写字母+数字+符号组合的新密码!");
            return;
        }
        // The confirmation is checked after the new password, so an empty confirmation is reported
        // as missing rather than as a mismatch.
        if (TextUtils.isEmpty(pass2)) {
            ToastUtil.showLongToastCenter(UserChangePasswordActivity.this, "请输入确认新密码!");
            return;
        }
        if (!pass.equals(pass2)) {
            ToastUtil.showLongToastCenter(UserChangePasswordActivity.this, "新密码与确认新密码不一致!");
            return;
        }
        MyProgressDialog.showLoading(this, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("oldPassword", PwdUtil.getSecretPwd(oldPass));
        params.put("newPassword", PwdUtil.getSecretPwd(pass));
        OkhttpUtil.requestPost(UrlData.UPDATE_USER_MSG_URL, params, this, NET_PASS_TYPE);
    }

    /**
     * 解析 返回的json
     */
    private void prasePassJson(String result) {
        UniversalBen universalBen = null;
        try {
            Gson gson = new Gson();
            universalBen = gson.fromJson(result, UniversalBen.class);
        } catch (JsonSyntaxException e) {
        }
        if (universalBen != null && universalBen.isSuccess()) {
            ToastUtil.showShortToast(UserChangePasswordActivity.this, universalBen.getResult().getSuccess());
            // Stores the transformed new password under KEY_LOGIN_PASS, the key SplashActivity
            // reads for its automatic login. The value is re-read from the field, so it is
            // whatever the field holds when the reply arrives.
            SpTools.setString(UserChangePasswordActivity.this, "KEY_LOGIN_PASS", PwdUtil.getSecretPwd(etPass.getText().toString().trim()));
            Intent intent = new Intent(UserChangePasswordActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (universalBen != null && !universalBen.isSuccess()) {
            ToastUtil.showShortToast(UserChangePasswordActivity.this, universalBen.getResult().getError());
        } else {
            ToastUtil.showShortToast(UserChangePasswordActivity.this, "修改密码失败!");
        }
    }

    @Override
    public void onSucceed(final int type, final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                if (type == NET_PASS_TYPE) {
                    prasePassJson(result);
                }
            }
        });
    }

    @Override
    public void onFailed(int type, String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is closed before the toast so the form can be used again
                // after a network failure.
                MyProgressDialog.dismiss();
                ToastUtil.showShortToast(UserChangePasswordActivity.this, "修改密码失败!");
            }
        });
    }
}
