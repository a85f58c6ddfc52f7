/*
 * Shows the list of repair engineers from one GET request in a pull-to-refresh list. onCreate sets
 * up the views, attaches an adapter that shares mList, and then sends the first request. Each pull
 * sends the same request again. Replies are posted to the UI thread, where analysisList refills
 * mList in place and notifies the adapter.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.RepairEngineerAdapter;
import com.bridanix.wxgl.bean.RepairEnginneerBean;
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
 * 维修人员列表
 */

public class RepairEngineerListActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private static final int NET_LIST = 767;

    private RepairEngineerAdapter mAdapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled, never reassigned, or
     * the adapter would keep showing old rows.
     */
    private List<RepairEnginneerBean.ResultBean.UsersBean> mList = new ArrayList<>();
    public static final int REQUEST_RESULT = 301;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData needs the recyclerView that initView looks up, and requestList's
        // reply handler needs both the refresh layout and mAdapter.
        initView();
        initData();
        requestList();
    }

    private void initView() {
        setTitleName("人员");
        ivBack.setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.repair_engineer_refesh_layout);
        recyclerView = findViewById(R.id.repair_engineer_recyclerview);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Left empty because load-more is turned off below.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {}

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestList();
            }
        });
        // The request carries no page parameter, so there is never a next page to load.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        mAdapter = new RepairEngineerAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
    }

    private void requestList() {
        // When offline, both spinners are stopped as failed so the pull gesture does not hang, and
        // the current rows are kept.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
            return;
        }
        OkhttpUtil.requestGet(UrlData.REPAIR_ENGINNEER, this, NET_LIST);
    }


    private void analysisList(String json) {
        // The spinners are reported as successful before parsing, even if the reply then fails to
        // parse.
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
        RepairEnginneerBean bean = null;
        try {
            bean = new Gson().fromJson(json, RepairEnginneerBean.class);
        } catch (Exception e) {
        }
        // The list is cleared before the success check, so a reply that fails to parse or has
        // success false leaves no rows and reaches setDataStatus(false).
        mList.clear();
        if (bean != null) {
            if (bean.isSuccess()) {
                mList.addAll(bean.getResult().getUsers());
            }
        }
        mAdapter.notifyDataSetChanged();

        if (mList.size() > 0) {
            setDataStatus(true);
        } else {
            setDataStatus(false);
        }
    }

    @Override
    public void onSucceed(final int type, final String json) {
        // Moved to the UI thread because analysisList changes views and the adapter's list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                analysisList(json);
            }
        });
    }

    @Override
    public void onFailed(int type, String json) {
        // This shows a toast and finishes the refresh spinner.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mList is not touched here, so the rows from the last good reply stay on screen.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.showShortToast(getApplicationContext(), "数据获取失败!");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_engineer;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        }
    }
}
