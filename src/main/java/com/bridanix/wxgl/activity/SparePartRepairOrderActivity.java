/*
 * Loads the repair-order list that SparePartCollectActivity opens when an order is to be chosen.
 * onCreate builds the views, attaches the adapter to mList, and then requests at once, and
 * pull-to-refresh repeats the same request. Each response replaces mList wholesale, notifies the
 * adapter, and sets the base class data status from whether anything came back. Load-more is
 * switched off, so there is no paging.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.SparePartCollectRepairAdapter;
import com.bridanix.wxgl.bean.SparePartCollectRepair;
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

public class SparePartRepairOrderActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {

    /**
     * Request code the caller starts this screen with, and the value
     * SparePartCollectActivity.onActivityResult compares against.
     */
    public static final int REQUEST_RESULT = 101;
    private RecyclerView recyclerView;
    private SparePartCollectRepairAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Tag for OkhttpUtil; the callbacks here do not check it, because this screen sends only this
     * one request.
     */
    private static final int NET_LIST = 667;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spare_part_collect_repair;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        requestList();
    }

    private void initView() {
        setTitleName("维修单");
        ivBack.setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.spare_part__collect_repair_refesh_layout);
        recyclerView = findViewById(R.id.spare_part__collect_repair_recyclerview);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestList();
            }
        });
        // Disabled, so the empty onLoadMore above is not triggered by the user.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SparePartRepairOrderActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SparePartCollectRepairAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
    }

    private void requestList() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // Closing the refresh as failed stops the spinner when offline; no toast is shown in
            // this case.
            smartRefreshLayout.finishRefresh(false);
            return;
        }
        // When the network is up, onFailed closes the refresh indicator on failure.
        OkhttpUtil.requestGet(UrlData.SPARE_PART_COLLECT_REPAIR_ORDER, SparePartRepairOrderActivity.this, NET_LIST);
    }

    private void analysisList(String json) {
        // The spinner is closed before parsing so that it stops even when the body is unusable.
        smartRefreshLayout.finishRefresh(true);
        SparePartCollectRepair bean = null;
        try {
            bean = new Gson().fromJson(json, SparePartCollectRepair.class);
        } catch (JsonSyntaxException jse) {

        }
        // The list is cleared before the success check, so a failed or unparsable reply empties it
        // instead of keeping stale orders.
        mList.clear();
        if (bean != null && bean.isSuccess()) {
            mList.addAll(bean.getResult().getData());
        }
        mAdapter.notifyDataSetChanged();
        // setDataStatus gets true only when at least one order arrived.
        if (mList.size() > 0) {
            setDataStatus(true);
        } else {
            setDataStatus(false);
        }
    }

    @Override
    public void onSucceed(int type, final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                analysisList(json);
            }
        });
    }

    @Override
    public void onFailed(int type, String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both indicators are closed, and the list is left as it was after a failure.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.showShortToast(getApplicationContext(), "数据获取失败!");
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_back) {
            finish();
        }
    }

}
