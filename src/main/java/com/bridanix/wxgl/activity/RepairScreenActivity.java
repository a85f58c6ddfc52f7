/*
 * Collects filter conditions for a list of repair records (a date range, an order state and a
 * repair category) and returns them to the caller. The ScreenType extra read in initData decides
 * which rows are visible, which order states are offered and whether categories are fetched from
 * the server. Tapping a field opens a shared time picker or a shared options picker. mTimeType or
 * mMsgType, set just before opening, decides which field the picker fills, and the delete icons
 * clear a field. Confirming validates the choices and returns them as string extras under
 * REQUEST_RESULT; backing out returns the same code with no extras.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.RepairCategoryBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.utils.CommonUtil;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * (入非)报修记录筛选界面
 */
public class RepairScreenActivity extends BaseTitleActivity implements NetCallBack, View.OnClickListener {


    /**
     * Used both for a confirmed filter and for the back button, so the caller tells them apart by
     * whether extras are present.
     */
    public static final int REQUEST_RESULT = 201; //返回码
    private static final int NET_CATEGORY_LIST = 0x309; //报修分类网络请求标记
    private TextView tvStartTime, tvEndTime, tvState,tvCategory;
    private ImageView ivStartTime, ivEndTime, ivState,ivCategory;
    private TimePickerView timePickerView;
    private OptionsPickerView optionsPickerView;
    /**
     * Filled in parallel with mCategoryBeanList by analysisList: entry i here is the category text
     * of bean i there, which lets a picker index look up the id.
     */
    private List<String> mCategoryList = new ArrayList<>(); //报修分类列表
    private List<RepairCategoryBean.ResultBean.RecordsBean> mCategoryBeanList = new ArrayList<>(); //对应的报修分类bean
    /**
     * Built once from ScreenType and the user's role; it stays empty for type 1 and for roles not
     * matched in initOrderStateList.
     */
    private List<String> mOrderStateList = new ArrayList<>(); //工单状态列表
    /**
     * Read from the ScreenType extra, defaulting to 0 when the extra is absent.
     */
    private int mScreenType;
    private static final String TAG = "RepairScreenActivity";
    private int mTimeType; //1-开始时间  2-结束时间
    private int mMsgType; //2-工单状态 3-报修分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * 初始化
     */
    private void initView() {
        setTitleName("筛选");
        ivBack.setOnClickListener(this);
        tvStartTime = findViewById(R.id.screen_start_time);
        tvEndTime = findViewById(R.id.screen_end_time);
        tvState = findViewById(R.id.screen_state);
        tvCategory = findViewById(R.id.screen_category);
        ivStartTime = findViewById(R.id.screen_start_time_delete);
        ivEndTime = findViewById(R.id.screen_end_time_delete);
        ivState = findViewById(R.id.screen_state_delete);
        ivCategory = findViewById(R.id.screen_category_delete);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvCategory.setOnClickListener(this);
        ivStartTime.setOnClickListener(this);
        ivEndTime.setOnClickListener(this);
        ivState.setOnClickListener(this);
        ivCategory.setOnClickListener(this);
        findViewById(R.id.screen_sure).setOnClickListener(this);
    }

    private void initData() {

        // initOrderStateList and UpdateUi both branch on mScreenType, so it must be read before
        // they run.
        mScreenType = getIntent().getIntExtra("ScreenType",0);
        initOrderStateList();
        UpdateUi();
        if (mScreenType == 0){ //入住人员
            // Only type 0 fetches categories; for other types mCategoryList stays empty and
            // picking a category selects nothing.
            requestList();
        }
    }

    /**
     * 隐藏一些条目
     */
    private void UpdateUi() {

        // Type 0 and any unlisted value leave every row visible.
        switch (mScreenType){
            case 0: //入住人员

                break;
            case 1: //非住宿人员

                findViewById(R.id.screen_base_layout).setVisibility(View.GONE);
                break;
            case 2: //内部管理员
                findViewById(R.id.screen_category_layout).setVisibility(View.GONE);
                findViewById(R.id.screen_category_line).setVisibility(View.GONE);
                break;
            default:break;
        }


    }


