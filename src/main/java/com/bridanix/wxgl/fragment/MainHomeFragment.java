/*
 * Home screen of the app, showing a rotating image banner, an unread-message badge, up to six
 * top-level repair categories in a two-column grid and up to ten recent repair orders. Each time
 * the fragment resumes, and on each pull-to-refresh, it sends four GET requests through
 * OkhttpUtil, each tagged with a request code. The single onSucceed callback switches to the UI
 * thread and uses that code to pick the parser that fills the matching view or list. Parsers
 * replace adapter contents in place and notify the adapter, so the adapters built once in initData
 * stay bound to the same lists. Buttons open the notification list, the full repair list or the
 * new-repair screen, and new repairs need the apply-repair permission.
 */
package com.bridanix.wxgl.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.activity.NotifyListActivity;
import com.bridanix.wxgl.activity.RepairAddActivity;
import com.bridanix.wxgl.activity.RepairCategoryActivity;
import com.bridanix.wxgl.activity.RepairListActivity;
import com.bridanix.wxgl.adapter.HomeCategoryAdapter;
import com.bridanix.wxgl.adapter.RepairHomeAdapter;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.bean.BannerBean;
import com.bridanix.wxgl.bean.RepairBean;
import com.bridanix.wxgl.bean.RepairCategoryBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.glide.GlideUtil;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.PermissionsUtils;
import com.bridanix.wxgl.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the network callback for every request, so all responses arrive at one
 * onSucceed/onFailed pair and are told apart only by their integer type code.
 */
public class MainHomeFragment extends BaseFragment implements NetCallBack, View.OnClickListener {

    private static final String TAG = "MainHomeFragment";

    private Banner ivBanner;
    private TextView tvMsgNum;
    private TextView tvMsgBtn;
    private TextView tvRepareMsgNum;

    /**
     * Rebuilt from scratch on each banner response, then handed to the Banner widget as its image
     * list.
     */
    private List<String> bannerList = new ArrayList<>();

    /**
     * Request codes passed to OkhttpUtil and returned in the callbacks. Each code must stay
     * unique, or a response would reach the wrong parser.
     */
    private static final int NET_REPAIR_LIST = 101;
    private static final int NET_BANNER_LIST = 102;
    private static final int NET_MSG = 103;
    private static final int NET_CATEGORY_LIST = 104;

    private RecyclerView rcvCategory;
    private HomeCategoryAdapter mCategoryAdapter;
    /**
     * Backing list shared with mCategoryAdapter. It is cleared and refilled, never replaced, so
     * the adapter keeps seeing the current data.
     */
    private ArrayList<RepairCategoryBean.ResultBean.RecordsBean> mCategoryList;

