/*
 * Lets the user rate a finished repair order with two star bars and a text, then posts the rating.
 * The order comes in as the Serializable extra "OrderBean", and the activity finishes at once
 * without it. ButterKnife fills the bound fields, and both the back arrow and the submit button
 * lead to onViewClicked. Submitting checks the network and the text before the POST, and a success
 * reply sets result code REQUEST_RESULT and closes the screen.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.bean.RepairDetailsBean;
import com.bridanix.wxgl.bean.UniversalBen;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价
 */

public class RepairEvaluateActivity extends BaseTitleActivity implements NetCallBack {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.evaluate_people)
    TextView evaluatePeople;
    @BindView(R.id.evaluate_repair_time)
    TextView evaluateRepairTime;
    @BindView(R.id.evaluate_finish_time)
    TextView evaluateFinishTime;
    @BindView(R.id.evaluate_star_finish_state)
    SimpleRatingBar evaluateStarFinishState;
    @BindView(R.id.evaluate_star_finish_time)
    SimpleRatingBar evaluateStarFinishTime;
    @BindView(R.id.evaluate_edt_content)
    EditText evaluateEdtContent;
    @BindView(R.id.evaluate_sure)
    TextView evaluateSure;


    /**
     * Set from the intent in initView. requestEvaluete reads its id, which is safe only because
     * initView finishes the activity when it is null.
     */
    private RepairDetailsBean.ResultBean.OrderBean mOrderBean;
    /**
     * Tag passed with the POST and checked in onSucceed to route the reply.
     */
    private static final int NET_SURE = 606;
    /**
     * Sent as the result code through setResult, not as a request code.
     */
    public static final int REQUEST_RESULT = 306;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which uses titleBack, titleName and the other bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBack.setColorFilter(getResources().getColor(R.color.black));
        titleName.setText("评价");
        // The key must match the one the caller used with putExtra.
        mOrderBean = (RepairDetailsBean.ResultBean.OrderBean) getIntent().getSerializableExtra("OrderBean");
        if (mOrderBean == null) {
            // finish does not end onCreate, so the return is needed to skip the text and listener
            // setup that would dereference the null order.
            finish();
            return;
        }
        evaluatePeople.setText("签收人:" + mOrderBean.getSponsor());
        evaluateRepairTime.setText("维修时间:" + mOrderBean.getStartRepairTime());
        evaluateFinishTime.setText("完成时间:" + mOrderBean.getFinishTime());


        // The listeners only log. The ratings are read straight from the bars when the user
        // submits.
        evaluateStarFinishState.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                LogCatUtil.d("RepairEvaluateActivity", "State rating = "+rating);
            }
        });
        evaluateStarFinishTime.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                LogCatUtil.d("RepairEvaluateActivity", "Time rating = "+rating);

            }
        });
    }

    private void requestEvaluete() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showShortToast(this, "当前网络不可用,请检查网络是否连接!");
            return;
        }
        // The text is trimmed, so text of only spaces counts as empty and blocks the submit.
        String content = evaluateEdtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLongToast(this, "请输入评价详情");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The cast drops the fraction: a rating of 3.5 is sent as "3", and 0.5 is sent as "0".
        int timeStar = (int) evaluateStarFinishTime.getRating();
        int stateStar = (int) evaluateStarFinishState.getRating();
        map.put("repairOrderId", mOrderBean.getId());
        // The map holds only strings, so the grades are turned into text before they are put in.
        map.put("timeGrade", timeStar + "");
        map.put("conditionGrade", stateStar + "");
        map.put("gradeContent", content);
        OkhttpUtil.requestPost(UrlData.REPAIR_EVALUATE, map, this, NET_SURE);

    }

    private void analysisUniversal(String json) {
        // Malformed JSON is caught like an empty reply, and shows the failure toast.
        UniversalBen bean = null;
        try {
            bean = new Gson().fromJson(json, UniversalBen.class);
        } catch (Exception e) {
        }
        // A reply with success false shows the server's error text and keeps the screen open so
        // the user can try again.
        if (bean != null) {
            if (bean.isSuccess()) {
                ToastUtil.showShortToast(this, "操作成功");
                Intent intent = new Intent();
                // An empty Intent is passed, so the caller receives non-null data along with the
                // result code.
                setResult(REQUEST_RESULT, intent);
                finish();
            } else {
                ToastUtil.showShortToast(this, bean.getResult().getError());
            }
        } else {
            ToastUtil.showShortToast(this, "操作失败");
        }
    }


    @OnClick({R.id.title_back, R.id.evaluate_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.evaluate_sure:
                requestEvaluete();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_evaluate;
    }

    @Override
    public void onSucceed(final int type, final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replies with any other tag are ignored.
                if (type == NET_SURE) {
                    analysisUniversal(json);
                }
            }
        });
    }

    @Override
    public void onFailed(int type, String json) {

    }
}
