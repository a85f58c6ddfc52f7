package com.bridanix.wxgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.systembar.SystemBarHelper;
import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.activity.RepairDetailsActivity;
import com.bridanix.wxgl.activity.RepairScreenActivity;
import com.bridanix.wxgl.activity.RepairSearchActivity;
import com.bridanix.wxgl.adapter.RepairListAdapter;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.bean.RepairBean;
import com.bridanix.wxgl.bean.RepairListBean;
import com.bridanix.wxgl.bean.UniversalBen;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.RepairStateUtils;
import com.bridanix.wxgl.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class MainOrderFragment extends BaseFragment implements NetCallBack, View.OnClickListener {

    private static final String TAG = "MainOrderFragment";

    private static final int NET_REPAIR_LIST = 601;
    private static final int NET_REPAIR_STATUS = 602;

    private ArrayList<RepairBean> mRepairList = new ArrayList<>();

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private RepairListAdapter mRepairAdapter;

    private int mPage = 1;
    private RepairBean mReadBean;
    private String mStartTime;
    private String mEndTime;
    private String mCategory;
    private String mState;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        View barView = getActivity().findViewById(R.id.title_bar);
        int barH = SystemBarHelper.getStatusBarHeight(getActivity());
        LogCatUtil.d("MainSparePartFragment", "barH = " + barH);
        if (barH > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barView.getLayoutParams();
            params.height = barH;
            barView.setLayoutParams(params);
        }
        getActivity().findViewById(R.id.order_select).setOnClickListener(this);
        getActivity().findViewById(R.id.search_btn).setOnClickListener(this);
        TextView tvSearch=getActivity().findViewById(R.id.search_content);
        tvSearch.setText("请输入单号/制单人进行搜索");

        smartRefreshLayout = getActivity().findViewById(R.id.repair_list_layout);
        recyclerView = getActivity().findViewById(R.id.repair_list_recyclerview);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage = mPage + 1;
                requestRepairList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                requestRepairList();
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        mRepairList = new ArrayList<>();
        mRepairAdapter = new RepairListAdapter(getActivity(), mRepairList);
        recyclerView.setAdapter(mRepairAdapter);
        mRepairAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), RepairDetailsActivity.class);
                intent.putExtra("orderId", mRepairList.get(position).getId());
                startActivity(intent);

                mReadBean = mRepairList.get(position);
                requestChangeStatus(mRepairList.get(position));
            }
        });
        requestRepairList();

    }

    /**
     * 请求报修工单列表
     */
    private void requestRepairList() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String url = UrlData.MORE_REPAIR_URL + "?page=" + mPage;
            if (!TextUtils.isEmpty(mStartTime)) {
                url = url + "&startDate=" + mStartTime;
            }
            if (!TextUtils.isEmpty(mEndTime)) {
                url = url + "&endDate=" + mEndTime;
            }
            if (!TextUtils.isEmpty(mCategory)) {
                url = url + "&repairCategory=" + mCategory;
            }
            if (!TextUtils.isEmpty(mState)) {
                url = url + "&orderStatus=" + RepairStateUtils.getOrderStateId(mState);
            }
            OkhttpUtil.requestGet(url, this, NET_REPAIR_LIST);
        } else {
            if (mPage > 1) {
                mPage--;
            }
            smartRefreshLayout.finishLoadMore(false);
            smartRefreshLayout.finishRefresh(false);
        }
    }

    private void analysisRepairList(final String json) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        RepairListBean bean = null;
        try {
            bean = new Gson().fromJson(json, RepairListBean.class);
        } catch (Exception e) {
        }
        if (mPage == 1) {
            mRepairList.clear();
        }
        if (bean != null) {
            if (bean.isSuccess()) {
                mRepairList.addAll(bean.getResult().getRecords().getBeanList());
                if (bean.getResult().getRecords().getTp() > mPage) {
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        }
        if ((bean == null || !bean.isSuccess()) && mPage > 1) {
            mPage--;
        }
        mRepairAdapter.notifyDataSetChanged();
    }

    /**
     * 接口，改变消息状态
     */
    private void requestChangeStatus(RepairBean bean) {
        if (bean.getMsgStatus() == 0) {
            String url = UrlData.REPAIR_MSG_CHANGE_STATUS + "?repairId=" + bean.getId();
            OkhttpUtil.requestGet(url, this, NET_REPAIR_STATUS);
        }
    }

    private void analysisUniversal(final String json) {
        UniversalBen bean = null;
        try {
            bean = new Gson().fromJson(json, UniversalBen.class);
        } catch (Exception e) {
        }
        if (bean != null) {
            if (bean.isSuccess()) {
                mReadBean.setMsgStatus(1);
                mRepairAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showShortToast(getActivity(), bean.getResult().getError());
            }
        }
    }

    //--------------------------------------------------------------------------------------------网络请求回调

    @Override
    public void onSucceed(int what, String json) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (what == NET_REPAIR_LIST) {
                    analysisRepairList(json);
                } else if (what == NET_REPAIR_STATUS) {
                    analysisUniversal(json);
                }
            }
        });
    }

    @Override
    public void onFailed(int what, String errorMsg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (what == NET_REPAIR_LIST && mPage > 1) {
                    mPage--;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * startActivityForResult回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RepairScreenActivity.REQUEST_RESULT) {
            if (data != null) {
                mStartTime = data.getStringExtra("startTime");
                mEndTime = data.getStringExtra("endTime");
                mState = data.getStringExtra("state");
                mCategory = data.getStringExtra("category");
                mPage = 1;
                requestRepairList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_select:
                startActivityForResult(new Intent(getActivity(), RepairScreenActivity.class), RepairScreenActivity.REQUEST_RESULT);
                break;
            case R.id.search_btn:
                startActivity(new Intent(getActivity(), RepairSearchActivity.class));
                break;
            default:
                break;
        }
    }
}