    /**
     * 初始化工单状态列表
     */
    private void initOrderStateList(){

        switch (mScreenType){
            case 0: //入住人员
                initHotelOrderStateList();
                break;
            case 1: //非住宿人员
                break;
            case 2: //内部管理员

                // Reads the logged-in user's type from CommonData; two roles share one list, and
                // any other role leaves the state list empty.
                int role = CommonData.getUserAll().getResult().getType();
                switch (role){

                    case CommonData.USER_TYPE_OUT_COMPANY: //维修员
                    case CommonData.USER_TYPE_BRIDANIX: //经理
                        initBridanixOrderStateList();
                        break;
                    case CommonData.USER_TYPE_OUT_PERSONAL: //电工
                        initPersonalOrderStateList();
                        break;
                    default:
                        break;
                }
                break;
            default:
                // An unlisted ScreenType gets the same state list as type 0.
                initHotelOrderStateList();
                break;
        }
    }

    /**
     * 酒店前台员工状态列表
     */
    private void initHotelOrderStateList(){

        // The picker shows these in insertion order, and the chosen text itself, not its index, is
        // returned as the state filter.
        mOrderStateList.add("被销单");
        mOrderStateList.add("待审核");
        mOrderStateList.add("待分配");
        mOrderStateList.add("待处理");
        mOrderStateList.add("处理中");
        mOrderStateList.add("待确认");
        mOrderStateList.add("已完成");
        mOrderStateList.add("待接收(外协)");
    }

    /**
     * 内部员工状态列表
     */
    private void initBridanixOrderStateList(){

        mOrderStateList.add("待分配");
        mOrderStateList.add("待处理");
        mOrderStateList.add("维修中");
        mOrderStateList.add("处理中");
        mOrderStateList.add("已完成");

    }

    /**
     * 个人工单状态列表
     */
    private void initPersonalOrderStateList(){

        mOrderStateList.add("待处理");
        mOrderStateList.add("处理中");
        mOrderStateList.add("待确认");
        mOrderStateList.add("已完成");

    }

    /**
     * 请求报修分类
     */
    private void requestList() {

        // Sent once from initData; the response is routed back through onSucceed under
        // NET_CATEGORY_LIST.
        OkhttpUtil.requestGet(UrlData.REPAIR_CATEGORY + "?parent=-1", this, NET_CATEGORY_LIST);
    }

    /**
     * 结果解析
     *
     * @param result
     */
    private void analysisList(String result) {

        RepairCategoryBean categoryBean = null;

        try {
            // Parse errors are swallowed, leaving categoryBean null so no categories are added.
            categoryBean = new Gson().fromJson(result, RepairCategoryBean.class);
        } catch (Exception e) {

        }

        if (categoryBean != null && categoryBean.isSuccess()) {

            List<RepairCategoryBean.ResultBean.RecordsBean> list = categoryBean.getResult().getRecords();
            // Appends without clearing, so each successful response adds its records to whatever
            // the lists already hold.
            for (RepairCategoryBean.ResultBean.RecordsBean bean : list) {
                mCategoryList.add(bean.getCategory());
                mCategoryBeanList.add(bean);
            }

        }
    }

