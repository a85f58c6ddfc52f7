/*
 * Pages through repair orders from the server, with optional date, category and state filters, and
 * marks an order read when the user opens it. A pull resets mPage to 1, and load-more adds one to
 * it. Load-more is on only while the reply's page count is greater than mPage. Filters come back
 * from RepairScreenActivity through onActivityResult and restart the list from page 1. The list
 * and status requests share the NetCallBack methods and are told apart by their tags. mPage is
 * stepped back whenever a later page fails, so the next load-more asks for the same page again.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.RepairListAdapter;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.bean.RepairBean;
import com.bridanix.wxgl.bean.RepairListBean;
import com.bridanix.wxgl.bean.UniversalBen;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.RepairStateUtils;
import com.bridanix.wxgl.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 订单列表
 */

public class RepairListActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;


    private RepairListAdapter mRepairAdapter;
    private ArrayList<RepairBean> mRepairList = new ArrayList<>();
    /**
     * The 1-based page of the latest list request. It is raised before the request is sent and
     * lowered again if that request fails.
     */
    private int mPage = 1;
    /**
     * The last tapped item, marked read when the status-change reply comes back.
     */
    private RepairBean mReadBean;
    /**
     * Set only in onActivityResult. A null or empty filter is left out of the query.
     */
    private String mStartTime, mEndTime, mState, mCategory;
    private static final int NET_REPAIR_LIST = 601;
    private static final int NET_REPAIR_STATUS = 602;


    private static final String TAG = "RepairListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        initView();
        initData();

    }

    private void initView() {
        setTitleName("订单列表");
        // The right-hand title button opens the filter screen.
        setSureName("筛选");
        tvTitleSure.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        TextView searchContent = findViewById(R.id.search_content);
        searchContent.setText("请输入单号/制单人进行搜索");


        smartRefreshLayout = findViewById(R.id.repair_list_layout);
        recyclerView = findViewById(R.id.repair_list_recyclerview);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                requestRepairList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                requestRepairList();
            }
        });
        // Stays off until a reply shows that there are more pages.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The list is replaced before the adapter is built, so the adapter gets this new object,
        // which is then changed only in place.
        mRepairList = new ArrayList<>();
        mRepairAdapter = new RepairListAdapter(this, mRepairList);
        recyclerView.setAdapter(mRepairAdapter);
        mRepairAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(RepairListActivity.this, RepairDetailsActivity.class);
                // The detail screen is started without a result, so nothing here reloads when it
                // closes.
                intent.putExtra("orderId", mRepairList.get(position).getId());
                startActivity(intent);
                // The tapped bean is kept, so a refresh before the reply cannot shift the row that
                // is marked read.
                mReadBean = mRepairList.get(position);
                // The request is sent only for orders whose msgStatus is 0.
                requestChangeStatus(mRepairList.get(position));
            }
        });
        requestRepairList();
    }

    private void requestRepairList() {
        if (!NetworkUtils.isNetworkAvailable(RepairListActivity.this)) {
            // When offline, the spinners are stopped as failed and the page number goes back to
            // the last page loaded.
            if (mPage > 1) {
                mPage--;
            }
            smartRefreshLayout.finishLoadMore(false);
            smartRefreshLayout.finishRefresh(false);
            return;
        }
        // Filters are added as query pairs. For example, page 2 with only a start time gives
        // MORE_REPAIR_URL + "?page=2&startDate=" + mStartTime.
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
            // The state text picked on the filter screen is turned into an id by RepairStateUtils
            // before it is sent.
            url = url + "&orderStatus=" + RepairStateUtils.getOrderStateId(mState);
        }
        OkhttpUtil.requestGet(url, this, NET_REPAIR_LIST);
    }

    private void analysisRepairList(String json) {
        // The spinners are stopped before parsing, so they stop whatever the reply contains.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        RepairListBean bean = null;
        try {
            bean = new Gson().fromJson(json, RepairListBean.class);
        } catch (Exception e) {
        }
        // Only page 1 replaces the list. Later pages are appended. A failed page-1 parse therefore
        // leaves the list empty, and a failed later page is asked for again on the next load-more.
        if (mPage == 1) {
            mRepairList.clear();
        }
        if (bean != null) {
            if (bean.isSuccess()) {
                mRepairList.addAll(bean.getResult().getRecords().getBeanList());
                // For example, with tp 3 and mPage 2, load-more stays on. After page 3 loads, 3 is
                // not greater than 3, so load-more turns off.
                if (bean.getResult().getRecords().getTp() > mPage) {
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        }
        // For example, a load-more for page 2 that gets unreadable JSON sets mPage back to 1, so
        // the next load-more asks for page 2 again. Page 1 is never lowered.
        if ((bean == null || !bean.isSuccess()) && mPage > 1) {
            mPage--;
        }
        mRepairAdapter.notifyDataSetChanged();
    }

    private void requestChangeStatus(RepairBean bean) {
        if (bean.getMsgStatus() == 0) {
            String url = UrlData.REPAIR_MSG_CHANGE_STATUS + "?repairId=" + bean.getId();
            OkhttpUtil.requestGet(url, this, NET_REPAIR_STATUS);
        }
    }

    private void analysisUniversal(String json) {
        UniversalBen bean = null;
        try {
            bean = new Gson().fromJson(json, UniversalBen.class);
        } catch (Exception e) {
        }
        if (bean != null) {
            if (bean.isSuccess()) {
                // The tapped bean is updated, wherever a refresh has moved it meanwhile.
                mReadBean.setMsgStatus(1);
                mRepairAdapter.notifyDataSetChanged();
            } else {
                // The server's error text is shown, and the row keeps its unread state.
                ToastUtil.showShortToast(this, bean.getResult().getError());
            }
        }
    }

    @Override
    public void onSucceed(final int type, final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == NET_REPAIR_LIST) {
                    analysisRepairList(json);
                } else if (type == NET_REPAIR_STATUS) {
                    analysisUniversal(json);
                }
            }
        });
    }

    @Override
    public void onFailed(int type, String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a failed list request rolls back the page. A failed status request leaves
                // mPage as it is.
                if (type == NET_REPAIR_LIST && mPage > 1) {
                    mPage--;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter reply is matched by request code. Closing the filter screen without a result
        // gives null data, so the current filters are kept.
        if (requestCode == RepairScreenActivity.REQUEST_RESULT && data != null) {
            mStartTime = data.getStringExtra("startTime");
            mEndTime = data.getStringExtra("endTime");
            mState = data.getStringExtra("state");
            mCategory = data.getStringExtra("category");
            // A new filter restarts at page 1, so analysisRepairList clears the old rows instead
            // of adding to them.
            mPage = 1;
            requestRepairList();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_list;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_sure) {
            Intent intent = new Intent(RepairListActivity.this, RepairScreenActivity.class);
            startActivityForResult(intent, RepairScreenActivity.REQUEST_RESULT);
        } else if (id == R.id.search_btn) {
            // The search screen opens without a result, so this list is not refreshed when the
            // user comes back.
            startActivity(new Intent(RepairListActivity.this, RepairSearchActivity.class));
        }
    }
}
