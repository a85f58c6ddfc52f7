/*
 * Submits a spare-part purchase request in one of two modes, chosen by whether a SparePartBean
 * arrived in the "bean" extra: an existing part whose name, specification and type are shown
 * read-only, or a new part the user types in. The user sets a quantity with the +/- buttons or by
 * typing, picks an expected date, and fetches either a repair order number or a free-text
 * description from a child activity; onActivityResult stores that choice in mDescribe. Tapping the
 * title's submit button validates the form and posts it to SPARE_PART_APPLY. The reply comes back
 * through NetCallBack, is moved to the UI thread and parsed, and the screen closes only on
 * success.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.SparePartBean;
import com.bridanix.wxgl.bean.UniversalBen;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 备件管理-备件申购
 */
public class SparePartApplyActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {
    /**
     * Quantity last parsed or computed; submit re-reads the edit box, so this is only a scratch
     * value.
     */
    private int mNum = 1;
    /**
     * 1 means the description is a repair order number, 3 means free text; starting at 1 matches
     * mDescribe's initial placeholder, so a first tap on radio_btn_1 changes nothing.
     */
    private int mType = 1;
    private EditText etNum;
    private TextView tvDescribeName;
    private TextView tvDescribeContent;
    /**
     * Doubles as the prompt text and the "nothing chosen yet" marker: submit is refused while it
     * still equals either placeholder, so these strings must match the checks in requestApplyPart
     * and requestApplyNewPart exactly.
     */
    private String mDescribe = "选择单号";
    private TextView tvTime;

