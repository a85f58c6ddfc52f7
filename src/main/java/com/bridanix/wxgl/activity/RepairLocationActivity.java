/*
 * Lets the user search repair locations by keyword and returns the chosen one to the calling
 * screen. Each edit of the search box posts a query. The response replaces the shared location
 * list that the adapter renders. Tapping a row returns that entry as the activity result and
 * closes the screen. The list instance is created once and is only cleared and refilled, so the
 * adapter built in initData keeps reading the same data that item clicks index into.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.RepairLoctionAdapter;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.bean.LocationBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加报修选择位置界面
 */
public class RepairLocationActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {

    /**
     * Request tag passed to OkhttpUtil and checked in onSucceed, so only responses to the location
     * search are parsed.
     */
    private static final int NET_LIST = 0x362;
    private EditText editSearch;
    private TextView tvResult;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference; analysisList changes it in place rather than
     * reassigning it, which keeps the rendered rows and the clicked positions in step.
     */
    private ArrayList<LocationBean.ResultBean.DataBean> mLocationList = new ArrayList<>(); //报修位置列表
    private RepairLoctionAdapter mAdapter;
    private final String TAG = "RepairLocationActivity";
    /**
     * Result code set together with the selected location; the caller must compare against this
     * value rather than RESULT_OK.
     */
    public static final int REQUEST_RESULT = 0x326; //结果值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData uses the RecyclerView found there.
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        setTitleName("报修位置");
        ivBack.setOnClickListener(this);
        editSearch = findViewById(R.id.repair_search_edit_name);
        tvResult = findViewById(R.id.repair_search_result);
        recyclerView = findViewById(R.id.repair_search_recyclerview);

        //文本监听
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, deletions included, so each keystroke may send a request;
                // requestList drops keys that are too short.
                requestList();
            }
        });

        //软键盘监听
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogCatUtil.d(TAG, "actionId = " + actionId);
                // Returning true for the search key only marks the action as handled; the query
                // itself already runs from the text watcher.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * 初始化数据
     */
    private void initData() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RepairLoctionAdapter(this, mLocationList);
        recyclerView.setAdapter(mAdapter);

        //设置监听
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {

                //将信息传给报修界面
                Intent intent = new Intent();
                // position indexes the same list the adapter displays, so the returned bean is the
                // one on the tapped row.
                intent.putExtra("location", mLocationList.get(position));
                setResult(REQUEST_RESULT,intent);
                finish();
            }
        });

    }

    /**
     * 报修位置搜索
     */
    private void requestList(){

        if(!NetworkUtils.isNetworkAvailable(this)){
            return;
        }

        String key = editSearch.getText().toString().trim();
        // Keys shorter than two characters after trimming send nothing and leave the previous
        // results on screen; for example " a " trims to "a", length 1, so no request is made.
        if (key.length() < 2){
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        // Asks the server for at most 10 matches per search.
        data.put("max","10");
        data.put("keywords",key);
        OkhttpUtil.requestPost(UrlData.REPAIR_LOCATION_SEARCH, data, this, NET_LIST);

    }

    /**
     * 解析数据
     * @param result
     */
    private void analysisList(String result){

        LocationBean bean = null;
        // Malformed JSON is swallowed and leaves bean null, which is then handled the same way as
        // an unsuccessful response.
        try{
            bean = new Gson().fromJson(result,LocationBean.class);
        } catch (Exception e){

        }
        // Cleared before refilling, so a failed or empty search shows an empty list instead of
        // stale rows.
        mLocationList.clear();
        if (bean != null && bean.isSuccess()){
            mLocationList.addAll(bean.getResult().getData());
        }

        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }

        // tvResult is shown only when the search ended with no locations.
        if (mLocationList.size() > 0){
            tvResult.setVisibility(View.GONE);
        } else {
            tvResult.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            default:break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_location;
    }

    @Override
    public void onSucceed(final int type, final String result) {
        // Parsing and view updates are posted to the UI thread because they touch the adapter and
        // views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == NET_LIST){
                    MyProgressDialog.dismiss();
                    analysisList(result);
                }
            }
        });
    }

    @Override
    public void onFailed(int type, final String result) {
        // Any failed request, whatever its type, dismisses the dialog and shows the same toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                ToastUtil.showShortToast(getApplicationContext(),"搜索失败!");
            }
        });
    }
}
