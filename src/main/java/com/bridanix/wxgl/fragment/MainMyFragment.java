package com.bridanix.wxgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.activity.AboutActivity;
import com.bridanix.wxgl.activity.CouponActivity;
import com.bridanix.wxgl.activity.FeedbackActivity;
import com.bridanix.wxgl.activity.LoginActivity;
import com.bridanix.wxgl.activity.NotifyListActivity;
import com.bridanix.wxgl.activity.UserChangePasswordActivity;
import com.bridanix.wxgl.activity.UserMsgActivity;
import com.bridanix.wxgl.activity.WebActivity;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.UniversalBen;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.glide.GlideUtil;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.CommonUtil;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.SpTools;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.MyProgressDialog;
import com.bridanix.wxgl.view.RepairConfirmDialog;

public class MainMyFragment extends BaseFragment implements View.OnClickListener, NetCallBack {

    private String TAG = "MainMyFragment";
    private ImageView ivHead;
    private TextView tvName, tvPhone;
    private LinearLayout layoutCoupon;
    private LinearLayout lyoutInvitationCode;
    private TextView tvInvitationCode;

    private static final int NET_OUT_LOGIN = 301;
    private static final int NET_LOGOUT = 302;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_my, container, false);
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
        if (CommonData.getUserAll() != null) {
            GlideUtil.loadHeadImg(getActivity(), CommonData.getUser().getHeadimg(), ivHead);
        }
    }

    private void initView(View view) {
        tvName = view.findViewById(R.id.my_nickName);
        tvPhone = view.findViewById(R.id.my_telphone);
        ivHead = view.findViewById(R.id.my_heard_iv);
        tvInvitationCode = view.findViewById(R.id.my_invitation_code);
        lyoutInvitationCode = view.findViewById(R.id.my_invitation_code_layout);
        layoutCoupon = view.findViewById(R.id.my_coupon_layout);

        ivHead.setOnClickListener(this);
        view.findViewById(R.id.my_coupon).setOnClickListener(this);
        view.findViewById(R.id.my_pass).setOnClickListener(this);
        view.findViewById(R.id.my_notify).setOnClickListener(this);
        view.findViewById(R.id.my_feedback).setOnClickListener(this);
        view.findViewById(R.id.my_exit_login).setOnClickListener(this);
        view.findViewById(R.id.my_exit_logout).setOnClickListener(this);
        view.findViewById(R.id.my_user_msg_layout).setOnClickListener(this);
        view.findViewById(R.id.my_invitation_code_copy).setOnClickListener(this);
        view.findViewById(R.id.my_about).setOnClickListener(this);
        view.findViewById(R.id.my_user_agreement).setOnClickListener(this);
        view.findViewById(R.id.my_privacy_clause).setOnClickListener(this);

    }

    private void initData() {
        if (CommonData.getUser() != null) {
            tvName.setText(CommonData.getUser().getName());
            tvPhone.setText(CommonUtil.regexPhone(CommonData.getUser().getTelephone()));
            GlideUtil.loadHeadImg(getActivity(), CommonData.getUser().getHeadimg(), ivHead);
        }
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        JPushInterface.deleteAlias(getActivity(), 0);
        OkhttpUtil.requestGet(UrlData.LOGIN_OUT_URL, this, NET_OUT_LOGIN);
        SpTools.setString(getActivity(), "KEY_LOGIN_NAME", "");
        SpTools.setString(getActivity(), "KEY_LOGIN_PASS", "");
        CommonData.setUserAll(null);
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    /**
     * 注销账号提示
     */
    private void ShowLogOutDialog() {
        RepairConfirmDialog dialog = new RepairConfirmDialog(getActivity(), R.style.img_select_dialog);
        String content = "注销后您的所有信息将被删除，请谨慎操作！";
        dialog.setContent(content);
        dialog.setDiaologCallBack(new RepairConfirmDialog.DiaologCallBack() {
            @Override
            public void backConfirm() {
                exitLogOut();
            }

            @Override
            public void backCancle() {

            }
        });
        dialog.show();
    }

    /**
     * 隐私政策
     */
    private void toPrivacy() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        String url = "https://maintenance.hotel-service.example/userPrivacy.html";
        intent.putExtra("webUrl", url);
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
    }

    /**
     * 用户协议
     */
    private void toAgreement() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        String url = "https://maintenance.hotel-service.example/userAgreement.html";
        intent.putExtra("webUrl", url);
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    private void exitLogOut() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String url = UrlData.LOGOUT_URL;
            OkhttpUtil.requestGet(url, this, NET_LOGOUT);
            MyProgressDialog.showLoading(getActivity(), "");
        } else {
            ToastUtil.showShortToast(getActivity(), "当前网络不可用");
        }
    }

    private void analysisExitLogOut(final String json) {
        try {
            UniversalBen universalBen = new Gson().fromJson(json, UniversalBen.class);
            if (universalBen != null && universalBen.isSuccess()) {
                ToastUtil.showShortToast(getActivity(), "注销账号成功！");
                JPushInterface.deleteAlias(getActivity(), 0);
                SpTools.setString(getActivity(), "KEY_LOGIN_NAME", "");
                SpTools.setString(getActivity(), "KEY_LOGIN_PASS", "");
                CommonData.setUserAll(null);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            } else {
                ToastUtil.showShortToast(getActivity(), "注销账号失败！");
            }
        } catch (Exception e) {
            ToastUtil.showShortToast(getActivity(), "注销账号失败！");
            LogCatUtil.e(TAG, "e=" + e.getLocalizedMessage());
        }
    }

    //---------------------------------------------------------------------------------------------网络请求

    @Override
    public void onSucceed(int what, String json) {
        if (getActivity() == null) {
            return;
        }
        if (what == NET_LOGOUT) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyProgressDialog.dismiss();
                    analysisExitLogOut(json);
                }
            });
        }
    }

    @Override
    public void onFailed(int what, String errorMsg) {
        if (what == NET_LOGOUT) {
            MyProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_heard_iv:
            case R.id.my_user_msg_layout:
                startActivity(new Intent(getActivity(), UserMsgActivity.class));
                break;

            case R.id.my_coupon:
                startActivity(new Intent(getActivity(), CouponActivity.class));
                break;

            case R.id.my_pass:
                startActivity(new Intent(getActivity(), UserChangePasswordActivity.class));
                break;

            case R.id.my_invitation_code_copy:
                CommonUtil.copy(getActivity(), CommonData.getUser().getInvitationCode());
                ToastUtil.showShortToast(getActivity(), "邀请码复制成功");
                break;

            case R.id.my_notify:
                startActivity(new Intent(getActivity(), NotifyListActivity.class));
                break;
            case R.id.my_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.my_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.my_user_agreement:
                toAgreement();
                break;
            case R.id.my_privacy_clause:
                toPrivacy();
                break;
            case R.id.my_exit_login:
                exitLogin();
                break;
            case R.id.my_exit_logout:
                ShowLogOutDialog();
                break;
            default:
                break;
        }
    }
}