    /**
     * Tag passed to OkhttpUtil and checked in both callbacks, so only this screen's apply request
     * is handled.
     */
    private static final int NET_APPLY = 890;
    private EditText etSparePartName;
    private EditText etModel;
    private TextView tvType;
    private ImageView ivType;
    /**
     * 1 when an existing part was passed in, 2 for a new part; decides which views are editable
     * and which submit method onClick calls.
     */
    private int mApplyType;
    /**
     * Null in new-part mode; requestApplyPart reads its id, and it runs only when mApplyType is 1.
     */
    private SparePartBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spare_part_apply;
    }

    private void initView() {
        setTitleName("备品申购");
        ivBack.setOnClickListener(this);
        setSureName("提交", getResources().getColor(R.color.red));
        tvTitleSure.setOnClickListener(this);

        // The type-row click is not wired here; initData adds it only in new-part mode.
        findViewById(R.id.radio_btn_1).setOnClickListener(this);
        findViewById(R.id.radio_btn_3).setOnClickListener(this);

        findViewById(R.id.spare_part_apply_spart_num_add).setOnClickListener(this);
        findViewById(R.id.spare_part_apply_spart_num_sub).setOnClickListener(this);
        tvDescribeName = findViewById(R.id.spare_part_apply_spart_describe_name);
        tvDescribeContent = findViewById(R.id.spare_part_apply_spart_describe_content);
        tvDescribeContent.setOnClickListener(this);

        etNum = findViewById(R.id.spare_part_apply_spart_num);

        findViewById(R.id.spare_part_apply_spart_time_layout).setOnClickListener(this);
        tvTime = findViewById(R.id.spare_part_apply_spart_time);

        etSparePartName = findViewById(R.id.spare_part_apply_spart_name_edt);
        etModel = findViewById(R.id.spare_part_apply_spart_type_edt);
        tvType = findViewById(R.id.spare_part_apply_spart_type_name);
        ivType = findViewById(R.id.spare_part_apply_spart_type_name_iv);

    }

    private void initData() {
        mBean = (SparePartBean) getIntent().getSerializableExtra("bean");
        // A missing bean selects new-part mode (2); a present one selects existing-part mode (1).
        if (mBean == null) {
            mApplyType = 2;
        } else {
            mApplyType = 1;
        }
        TextView tvName = findViewById(R.id.spare_part_apply_name);
        // Relies on CommonData.getUser() already holding the logged-in user; its name is also sent
        // as purchasePersonnel.
        tvName.setText(CommonData.getUser().getName());
        TextView tvPhone = findViewById(R.id.spare_part_apply_phone);
        tvPhone.setText(CommonData.getUser().getTelephone());

        if (mApplyType == 1) {
            TextView tvSparePartName = findViewById(R.id.spare_part_apply_spart_name);
            tvSparePartName.setText(mBean.getName());
            TextView tvModel = findViewById(R.id.spare_part_apply_spart_type);
            tvModel.setText(mBean.getSpecification());
            tvType.setText(mBean.getTypeName());
        } else {
            // New-part mode reveals the name and model edit boxes and the type arrow, and makes
            // the type row open SparePartTypeActivity, whose result fills tvType.
            etModel.setVisibility(View.VISIBLE);
            etSparePartName.setVisibility(View.VISIBLE);
            ivType.setVisibility(View.VISIBLE);
            findViewById(R.id.spare_part_apply_spart_type_name_layout).setOnClickListener(this);
        }

    }


    /**
     * Repeat taps on the current mode return early and keep the chosen value; switching modes
     * resets mDescribe to that mode's placeholder, dropping the earlier choice so the user must
     * choose again.
     */
    private void selectType(int type) {
        if (mType == type) {
            return;
        }
        mType = type;
        if (type == 3) {
            mDescribe = "输入描述";
            tvDescribeName.setText("描述");
        } else {
            tvDescribeName.setText("单号");
            mDescribe = "选择单号";
        }
        tvDescribeContent.setText(mDescribe);
    }

    private void setNum(int value) {
        String num = etNum.getText().toString().trim();
        // Nine digits at most keeps Integer.valueOf within int range (999,999,999 is below
        // 2,147,483,647).
        if (num.length() > 9) {
            ToastUtil.showShortToast(this, "申购的备件数量超过了允许范围");
            return;
        }
        if (TextUtils.isEmpty(num)) {
            // An empty box becomes 1 whichever button was pressed.
            mNum = 1;
        } else {
            // Example: "5" with -1 gives 4; "1" with -1 gives 0, since there is no lower bound
            // here and only submit rejects values below 1.
            mNum = Integer.valueOf(num) + value;
        }
        etNum.setText("" + mNum);
    }

    private void showTimeDialog() {
        Calendar startDate = Calendar.getInstance();
        //默认显示的是最近的时间
        startDate.setTime(new Date());
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so 11 is December; opened in year Y, the picker allows dates
        // from now up to December 30 of year Y+50, and nothing earlier.
        endDate.set(startDate.get(Calendar.YEAR) + 50, 11, 30);

// 时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中的时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Only the date is shown; submit appends " 00:00:00" to build the full timestamp.
                String datetime = simpleDateFormat.format(date);
                tvTime.setText(datetime);
            }
        })
                .setRangDate(startDate, endDate).build();
        pvTime.show();
    }

    private void toDescribe() {
        // The request code chosen here routes the returned value to the right branch in
        // onActivityResult.
        if (mType == 3) {
            startActivityForResult(new Intent(this, SparePartDescribeActivity.class), SparePartDescribeActivity.REQUEST_RESULT);
        } else {
            startActivityForResult(new Intent(this, SparePartRepairOrderActivity.class), SparePartRepairOrderActivity.REQUEST_RESULT);
        }

    }

    private void requestApplyPart() {
        // Checks run in a fixed order: network, quantity present, at most nine digits, at least 1,
        // date chosen, then description or order chosen; the first failure shows a toast and sends
        // nothing.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showShortToast(this, "当前网络不可用,请检查网络是否连接!");
            return;
        }
        String num = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showShortToast(this, "请输入需要申购的备件数量");
            return;
        }
        if (num.length() > 9) {
            ToastUtil.showShortToast(this, "申购的备件数量超过了允许范围");
            return;
        }
        mNum = Integer.valueOf(num);
        if (mNum < 1) {
            ToastUtil.showShortToast(this, "申购的备件数量不能少于1");
            return;
        }
        String expect = tvTime.getText().toString().trim();
        if (TextUtils.isEmpty(expect)) {
            ToastUtil.showShortToast(this, "请选择申购时间");
            return;
        }
        // These checks work because mDescribe keeps its placeholder until a child activity returns
        // a value.
        if ("选择单号".equals(mDescribe)) {
            ToastUtil.showShortToast(this, "请选择单号");
            return;
        }
        if ("输入描述".equals(mDescribe)) {
            ToastUtil.showShortToast(this, "输入描述");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("purchasePersonnel", CommonData.getUser().getName());
        params.put("purchaseNum", num);
        params.put("purchaseType", "1");
        // purchaseType "1" identifies an existing part by its id, with no name, model or type
        // sent.
        params.put("sparePartId", mBean.getSparePartId());
        params.put("expectedTime", expect + " 00:00:00");
        // Free text goes in "other" and an order number in "repairId"; purchaseDescribe carries
        // either one with a prefix.
        if (mType == 3) {
            params.put("other", mDescribe);
            params.put("purchaseDescribe", "其他:" + mDescribe);
        } else {
            params.put("repairId", mDescribe);
            params.put("purchaseDescribe", "维修:" + mDescribe);
        }
        // The reply arrives asynchronously in onSucceed or onFailed, tagged with NET_APPLY.
        OkhttpUtil.requestPost(UrlData.SPARE_PART_APPLY, params, this, NET_APPLY);
    }

    /**
     * Same flow as requestApplyPart, plus checks for name, model and type; purchaseType "2" sends
     * materialName, specification and typeName in place of sparePartId.
     */
    private void requestApplyNewPart() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showShortToast(this, "当前网络不可用,请检查网络是否连接!");
            return;
        }
        String name = etSparePartName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, "请输入备件名称");
            return;
        }
        String model = etModel.getText().toString().trim();
        if (TextUtils.isEmpty(model)) {
            ToastUtil.showShortToast(this, "请输入备件型号");
            return;
        }
        String num = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showShortToast(this, "请输入需要申购的备件数量");
            return;
        }
        if (num.length() > 9) {
            ToastUtil.showShortToast(this, "申购的备件数量超过了允许范围");
            return;
        }
        mNum = Integer.valueOf(num);
        if (mNum < 1) {
            ToastUtil.showShortToast(this, "申购的备件数量不能少于1");
            return;
        }
        String type = tvType.getText().toString().trim();
        // tvType is filled only by the SparePartTypeActivity result, so this check requires a type
        // to have been picked.
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showShortToast(this, "请选择设备类型");
            return;
        }
        String time = tvTime.getText().toString().trim();
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showShortToast(this, "请选择申购时间");
            return;
        }
        if ("选择单号".equals(mDescribe)) {
            ToastUtil.showShortToast(this, "请选择单号");
            return;
        }
        if ("输入描述".equals(mDescribe)) {
            ToastUtil.showShortToast(this, "输入描述");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("purchasePersonnel", CommonData.getUser().getName());
        params.put("purchaseNum", num);
        params.put("purchaseType", "2");
        params.put("expectedTime", time + " 00:00:00");
        params.put("materialName", name);
        params.put("specification", model);
        params.put("typeName", type);
        if (mType == 3) {
            params.put("other", mDescribe);
            params.put("purchaseDescribe", "其他:" + mDescribe);
        } else {
            params.put("repairId", mDescribe);
            params.put("purchaseDescribe", "维修:" + mDescribe);
        }
        OkhttpUtil.requestPost(UrlData.SPARE_PART_APPLY, params, this, NET_APPLY);
    }


    private void analysisApply(String res) {
        UniversalBen ben = null;
        try {
            Gson gson = new Gson();
            // A parse exception leaves ben null, which counts as failure below.
            ben = gson.fromJson(res, UniversalBen.class);
        } catch (Exception e) {
        }

        if (ben != null && ben.isSuccess()) {
            ToastUtil.showShortToast(this, "申购成功");
            // The screen closes only on success; on failure the form stays filled so the user can
            // retry.
            finish();
        } else {
            ToastUtil.showShortToast(this, "申购失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child closed without setting a result returns null data; the previous value is then
        // kept.
        if (data == null) {
            return;
        }
        // Only the request code is checked, not resultCode, so any returned data is accepted.
        if (SparePartDescribeActivity.REQUEST_RESULT == requestCode) {
            mDescribe = data.getStringExtra("result");
            tvDescribeContent.setText(mDescribe);
        } else if (SparePartRepairOrderActivity.REQUEST_RESULT == requestCode) {
            mDescribe = data.getStringExtra("order");
            tvDescribeContent.setText(mDescribe);
        } else if (SparePartTypeActivity.REQUEST_RESULT == requestCode) {
            String type = data.getStringExtra("typeName");
            tvType.setText(type);
        }
    }

    @Override
    public void onSucceed(final int type, final String res) {
        // The callback work is posted to the UI thread because it shows toasts, touches views and
        // may finish the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == NET_APPLY) {
                    analysisApply(res);
                }
            }
        });

    }

    @Override
    public void onFailed(final int type, final String res) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == NET_APPLY) {
                    ToastUtil.showShortToast(SparePartApplyActivity.this, "申购失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_sure:
                // Submit is routed by mode: existing part or new part.
                if (mApplyType == 1) {
                    requestApplyPart();
                } else {
                    requestApplyNewPart();
                }
                break;
            case R.id.radio_btn_1:
                selectType(1);
                break;
            case R.id.radio_btn_3:
                selectType(3);
                break;
            case R.id.spare_part_apply_spart_num_add:
                setNum(1);
                break;
            case R.id.spare_part_apply_spart_num_sub:
                setNum(-1);
                break;
            case R.id.spare_part_apply_spart_time_layout:
                showTimeDialog();
                break;
            case R.id.spare_part_apply_spart_describe_content:
                toDescribe();
                break;
            case R.id.spare_part_apply_spart_type_name_layout:
                startActivityForResult(new Intent(this, SparePartTypeActivity.class), SparePartTypeActivity.REQUEST_RESULT);
                break;
        }
    }

}
