/*
 * Shows a menu of spare-part types beside a two-column grid of the parts in the selected type, and
 * the grid is paged. The flow starts in initData, which requests the menu. analysisMenuList
 * selects the first type and calls requestListData, and analysisList appends that answer to mList.
 * mMenuIndex and mPage are shared state: a menu tap moves the selection and resets mPage to 1,
 * refresh resets it, load-more raises it and failures step it back. Both requests share one
 * NetCallBack, and the type tag picks the parser on the UI thread. Tapping a grid item opens
 * SparePartByNameActivity with that part's name.
 */
package com.bridanix.wxgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.activity.SparePartByNameActivity;
import com.bridanix.wxgl.activity.SparePartSearchActivity;
import com.bridanix.wxgl.adapter.SparePartMenuAdapter;
import com.bridanix.wxgl.adapter.SparePartTotalAdapter;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.bean.SparePartTotalBean;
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

/**
 * 配件总表
 */

public class SparePartTotalFragment extends BaseFragment implements NetCallBack {
    private RecyclerView menuRecyclerView, recyclerView;
    private SmartRefreshLayout menuSmartRefreshLayout, smartRefreshLayout;
    private SparePartMenuAdapter menuAdapter;
    private SparePartTotalAdapter adapter;
    private List<TypeBean.ResultBean.TypesBean> mMenuList = new ArrayList<>();
    private List<SparePartTotalBean.ResultBean.MaterialsBean.BeanListBean> mList = new ArrayList<>();
    /**
     * The two tags tell onSucceed and onFailed whether the menu request or the grid request
     * answered.
     */
    private static final int NET_MENU_LIST = 0x25b;
    private static final int NET_LIST = 0x25c;
    /**
     * Checked against mMenuList.size() before it is used, because it stays 0 even when the menu is
     * empty.
     */
    private int mMenuIndex;//当前选择的菜单
    /**
     * 1-based grid page within the selected type; each decrement is guarded by mPage > 1.
     */
    private int mPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sparepart_total, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Unlike the other spare-part fragments, nothing is reloaded on resume; the menu is fetched
     * from initData and on a menu pull.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        menuSmartRefreshLayout = view.findViewById(R.id.total_menu_refesh_layout);
        menuRecyclerView = view.findViewById(R.id.total_menu_recyclerview);
        // /设置回调，不加载更多
        menuSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestMenuListData();  //请求菜单数据
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // The type menu is not paged, so only refresh is enabled on it.
        menuSmartRefreshLayout.setEnableLoadMore(false);

