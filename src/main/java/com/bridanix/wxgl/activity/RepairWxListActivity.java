/*
 * Loads the list of outsource entries with one POST and shows them in a pull-to-refresh list.
 * onCreate builds the views and requests at once; a pull-down repeats the request, and
 * analysisList replaces the rows with the reply's data. Load-more is disabled and its handler is
 * empty, so the whole list always comes in one request. Failures leave the current rows in place
 * and only stop the spinner with a toast.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.RepairWxAdapter;
import com.bridanix.wxgl.bean.OutsourceBean;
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

public class RepairWxListActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private List<OutsourceBean.Result.Data> mList = new ArrayList<>();
    private RepairWxAdapter mAdapter;
    /**
     * Request code for the list POST; onSucceed does not check it because this screen makes no
     * other request.
     */
    private static final int NET_LIST = 767;

    public static final int REQUEST_RESULT = 304;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        requestList();
    }


    private void initView() {
        setTitleName("外协");
        ivBack.setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.repair_engineer_refesh_layout);
        recyclerView = findViewById(R.id.repair_engineer_recyclerview);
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
        mAdapter = new RepairWxAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
    }


    private void requestList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Offline, both spinners are stopped as failed and nothing is sent, so the old rows
            // stay.
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
            return;
        }
        // The POST body is an empty string, so the endpoint is asked with no parameters.
        OkhttpUtil.requestPost(UrlData.REPAIR_OUTSOURCE_LIST, "", this, NET_LIST);
    }

    private void analysisList(String res) {
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
        OutsourceBean bean = null;
        try {
            bean = new Gson().fromJson(res, OutsourceBean.class);
        } catch (Exception e) {
        }
        // Cleared before the check, so an unparsable or unsuccessful reply empties the list rather
        // than keeping the old rows.
        mList.clear();
        if (bean != null && bean.isSuccess()) {
            mList.addAll(bean.getResult().getData());
        }

        mAdapter.notifyDataSetChanged();
        // setDataStatus receives whether any row came back.
        if (mList.size() > 0) {
            setDataStatus(true);
        } else {
            setDataStatus(false);
        }
    }

    @Override
    public void onSucceed(final int type, final String res) {

        // runOnUiThread puts the list and adapter changes on the main thread, whichever thread
        // OkhttpUtil calls back on.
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
                // Failures show a toast and finish the refresh spinner.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.showShortToast(getApplicationContext(), "数据获取失败!");
            }
        });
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
        return R.layout.activity_repair_wx;
    }
}
