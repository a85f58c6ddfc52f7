/*
 * Shows the user's messages a page at a time in a pull-to-refresh list and expands a message on
 * tap. requestNotifyList fetches page mPage, and its reply comes back through this activity's
 * onSucceed. analysisNotifyList then clears the list on page 1 or appends to it otherwise, and
 * keeps load-more enabled while the server's getTp() exceeds mPage. Tapping an unread row also
 * calls requestChangeStatus, whose own callback marks that message read. mList is shared with the
 * adapter, so it is changed in place and then notified.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.NotifyListAdapter;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.bean.NotifyMsgBean;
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
import java.util.List;

/**
 * Paged list of the user's messages. Opening one shows its whole content and marks it read.
 */
public class NotifyListActivity extends BaseTitleActivity implements NetCallBack {

    private static final String TAG = "NotifyListActivity";

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private NotifyListAdapter notifyAdapter;
    /**
     * Handed to the adapter at creation and read by it directly, so it is cleared and appended to
     * rather than replaced.
     */
    private List<NotifyMsgBean.ResultBean.RecordsBean.BeanListBean> mList = new ArrayList<>();
    /**
     * 1-based page to request; load-more increments it before asking, and every failed load steps
     * it back.
     */
    private int mPage = 1;

    private static final int NET_NOTIFY_LIST = 0x0401;//消息列表
    private static final int NET_NOTIFY_STATUS = 0x0402;//消息已读

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        setTitleName("消息通知");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smartRefreshLayout = findViewById(R.id.coupon_refesh_layout);
        // Off until a page reply shows that more pages remain.
        smartRefreshLayout.setEnableLoadMore(false);//禁止加载更多
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request so requestNotifyList sends the next page number;
                // failures undo this.
                mPage++;
                requestNotifyList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so the reply clears the list before adding.
                mPage = 1;
                requestNotifyList();
            }
        });

        recyclerView = findViewById(R.id.coupon_recyclerview);
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        notifyAdapter = new NotifyListAdapter(this, mList);
        recyclerView.setAdapter(notifyAdapter);
        notifyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                NotifyMsgBean.ResultBean.RecordsBean.BeanListBean bean = mList.get(position);
                // Toggles the open flag; the adapter's binding shows the full content when open
                // and one line otherwise.
                bean.setOpenFlag(!bean.isOpenFlag());
                notifyAdapter.notifyItemChanged(position);
                // Only unread messages (status 0) are reported; the row keeps showing unread until
                // the reply confirms the change.
                if (bean.getStatus() == 0) {
                    requestChangeStatus(bean);
                }
            }
        });

        requestNotifyList();
    }

    /********************************************** 网络请求 *************************************************/
    private void requestNotifyList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // The page asked for was not loaded, so the next load-more asks for it again.
            if (mPage > 1) {
                mPage--;
            }
            // Both indicators are finished because either gesture may be pending; false marks the
            // attempt as failed.
            smartRefreshLayout.finishLoadMore(false);
            smartRefreshLayout.finishRefresh(false);
            return;
        }

        // Example: after two load-mores mPage is 3, so the query ends in ?page=3.
        String url = UrlData.NOTIFY_MSG_LIST + "?page=" + mPage;
        // The NET_NOTIFY_LIST code tags the reply so onSucceed can route it.
        OkhttpUtil.requestGet(url, this, NET_NOTIFY_LIST);
    }

    /**
     * The reply names no message, so each request gets its own callback holding the message it marks.
     */
    private void requestChangeStatus(final NotifyMsgBean.ResultBean.RecordsBean.BeanListBean bean) {
        String url = UrlData.NOTIFY_MSG_CHANGE_STATUS + "?messageId=" + bean.getId();
        OkhttpUtil.requestGet(url, new NetCallBack() {
            @Override
            public void onSucceed(int type, final String result) {
                // The callback may arrive off the main thread, so the list update is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        analysisChangeStatus(bean, result);
                    }
                });
            }

            @Override
            public void onFailed(int type, String result) {
                LogCatUtil.e(TAG, "changeStatus " + result);
            }
        }, NET_NOTIFY_STATUS);
    }

    private void analysisNotifyList(String result) {
        // Both indicators stop whatever the reply holds.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

        NotifyMsgBean notifyMsgBean = null;
        try {
            notifyMsgBean = new Gson().fromJson(result, NotifyMsgBean.class);
        } catch (JsonSyntaxException e) {
            LogCatUtil.e(TAG, "e=" + e.getLocalizedMessage());
        }

        // On page 1 the list is cleared even when the reply fails to parse, so the list then ends
        // up empty.
        if (mPage == 1) {
            mList.clear();
        }

        if (notifyMsgBean != null && notifyMsgBean.isSuccess()) {
            mList.addAll(notifyMsgBean.getResult().getRecords().getBeanList());
            // Load-more stays enabled only while getTp() exceeds the current page: getTp() 3 at
            // mPage 2 keeps it on, and at mPage 3 it turns off.
            smartRefreshLayout.setEnableLoadMore(notifyMsgBean.getResult().getRecords().getTp() > mPage);
        } else if (mPage > 1) {
            // The page asked for was not loaded, so the next load-more asks for it again.
            mPage--;
        }
        notifyAdapter.notifyDataSetChanged();

        // Passes whether any rows remain after this load.
        setDataStatus(mList.size() > 0);
    }

    private void analysisChangeStatus(NotifyMsgBean.ResultBean.RecordsBean.BeanListBean bean, String result) {
        UniversalBen universalBen = null;
        try {
            universalBen = new Gson().fromJson(result, UniversalBen.class);
        } catch (JsonSyntaxException e) {
            LogCatUtil.e(TAG, "e=" + e.getLocalizedMessage());
        }
        if (universalBen != null && universalBen.isSuccess()) {
            // Changes the very object mList holds, so rebinding its row shows it as read.
            bean.setStatus(1);
            // The list may have been reloaded meanwhile; then the old row is gone and nothing changes.
            int position = mList.indexOf(bean);
            if (position >= 0) {
                notifyAdapter.notifyItemChanged(position);
            }
        } else if (universalBen != null) {
            // A parsed failure shows the server's error; an unparsable reply is only logged.
            ToastUtil.showShortToast(this, universalBen.getResult().getError());
        }
    }

    @Override
    public void onSucceed(final int type, final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only list replies arrive here; status replies use their own callback, so other
                // types are ignored.
                if (type == NET_NOTIFY_LIST) {
                    analysisNotifyList(result);
                }
            }
        });
    }

    @Override
    public void onFailed(final int type, String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page asked for was not loaded, so the next load-more asks for it again.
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
        // The layout is shared with the coupon history screen; the ids coupon_refesh_layout and
        // coupon_recyclerview are looked up in it.
        return R.layout.activity_coupon_history;
    }
}