        smartRefreshLayout = view.findViewById(R.id.total_refesh_layout);
        // Grid load-more starts off, and analysisList enables it only when more pages exist.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView = view.findViewById(R.id.total_recyclerview);
        // /设置回调
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                requestListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                requestListData();
            }
        });
        View searchBtn = view.findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SparePartSearchActivity.class);
                startActivity(intent);
            }
        });


    }

    private void initData() {
        mMenuIndex = 0;
        mPage = 1;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        menuRecyclerView.setLayoutManager(layoutManager);
        menuAdapter = new SparePartMenuAdapter(getActivity(), mMenuList);
        menuRecyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The old selection is cleared only if that index still exists, for example after
                // the menu was reloaded with fewer types; the tapped type is then marked and the
                // grid restarts at page 1.
                if (mMenuList.size() > mMenuIndex) {
                    mMenuList.get(mMenuIndex).setSelectFlag(false);
                }
                mMenuIndex = position;
                mMenuList.get(position).setSelectFlag(true);
                menuAdapter.notifyDataSetChanged();
                mPage = 1;
                requestListData();
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SparePartTotalAdapter(getActivity(), mList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), SparePartByNameActivity.class);
                // The name is read from mList at the tapped position and sent under the extra key
                // "name".
                intent.putExtra("name", mList.get(position).getName());
                startActivity(intent);
            }
        });

        // The menu is requested last, after both adapters exist, because its answer fills the menu
        // and then triggers the grid request.
        requestMenuListData();
    }

    private void setDataState(int state) {
        getActivity().findViewById(R.id.no_data).setVisibility(state);
    }

    private void requestMenuListData() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // When offline, only the menu refresh is ended; the grid is untouched.
            menuSmartRefreshLayout.finishRefresh(false);
            return;
        }
        OkhttpUtil.requestGet(UrlData.SPARE_PART_TYPE, this, NET_MENU_LIST);
    }

    private void analysisMenuList(String response) {
        // The menu spinner is stopped before parsing, so it ends even on a bad body.
        menuSmartRefreshLayout.finishRefresh(true);
        //返回数据
        TypeBean bean = null;
        try {
            bean = new Gson().fromJson(response, TypeBean.class);
        } catch (Exception e) {
        }
        if (null != bean) {
            if (bean.isSuccess()) {
                mMenuList.clear();
                mMenuList.addAll(bean.getResult().getTypes());
                // A new menu always restarts at the first type; an empty menu sends no grid
                // request and leaves the grid as it was.
                mMenuIndex = 0;
                if (mMenuList.size() > 0) {
                    mMenuList.get(mMenuIndex).setSelectFlag(true);
                    mPage = 1;
                    requestListData();
                }
                menuAdapter.notifyDataSetChanged();
            }
        }
        // Here no_data depends on the menu list, not on the grid rows.
        if (mMenuList.size() > 0) {
            setDataState(View.GONE);
        } else {
            setDataState(View.VISIBLE);
        }
    }

    private void requestListData() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // Undoes a load-more increment, so the same page is retried next time.
            if (mPage > 1) {
                mPage--;
            }
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
            return;
        }

        // The grid is requested only if the selected index exists; otherwise the menu is fetched
        // first. For example, a pull on the grid while the menu is empty loads the types, and that
        // answer then requests page 1.
        if (mMenuList.size() > mMenuIndex) {
            // For example, page 2 of the type whose typeId is 7 ends the URL with
            // ?page=2&typeId=7.
            OkhttpUtil.requestGet(UrlData.SPARE_PART_BY_TYPE + "?page=" + mPage + "&typeId=" + mMenuList.get(mMenuIndex).getTypeId(), this, NET_LIST);
        } else {
            smartRefreshLayout.finishRefresh(true);
            requestMenuListData();
        }
    }

    private void analysisList(String response) {
        // Both grid indicators are ended before parsing, whichever gesture started the request.
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
        //返回数据
        SparePartTotalBean bean = null;
        try {
            bean = new Gson().fromJson(response, SparePartTotalBean.class);
        } catch (Exception e) {
        }
        // Page 1 is cleared before the bean is checked, so a failed first page leaves the grid
        // empty, while later pages append.
        if (mPage == 1) {
            mList.clear();
        }
        if (null != bean) {
            if (bean.isSuccess()) {
                mList.addAll(bean.getResult().getMaterials().getBeanList());
                // Compares the returned tp with the page just loaded; with tp 2, load-more is
                // enabled after page 1 and turned off after page 2.
                if (bean.getResult().getMaterials().getTp() > mPage) {
                    //判断是否能加载更多
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        }
        // A bad body or an unsuccessful answer rolls the page back, so the next load-more retries
        // it.
        if ((null == bean || !bean.isSuccess()) && mPage > 1) {
            mPage--;
        }
        // notifyDataSetChanged is called on every path, because the page-1 clear may have changed
        // the list even when no rows were added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSucceed(final int type, final String response) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dispatches by request tag; a tag matching neither constant is ignored.
                if (type == NET_MENU_LIST) {
                    analysisMenuList(response);
                } else if (type == NET_LIST) {
                    analysisList(response);
                }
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
                // Failure finishes every indicator and shows a toast.
                if (type == NET_LIST && mPage > 1) {
                    // Only a grid failure rolls the page back; a failed menu request leaves mPage
                    // alone.
                    mPage--;
                }
                menuSmartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.showShortToast(getActivity(), "数据获取失败!");
            }
        });
    }
}