    /**
     * 时间选择器
     */
    private void showTimeDialog() {

        // The picker is built once and reused; mTimeType, set by onClick before each call, decides
        // inside the listener which field receives the date.
        if (timePickerView != null) {
            timePickerView.show();
            return;
        }

        //时间选择器
        //时间范围
        Calendar startCalendar = Calendar.getInstance();
        // The range runs from the same day 50 years ago up to today, so future dates cannot be
        // picked, and the picker opens on today.
        startCalendar.set(startCalendar.get(Calendar.YEAR) - 50, startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar endCalendar = Calendar.getInstance();

        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String str;
                if (mTimeType == 1) { //开始时间
                    // Start dates take the first second of the day and end dates the last, so
                    // choosing the same day for both gives 00:00:00 to 23:59:59 and covers that
                    // whole day.
                    str = format.format(date) + " 00:00:00";
                    tvStartTime.setText(str);
                    ivStartTime.setImageResource(R.mipmap.delete_blue);
                } else {
                    str = format.format(date) + " 23:59:59";
                    tvEndTime.setText(str);
                    ivEndTime.setImageResource(R.mipmap.delete_blue);
                }

            }
        }).setRangDate(startCalendar, endCalendar).setDate(endCalendar).build();

        timePickerView.show();
    }

    /**
     * 报修分类和工单状态选择框
     */
    private void showMsgDialog(){

        // Created once and shared between state and category, so setPicker is called before every
        // show to load the list matching the current mMsgType.
        if (optionsPickerView == null) {
            optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    if (mMsgType == 2){ //工单状态
                        // options1 indexes mOrderStateList, the list loaded into the picker when
                        // mMsgType was 2.
                        tvState.setText(mOrderStateList.get(options1));
                        ivState.setImageResource(R.mipmap.delete_blue);
                    } else if (options1 < mCategoryList.size()) { //报修分类
                        // The category text and bean lists are filled in the same order, so the
                        // same index selects the matching id; an empty list selects nothing.
                        tvCategory.setText(mCategoryList.get(options1));
                        tvCategory.setTag(mCategoryBeanList.get(options1).getRepairCategoryId());
                        ivCategory.setImageResource(R.mipmap.delete_blue);
                    }

                }
            })
                    .build();
        }

        if (mMsgType == 2){ //工单状态
            optionsPickerView.setPicker(mOrderStateList);
        } else {
            optionsPickerView.setPicker(mCategoryList);
        }

        optionsPickerView.show();

    }

    private void doSure(){

        String startTime = tvStartTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();
        String state = tvState.getText().toString().trim();
        String category;
        // No tag means no category was picked; a cleared category has tag "" whose toString is
        // also "", so both count as unset.
        if (tvCategory.getTag() == null){
            category = "";
        } else {
            category = tvCategory.getTag().toString();
        }

        // At least one condition is required; the checks that follow accept both ends of the time
        // range or neither, never just one.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) && TextUtils.isEmpty(state) && TextUtils.isEmpty(category)) {
            ToastUtil.showShortToast(this, "请选择筛选条件");
            return;
        }

        if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            ToastUtil.showShortToast(this, "请选择结束时间");
            return;
        }

        if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            ToastUtil.showShortToast(this, "请选择开始时间");
            return;
        }

        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {

            // Both strings are parsed with the given pattern by CommonUtil.compareDate, and a
            // result of zero or below is rejected with the start-time error.
            long cha = CommonUtil.compareDate(startTime, endTime,"yyyy-MM-dd hh:mm:ss");
            LogCatUtil.d(TAG, "cha = " + cha);
            if (cha <= 0){
                ToastUtil.showShortToast(this, "开始时间不能大于结束时间");
                return;
            }

        }

        Intent intent = new Intent();
        // Unset conditions are sent as empty strings, so the caller always receives all four keys;
        // category carries the selected id rather than the displayed text.
        intent.putExtra("startTime",startTime);
        intent.putExtra("endTime",endTime);
        intent.putExtra("state",state);
        intent.putExtra("category",category);
        setResult(REQUEST_RESULT, intent);
        finish();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_screen;
    }

    @Override
    public void onSucceed(int type, String result) {

        if (type == NET_CATEGORY_LIST) {
            analysisList(result);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_category:
                // mMsgType and mTimeType must be set before the dialog opens, because the shared
                // listeners read them only when a choice is made.
                mMsgType = 3;
                showMsgDialog();
                break;
            case R.id.screen_state:
                mMsgType = 2;
                showMsgDialog();
                break;
            case R.id.screen_start_time:
                mTimeType = 1;
                showTimeDialog();
                break;
            case R.id.screen_end_time:
                mTimeType = 2;
                showTimeDialog();
                break;
            case R.id.title_back:
                // Back still returns REQUEST_RESULT, but with no extras.
                setResult(REQUEST_RESULT, new Intent());
                finish();
                break;
            case R.id.screen_category_delete:
                tvCategory.setText("");
                // The tag is reset to "" rather than null; doSure treats both the same.
                tvCategory.setTag("");
                // The icon switches back from the delete image that was set when a value was
                // chosen.
                ivCategory.setImageResource(R.mipmap.home_more);
                break;
            case R.id.screen_start_time_delete:
                tvStartTime.setText("");
                ivStartTime.setImageResource(R.mipmap.home_more);
                break;
            case R.id.screen_end_time_delete:
                tvEndTime.setText("");
                ivEndTime.setImageResource(R.mipmap.home_more);
                break;
            case R.id.screen_state_delete:
                tvState.setText("");
                ivState.setImageResource(R.mipmap.home_more);
                break;
            case R.id.screen_sure:
                doSure();
                break;

            default:break;
        }
    }

    @Override
    public void onFailed(int type, String result) {

    }
}
