/*
 * Searches spare parts by a name keyword, with paged results that load-more appends. The search
 * button and pull-to-refresh start at page 1, and load-more advances pageNum; each path goes
 * through requestList, which builds a GET URL from the page and the URL-encoded keyword.
 * analysisList replaces the list on page 1 and appends on later pages, keeps load-more enabled
 * while the server's page count exceeds pageNum, and shows the empty-result view when nothing is
 * listed. Each failure path steps pageNum back, so the next load-more retries the same page.
 */
package com.bridanix.wxgl.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.SparePartCommonAdapter;
import com.bridanix.wxgl.bean.SparePartBean;
import com.bridanix.wxgl.bean.SparePartSearchBean;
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

public class SparePartSearchActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {
    private RecyclerView recyclerView;
    private SparePartCommonAdapter mAdapter;
    private EditText editSearch;
    private TextView tvResult;
    private SmartRefreshLayout smartRefreshLayout;
    private List<SparePartBean> mMaterials = new ArrayList<>();
    /**
     * 1-based index of the page most recently requested.
     */
    private int pageNum = 1;
    /**
     * Re-read from the field on each request, so editing the keyword between pages changes the
     * query for later pages.
     */
    private String materialName;
    private static final int NET_LIST = 666;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spare_part_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setTitleName("备品备件");
        ivBack.setOnClickListener(this);
        findViewById(R.id.spare_part_search_btn).setOnClickListener(this);
        editSearch = findViewById(R.id.spare_part_search_edit_name);
        tvResult = findViewById(R.id.spare_part_search_result);
        smartRefreshLayout = findViewById(R.id.spare_part_search_refesh_layout);
        recyclerView = findViewById(R.id.spare_part_search_recyclerview);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is advanced before the request and stepped back if it fails.
                pageNum++;
                requestList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestList();
            }
        });
        // Load-more starts off and is enabled only after a response reports more pages.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SparePartSearchActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SparePartCommonAdapter(this, mMaterials);
        recyclerView.setAdapter(mAdapter);
    }

    private void requestList() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // The pageNum > 1 guard keeps the index at 1 or above when a first-page request fails.
            if (pageNum > 1) {
                pageNum--;
            }
            smartRefreshLayout.finishLoadMore(false);
            smartRefreshLayout.finishRefresh(false);
            return;
        }
        materialName = editSearch.getText().toString().trim();
        // An empty keyword shows a toast, steps the page back and closes the indicators.
        if (TextUtils.isEmpty(materialName)) {
            ToastUtil.showShortToast(SparePartSearchActivity.this, "请输入关键字!");
            if (pageNum > 1) {
                pageNum--;
            }
            smartRefreshLayout.finishLoadMore(false);
            smartRefreshLayout.finishRefresh(false);
            return;
        }
        // The keyboard is hidden and the progress dialog shown only after validation passes, and
        // both network callbacks dismiss that dialog.
        closeSoftKeboard();
        MyProgressDialog.showLoading(this, "");
        StringBuilder sb = new StringBuilder();
        // Example: page 2 with the keyword "ab" gives SPARE_PART_SEARCH_NAME followed by
        // ?page=2&materialName=ab, and Uri.encode escapes spaces and non-ASCII characters.
        sb.append(UrlData.SPARE_PART_SEARCH_NAME)
                .append("?")
                .append("page=")
                .append(pageNum)
                .append("&materialName=")
                .append(Uri.encode(materialName));
        OkhttpUtil.requestGet(sb.toString(), SparePartSearchActivity.this, NET_LIST);
    }

    private void analysisList(String json) {
        // Both indicators are closed because either refresh or load-more may have started this
        // request.
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
        SparePartSearchBean bean=null;
        try {
            bean= new Gson().fromJson(json, SparePartSearchBean.class);
        }catch (JsonSyntaxException jse){

        }
        // Page 1 replaces the list, and later pages append to it.
        if (pageNum == 1) {
            mMaterials.clear();
        }
        if (bean != null && bean.isSuccess()) {
            mMaterials.addAll(bean.getResult().getRecords().getBeanList());
            // With 3 total pages, the reply for page 2 keeps load-more on and the reply for page 3
            // turns it off.
            if (bean.getResult().getRecords().getTp() > pageNum) {
                smartRefreshLayout.setEnableLoadMore(true);
            } else {
                smartRefreshLayout.setEnableLoadMore(false);
            }
        } else if (pageNum > 1) {
            pageNum--;
        }
        mAdapter.notifyDataSetChanged();
        // The empty-result view appears only when no part is listed.
        if (mMaterials.size() > 0) {
            tvResult.setVisibility(View.GONE);
        } else {
            tvResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSucceed(int type, final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                analysisList(json);
            }
        });
    }

    @Override
    public void onFailed(int type, String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                if (pageNum > 1) {
                    pageNum--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.showShortToast(getApplicationContext(), "搜索失败!");
            }
        });
    }

    /**
     * Hides the soft keyboard using the search field's window token.
     */
    public void closeSoftKeboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A new search always restarts from page 1, so the reply replaces any pages appended
        // earlier.
        if (id == R.id.spare_part_search_btn) {
            pageNum = 1;
            requestList();
        } else if (id == R.id.title_back) {
            finish();
        }
    }
}
