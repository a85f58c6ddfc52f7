/*
 * Loads the list of spare-part types from the server and shows it in a pull-to-refresh list.
 * onCreate builds the views, binds the adapter to mList and fires the first request, and each
 * pull-down calls requestList again. The reply comes back through onSucceed or onFailed and is
 * handed to the UI thread. There, analysisList refills mList in place and ends the refresh
 * animation.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.SparePartTypeAdapter;
import com.bridanix.wxgl.bean.TypeBean;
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

//备品列表类别的选择
public class SparePartTypeActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing rows for the adapter. It is cleared and refilled in place, never reassigned, because
     * this same list object is the one passed to the adapter in initData.
     */
    private List<TypeBean.ResultBean.TypesBean> mList = new ArrayList<>();
    private SparePartTypeAdapter mAdapter;
    /**
     * Tag passed with the GET. The callbacks here do not branch on it, since this is the only
     * request the screen makes.
     */
    private static final int NET_LIST = 668;
    //传值KEY
    public static final int REQUEST_RESULT = 0x66;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // initView must run before initData and requestList, because both use the views looked up
        // there.
        requestList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spare_part_type_list;
    }

    private void initView() {
        setTitleName("类别");
        ivBack.setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.spare_part__collect_type_refesh_layout);
        recyclerView = findViewById(R.id.spare_part__collect_type_recyclerview);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestList();
            }
        });
        // Only pull-to-refresh is used. The whole type list comes in one reply, so paging is
        // switched off.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SparePartTypeAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
    }

    private void requestList() {
        // With no network the request is skipped and the refresh is marked failed so the spinner
        // stops. The rows already shown stay as they are.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            OkhttpUtil.requestGet(UrlData.SPARE_PART_TYPE, this, NET_LIST);
        } else {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    //拿到网络返回的数据后解析
    private void analysisList(String result) {
        // The refresh is marked successful as soon as any reply arrives, even if the body then
        // fails to parse.
        smartRefreshLayout.finishRefresh(true);
        TypeBean typeBean = null;
        try {
            Gson gson = new Gson();
            typeBean = gson.fromJson(result, TypeBean.class);
        } catch (JsonSyntaxException e) {

        }
        // A parse error or an unsuccessful result empties the list instead of keeping stale rows.
        // For example, a malformed body leaves typeBean null, gives zero rows and leads to
        // setDataStatus(false).
        mList.clear();
        if (typeBean != null && typeBean.isSuccess()) {
            mList.addAll(typeBean.getResult().getTypes());
        }
        mAdapter.notifyDataSetChanged();
        if (mList.size() > 0) {
            setDataStatus(true);
        } else {
            setDataStatus(false);
        }
    }

    @Override
    public void onSucceed(final int type, final String result) {
        // Parsing and adapter updates are posted to the UI thread, so views are only touched there
        // whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                analysisList(result);
            }
        });
    }

    @Override
    public void onFailed(int type, String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the rows from the last good load are kept. Only the refresh
                // indicators are stopped and a toast is shown.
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

}
