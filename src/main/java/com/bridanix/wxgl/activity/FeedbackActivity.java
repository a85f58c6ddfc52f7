/*
 * Collects a free-text feedback message, checks it when confirm is tapped, and posts it to the
 * server as a single content field. A text watcher keeps a live character counter against 100. The
 * POST shows a loading dialog; the callbacks move to the UI thread and close it.
 * analysisAppVersion then parses the reply, closing the screen on success and showing a toast
 * otherwise. A failed request only closes the dialog.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.UniversalBen;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.MyProgressDialog;

import java.util.HashMap;

public class FeedbackActivity extends BaseTitleActivity implements View.OnClickListener, NetCallBack {

    private static final String TAG = "FeedbackActivity";

    private EditText edtContent;
    private TextView tvContentNum;

    /**
     * Tag sent with the POST and matched in onSucceed; a reply with any other tag only closes the
     * dialog.
     */
    private static final int NET_APP_FEEDBACK = 0x0359;//意见反馈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        setTitleName("意见反馈");

        ivBack.setOnClickListener(this);

        edtContent = findViewById(R.id.feedback_content);
        tvContentNum = findViewById(R.id.feedback_content_num);
        findViewById(R.id.feedback_sure).setOnClickListener(this);

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length out of 100, for example 37/100. Typing past 100 is not
                // blocked here; requestFeedBack rejects it at submit.
                tvContentNum.setText(edtContent.length() + "/100");
            }
        });
    }

    /******************************************* 网络请求 *****************************************/
    private void requestFeedBack() {
        String content = edtContent.getText().toString();
        // Empty input stops before any request is made, so no loading dialog appears.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, "请输入问题描述");
            return;
        }
        // String.length counts the same units as the counter, so 100 characters are accepted and
        // 101 are rejected.
        if (content.length() > 100) {
            ToastUtil.showShortToast(this, "问题描述不能超过100字");
            return;
        }

        String url = UrlData.APP_FEED_BACK;
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        OkhttpUtil.requestPost(url, map, this, NET_APP_FEEDBACK);

        MyProgressDialog.showLoading(this, "");
    }

    private void analysisAppVersion(String result) {
        try {
            UniversalBen universalBen = new Gson().fromJson(result, UniversalBen.class);
            if (universalBen != null && universalBen.isSuccess()) {
                ToastUtil.showShortToast(this, "意见反馈提交成功！");
                // The screen closes only on a success flag; a null, unsuccessful or unparsable
                // reply keeps the text so the user can send it again.
                finish();
            } else {
                ToastUtil.showShortToast(this, "意见反馈失败！");
            }
        } catch (Exception e) {
            ToastUtil.showShortToast(this, "意见反馈失败！");
            LogCatUtil.e(TAG, "e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onSucceed(final int type, final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                switch (type) {
                    case NET_APP_FEEDBACK://意见反馈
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

    /***************************************** 点击事件 *********************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back: {//返回
                finish();
            }
            break;

            case R.id.feedback_sure: {//确认
                requestFeedBack();
            }
            break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
