/*
 * Lists the user's past coupons page by page. It uses the same paging as the current-coupon screen
 * but sends history=true and shows no expiring count. Refresh sets mPage to 1 and load-more
 * increments it before requestCouponList runs; offline, failed and unsuccessful replies step it
 * back, so a later load-more retries the same page. On the UI thread, analysisCouponList clears
 * the list on page 1, appends the page, toggles load-more against the server's page total and sets
 * the no-data banner.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.CouponHistoryAdapter;
import com.bridanix.wxgl.bean.CouponBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CouponHistoryActivity extends BaseTitleActivity implements NetCallBack {

    private static final String TAG = "CouponHistoryActivity";

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private CouponHistoryAdapter couponAdapter;
    /**
     * Handed to CouponHistoryAdapter in initData and updated in place, followed by
     * notifyDataSetChanged.
     */
    private List<CouponBean.ResultBean.PageBeanBean.BeanListBean> mList = new ArrayList<>();
    /**
     * 1-based page number; the step-back paths keep it at 1 or more.
     */
    private int mPage = 1;

    /**
     * Tag passed to OkhttpUtil with the request and matched in onSucceed to route the reply to
     * analysisCouponList.
     */
    private static final int NET_COUPON_LIST = 0x02EF;//获取优惠券

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        setTitleName("历史优惠券");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smartRefreshLayout = findViewById(R.id.coupon_refesh_layout);
        // Enabled only after a reply reports more pages than mPage.
        smartRefreshLayout.setEnableLoadMore(false);//禁止加载更多
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                requestCouponList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes analysisCouponList clear the old rows before the fresh page is
                // added.
                mPage = 1;
                requestCouponList();
            }
        });

        recyclerView = findViewById(R.id.coupon_recyclerview);
    }

    private void initData() {
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        couponAdapter = new CouponHistoryAdapter(this, mList);
        recyclerView.setAdapter(couponAdapter);

        requestCouponList();
    }

    /********************************************** 网络请求 *************************************************/
    private void requestCouponList() {
        // When offline, both indicators end as failed, nothing is requested and the page number
        // goes back to the last page loaded.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (mPage > 1) {
                mPage--;
            }
            smartRefreshLayout.finishLoadMore(false);
            smartRefreshLayout.finishRefresh(false);
            return;
        }

        String url = UrlData.COUPON_LIST + "?page=" + mPage + "&history=true";
        OkhttpUtil.requestGet(url, this, NET_COUPON_LIST);
    }

    private void analysisCouponList(String result) {
        // Stopped before parsing, so the indicators end even when the reply is unusable.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

        CouponBean couponBean = null;
        try {
            couponBean = new Gson().fromJson(result, CouponBean.class);
        } catch (JsonSyntaxException e) {
            LogCatUtil.e(TAG, "e=" + e.getLocalizedMessage());
        }

        // Runs before the success check, so a failed refresh empties the list and shows the
        // no-data banner.
        if (mPage == 1) {
            mList.clear();
        }

        if (couponBean != null && couponBean.isSuccess()) {
            mList.addAll(couponBean.getResult().getPageBean().getBeanList());
            // Example: tp 2 on page 1 enables load-more, and on page 2 it is disabled again.
            if (couponBean.getResult().getPageBean().getTp() > mPage) {
                smartRefreshLayout.setEnableLoadMore(true);
            } else {
                smartRefreshLayout.setEnableLoadMore(false);
            }
        } else if (mPage > 1) {
            // Nothing was added, so the next load-more asks for this page again.
            mPage--;
        }
        // Called for every reply that reaches this method, including unsuccessful ones, so a
        // cleared list shows at once.
        couponAdapter.notifyDataSetChanged();

        if (mList.size() > 0) {
            // The banner follows the size of the whole list, so an empty later page with earlier
            // rows still keeps it hidden.
            setDataStatus(true);
        } else {
            setDataStatus(false);
        }
    }

    @Override
    public void onSucceed(final int type, final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case NET_COUPON_LIST://获取优惠券
                        analysisCouponList(result);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onFailed(final int type, String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is left unchanged on failure; the page number goes back to the last
                // page loaded.
                if (mPage > 1) {
                    mPage--;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_history;
    }
}
