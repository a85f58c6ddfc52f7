/*
 * Lists the user's current coupons page by page, with pull-to-refresh and load-more, and shows how
 * many coupons expire soon. mPage is shared state: refresh resets it to 1, load-more increments it
 * before requestCouponList builds the query, and the offline, failure and unsuccessful-reply paths
 * step it back. Replies are moved to the UI thread before analysisCouponList touches the list,
 * adapter or views. Load-more starts disabled and is enabled only while the server's page total
 * exceeds the current page. A header link opens the history screen.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.CouponAdapter;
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

public class CouponActivity extends BaseTitleActivity implements NetCallBack {

    private static final String TAG = "CouponActivity";

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private CouponAdapter couponAdapter;
    /**
     * Handed to CouponAdapter in initData; it is changed in place and then notifyDataSetChanged is
     * called.
     */
    private List<CouponBean.ResultBean.PageBeanBean.BeanListBean> mList = new ArrayList<>();
    /**
     * 1-based page number to request; the step-back paths keep it at 1 or more.
     */
    private int mPage = 1;

    private TextView tvNotUsedCoupon;//未使用优惠券
    private LinearLayout layoutNotUsedCoupon;

    private static final int NET_COUPON_LIST = 0x02EF;//获取优惠券

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        setTitleName("我的优惠券");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.coupon_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CouponActivity.this, CouponHistoryActivity.class);
                startActivity(intent);
            }
        });

        smartRefreshLayout = findViewById(R.id.coupon_refesh_layout);
        // Stays off until a reply reports more pages than the current one.
        smartRefreshLayout.setEnableLoadMore(false);//禁止加载更多
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the URL carries the new page number; the
                // offline and failure paths undo it.
                mPage++;
                requestCouponList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes analysisCouponList clear the old rows before adding the
                // fresh first page.
                mPage = 1;
                requestCouponList();
            }
        });

        recyclerView = findViewById(R.id.coupon_recyclerview);
        tvNotUsedCoupon = findViewById(R.id.coupon_not_used);
        layoutNotUsedCoupon = findViewById(R.id.coupon_not_used_layout);
    }

    private void initData() {
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        couponAdapter = new CouponAdapter(this, mList);
        recyclerView.setAdapter(couponAdapter);

        requestCouponList();
    }

    /********************************************** 网络请求 *************************************************/
    private void requestCouponList() {
        // When offline, both indicators end as failed and no request is sent; the list is left as
        // it is, and the page number goes back to the last page loaded.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (mPage > 1) {
                mPage--;
            }
            smartRefreshLayout.finishLoadMore(false);
            smartRefreshLayout.finishRefresh(false);
            return;
        }

        // history=false asks for current coupons; the history screen sends true.
        String url = UrlData.COUPON_LIST + "?page=" + mPage + "&history=false";
        OkhttpUtil.requestGet(url, this, NET_COUPON_LIST);
    }

    private void analysisCouponList(String result) {
        // Both indicators are stopped first, whatever the reply holds.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

        CouponBean couponBean = null;
        try {
            couponBean = new Gson().fromJson(result, CouponBean.class);
        } catch (JsonSyntaxException e) {
            LogCatUtil.e(TAG, "e=" + e.getLocalizedMessage());
        }

        // Runs before the success check, so a refresh whose reply fails to parse leaves an empty
        // list and shows the no-data banner.
        if (mPage == 1) {
            mList.clear();
        }

        if (couponBean != null && couponBean.isSuccess()) {
            mList.addAll(couponBean.getResult().getPageBean().getBeanList());
            // getTp is compared with mPage. With tp 3, pages 1 and 2 keep load-more on and page 3
            // turns it off.
            if (couponBean.getResult().getPageBean().getTp() > mPage) {
                smartRefreshLayout.setEnableLoadMore(true);
            } else {
                smartRefreshLayout.setEnableLoadMore(false);
            }

            // The expiring-soon count is read from the result object, not from the page, and
            // updates only on a successful reply.
            tvNotUsedCoupon.setText(couponBean.getResult().getExpireSoonCount() + "");
        } else if (mPage > 1) {
            // Nothing was added, so the next load-more asks for this page again.
            mPage--;
        }
        couponAdapter.notifyDataSetChanged();

        // The expiring-soon row and the no-data banner follow the size of the whole list, not just
        // this reply.
        if (mList.size() > 0) {
            layoutNotUsedCoupon.setVisibility(View.VISIBLE);

            setDataStatus(true);
        }else{
            layoutNotUsedCoupon.setVisibility(View.GONE);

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
                // On failure the indicators stop, the list stays as it was and the page number goes
                // back to the last page loaded.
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
        return R.layout.activity_coupon;
    }
}
