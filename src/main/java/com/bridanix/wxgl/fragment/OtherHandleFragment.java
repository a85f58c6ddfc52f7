/*
 * Shows a paged list of repair orders that can be filtered by date and by a chosen state, with
 * pull-to-refresh and load-more. It uses the same layout and view ids as the grabbing list.
 * requestRepairList builds a GET URL from mPage, the dates and the state. OkhttpUtil answers
 * through onSucceed or onFailed, which move to the UI thread and route by request code to
 * analysisRepairList or analysisUniversal. mPage is raised on load-more, reset to 1 on refresh or
 * a new filter, and lowered again when a load fails. Clicking an order opens its details and, when
 * its msgStatus is 0, requests a status change, which is applied to that order in place once the
 * server confirms.
 */
package com.bridanix.wxgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.bridanix.wxgl.utils.RepairStateUtils;
import com.bridanix.wxgl.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class OtherHandleFragment extends BaseFragment implements NetCallBack, View.OnClickListener {
    private static final String TAG = "OtherHandleFragment";

    /**
     * Request codes that let the shared callback tell list responses from status responses.
     */
    private static final int NET_REPAIR_LIST = 703;
    private static final int NET_REPAIR_STATUS = 704;

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    private RepairListAdapter mRepairAdapter;
    private TextView tvDataNetworkStatus;

    /**
     * After initData it is only cleared or appended to, because the adapter holds this list.
     */
    private ArrayList<RepairBean> mRepairList = new ArrayList<>();
    /**
     * Filters from the screen activity; mState is a state name that RepairStateUtils turns into
     * the orderStatus value.
     */
    private String mStartTime,mEndTime,mState;

    /**
     * 1-based number of the page last requested.
     */
    private int mPage = 1;
    /**
     * Order clicked last; analysisUniversal marks this order read, even if the list is refreshed
     * before the reply.
     */
    private RepairBean mReadBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_grabbing, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initView(View view) {

        view.findViewById(R.id.search_btn).setOnClickListener(this);
        view.findViewById(R.id.search_screen).setVisibility(View.VISIBLE);
        view.findViewById(R.id.search_screen).setOnClickListener(this);
        TextView tvContent = view.findViewById(R.id.search_content);
        tvContent.setText("请输入单号进行搜索");

        tvDataNetworkStatus = view.findViewById(R.id.data_and_network_status);

        smartRefreshLayout = view.findViewById(R.id.other_grabbing_refesh_layout);
        recyclerView = view.findViewById(R.id.other_grabbing_recyclerview);

        //刷新
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request and stepped back on failure.
                mPage++;
                requestRepairList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                requestRepairList();
            }
        });
        // Load-more starts off and is enabled only once a response shows more pages than mPage.
        smartRefreshLayout.setEnableLoadMore(false);
    }


    private void initData() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        mRepairList = new ArrayList<>();
        mRepairAdapter = new RepairListAdapter(getActivity(), mRepairList);
        recyclerView.setAdapter(mRepairAdapter);
        mRepairAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(),RepairDetailsActivity.class);
                intent.putExtra("orderId",mRepairList.get(position).getId());
                startActivity(intent);
                mReadBean = mRepairList.get(position);
                //点击切换未读消息到已读消息
                requestChangeStatus(mRepairList.get(position));
            }
        });

        // The first load uses page 1, no dates and the default status list.
        requestRepairList();
    }


    /**
     * 设置ui是否显示数据错误或加载中布局
     */
    private void setDataUi(boolean show) {
        if (show) {
            tvDataNetworkStatus.setVisibility(View.VISIBLE);
        } else {
            tvDataNetworkStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 请求服务单列表
     */
    private void requestRepairList() {

        // When offline, a load-more page is stepped back so it is retried, and both spinners are
        // finished before returning.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (mPage > 1) {
                mPage--;
            }
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return;
        }

        String url = UrlData.REPAIR_WX_ORDER + "?page=" + mPage;

        //开始时间
        if (!TextUtils.isEmpty(mStartTime)) {
            url = url + "&startDate=" + mStartTime;
        }

        //结束时间
        if (!TextUtils.isEmpty(mEndTime)) {
            url = url + "&endDate=" + mEndTime;
        }

        // A null or empty state asks for the fixed status list; otherwise one mapped value is
        // sent. Example with no filters on page 1: REPAIR_WX_ORDER?page=1&orderStatus=6,7,8,9,10.
        if(TextUtils.isEmpty(mState)){
            url = url+"&orderStatus=6,7,8,9,10";
        }else {
            String status = RepairStateUtils.getOrderStateId(mState);
            url = url+"&orderStatus="+status;
        }

        OkhttpUtil.requestGet(url, this, NET_REPAIR_LIST);
    }


    private void analysisRepairList(String successData) {

        //刷新
        smartRefreshLayout.finishLoadMore();
        // The spinners are stopped before parsing, so they stop even when parsing fails.
        smartRefreshLayout.finishRefresh();


        // Parse exceptions are swallowed without logging; the bean then stays null and is treated
        // as an unsuccessful reply.
        RepairListBean repairListBean = null;
        try {
            Gson gson = new Gson();
            repairListBean = gson.fromJson(successData, RepairListBean.class);
        } catch (Exception e) {

        }

        //清空数据
        if (mPage == 1) {
            // A page-1 reply clears the list even when it fails, so a failed refresh shows the
            // empty state.
            mRepairList.clear();
        }

        if (repairListBean != null) {
            if (repairListBean.isSuccess()) {
                mRepairList.addAll(repairListBean.getResult().getRecords().getBeanList());
                // Example: getTp() 4 and mPage 4 turns load-more off; mPage 3 keeps it on.
                if (repairListBean.getResult().getRecords().getTp() > mPage) {
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        }
        // A failed page above 1 is rolled back so the next load-more repeats that page number.
        if ((repairListBean == null || !repairListBean.isSuccess()) && mPage > 1) {
            mPage--;
        }


        mRepairAdapter.notifyDataSetChanged();


        if (mRepairList.size() > 0) {
            setDataUi(false);
        } else {
            setDataUi(true);
        }

    }


    /**
     * 请求更改为已读消息
     */
    private void requestChangeStatus(RepairBean data) {
        // Orders whose msgStatus is not 0 trigger no request.
        if (data.getMsgStatus() == 0) {
            String url = UrlData.REPAIR_MSG_CHANGE_STATUS + "?repairId=" + data.getId();
            OkhttpUtil.requestGet(url, OtherHandleFragment.this, NET_REPAIR_STATUS);
        }
    }


    /**
     * Success sets the order stored at click time to msgStatus 1 and redraws the list; a server
     * error is shown as a toast; a parse failure does nothing.
     */
    private void analysisUniversal(String successData) {
        UniversalBen universalBen = null;
        try {
            Gson gson = new Gson();
            universalBen = gson.fromJson(successData, UniversalBen.class);
        } catch (Exception e) {

        }

        if (universalBen != null) {
            if (universalBen.isSuccess()) {
                mReadBean.setMsgStatus(1);
                mRepairAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showShortToast(getActivity(), universalBen.getResult().getError());
            }
        }
    }


    @Override
    public void onSucceed(int type, String successData) {
        // getActivity() is null after detach; the answer is then dropped.
        if (getActivity() == null) {
            return;
        }
        // The parsers change views, so they are posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == NET_REPAIR_LIST) {
                    analysisRepairList(successData);
                } else if (type == NET_REPAIR_STATUS) {
                    analysisUniversal(successData);
                }
            }
        });
    }

    @Override
    public void onFailed(int type, String errorData) {
        // A failure arriving after detach is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a list failure rolls the page back; both spinners are finished for either
                // type.
                if (type == NET_REPAIR_LIST && mPage > 1) {
                    mPage--;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent date) {
        super.onActivityResult(requestCode, resultCode, date);
        // Only the screen request code with non-null data applies; a missing extra clears that
        // filter.
        if (requestCode == RepairScreenActivity.REQUEST_RESULT) {
            if (date != null) {
                mStartTime = date.getStringExtra("startTime");
                mEndTime = date.getStringExtra("endTime");
                // The state is also read, so a result without one restores the default status list
                // on the reload from page 1.
                mState = date.getStringExtra("state");
                mPage = 1;
                requestRepairList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                Intent searchIntent = new Intent(getActivity(), RepairSearchActivity.class);
                // SearchType 2 and ScreenType 2 tag this list; the grabbing list sends 1.
                searchIntent.putExtra("SearchType",2);
                startActivity(searchIntent);
                break;

            case R.id.search_screen:
                Intent intent = new Intent(getActivity(), RepairScreenActivity.class);
                intent.putExtra("ScreenType",2);
                // The chosen dates and state return through onActivityResult.
                startActivityForResult(intent, RepairScreenActivity.REQUEST_RESULT);
                break;
            default:
                break;
        }
    }
}
