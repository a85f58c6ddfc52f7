/*
 * Two-column picker of repair categories: the left list holds top-level categories, the right one
 * the children of the selected one. onCreate asks for the top level; when it arrives the starting
 * index is selected, which in turn requests that category's children. Both replies return through
 * onSucceed and are told apart in analysisList by their request code. Tapping a child ends the
 * screen.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.RepairCategoryBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修类别界面: the top-level categories beside the choices of the selected one. The extra "category"
 * is the position of the top-level category selected first. With "type" 1 the chosen category goes
 * back to the caller as the "category" extra; otherwise it opens RepairAddActivity with it.
 */
public class RepairCategoryActivity extends BaseTitleActivity implements NetCallBack {
    private static final String TAG = "RepairCategoryActivity";
    /**
     * Request codes that tell top-level and child replies apart in analysisList.
     */
    private static final int NET_PARENT = 0x701;
    private static final int NET_CHILD = 0x702;
    private ListView lvParent;
    private ListView lvChild;
    private List<RepairCategoryBean.ResultBean.RecordsBean> mParentList = new ArrayList<>();
    private List<RepairCategoryBean.ResultBean.RecordsBean> mChildList = new ArrayList<>();
    /**
     * Position of the selected top-level category; seeded from the extra, updated by each
     * selection, and used when a category has no children.
     */
    private int mIndex;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndex = getIntent().getIntExtra("category", 0);
        mType = getIntent().getIntExtra("type", 0);
        initView();
        // A parent of -1 asks for the top level.
        requestList("-1", NET_PARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_category;
    }

    private void initView() {
        setTitleName("报修类别");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvParent = findViewById(R.id.repair_category_parent);
        lvChild = findViewById(R.id.repair_category_child);
        lvParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectParent(position);
            }
        });
        lvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toChoose(mChildList.get(position));
            }
        });
    }

    private void requestList(String parent, int type) {
        // With no network nothing is sent and no loading dialog shows, so the lists stay as they
        // were.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showShortToast(this, "当前网络不可用!");
            return;
        }
        OkhttpUtil.requestGet(UrlData.REPAIR_CATEGORY + "?parent=" + parent, this, type);
        // Shown after the request is queued; onSucceed and onFailed each dismiss it.
        MyProgressDialog.showLoading(this, "");
    }

    // 选中一级类别并请求它的子类别
    private void selectParent(int position) {
        mIndex = position;
        // Checks the row; the parent list's rows use an activated-state layout to show it.
        lvParent.setItemChecked(position, true);
        // mIndex is set first so a childless reply can fall back to this parent.
        requestList(mParentList.get(position).getRepairCategoryId(), NET_CHILD);
    }

    private void toChoose(RepairCategoryBean.ResultBean.RecordsBean bean) {
        if (mType == 1) {
            Intent intent = new Intent();
            intent.putExtra("category", bean);
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent(this, RepairAddActivity.class);
            intent.putExtra("category", bean);
            startActivity(intent);
        }
        // Finished either way, so coming back from the add screen skips this picker.
        finish();
    }

    private void analysisList(int type, String json) {
        RepairCategoryBean bean = null;
        try {
            bean = new Gson().fromJson(json, RepairCategoryBean.class);
        } catch (Exception e) {
            LogCatUtil.e(TAG, "json 解析 e=" + e.getLocalizedMessage());
        }
        // A failed parse, a failed status and missing records all end here with a toast, leaving
        // both lists unchanged.
        if (bean == null || !bean.isSuccess() || bean.getResult().getRecords() == null) {
            ToastUtil.showShortToast(this, "类别获取失败");
            return;
        }
        if (type == NET_PARENT) {
            // Replaced, not copied; later childless replies index into this list with mIndex.
            mParentList = bean.getResult().getRecords();
            lvParent.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, names(mParentList)));
            if (mParentList.size() > 0) {
                // An out-of-range starting index falls back to the first category: extra 7 with 5
                // categories selects position 0.
                selectParent(mIndex < mParentList.size() ? mIndex : 0);
            }
        } else {
            mChildList = bean.getResult().getRecords();
            // A category without choices of its own is chosen itself.
            if (mChildList.isEmpty()) {
                // mIndex was set by selectParent before the child request was sent.
                mChildList.add(mParentList.get(mIndex));
            }
            // Plain rows: a tap chooses at once, with no checked state.
            lvChild.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names(mChildList)));
        }
    }

    /**
     * Labels are kept in list order, so adapter positions match the positions that the click
     * handlers read from the bean lists.
     */
    private static List<String> names(List<RepairCategoryBean.ResultBean.RecordsBean> list) {
        List<String> names = new ArrayList<>();
        for (RepairCategoryBean.ResultBean.RecordsBean bean : list) {
            names.add(bean.getCategory());
        }
        return names;
    }

    @Override
    public void onSucceed(final int type, final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissed on the UI thread before parsing, for either request code.
                MyProgressDialog.dismiss();
                analysisList(type, json);
            }
        });
    }

    @Override
    public void onFailed(int type, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                ToastUtil.showShortToast(RepairCategoryActivity.this, "类别获取失败");
            }
        });
    }
}
