/*
 * Lists spare parts matching the name passed in the "name" extra, fetched page by page from
 * SPARE_PART_BY_NAME. Every onResume requests the current page, including the first display, and
 * pull-to-refresh goes back to page 1. A reply for page 1 replaces the list and later pages are
 * appended; mMaterials is the adapter's own backing list, so it is changed in place and then
 * notifyDataSetChanged is called. When the list is empty, tvResult is shown in its place.
 */
package com.bridanix.wxgl.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.SparePartCommonAdapter;
import com.bridanix.wxgl.bean.SparePartBean;
import com.bridanix.wxgl.bean.SparePartByNameBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.MyProgressDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 备件管理——备件搜索的结果
 */
public class SparePartByNameActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {
    /**
     * Raised only by onLoadMore, which stays inactive while load-more is disabled; refresh and the
     * search button reset it to 1.
     */
    private int pageNum = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private static final int NET_LIST = 669;
    private RecyclerView recyclerView;
    private SparePartCommonAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so it must be mutated in place and never reassigned.
     */
    private List<SparePartBean> mMaterials = new ArrayList<>();
    private String materialName;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spare_part_by_name;
    }

    @Override
    protected void onResume() {
        // The first load happens here rather than in onCreate, and returning to the screen reloads
        // the current page.
        super.onResume();
        requestList();
    }

    private void initView() {
        materialName = getIntent().getStringExtra("name");
        setTitleName(materialName);
        ivBack.setOnClickListener(this);
        tvResult = findViewById(R.id.spare_part_by_name_result);
        smartRefreshLayout = findViewById(R.id.spare_part_by_name_refesh_layout);
        recyclerView = findViewById(R.id.spare_part_by_name_recyclerview);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
             pageNum++;
                requestList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum=1;
                requestList();
            }
        });
        // Load-more is turned off, so only pull-to-refresh triggers requests from the layout.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SparePartCommonAdapter(this, mMaterials);
        recyclerView.setAdapter(mAdapter);
    }

    private void requestList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // When offline, both indicators are ended as failed and no request or progress dialog
            // is started.
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
            return;
        }
        MyProgressDialog.showLoading(this, "");
        // The name is placed into the query string encoded, as received in the "name" extra.
        OkhttpUtil.requestGet(UrlData.SPARE_PART_BY_NAME + "?page=" + pageNum + "&name=" + Uri.encode(materialName), this, NET_LIST);
    }

    private void analysisList(String res) {
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
        SparePartByNameBean ben = null;
        try {
            Gson gson = new Gson();
            ben = gson.fromJson(res, SparePartByNameBean.class);
        } catch (Exception e) {
        }
        // Clearing happens before the success check, so a failed or unparsable page-1 reply
        // empties the list and shows the empty-result text.
        if(pageNum==1){
            mMaterials.clear();
        }
        if (ben != null && ben.isSuccess()) {
            mMaterials.addAll(ben.getResult().getRecords());
        }

        mAdapter.notifyDataSetChanged();
        // The empty-state text toggles on the whole list, not on the latest page.
        if (mMaterials.size() > 0) {
            tvResult.setVisibility(View.GONE);
        } else {
            tvResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSucceed(final int type, final String res) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                analysisList(res);
            }
        });
    }

    @Override
    public void onFailed(int type, final String res) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                // On request failure the existing items stay on screen and only the indicators and
                // dialog are closed.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.showShortToast(getApplicationContext(), "搜索失败!");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.spare_part_search_btn:
                // A search starts again from the first page, so the reply replaces the list rather
                // than appending to it.
                pageNum=1;
                requestList();
                break;
        }
    }
}
