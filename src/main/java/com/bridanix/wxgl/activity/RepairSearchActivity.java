/*
 * Searches repair orders by a typed keyword and shows the paged results in a pull-to-refresh list.
 * A search from the keyboard's search key, the search button or a pull-down resets pageNum to 1
 * and reads the keyword, while a load-more increments pageNum and reuses the stored orderName.
 * requestList builds the GET URL, and onSucceed routes the reply by its request code to
 * analysisList, which replaces or appends rows. Each failure path steps pageNum back so the next
 * load-more asks for the same page again. Tapping a row opens its details and, for a row whose
 * getMsgStatus() is 0, asks the server to change its status; analysisUniversal then sets that
 * bean's status to 1.
 */
package com.bridanix.wxgl.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.MyProgressDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class RepairSearchActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {

    private static final String TAG = "RepairSearchActivity";
    private EditText editSearch;
    private TextView tvResult;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Page to request next; 1 means a fresh search that replaces the list, and higher values
     * append to it.
     */
    private int pageNum = 1;

    private ArrayList<RepairBean> mRepairList = new ArrayList<>();
    private RepairListAdapter mAdapter;
    /**
     * Request codes passed to OkhttpUtil and handed back to onSucceed, which uses them to tell the
     * list reply from the status-change reply.
     */
    private static final int NET_LIST = 666;
    private String orderName;
    private static final int NET_REPAIR_STATUS = 665;
    /**
     * Row last tapped; the status-change reply marks this bean, so a second tap before that reply
     * arrives moves the mark to the newer row.
     */
    private RepairBean mReadBean;
    // Taken from the "SearchType" extra; any non-zero value searches by order number
    private int mSearchType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    private void initView() {
        setTitleName("搜索");
        ivBack.setOnClickListener(this);
        findViewById(R.id.repair_search_btn).setOnClickListener(this);
        editSearch = findViewById(R.id.repair_search_edit_name);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogCatUtil.d(TAG, "actionId = " + actionId);
                // Only the IME search action starts a search; returning false for other actions
                // leaves them to the default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    pageNum = 1;
                    requestList();
                    return true;
                }
                return false;
            }
        });
        tvResult = findViewById(R.id.repair_search_result);
        smartRefreshLayout = findViewById(R.id.repair_search_refesh_layout);
        recyclerView = findViewById(R.id.repair_search_recyclerview);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                requestList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestList();
            }
        });
        // Load-more starts disabled and is switched on only by analysisList, once a reply shows
        // more pages.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        mSearchType = getIntent().getIntExtra("SearchType", 0);
        if (mSearchType != 0) {
            editSearch.setHint("请输入单号进行搜索");
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new RepairListAdapter(this, mRepairList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(RepairSearchActivity.this, RepairDetailsActivity.class);
                // The details screen is started before the status request, so it opens even when
                // that request is skipped or fails.
                intent.putExtra("orderId", mRepairList.get(position).getId());
                startActivity(intent);
                mReadBean = mRepairList.get(position);
                requestChangeStatus(mRepairList.get(position));
            }
        });
    }


    private void requestList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Callers increment pageNum before calling, so an offline load-more undoes it: a
            // load-more from page 2 sets 3, and this returns it to 2.
            if (pageNum > 1) {
                pageNum--;
            }
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
            return;
        }
        // Only a new search (page 1) takes the typed text; a load-more keeps the searched keyword.
        if (pageNum == 1) {
            orderName = editSearch.getText().toString().trim();
        }
        // An empty or blank keyword sends no request, so a load-more that reaches here steps
        // pageNum back.
        if (TextUtils.isEmpty(orderName)) {
            if (pageNum > 1) {
                pageNum--;
            }
            ToastUtil.showShortToast(this, "请输入关键字!");
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
            return;
        }
        closeSoftKeboard();
        String uri;
        // Types 1 and 2 query the order endpoint filtered by fixed orderStatus values; any other
        // type, including the default 0, uses the general search endpoint.
        if (mSearchType == 1) {
            // The keyword goes into the query string encoded.
            uri = UrlData.REPAIR_WX_ORDER + ("?page=" + pageNum + "&orderStatus=16&anything=" + Uri.encode(orderName));
        } else if (mSearchType == 2) {
            uri = UrlData.REPAIR_WX_ORDER + ("?page=" + pageNum + "&orderStatus=6,7,8,9,10&anything=" + Uri.encode(orderName));
        } else {
            uri = UrlData.SEARCH_REPAIR_URL
                    + ("?page=" + pageNum + "&anything=" + Uri.encode(orderName));
        }
        // The loading dialog shown here is dismissed in onSucceed for the list reply, or in
        // onFailed.
        OkhttpUtil.requestGet(uri, this, NET_LIST);
        MyProgressDialog.showLoading(this, "");
    }


    private void analysisList(String res) {
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
        RepairListBean bean = null;
        // A reply that fails to parse leaves bean null, which is handled below like an
        // unsuccessful reply.
        try {
            bean = new Gson().fromJson(res, RepairListBean.class);
        } catch (Exception e) {
        }
        // Page 1 clears first even if the reply failed, so a failed fresh search shows an empty
        // list with the no-result text.
        if (pageNum == 1) {
            mRepairList.clear();
        }
        if (bean != null && bean.isSuccess()) {
            mRepairList.addAll(bean.getResult().getRecords().getBeanList());
            // Load-more stays on while getTp() exceeds the page just loaded: with pageNum 2 and
            // getTp() 3 it is enabled, and with getTp() 2 it is turned off.
            if (bean.getResult().getRecords().getTp() > pageNum) {
                smartRefreshLayout.setEnableLoadMore(true);
            } else {
                smartRefreshLayout.setEnableLoadMore(false);
            }
        } else if (pageNum > 1) {
            pageNum--;
        }
        mAdapter.notifyDataSetChanged();
        // tvResult is the empty-result text, shown only when no rows remain.
        if (mRepairList.size() > 0) {
            tvResult.setVisibility(View.GONE);
        } else {
            tvResult.setVisibility(View.VISIBLE);
        }
    }

    private void requestChangeStatus(RepairBean bean) {
        // Only rows with getMsgStatus() 0 are sent; other rows, and any tap while offline, skip
        // the request silently with no dialog or toast.
        if (bean.getMsgStatus() != 0) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        String url = UrlData.REPAIR_MSG_CHANGE_STATUS + "?repairId=" + bean.getId();
        OkhttpUtil.requestGet(url, this, NET_REPAIR_STATUS);
    }

    private void analysisUniversal(String res) {
        UniversalBen universalBen = null;
        try {
            universalBen = new Gson().fromJson(res, UniversalBen.class);
        } catch (Exception e) {
        }
        if (universalBen != null) {
            if (universalBen.isSuccess()) {
                // The tapped bean is marked, wherever a refresh has moved it meanwhile.
                mReadBean.setMsgStatus(1);
                mAdapter.notifyDataSetChanged();
            } else {
                // On an unsuccessful reply the server's error text is shown and the bean stays
                // unmarked.
                ToastUtil.showShortToast(this, universalBen.getResult().getError());
            }
        }
    }


    @Override
    public void onSucceed(final int type, final String res) {
        // runOnUiThread puts the view updates on the main thread, whichever thread OkhttpUtil
        // calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == NET_LIST) {
                    MyProgressDialog.dismiss();
                    analysisList(res);
                } else if (type == NET_REPAIR_STATUS) {
                    analysisUniversal(res);
                }
            }
        });


    }

    @Override
    public void onFailed(int code, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                // Only a failed call whose code equals NET_LIST on a later page steps pageNum
                // back; every failure, including a status-change one, dismisses the dialog and
                // shows the same search-failed toast.
                if (code == NET_LIST && pageNum > 1) {
                    pageNum--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.showShortToast(getApplicationContext(), "搜索失败!");
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_search;
    }


    public void closeSoftKeboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.repair_search_btn:
                // The button behaves like the keyboard search action: a fresh search from page 1.
                pageNum = 1;
                requestList();
                break;
        }

    }
}
