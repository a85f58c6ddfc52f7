/*
 * Shows the list of users a repair order can be handed to, and forwards the id and reason returned
 * by RepairTransferReasonActivity back to its own caller. onCreate builds the views and requests
 * the list at once; a pull-down repeats the GET, and analysisList replaces the rows with the
 * reply's users minus the logged-in user. onActivityResult copies the returned id and reason into
 * a new intent, returns it with result code REQUEST_RESULT and closes this screen, so the caller
 * gets both screens' outcome in one step.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.RepairTransferAdapter;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.RepairEnginneerBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RepairTransferListActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private List<RepairEnginneerBean.ResultBean.UsersBean> mList = new ArrayList<>();
    private RepairTransferAdapter mAdapter;
    /**
     * Request code for the list call; onSucceed does not check it, since this screen makes only
     * this one request.
     */
    private static final int NET_LIST = 768;

    /**
     * Result code set on the intent returned to this screen's caller.
     */
    public static final int REQUEST_RESULT = 302;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        requestList();
    }


    private void initView() {
        setTitleName("接受人");
        ivBack.setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.repair_engineer_refesh_layout);
        recyclerView = findViewById(R.id.repair_engineer_recyclerview);
        // Load-more is disabled below and its handler is empty; the whole list comes in one
        // request, and only pull-to-refresh reloads it.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestList();
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new RepairTransferAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
    }


    private void requestList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            smartRefreshLayout.finishRefresh(false);
            return;
        }
        OkhttpUtil.requestGet(UrlData.REPAIR_ENGINNEER, this, NET_LIST);
    }

    private void analysisList(String res) {
        smartRefreshLayout.finishRefresh(true);
        RepairEnginneerBean bean = null;
        try {
            bean = new Gson().fromJson(res, RepairEnginneerBean.class);
        } catch (Exception e) {
        }
        // Cleared before the check, so an unparsable or unsuccessful reply leaves an empty list.
        mList.clear();
        if (bean != null && bean.isSuccess()) {
            mList.addAll(bean.getResult().getUsers());
            removeMy();
        }

        mAdapter.notifyDataSetChanged();
        if (mList.size() > 0) {
            // setDataStatus receives whether any row remains after the logged-in user's entry is
            // removed.
            setDataStatus(true);
        } else {
            setDataStatus(false);
        }
    }

    // 删除自己信息
    private void removeMy() {
        // len is read once, which stays correct only because the loop returns right after its
        // single removal; only the first entry matching the logged-in user's id is removed, and a
        // list without it is left unchanged.
        int len = mList.size();
        for (int i = 0; i < len; i++) {
            if (mList.get(i).getId().equals(CommonData.getUser().getId())) {
                mList.remove(i);
                return;
            }
        }
    }

    @Override
    public void onSucceed(final int type, final String res) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                analysisList(res);
            }
        });

    }

    @Override
    public void onFailed(int code, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.showShortToast(getApplicationContext(), "数据获取失败!");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the reason screen is closed with back and no result, changes
        // nothing and keeps this screen open.
        if (data != null) {
            // resultCode is not checked; the request code alone selects this branch.
            if (requestCode == RepairTransferReasonActivity.REQUEST_RESULT) {
                String id = data.getStringExtra("id");
                String reason = data.getStringExtra("reason");
                LogCatUtil.d("RepairTransferListActivity", "id = " + id + " reason = " + reason);
                Intent d = new Intent();
                d.putExtra("id", id);
                d.putExtra("reason", reason);
                setResult(REQUEST_RESULT, d);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_engineer;
    }
}
