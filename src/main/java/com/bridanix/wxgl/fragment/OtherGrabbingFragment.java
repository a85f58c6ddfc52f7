/*
 * Shows a paged list of repair orders fixed to orderStatus=16, with optional start and end dates,
 * pull-to-refresh and load-more. requestRepairList builds a GET URL from mPage and the filters.
 * OkhttpUtil answers through onSucceed or onFailed with the request code, which move to the UI
 * thread and route to analysisRepairList or analysisUniversal. mPage is shared state: a refresh or
 * a new filter sets it to 1, load-more raises it, and a failed load lowers it again. Clicking an
 * order opens its details and, when its msgStatus is 0, asks the server to change it; a successful
 * reply sets that order to 1 in place.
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
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class OtherGrabbingFragment extends BaseFragment implements NetCallBack, View.OnClickListener {
    private static final String TAG = "OtherGrabbingFragment";

    /**
     * The shared callback uses these request codes to tell list responses from status responses.
     */
    private static final int NET_REPAIR_LIST = 701;
    private static final int NET_REPAIR_STATUS = 702;

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    private RepairListAdapter mRepairAdapter;
    private TextView tvDataNetworkStatus;

    /**
     * After initData hands this list to the adapter, it is changed only in place (clear, addAll),
     * and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<RepairBean> mRepairList = new ArrayList<>();
    /**
     * Date filters from the screen activity; a null or empty value is left out of the URL.
     */
    private String mStartTime,mEndTime;
    /**
     * 1-based number of the page last requested.
     */
    private int mPage = 1;

    /**
     * Order clicked last; the read-status response marks this order read, even if the list was
     * refreshed in between.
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
                // The page is raised before the request; a failed or refused load-more steps it
                // back, so the next one asks for the same page.
                mPage++;
                requestRepairList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                requestRepairList();
            }
        });
        // Load-more stays off until a response reports more pages than mPage.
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
                // Stored before the async status request so analysisUniversal knows which order to
                // mark.
                mReadBean = mRepairList.get(position);
                //点击切换未读消息到已读消息
                requestChangeStatus(mRepairList.get(position));
            }
        });

        // The first load asks for page 1 with no date filters.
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

        // When offline, both spinners finish as failed and a load-more page is stepped back.
        // Example: after page 2 is shown, load-more sets mPage to 3, and this returns it to 2.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (mPage > 1) {
                mPage--;
            }
            smartRefreshLayout.finishLoadMore(false);
            smartRefreshLayout.finishRefresh(false);
            return;
        }


        // Example with only a start date: REPAIR_WX_ORDER?page=2&orderStatus=16&startDate=<start>.
        String url = UrlData.REPAIR_WX_ORDER + "?page=" + mPage;

        // This status filter is fixed for this list and does not change with the screen result.
        url = url+"&orderStatus=16";

        //开始时间
        if (!TextUtils.isEmpty(mStartTime)) {
            url = url + "&startDate=" + mStartTime;
        }

        //结束时间
        if (!TextUtils.isEmpty(mEndTime)) {
            url = url + "&endDate=" + mEndTime;
        }


        OkhttpUtil.requestGet(url, this, NET_REPAIR_LIST);

    }


    private void analysisRepairList(String successData) {

        //刷新
        smartRefreshLayout.finishLoadMore();
        // The spinners stop before parsing, so they stop even when the body cannot be parsed.
        smartRefreshLayout.finishRefresh();


        // A parse failure is logged and leaves the bean null, which the checks below treat like an
        // unsuccessful reply.
        RepairListBean repairListBean = null;
        try {
            Gson gson = new Gson();
            repairListBean = gson.fromJson(successData, RepairListBean.class);
        } catch (Exception e) {
            LogCatUtil.e(TAG, "e = " + e.getLocalizedMessage());
        }

        //清空数据
        if (mPage == 1) {
            // On page 1 the list is cleared before success is checked, so a failed refresh leaves
            // an empty list and the empty-state view.
            mRepairList.clear();
        }

        if (repairListBean != null) {
            if (repairListBean.isSuccess()) {
                mRepairList.addAll(repairListBean.getResult().getRecords().getBeanList());
                // Load-more is on only while more pages remain. Example: getTp() 3 with mPage 2
                // enables it; with mPage 3 it disables it.
                if (repairListBean.getResult().getRecords().getTp() > mPage) {
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        }
        // A null or unsuccessful reply for a page above 1 rolls mPage back, so the next load-more
        // asks for the same page again.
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
        // Only msgStatus 0 sends a request; any other value leaves the order as it is.
        if (data.getMsgStatus() == 0) {
            String url = UrlData.REPAIR_MSG_CHANGE_STATUS + "?repairId=" + data.getId();
            OkhttpUtil.requestGet(url, OtherGrabbingFragment.this, NET_REPAIR_STATUS);
        }
    }


    /**
     * On success the stored mReadBean is set to msgStatus 1 and the list is redrawn; on a server
     * error its message is shown as a toast; an unparsable body changes nothing.
     */
    private void analysisUniversal(String successData) {
        UniversalBen universalBen = null;
        try {
            Gson gson = new Gson();
            universalBen = gson.fromJson(successData, UniversalBen.class);
        } catch (Exception e) {
            LogCatUtil.e(TAG, "e = " + e.getLocalizedMessage());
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
        // Callbacks may arrive off the main thread; getActivity() is null if the fragment has been
        // detached, and then the answer is dropped.
        if (getActivity() == null) {
            return;
        }
        // The parsers touch views, so they run on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any other type is ignored.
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
        // Same detach check as onSucceed; a late failure after detach is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a failed list request steps the page back; for a failed status request this
                // just finishes the spinners.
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
        // Only the screen activity's request code with non-null data applies. Both dates are
        // replaced, so a missing extra clears that filter, and the list restarts at page 1.
        if (requestCode == RepairScreenActivity.REQUEST_RESULT) {
            if (date != null) {
                mStartTime = date.getStringExtra("startTime");
                mEndTime = date.getStringExtra("endTime");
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
                // SearchType 1 and ScreenType 1 tag this list; the handle list sends 2.
                searchIntent.putExtra("SearchType",1);
                startActivity(searchIntent);
                break;

            case R.id.search_screen:
                Intent intent = new Intent(getActivity(), RepairScreenActivity.class);
                intent.putExtra("ScreenType",1);
                // Started for a result so the chosen dates come back through onActivityResult.
                startActivityForResult(intent, RepairScreenActivity.REQUEST_RESULT);
                break;
            default:
                break;
        }
    }
}
