/*
 * Lets the user draw a quantity of one spare part from stock and submit it to the server. The part
 * arrives as a serialized SparePartBean under the "bean" extra, and the screen fills in the
 * current user and part details. The add and subtract buttons adjust the typed count. Two radio
 * buttons choose how the purpose is given: type 1 opens SparePartRepairOrderActivity to pick a
 * repair order, and type 3 opens SparePartDescribeActivity for free text. onActivityResult stores
 * the reply in mDescribe, and submitting validates the count and purpose, posts the request, and
 * reports the outcome on the UI thread.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.SparePartBean;
import com.bridanix.wxgl.bean.UniversalBen;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.ToastUtil;

import java.util.HashMap;

public class SparePartCollectActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {
    /**
     * Request tag passed to OkhttpUtil and checked in both callbacks, so only the collect response
     * is acted on.
     */
    private static final int NET_COLLECT = 890;
    private TextView tvDescribeName;
    private TextView tvDescribeContent;
    private SparePartBean mBean;
    private EditText etNum;
    /**
     * Last parsed count, re-read from the text field on each step and on submit, so the field
     * rather than this value decides what is sent.
     */
    private int mNum = 1;
    /**
     * Purpose mode: 3 means free text, and any other value is handled as the repair-order mode.
     */
    private int mType = 1;
    /**
     * Holds either the current mode's placeholder or the chosen order or description;
     * requestCollect treats an exact match with either placeholder as nothing chosen yet.
     */
    private String mDescribe = "选择单号";

    @Override
    public int getLayoutId() {
        return R.layout.activity_spare_part_collect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setTitleName("备品领用");
        ivBack.setOnClickListener(this);
        setSureName("提交", getResources().getColor(R.color.red));
        tvTitleSure.setOnClickListener(this);
        findViewById(R.id.radio_btn_1).setOnClickListener(this);
        findViewById(R.id.radio_btn_3).setOnClickListener(this);
        findViewById(R.id.spare_part_collect_spart_num_add).setOnClickListener(this);
        findViewById(R.id.spare_part_collect_spart_num_sub).setOnClickListener(this);
        tvDescribeName = findViewById(R.id.spare_part_collect_spart_describe_name);
        tvDescribeContent = findViewById(R.id.spare_part_collect_spart_describe_content);
        tvDescribeContent.setOnClickListener(this);
        etNum = findViewById(R.id.spare_part_collect_spart_num);
    }

    private void initData() {
        // Without a part there is nothing to collect, so the screen closes; finish does not end
        // this method, hence the return.
        mBean = (SparePartBean) getIntent().getSerializableExtra("bean");
        if (mBean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.spare_part_collect_name)).setText(CommonData.getUser().getName());
        ((TextView) findViewById(R.id.spare_part_collect_phone)).setText(CommonData.getUser().getTelephone());
        ((TextView) findViewById(R.id.spare_part_collect_spart_name)).setText(mBean.getName());
        ((TextView) findViewById(R.id.spare_part_collect_spart_type)).setText(mBean.getSpecification());
        ((TextView) findViewById(R.id.spare_part_collect_spart_type_name)).setText(mBean.getTypeName());
    }

    private void selectType(int type) {
        // Clicking the mode that is already selected returns early, so an order or description
        // already picked is not wiped.
        if (mType == type) {
            return;
        }
        mType = type;
        // Switching modes resets mDescribe to that mode's placeholder and discards any earlier
        // pick, so submit will again demand a choice.
        if (type == 3) {
            mDescribe = "输入描述";
            tvDescribeName.setText("描述");
        } else {
            tvDescribeName.setText("单号");
            mDescribe = "选择单号";
        }
        tvDescribeContent.setText(mDescribe);
    }

    /**
     * Adds step (+1 or -1) to the typed count; an empty field resets to 1 instead of adding.
     */
    private void setNum(int step) {
        String num = etNum.getText().toString().trim();
        // Nine digits at most keeps the value below Integer.MAX_VALUE (2147483647): 999999999
        // parses, while a ten-digit entry is refused before parsing.
        if (num.length() > 9) {
            ToastUtil.showShortToast(SparePartCollectActivity.this, "申购的备件数量超过了允许范围");
            return;
        }
        if (TextUtils.isEmpty(num)) {
            mNum = 1;
        } else {
            mNum = Integer.valueOf(num);
            // No lower bound is applied here: subtracting from 1 puts 0 in the field, and
            // requestCollect is what rejects counts below 1.
            mNum += step;
        }
        etNum.setText("" + mNum);
    }

    private void toDescribe() {
        // The request code chosen here is what onActivityResult uses to tell the two replies
        // apart.
        if (mType == 3) {
            startActivityForResult(new Intent(SparePartCollectActivity.this, SparePartDescribeActivity.class), SparePartDescribeActivity.REQUEST_RESULT);
        } else {
            startActivityForResult(new Intent(SparePartCollectActivity.this, SparePartRepairOrderActivity.class), SparePartRepairOrderActivity.REQUEST_RESULT);
        }
    }

    private void requestCollect() {
        // Checks stop at the first failure with a toast, in this order: network, empty, length,
        // stock, minimum, then purpose. Example: with a total inventory of 5, typing 6 is refused
        // as over stock and typing 0 as below 1.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showShortToast(SparePartCollectActivity.this, "当前网络不可用,请检查网络是否连接!");
            return;
        }
        String num = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showShortToast(SparePartCollectActivity.this, "请输入需要领取的备件数量");
            return;
        }
        if (num.length() > 9) {
            ToastUtil.showShortToast(SparePartCollectActivity.this, "申购的备件数量超过了允许范围");
            return;
        }
        mNum = Integer.valueOf(num);
        if (mNum > mBean.getTotalInventory()) {
            ToastUtil.showShortToast(SparePartCollectActivity.this, "领取的备件数量超过了存储数量");
            return;
        }
        if (mNum < 1) {
            ToastUtil.showShortToast(SparePartCollectActivity.this, "领取的备件数量不能少于1");
            return;
        }
        if ("选择单号".equals(mDescribe)) {
            ToastUtil.showShortToast(SparePartCollectActivity.this, "请选择单号");
            return;
        }
        if ("输入描述".equals(mDescribe)) {
            ToastUtil.showShortToast(SparePartCollectActivity.this, "输入描述");
            return;
        }
        // The count is sent as the trimmed text, so the server receives exactly the digits typed.
        HashMap<String, String> params = new HashMap<>();
        params.put("usePerson", CommonData.getUser().getName());
        params.put("useNum", num);
        params.put("sparePartId", mBean.getSparePartId());
        // Free text goes in "other" and a picked order in "repairId"; both also build "purpose"
        // with a mode prefix.
        if (mType == 3) {
            params.put("other", mDescribe);
            params.put("purpose", "其他:" + mDescribe);
        } else {
            params.put("repairId", mDescribe);
            params.put("purpose", "维修:" + mDescribe);
        }
        // The reply comes back through onSucceed or onFailed tagged with NET_COLLECT.
        OkhttpUtil.requestPost(UrlData.SPARE_PART_COLLECT, params, SparePartCollectActivity.this, NET_COLLECT);
    }

    private void analysisCollect(String json) {
        UniversalBen bean = null;
        try {
            bean = new Gson().fromJson(json, UniversalBen.class);
        } catch (JsonSyntaxException jse) {

        }
        // A body that is not valid JSON leaves bean null, and that is reported the same way as a
        // server-side failure.
        if (bean == null || !bean.isSuccess()) {
            ToastUtil.showShortToast(SparePartCollectActivity.this, "领取失败");
            return;
        }
        ToastUtil.showShortToast(SparePartCollectActivity.this, "领取成功");
        // The screen closes only on success, so after a failure the user can retry without
        // re-entering anything.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the child screen is left with back, so the previous choice is kept.
        if (data == null) {
            return;
        }
        // Request codes 100 and 101 separate the free-text reply under "result" from the
        // repair-order reply under "order".
        if (SparePartDescribeActivity.REQUEST_RESULT == requestCode) {
            mDescribe = data.getStringExtra("result");
            tvDescribeContent.setText(mDescribe);
        } else if (SparePartRepairOrderActivity.REQUEST_RESULT == requestCode) {
            mDescribe = data.getStringExtra("order");
            tvDescribeContent.setText(mDescribe);
        }
    }

    @Override
    public void onSucceed(final int type, final String response) {
        // View work from the network callback is posted to the UI thread before it touches any
        // widget.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == NET_COLLECT) {
                    analysisCollect(response);
                }
            }
        });
    }

    @Override
    public void onFailed(final int type, String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == NET_COLLECT) {
                    ToastUtil.showShortToast(SparePartCollectActivity.this, "领用失败");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles every registered click: the title buttons, the two mode radios, the count
        // steppers and the purpose field.
        int id = view.getId();
        if (id == R.id.title_sure) {
            requestCollect();
        } else if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.radio_btn_1) {
            selectType(1);
        } else if (id == R.id.radio_btn_3) {
            selectType(3);
        } else if (id == R.id.spare_part_collect_spart_num_add) {
            setNum(1);
        } else if (id == R.id.spare_part_collect_spart_num_sub) {
            setNum(-1);
        } else if (id == R.id.spare_part_collect_spart_describe_content) {
            toDescribe();
        }
    }
}
