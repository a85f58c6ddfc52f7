/*
 * Shows one unpaged list of commonly used spare parts, with pull-to-refresh and a search button
 * that opens SparePartSearchActivity. The list is fetched on every resume and on each pull. The
 * answer arrives through onSucceed or onFailed and is moved to the UI thread. There, analysisList
 * refills the shared mMaterials list that the adapter reads and toggles the activity's no_data
 * view. initView and initData run from onViewCreated before the first request, because
 * requestListData and analysisList use the refresh layout and adapter they set up.
 */
package com.bridanix.wxgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.activity.SparePartSearchActivity;
import com.bridanix.wxgl.adapter.SparePartCommonAdapter;
import com.bridanix.wxgl.bean.SparePartBean;
import com.bridanix.wxgl.bean.SparePartCommonBean;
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
 * 常用配件
 */

public class SparePartCommonFragment extends BaseFragment implements NetCallBack {
    private RecyclerView recyclerView;
    private SparePartCommonAdapter mAdapter;
    /**
     * The same list object is given to the adapter and is only cleared and refilled, never
     * reassigned, so notifyDataSetChanged shows the new rows.
     */
    private List<SparePartBean> mMaterials = new ArrayList<>();
    /**
     * Request tag passed to OkhttpUtil and handed back as type in the callbacks; this fragment
     * sends only this one request, so the callbacks ignore the tag.
     */
    private static final int NET_LIST = 0x25e;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sparepart_common, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Fetches again each time the fragment resumes, for example after returning from the search
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestListData();
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SparePartCommonAdapter(getActivity(), mMaterials);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Looks up no_data in the hosting activity rather than in this fragment's view; state is a
     * View visibility constant such as GONE or VISIBLE.
     */
    private void setDataState(int state) {
        getActivity().findViewById(R.id.no_data).setVisibility(state);
    }

    private void requestListData() {
        // When offline, no request is sent and a running pull is ended as failed; the rows already
        // shown stay as they are.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (null != smartRefreshLayout) smartRefreshLayout.finishRefresh(false);
            return;
        }
        OkhttpUtil.requestGet(UrlData.SPARE_PART_COMMON_LIST, this, NET_LIST);
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.common_refesh_layout);
        recyclerView = view.findViewById(R.id.common_recyclerview);
        // /设置回调，不加载更多
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestListData();
            }
        });
        // The list is a single page, so load-more stays off and the empty onLoadMore is never
        // reached.
        smartRefreshLayout.setEnableLoadMore(false);
        View searchBtn = view.findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SparePartSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void analysisList(String response) {
        // The spinner is stopped first, so it ends even when the body cannot be parsed.
        smartRefreshLayout.finishRefresh(true);
        //返回数据
        SparePartCommonBean bean = null;
        // Any parse error is swallowed and bean stays null, so only the empty-state check below
        // runs.
        try {
            bean = new Gson().fromJson(response, SparePartCommonBean.class);
        } catch (Exception e) {
        }
        // Only a successful answer replaces the rows; for example, a reply with 3 materials clears
        // the old list and shows exactly those 3, while a failed reply keeps the old rows.
        if (null != bean) {
            if (bean.isSuccess()) {
                mMaterials.clear();
                mMaterials.addAll(bean.getResult().getMaterials());
                mAdapter.notifyDataSetChanged();
            }
        }
        // The empty state follows the list after the update, so a failed reply that leaves old
        // rows in place still hides no_data.
        if (mMaterials.size() > 0) {
            setDataState(View.GONE);
        } else {
            setDataState(View.VISIBLE);
        }
    }

    @Override
    public void onSucceed(final int type, final String response) {
        // Network callbacks may arrive off the main thread; views and the adapter are only touched
        // on the UI thread; an answer after the fragment detached is dropped.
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
        // On failure the rows and the no_data view are left unchanged; only the indicators are
        // finished and a toast is shown.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.showShortToast(getActivity(), "数据获取失败!");
            }
        });
    }
}
