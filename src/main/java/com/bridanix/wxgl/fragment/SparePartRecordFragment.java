/*
 * Shows the paged history of spare-part records: pull-to-refresh reloads page 1, and load-more
 * fetches the following pages. mPageNum is the shared page cursor. onResume and refresh reset it
 * to 1, and load-more raises it. requsetList sends it as the page query. analysisList uses it to
 * choose between replacing and appending, and both analysisList and onFailed step it back after a
 * failure. Callbacks are moved to the UI thread before they touch mList, the adapter or the
 * refresh layout.
 */
package com.bridanix.wxgl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.SparePartRecordsAdapter;
import com.bridanix.wxgl.bean.SparePartRecordsBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 领用记录
 */

public class SparePartRecordFragment extends BaseFragment implements NetCallBack {

    private RecyclerView recyclerView;
    private SparePartRecordsAdapter adapter;
    /**
     * Request tag returned as type in the callbacks; only one request exists here, so the
     * callbacks do not check it.
     */
    private static final int NET_LIST = 0x1f9;
    /**
     * 1-based number of the page most recently requested; every decrement is guarded by mPageNum >
     * 1, so it never drops below 1.
     */
    private int mPageNum;
    /**
     * Holds rows from all loaded pages in order; the same list object is handed to the adapter.
     */
    private List<SparePartRecordsBean.ResultBean.RecordsBean.BeanListBean> mList = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sparepart_record, container, false);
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
        // Each resume reloads from page 1, so a page already shown is not appended a second time.
        mPageNum = 1;
        requsetList();
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.record_refresh_layout);
        // /设置回调
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request and stepped back if it fails.
                mPageNum++;
                requsetList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPageNum = 1;
                requsetList();
            }
        });
        recyclerView = view.findViewById(R.id.record_recycler_view);
    }

    private void setDataState(int state) {
        getActivity().findViewById(R.id.no_data).setVisibility(state);
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SparePartRecordsAdapter(getActivity(), mList);
        recyclerView.setAdapter(adapter);
        // onResume also sets the page to 1 before it sends the first request.
        mPageNum = 1;

    }

    private void requsetList() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // Both spinners are finished here, whichever gesture started the request.
            if (null != smartRefreshLayout) smartRefreshLayout.finishRefresh(false);
            if (null != smartRefreshLayout) smartRefreshLayout.finishLoadMore(false);
            // Undoes the load-more increment, so the next attempt asks for the same page again.
            if (mPageNum > 1) {
                mPageNum--;
            }
            return;
        }
        // The page is sent as a query parameter; for example, after two load-mores from a fresh
        // resume the URL ends in ?page=3.
        OkhttpUtil.requestGet(UrlData.SPARE_PART_RECORDS + "?page=" + mPageNum, this, NET_LIST);
    }

    private void analysisList(String response) {
        //返回数据
        SparePartRecordsBean bean = null;
        try {
            bean = new Gson().fromJson(response, SparePartRecordsBean.class);
        } catch (Exception e) {
        }
        if (null != bean) {
            if (bean.isSuccess()) {
                // Page 1 replaces the rows and later pages append; for example, 10 rows on page 1
                // plus 10 on page 2 give 20 rows.
                if (mPageNum == 1) mList.clear();
                mList.addAll(bean.getResult().getRecords().getBeanList());
                adapter.notifyDataSetChanged();
                // Compares the returned tp with the page just loaded; with tp 3, load-more stays
                // enabled after pages 1 and 2 and is turned off after page 3.
                if (bean.getResult().getRecords().getTp() > mPageNum) {
                    //判断是否能加载更多
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        }
        // A bad body or an unsuccessful answer rolls the page back, as onFailed does, so the next
        // load-more retries the same page.
        if ((null == bean || !bean.isSuccess()) && mPageNum > 1) {
            mPageNum--;
        }
        // Both indicators are finished whatever the outcome, since either a refresh or a load-more
        // may have started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

        // The empty state follows the whole list, so a failed later page never shows no_data over
        // earlier rows.
        if (mList.size() > 0) {
            setDataState(View.GONE);
        } else {
            setDataState(View.VISIBLE);
        }
    }

    @Override
    public void onSucceed(final int type, final String response) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                analysisList(response);
            }
        });
    }

    @Override
    public void onFailed(int type, String response) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failure keeps the current rows and the no_data state, and shows no message; only
                // the page cursor and the spinners are reset.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }
}