    private RecyclerView rcvRepair;
    private RepairHomeAdapter mRepairAdapter;
    /**
     * Backing list shared with mRepairAdapter, capped at ten entries by analysisRepairList.
     */
    private ArrayList<RepairBean> mRepairList;

    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_home, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // initView must run first because initData uses the RecyclerViews it looks up.
        initView(v);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline, no request is sent and the views keep whatever they showed last. The four
        // requests are matched by type code, so the order their responses arrive in does not
        // matter.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        requestBannerList();
        requestMsgNum();
        requestList();
        requestRepairList();
    }

    private void initView(View v) {
        ivBanner = v.findViewById(R.id.home_banner);

        tvMsgNum = v.findViewById(R.id.home_msg_num);
        tvMsgBtn = v.findViewById(R.id.home_msg);
        tvMsgBtn.setOnClickListener(this);

        tvRepareMsgNum = v.findViewById(R.id.home_repair_msg_num);
        v.findViewById(R.id.home_repair_all_2).setOnClickListener(this);
        v.findViewById(R.id.home_repair_add).setOnClickListener(this);

        rcvCategory = v.findViewById(R.id.home_category_rcv);
        rcvRepair = v.findViewById(R.id.home_repair_rcv);

        smartRefreshLayout = v.findViewById(R.id.home_smartrefresh_layout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Ends the pull-to-refresh spinner as failed right away, because no request
                    // will be sent to end it.
                    smartRefreshLayout.finishRefresh(false);
                    return;
                }
                requestBannerList();
                requestMsgNum();
                requestList();
                requestRepairList();
            }
        });
    }

    private void initData() {
        rcvCategory.setNestedScrollingEnabled(false);
        // Two columns, so the up to six categories from analysisList fill at most three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rcvCategory.setLayoutManager(layoutManager);
        mCategoryList = new ArrayList<>();
        mCategoryAdapter = new HomeCategoryAdapter(getActivity(), mCategoryList);
        mCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Passes the adapter position, not a category id, on to toAddRepair.
                toAddRepair(position);
            }
        });
        rcvCategory.setAdapter(mCategoryAdapter);

        rcvRepair.setNestedScrollingEnabled(false);
        LinearLayoutManager repairLayoutManager = new LinearLayoutManager(getActivity());
        rcvRepair.setLayoutManager(repairLayoutManager);
        mRepairList = new ArrayList<>();
        mRepairAdapter = new RepairHomeAdapter(getActivity(), mRepairList);
        rcvRepair.setAdapter(mRepairAdapter);
    }

    /**
     * The "category" extra holds the clicked index in mCategoryList, for example 2 for the third
     * grid cell. The receiving screen must read it as a position.
     */
    private void toAddRepair(int type) {
        if (PermissionsUtils.isApplyRepair()) {
            Intent intent = new Intent(getActivity(), RepairCategoryActivity.class);
            intent.putExtra("category", type);
            startActivity(intent);
        } else {
            ToastUtil.showShortToast(getActivity(), "\u60a8\u6ca1\u6709\u65b0\u589e\u7684\u6743\u9650!");
        }
    }

    // 请求网络数据
    private void requestMsgNum() {
        // The response is handled by analysisMsgNum.
        OkhttpUtil.requestGet(UrlData.REPAIR_MSG_TOTAL_NUM, this, NET_MSG);
    }

    // 解析网络数据
    private void analysisMsgNum(String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            boolean success = jSONObject.getBoolean("success");

            if (success) {
                JSONObject result = jSONObject.getJSONObject("result");
                int newTotal = result.getInt("newTotal");
                // Only the badge's visibility changes here. It is hidden for a total of 0 or less
                // and shown otherwise; for example, 150 and 5 both show it.
                if (newTotal > 99) {
                    tvMsgNum.setVisibility(View.VISIBLE);
                } else if (newTotal < 1) {
                    tvMsgNum.setVisibility(View.GONE);
                } else {
                    tvMsgNum.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // A missing "success" or "result" key, or a non-numeric "newTotal", lands here, and
            // the badge keeps its previous state.
            LogCatUtil.d(TAG, "analysisMsgNum json=" + json + "  e=" + e.getMessage());
        }
    }

    // 请求网络数据
    private void requestBannerList() {
        OkhttpUtil.requestGet(UrlData.AD_BANNER, this, NET_BANNER_LIST);
    }

    // 解析网络数据
    private void analysisBannerList(String json) {
        // Any Gson failure leaves list null, so the banner keeps its current images.
        BannerBean list = null;
        try {
            Gson gson = new Gson();
            list = gson.fromJson(json, BannerBean.class);
        } catch (Exception e) {
            LogCatUtil.e(TAG, "e = " + e.getLocalizedMessage());
        }
        if (list != null && list.isSuccess()) {
            bannerList.clear();
            // Keeps only each image's url, in server order, which is the order the Banner rotates
            // through.
            for (BannerBean.ResultBean.ImagesBean images : list.getResult().getImages()) {
                bannerList.add(images.getUrl());
            }
            LogCatUtil.d(TAG, "bannerList = " + bannerList.size());

            //设置图片加载器
            ivBanner.setImageLoader(new MyLoader())
                    .setImages(bannerList)
                    //自动轮播功能
                    .isAutoPlay(true)
                    // 开启调用
                    .start();
        }
    }

    // 自定义加载器
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one of the URL strings from bannerList, so toString gives the address handed
            // to Glide.
            LogCatUtil.d(TAG, "MyLoader path = " + path.toString());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Glide loads the image asynchronously into the view the Banner supplies for this
            // slide.
            GlideUtil.loadDefaultImg(context,
                    path.toString(),
                    imageView);
        }
    }

    // 请求网络数据
    private void requestRepairList() {
        // Always asks for the first page only. The home list never pages further and defers to
        // RepairListActivity for more.
        String url = UrlData.MORE_REPAIR_URL + "?page=1";
        OkhttpUtil.requestGet(url, this, NET_REPAIR_LIST);
    }

    // 解析网络数据，首页最多显示10条
    private void analysisRepairList(String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            // Stays null unless "success" is present and true and "result" exists, and in that
            // case the shown rows are left untouched.
            ArrayList<RepairBean> list = null;
            if (jSONObject.has("success")) {
                boolean success = jSONObject.getBoolean("success");
                if (success && jSONObject.has("result")) {
                    JSONObject result = jSONObject.getJSONObject("result");
                    JSONObject records = result.getJSONObject("records");
                    // Expects the orders at result.records.beanList. A missing level throws
                    // JSONException and is caught below.
                    JSONArray beanList = records.getJSONArray("beanList");
                    Gson gson = new Gson();
                    list = gson.fromJson(beanList.toString(), new TypeToken<ArrayList<RepairBean>>() {
                    }.getType());
                    LogCatUtil.d(TAG, "analysisRepairList list = " + list.size());
                }
            }

            if (list != null) {
                mRepairList.clear();
                // Copies at most ten orders: from 25 returned, rows 0 to 9 are shown; from 4, all
                // 4.
                for (int i = 0; i < list.size() && i < 10; i++) {
                    mRepairList.add(list.get(i));
                }
                mRepairAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
        }
    }

    // 请求网络数据
    private void requestList() {
        // parent=-1 selects the top-level categories from REPAIR_CATEGORY.
        String url = UrlData.REPAIR_CATEGORY + "?parent=-1";
        OkhttpUtil.requestGet(url, this, NET_CATEGORY_LIST);
    }

    // 解析网络数据，首页最多显示6个分类
    private void analysisList(String json) {
        RepairCategoryBean list = null;
        try {
            Gson gson = new Gson();
            list = gson.fromJson(json, RepairCategoryBean.class);
        } catch (Exception e) {
            LogCatUtil.e(TAG, "e = " + e.getLocalizedMessage());
        }
        if (list != null && list.isSuccess()) {
            mCategoryList.clear();
            // Keeps the first six records; for example, 9 records give 6 cells and 4 records give
            // 4.
            if (list.getResult().getRecords().size() > 6) {
                for (int i = 0; i < 6; i++) {
                    mCategoryList.add(list.getResult().getRecords().get(i));
                }
            } else {
                mCategoryList.addAll(list.getResult().getRecords());
            }
            mCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSucceed(int type, String response) {
        // If the fragment is no longer attached, getActivity returns null and the response is
        // dropped without touching views.
        if (getActivity() == null) {
            return;
        }
        // The parsers change views and adapters, so they are posted to the activity's UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == NET_REPAIR_LIST) {
                    analysisRepairList(response);
                } else if (type == NET_BANNER_LIST) {
                    analysisBannerList(response);
                } else if (type == NET_MSG) {
                    analysisMsgNum(response);
                } else if (type == NET_CATEGORY_LIST) {
                    analysisList(response);
                }
                // Runs after every response, so the first of the four to arrive ends the
                // pull-to-refresh spinner and later calls repeat it.
                smartRefreshLayout.finishRefresh(true);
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
                // Failures update no data; they only end the spinner, and the views keep their
                // earlier contents.
                smartRefreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_msg:
                startActivity(new Intent(getActivity(), NotifyListActivity.class));
                break;
            case R.id.home_repair_all_2:
                startActivity(new Intent(getActivity(), RepairListActivity.class));
                break;
            case R.id.home_repair_add:
                // Unlike the category grid, the add button checks the network before checking
                // permission, so an offline user sees the network toast even without the
                // permission.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showShortToast(getActivity(), "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528!");
                    return;
                }
                if (PermissionsUtils.isApplyRepair()) {
                    startActivity(new Intent(getActivity(), RepairAddActivity.class));
                } else {
                    ToastUtil.showShortToast(getActivity(), "\u60a8\u6ca1\u6709\u65b0\u589e\u7684\u6743\u9650!");
                }
                break;
        }
    }

}
