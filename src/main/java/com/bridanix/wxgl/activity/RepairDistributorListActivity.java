/*
 * Shows the list of repair staff, loaded with one GET request whose URL depends on the user type.
 * onCreate sets up the views and adapter, then sends the request, and pull-to-refresh repeats it.
 * The network callbacks move to the UI thread, where analysisList replaces the contents of mList,
 * which the adapter shares, and then reports to the base screen whether any rows arrived.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.RepairDistributorAdapter;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.RepairOutEnginneerBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修人员列表界面
 */
public class RepairDistributorListActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {
    public static final int REQUEST_RESULT = 305;
    /**
     * Request id passed to OkhttpUtil. The callbacks here do not check it, because this screen
     * makes only this one request.
     */
    private final static int NET_LIST = 0x301;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Shared with the adapter, so the list is cleared and refilled in place rather than replaced.
     */
    private List<RepairOutEnginneerBean.ResultBean.DataBean> mList = new ArrayList<>();
    private RepairDistributorAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_engineer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
        requestList();
    }

    private void initView() {
        setTitleName("维修人员");
        ivBack.setOnClickListener(this);

        smartRefreshLayout = findViewById(R.id.repair_engineer_refesh_layout);
        recyclerView = findViewById(R.id.repair_engineer_recyclerview);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        // Only refresh is used, since the whole list comes in one response.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RepairDistributorAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
    }

    private void requestList() {
        // When offline, the refresh is ended as failed and no request is sent, so the current rows
        // stay on screen.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
            return;
        }

        String strUrl;
        int userType = CommonData.getUserAll().getResult().getType();
        // BRIDANIX users get a fixed URL. Other users add their host and user ids as query
        // parameters; for example, hostId 3 and userId 8 give ?hostId=3&userId=8.
        if (userType == CommonData.USER_TYPE_BRIDANIX) {
            strUrl = UrlData.REPAIR_BRIDANIX_REPAIRER;
        } else {
            strUrl = UrlData.REPAIR_DISTRIBUTOR + "?hostId=" + CommonData.getUser().getHostId() + "&userId=" + CommonData.getUser().getId();
        }

        OkhttpUtil.requestGet(strUrl, this, NET_LIST);
    }

    private void analysisList(String data) {
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);

        RepairOutEnginneerBean bean = null;
        // A parse error leaves bean null, which the code below handles as an empty list.
        try {
            bean = new Gson().fromJson(data, RepairOutEnginneerBean.class);
        } catch (Exception e) {
        }
        // The list is cleared before the success check, so a failed or unsuccessful response shows
        // no rows rather than stale ones.
        mList.clear();
        if (bean != null && bean.isSuccess()) {
            mList.addAll(bean.getResult().getData());
        }

        mAdapter.notifyDataSetChanged();

        if (mList.size() > 0) {
            setDataStatus(true);
        } else {
            setDataStatus(false);
        }
    }

    @Override
    public void onSucceed(int what, final String data) {
        // The network callback may arrive off the main thread. Parsing updates views, so it is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                analysisList(data);
            }
        });
    }

    @Override
    public void onFailed(int what, String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ends the refresh without an explicit failure flag, unlike the offline path,
                // which passes false.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.showShortToast(getApplicationContext(), "数据获取失败!");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back view is registered with this listener, in initView.
        if (view.getId() == R.id.title_back) {
            finish();
        }
    }

}
