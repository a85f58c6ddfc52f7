/*
 * Shows one repair order fetched by its id, lets the user open its images, videos and spreadsheets
 * and play its voice recording, and offers the order actions that fit its status and the signed-in
 * user. requestDetails sends the fetch, onSucceed routes the reply by request code to
 * analysisDetail, and updateUi fills the header, category rows, attachments, history list and
 * bottom buttons from mDetailsBen. The red, green and recall buttons act on their current label,
 * either posting a request at once or first opening a dialog, a picker or another list screen
 * whose result returns through onActivityResult. Replies to these actions share one request code,
 * and a successful one calls requestDetails again so the whole screen is rebuilt from fresh data.
 * The audio is downloaded to a cache file after a storage permission request and played through a
 * MediaHelper that reports progress back to the player views.
 */
package com.bridanix.wxgl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.RepairDetailsAdapter;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.RepairDetailsBean;
import com.bridanix.wxgl.bean.UniversalBen;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.glide.GlideUtil;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.AppUtils;
import com.bridanix.wxgl.utils.CommonUtil;
import com.bridanix.wxgl.utils.ImageUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.MediaHelper;
import com.bridanix.wxgl.utils.PermissionsUtils;
import com.bridanix.wxgl.utils.RepairStateUtils;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.RepairConfirmDialog;
import com.bridanix.wxgl.view.RepairResonDialog;
import com.bridanix.wxgl.view.numberprogress.NumberProgressBar;
import com.bridanix.wxgl.view.numberprogress.OnProgressBarListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 报修详情
 */
public class RepairDetailsActivity extends BaseTitleActivity implements NetCallBack,
        View.OnClickListener, OnProgressBarListener {

    private static final String TAG = "RepairDetailsActivity";
    /**
     * Request codes passed to OkhttpUtil and handed back to onSucceed and onFailed, which use them
     * to pick how a reply is handled; every order action uses NET_REPAIR_RETURN, so all of their
     * replies end in analysisUniversal.
     */
    private static final int NET_DETAILS = 1000;
    private static final int NET_REPAIR_RETURN = 1001;
    private static final int NET_DOWNLOAD_FILE = 1002;

    private ImageView ivDot;
    private TextView tvId;
    private TextView tvState;
    private TextView tvDescrible;
    private TextView tvLocation;
    private TextView tvUrgent;
    private TextView tvCategory;

    /**
     * Three fixed slots: ivS and tvS are shared by images and videos, images taking the first
     * slots and videos the ones after, so at most three media items can be shown; tvFiles holds
     * the spreadsheet names at the same index as the URL list.
     */
    private ImageView[] ivS = new ImageView[3];
    private TextView[] tvS = new TextView[3];
    private TextView[] tvFiles = new TextView[3];

    private NumberProgressBar numberProgressBar;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private ImageView ivPlay;
    private ImageView ivPause;

    private LinearLayout ivVideoLayout;
    private LinearLayout voiceLayout;
    private LinearLayout fileLayout;

    private RecyclerView recyclerView;
    /**
     * The three bottom buttons; showBtnByState sets their text and visibility, and doRedBtn and
     * doGreenBtn read the red and green labels back to decide what a tap does.
     */
    private TextView tvBthHuishou, tvBtnRed, tvBtnGreen;

    private RepairDetailsAdapter mAdapter;

    /**
     * Parsed reply of the last details request, set in analysisDetail; nearly every other method
     * reads it, so they assume a details reply has already been parsed.
     */
    private RepairDetailsBean mDetailsBen;
    private MediaHelper mediaHelper;
    /**
     * Fixed file in the app cache directory; the audio download writes to this path and initVoice
     * plays from it.
     */
    private String mDownloadAudioPath;

    /**
     * Order id taken from the launching Intent's "orderId" extra and kept, so refreshes reuse it.
     */
    private String mOrderId;

    /**
     * Counts of image and video URLs from the last updateUi; toShowImgOrVideo uses them to map a
     * tapped slot back to an image or a video index.
     */
    private int mImgNum;
    private int mVideoNum;

    /**
     * Created in initData and used by doloadVoiceFile to ask for storage permissions before
     * downloading.
     */
    private RxPermissions mRxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initData sends the details request, since the reply handler
        // writes into these fields.
        initView();
        initData();
    }

    private void initView(){
        setTitleName("报修详情");
        // The back arrow, play and pause icons, file labels and bottom buttons all route taps to
        // onClick, which switches on the view id.
        ivBack.setOnClickListener(this);

        ivDot = findViewById(R.id.repair_details_dot);
        ivS[0] = findViewById(R.id.repair_details_iv_1);
        ivS[1] = findViewById(R.id.repair_details_iv_2);
        ivS[2] = findViewById(R.id.repair_details_iv_3);
        tvS[0] = findViewById(R.id.repair_details_tv_1);
        tvS[1] = findViewById(R.id.repair_details_tv_2);
        tvS[2] = findViewById(R.id.repair_details_tv_3);

        ivVideoLayout = findViewById(R.id.repair_details_iv_video_layout);
        voiceLayout = findViewById(R.id.repair_details_voice_layout);
        fileLayout = findViewById(R.id.repair_details_file_layout);

        numberProgressBar = findViewById(R.id.repair_details_voice_progressBar);
        // The activity itself receives progress changes through onProgressChange.
        numberProgressBar.setOnProgressBarListener(this);
        tvStartTime = findViewById(R.id.repair_details_voice_time_start);
        tvEndTime = findViewById(R.id.repair_details_voice_time_end);
        ivPlay = findViewById(R.id.repair_details_voice_play);
        ivPause = findViewById(R.id.repair_details_voice_pause);
        ivPlay.setOnClickListener(this);
        ivPause.setOnClickListener(this);

        tvId = findViewById(R.id.repair_details_id);
        tvState = findViewById(R.id.repair_details_status);
        tvDescrible = findViewById(R.id.repair_details_describle_content);
        tvCategory = findViewById(R.id.repair_details_category_content);
        tvLocation = findViewById(R.id.repair_details_location_content);
        tvUrgent = findViewById(R.id.repair_details_urgent_content);
        tvFiles[0] = findViewById(R.id.repair_details_xls_1);
        tvFiles[1] = findViewById(R.id.repair_details_xls_2);
        tvFiles[2] = findViewById(R.id.repair_details_xls_3);
        // Listeners go on all three file labels up front; updateUi decides which labels become
        // visible.
        tvFiles[0].setOnClickListener(this);
        tvFiles[1].setOnClickListener(this);
        tvFiles[2].setOnClickListener(this);

        recyclerView = findViewById(R.id.repair_details_msg_rcv);
        tvBthHuishou = findViewById(R.id.repair_details_btn_red_huishou);
        tvBthHuishou.setOnClickListener(this);
        tvBtnRed = findViewById(R.id.repair_details_btn_red);
        tvBtnRed.setOnClickListener(this);
        tvBtnGreen = findViewById(R.id.repair_details_btn_green);
        tvBtnGreen.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_details;
    }

    private void initData(){
        mDownloadAudioPath = getCacheDir().getPath() + "/wxgl.mp3";
        mRxPermissions = new RxPermissions(this);

        requestDetails();
    }

    /**
     * Rebuilds the screen from mDetailsBen after each successful details reply, including the
     * refresh that follows a completed action, so every section sets its views again: a new
     * adapter, a new audio download, and buttons reset by showBtnByState.
     */
    private void updateUi(){
        //顶部状态等信息
        ivDot.setImageResource(RepairStateUtils.getLevelColorId(mDetailsBen.getResult().getOrder()
                .getEmergencyLevel()));
        tvId.setText(mDetailsBen.getResult().getOrder().getId());
        tvState.setTextColor(getResources().getColor(RepairStateUtils
                .getOrderStatusColorId(mDetailsBen.getResult().getOrder().getOrderStatus())));
        tvState.setText(RepairStateUtils.getOrderStatusName(mDetailsBen.getResult().getOrder()
                .getOrderStatus()));
        tvDescrible.setText("备注："+mDetailsBen.getResult().getOrder().getProbDescribe());
        tvLocation.setText(mDetailsBen.getResult().getOrder().getPreProcessHost());
        tvUrgent.setText(RepairStateUtils.getEmergencyLevelName(mDetailsBen.getResult().getOrder()
                .getEmergencyLevel()));
        tvCategory.setText(mDetailsBen.getResult().getOrder().getRepairCategory());

        //预计时间及延误天数
        TextView tvDelay = findViewById(R.id.repair_details_more_content_9);
        // Shows the estimated time as formatted by CommonUtil.interceptDate, then gets a day count
        // from CommonUtil.getDelayTime using the estimated and finish times.
        tvDelay.setText(CommonUtil.interceptDate(mDetailsBen.getResult().getOrder().getEstimateTime
                ()));
        long day = CommonUtil.getDelayTime(mDetailsBen.getResult().getOrder().getEstimateTime(),
                mDetailsBen.getResult().getOrder().getFinishTime());
        // Only a positive count adds the suffix: a result of 2 gives " (延时2天)", while 0 or a
        // negative value leaves that view untouched.
        if(day > 0){
            TextView tvDelayDay = findViewById(R.id.repair_details_more_content_99);
            tvDelayDay.setText(" (延时"+day+"天)");
        }

        TextView tvHotel = findViewById(R.id.repair_details_more_content_10);
        tvHotel.setText(mDetailsBen.getResult().getOrder().getHotelName());

        //报修不同分类详情
        if(mDetailsBen.getResult().getExtra() == null){
            // No extra block means a plain order, shown with only the title row.
            initOtherUi();
        }else {
            String category = mDetailsBen.getResult().getExtra().getIndicateCategoryId();
            // The category id is compared by exact string; an id matching none of the three leaves
            // the category rows as the layout defines them.
            if("WXGL_INIT_CATEGORY_QUALITY".equals(category)){
                initQualityUi();
            }else if("WXGL_INIT_CATEGORY_MOULD".equals(category)){
                initMouldUi();
            }else if("WXGL_INIT_CATEGORY_DELIVERY_TIME".equals(category)){
                initDeliveryUi();
            }
        }

        //excel文件
        int fileNum = mDetailsBen.getResult().getOrder().getExcelUrl().size();
        // The file section appears when there is at least one spreadsheet URL; further down it is
        // also made visible for images or videos.
        if(fileNum > 0){
            fileLayout.setVisibility(View.VISIBLE);
        }
        // The loop indexes tvFiles directly, so the spreadsheet URL list must hold no more than
        // three entries.
        for(int i=0; i<fileNum; i++){//最多三个
            tvFiles[i].setVisibility(View.VISIBLE);
            // The name list may be shorter than the URL list; with 2 URLs and 1 name, the second
            // label shows "未知名称".
            if(mDetailsBen.getResult().getOrder().getExcelName().size()>i) {
                tvFiles[i].setText(mDetailsBen.getResult().getOrder().getExcelName().get(i));
            }else {
                tvFiles[i].setText("未知名称");
            }
        }

        //图片视频
        mImgNum = mDetailsBen.getResult().getOrder().getImgUrl().size();
        mVideoNum = mDetailsBen.getResult().getOrder().getVideoUrl().size();
        // Images and videos share the three slots, so mImgNum plus mVideoNum must not exceed
        // three.
        if(mImgNum+mVideoNum > 0){
            ivVideoLayout.setVisibility(View.VISIBLE);
            fileLayout.setVisibility(View.VISIBLE);
        }
        // Images fill the first mImgNum slots through GlideUtil, and each shown slot gets the
        // click listener that leads to toShowImgOrVideo.
        for(int i=0; i<mImgNum; i++){
            ivS[i].setVisibility(View.VISIBLE);
            ivS[i].setOnClickListener(this);
            GlideUtil.loadDefaultImg(RepairDetailsActivity.this, mDetailsBen.getResult()
                    .getOrder().getImgUrl().get(i), ivS[i]);
        }
        for(int i=0; i<mVideoNum; i++){
            LogCatUtil.d(TAG, "url="+mDetailsBen.getResult().getOrder().getVideoUrl().get(i));
            // Videos start right after the images: with 2 images and 1 video, the video frame goes
            // to ivS[2] and tvS[2] is shown, while tvS entries are made visible here only for
            // video slots.
            showVideoImage(mDetailsBen.getResult().getOrder().getVideoUrl().get(i), ivS[i+mImgNum]);
            ivS[i+mImgNum].setVisibility(View.VISIBLE);
            ivS[i+mImgNum].setOnClickListener(this);
            tvS[i+mImgNum].setVisibility(View.VISIBLE);
        }

        //音频
        String audioUrl = mDetailsBen.getResult().getOrder().getAudioUrl();
        // TextUtils.isEmpty covers both null and empty, and either one skips the download, so
        // initVoice is not reached.
        if(!TextUtils.isEmpty(audioUrl)){
            doloadVoiceFile(audioUrl);
        }

        //记录
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // A new adapter over the history list is created on each rebuild rather than updating the
        // previous one.
        mAdapter = new RepairDetailsAdapter(this, mDetailsBen.getResult().getHistory());
        recyclerView.setAdapter(mAdapter);

        //底部按钮
        showBtnByState();
    }

    /**
     * 交期类型
     */
    private void initDeliveryUi(){
        // Fills rows 1 to 4 with delivery fields and hides rows 5 to 8 and 11 with their separator
        // lines; rows 9 and 10 stay, as updateUi fills them before choosing a category.
        TextView tvTitle1 = findViewById(R.id.repair_details_more_title_1);
        tvTitle1.setText("工序：");
        TextView tvTitle2 = findViewById(R.id.repair_details_more_title_2);
        tvTitle2.setText("编号：");
        TextView tvTitle3 = findViewById(R.id.repair_details_more_title_3);
        tvTitle3.setText("成品规格：");
        TextView tvTitle4= findViewById(R.id.repair_details_more_title_4);
        tvTitle4.setText("订单量：");
        TextView tvContent1 = findViewById(R.id.repair_details_more_content_1);
        tvContent1.setText(mDetailsBen.getResult().getExtra().getInfo().getProcedureType());
        TextView tvContent2 = findViewById(R.id.repair_details_more_content_2);
        tvContent2.setText(mDetailsBen.getResult().getExtra().getInfo().getDeliveryNumb());
        TextView tvContent3 = findViewById(R.id.repair_details_more_content_3);
        tvContent3.setText(mDetailsBen.getResult().getExtra().getInfo().getSpecification());
        TextView tvContent4= findViewById(R.id.repair_details_more_content_4);
        tvContent4.setText(mDetailsBen.getResult().getExtra().getInfo().getQuantity());

        findViewById(R.id.repair_details_more_layout_5).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_6).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_7).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_8).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_11).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_5).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_6).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_7).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_8).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_11).setVisibility(View.GONE);
    }

    /**
     * 质检单
     */
    private void initQualityUi(){
        // Quality orders use all nine extra rows, 1 to 8 and 11, so nothing is hidden here.
        TextView tvTitle1 = findViewById(R.id.repair_details_more_title_1);
        tvTitle1.setText("检验员：");
        TextView tvTitle2 = findViewById(R.id.repair_details_more_title_2);
        tvTitle2.setText("生产日期：");
        TextView tvTitle3 = findViewById(R.id.repair_details_more_title_3);
        tvTitle3.setText("产品编号：");
        TextView tvTitle4= findViewById(R.id.repair_details_more_title_4);
        tvTitle4.setText("产品类别：");
        TextView tvTitle5 = findViewById(R.id.repair_details_more_title_5);
        tvTitle5.setText("不良类别：");
        TextView tvTitle6 = findViewById(R.id.repair_details_more_title_6);
        tvTitle6.setText("不良现象：");
        TextView tvTitle7 = findViewById(R.id.repair_details_more_title_7);
        tvTitle7.setText("不良率：");
        TextView tvTitle8= findViewById(R.id.repair_details_more_title_8);
        tvTitle8.setText("检验结果：");
        TextView tvTitle11= findViewById(R.id.repair_details_more_title_11);
        tvTitle11.setText("报告编号：");
        TextView tvContent1 = findViewById(R.id.repair_details_more_content_1);
        tvContent1.setText(mDetailsBen.getResult().getExtra().getInfo().getInspectorInfo());
        TextView tvContent2 = findViewById(R.id.repair_details_more_content_2);
        tvContent2.setText(mDetailsBen.getResult().getExtra().getInfo().getProductTime());
        TextView tvContent3 = findViewById(R.id.repair_details_more_content_3);
        tvContent3.setText(mDetailsBen.getResult().getExtra().getInfo().getProductNumb());
        TextView tvContent4= findViewById(R.id.repair_details_more_content_4);
        tvContent4.setText(mDetailsBen.getResult().getExtra().getInfo().getProductType());
        TextView tvContent5 = findViewById(R.id.repair_details_more_content_5);
        tvContent5.setText(mDetailsBen.getResult().getExtra().getInfo().getFlawType());
        TextView tvContent6 = findViewById(R.id.repair_details_more_content_6);
        tvContent6.setText(mDetailsBen.getResult().getExtra().getInfo().getFlawIndication());
        TextView tvContent7 = findViewById(R.id.repair_details_more_content_7);
        // The ratio is shown with a percent sign appended, so a value of 3.5 reads "3.5%".
        tvContent7.setText(mDetailsBen.getResult().getExtra().getInfo().getFlawedRatio()+"%");
        TextView tvContent8 = findViewById(R.id.repair_details_more_content_8);
        tvContent8.setText(mDetailsBen.getResult().getExtra().getInfo().getQaResult());
        TextView tvContent11 = findViewById(R.id.repair_details_more_content_11);
        tvContent11.setText(mDetailsBen.getResult().getExtra().getInfo().getReportNumb());

    }

    /**
     * 送修模具
     */
    private void initMouldUi(){
        // Mould orders use rows 1 to 6; rows 7, 8 and 11 and their separators are hidden below.
        TextView tvTitle1 = findViewById(R.id.repair_details_more_title_1);
        tvTitle1.setText("送修厂家：");
        TextView tvTitle2 = findViewById(R.id.repair_details_more_title_2);
        tvTitle2.setText("送修人：");
        TextView tvTitle3 = findViewById(R.id.repair_details_more_title_3);
        tvTitle3.setText("模具编号：");
        TextView tvTitle4= findViewById(R.id.repair_details_more_title_4);
        tvTitle4.setText("产品编号：");
        TextView tvTitle5 = findViewById(R.id.repair_details_more_title_5);
        tvTitle5.setText("故障分类：");
        TextView tvTitle6 = findViewById(R.id.repair_details_more_title_6);
        tvTitle6.setText("送修原因：");
        TextView tvContent1 = findViewById(R.id.repair_details_more_content_1);
        tvContent1.setText(mDetailsBen.getResult().getExtra().getInfo().getManufacturerInfo());
        TextView tvContent2 = findViewById(R.id.repair_details_more_content_2);
        tvContent2.setText(mDetailsBen.getResult().getExtra().getInfo().getSenderInfo());
        TextView tvContent3 = findViewById(R.id.repair_details_more_content_3);
        tvContent3.setText(mDetailsBen.getResult().getExtra().getInfo().getMouldNumb());
        TextView tvContent4= findViewById(R.id.repair_details_more_content_4);
        tvContent4.setText(mDetailsBen.getResult().getExtra().getInfo().getProductNumb());
        TextView tvContent5 = findViewById(R.id.repair_details_more_content_5);
        tvContent5.setText(mDetailsBen.getResult().getExtra().getInfo().getFaultType());
        TextView tvContent6 = findViewById(R.id.repair_details_more_content_6);
        tvContent6.setText(mDetailsBen.getResult().getExtra().getInfo().getReason());

        findViewById(R.id.repair_details_more_layout_7).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_8).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_11).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_7).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_8).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_11).setVisibility(View.GONE);
    }

    /**
     * 普通报修
     */
    private void initOtherUi(){
        // Plain orders show only the order title in row 1; rows 2 to 8 and 11 and their separator
        // lines are hidden.
        TextView tvTitle = findViewById(R.id.repair_details_more_title_1);
        tvTitle.setText("标题：");
        TextView tvContent1 = findViewById(R.id.repair_details_more_content_1);
        tvContent1.setText(mDetailsBen.getResult().getOrder().getTitle());

        findViewById(R.id.repair_details_more_layout_2).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_3).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_4).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_5).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_6).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_7).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_8).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_layout_11).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_2).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_3).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_4).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_5).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_6).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_7).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_8).setVisibility(View.GONE);
        findViewById(R.id.repair_details_more_line_11).setVisibility(View.GONE);
    }

    private void showVideoImage(final String videoUrl, final ImageView iv){
        // The frame is fetched on a new worker thread to keep ImageUtils.getNetVideoBitmap off the
        // UI thread, and the result is posted back with runOnUiThread to set it on the slot.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageUtils.getNetVideoBitmap(videoUrl);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap leaves the slot as it was, so a failed frame fetch shows
                        // no message.
                        if(iv != null && bitmap != null){
                            iv.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * All three buttons are hidden first so a rebuild after a status change does not leave an
     * earlier action visible; the branches below then show buttons from the order status, the user
     * type, and per-order flags and permissions.
     */
    private void showBtnByState(){
        tvBthHuishou.setVisibility(View.GONE);
        tvBtnRed.setVisibility(View.GONE);
        tvBtnGreen.setVisibility(View.GONE);
        int state = mDetailsBen.getResult().getOrder().getOrderStatus();
        // The user type comes from CommonData, not from the order.
        int type = CommonData.getUserAll().getResult().getType();
        LogCatUtil.d(TAG, "userType="+type+ " orderState="+state);

        // The recall button is decided apart from the status chain below: hotel users for whom
        // isHasEndChechAuthority is true get it in statuses 6, 7, 8, 11, 15 and 16, alongside
        // whatever red or green button that status adds.
        if(type == CommonData.USER_TYPE_HOTEL && mDetailsBen.getResult().isHasEndChechAuthority()
                && (state==6 || state==7 || state==8|| state==11
                || state==15|| state==16)) {
            tvBthHuishou.setText("收回");
            tvBthHuishou.setVisibility(View.VISIBLE);
        }

        // In status 3 the choice depends only on that authority flag, not on the user type, and
        // both buttons appear together.
        if(state == 3) {
            if (mDetailsBen.getResult().isHasEndChechAuthority()) {
                tvBtnRed.setText("销单");
                tvBtnRed.setVisibility(View.VISIBLE);
                tvBtnGreen.setText("通过");
                tvBtnGreen.setVisibility(View.VISIBLE);
            }
        }else if(state == 6){
            // Status 6 offers distribution to two user types, each gated by its own permission
            // check; other user types get no green button.
            if(type == CommonData.USER_TYPE_OUT_COMPANY){
                if(PermissionsUtils.isOutDistributeOrder()){
                    tvBtnGreen.setText("分配");
                    tvBtnGreen.setVisibility(View.VISIBLE);
                }
            }else if(type == CommonData.USER_TYPE_BRIDANIX){
                if(PermissionsUtils.isLegDistributeOrder()){
                    tvBtnGreen.setText("分配");
                    tvBtnGreen.setVisibility(View.VISIBLE);
                }
            }
        }else if(state == 7){
            if(type == CommonData.USER_TYPE_HOTEL){
                if (mDetailsBen.getResult().isTheRepairer()){
                    tvBtnRed.setText("移交");
                    tvBtnRed.setVisibility(View.VISIBLE);
                    tvBtnGreen.setText("开始处理");
                    tvBtnGreen.setVisibility(View.VISIBLE);
                }
            }else if(type == CommonData.USER_TYPE_OUT_COMPANY || type == CommonData.USER_TYPE_BRIDANIX || type == CommonData.USER_TYPE_OUT_PERSONAL){
                // For these user types, the order's repairerId must equal the signed-in user's id.
                if(CommonData.getUser().getId().equals(
                        mDetailsBen.getResult().getOrder().getRepairerId())){//维修人
                    tvBtnRed.setText("开始");
                    tvBtnRed.setVisibility(View.VISIBLE);
                }
            }
        }else if(state == 8){
            if(type == CommonData.USER_TYPE_HOTEL){
                if (mDetailsBen.getResult().isTheRepairer()) {
                    tvBtnRed.setText("移交");
                    tvBtnRed.setVisibility(View.VISIBLE);
                    tvBtnGreen.setText("完成");
                    tvBtnGreen.setVisibility(View.VISIBLE);
                }
            }else if(type == CommonData.USER_TYPE_OUT_COMPANY || type == CommonData.USER_TYPE_BRIDANIX){
                if(CommonData.getUser().getId().equals(
                        mDetailsBen.getResult().getOrder().getRepairerId())){//维修人
                    tvBtnGreen.setText("完成");
                    tvBtnGreen.setVisibility(View.VISIBLE);
                }
            }else if(type == CommonData.USER_TYPE_OUT_PERSONAL){
                //直接显示完成
                tvBtnGreen.setText("完成");
                // Personal outside users get the green button in status 8 without the repairer id
                // check that the other two types go through.
                tvBtnGreen.setVisibility(View.VISIBLE);
            }
        }else if(state == 9){
            // Status 9 shows the acceptance button only to a hotel user for whom isTheSponsor is
            // true.
            if(type == CommonData.USER_TYPE_HOTEL && mDetailsBen.getResult().isTheSponsor()){//发起人
                tvBthHuishou.setVisibility(View.GONE);
                tvBtnGreen.setText("验收");
                tvBtnGreen.setVisibility(View.VISIBLE);
            }
        }else if(state == 11){//待抢单
            // Company users need the grab permission, while personal users get the same button
            // with no permission check.
            if(type == CommonData.USER_TYPE_OUT_COMPANY && PermissionsUtils.isOutGrabbingOrder()){
                tvBtnRed.setText("抢单");
                tvBtnRed.setVisibility(View.VISIBLE);
            }else if (type == CommonData.USER_TYPE_OUT_PERSONAL){
                tvBtnRed.setText("抢单");
                tvBtnRed.setVisibility(View.VISIBLE);
            }
        }else if(state == 15){//待接单
            if(type == CommonData.USER_TYPE_BRIDANIX && PermissionsUtils.isLegGrabbingOrder()){
                tvBtnRed.setText("接单");
                tvBtnRed.setVisibility(View.VISIBLE);
                tvBtnGreen.setText("退回");
                tvBtnGreen.setVisibility(View.VISIBLE);
            }
        }else if(state == 16){//待接单
            if(type == CommonData.USER_TYPE_OUT_PERSONAL){
                tvBtnRed.setText("接单");
                tvBtnRed.setVisibility(View.VISIBLE);
                tvBtnGreen.setText("退回");
                tvBtnGreen.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 报修图片或视频详情
     * @param position
     */
    private void toShowImgOrVideo(int position){
        // The tapped slot is split by mImgNum: lower slots open the image viewer at that position
        // with the whole image list, the next mVideoNum slots open the player for video position
        // minus mImgNum, and a slot beyond both does nothing. With 1 image and 2 videos, slot 2
        // opens video index 1.
        if(position < mImgNum){//图片
            Intent intent = new Intent(RepairDetailsActivity.this, PicShowActivity.class);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("imgList", mDetailsBen.getResult()
                    .getOrder().getImgUrl());
            startActivity(intent);
        }else if(position < mImgNum + mVideoNum){//视频
            Intent intent = new Intent(RepairDetailsActivity.this, VideoShowActivity.class);
            intent.putExtra("video_path", mDetailsBen.getResult().getOrder().getVideoUrl()
                    .get(position - mImgNum));
            startActivity(intent);
        }
    }

    /**
     * 初始化播放控件
     * @param path
     */
    private void initVoice(String path){
        // The player section is shown once the download has succeeded, since this runs from the
        // NET_DOWNLOAD_FILE reply.
        voiceLayout.setVisibility(View.VISIBLE);
        // Any earlier MediaHelper is released through onDestroy before a replacement is made,
        // which matters when a refresh downloads the audio again.
        if(mediaHelper != null){
            mediaHelper.onDestroy();
        }
        mediaHelper = new MediaHelper();

        // The listener receives a state code with the position and maximum; states 0, 1, 2 and 4
        // are handled and other codes are ignored.
        mediaHelper.prepareSound(path, new MediaHelper.onPlayProgressListener() {
            @Override
            public void onPlayCallBack(int postion, int max, int state) {
                switch (state){
                    case 0:
                        //播放中
                        LogCatUtil.d(TAG, "progress="+postion + " max="+max);
                        // Times are divided by 1000 before formatting, so a position of 65000 is
                        // passed to changeTime as 65.
                        tvStartTime.setText(CommonUtil.changeTime(postion/1000));
                        tvEndTime.setText(CommonUtil.changeTime(max/1000));
                        numberProgressBar.setProgress(postion);
                        break;
                    case 1:
                        //暂停
                        ivPlay.setVisibility(View.VISIBLE);
                        ivPause.setVisibility(View.GONE);
                        break;
                    case 2:
                        //结束
                        tvStartTime.setText("00:00");
                        // On completion the bar goes back to 0 and the play icon replaces pause.
                        numberProgressBar.setProgress(0);
                        ivPlay.setVisibility(View.VISIBLE);
                        ivPause.setVisibility(View.GONE);
                        break;
                    case 4:
                        //资源文件改变
                        tvEndTime.setText(CommonUtil.changeTime(max/1000));
                        // The bar's maximum comes from the same max used for the end time, so the
                        // setProgress calls in state 0 work in the same units.
                        numberProgressBar.setMax(max);
                        break;
                }
            }
        });
    }

    /**
     * 下载音频文件
     */
    private void doloadVoiceFile(final String audioUrl){

            // Both storage permissions are requested through RxPermissions; the Boolean is true
            // only when both are granted, and a denial is just logged, so no download starts.
            mRxPermissions.request(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // The download reply arrives as NET_DOWNLOAD_FILE, which onSucceed
                                // turns into initVoice on the cached path.
                                OkhttpUtil.requestDownLoadAudioFile(audioUrl, mDownloadAudioPath,
                                        RepairDetailsActivity.this, NET_DOWNLOAD_FILE);
                            } else {
                                LogCatUtil.d(TAG, granted + " is denied.");
                            }
                        }
                    });
    }

    /**
     * 弹出原因框
     * @param type
     */
    private void showReasonDialog(final String type){
        // Connectivity is checked first, since the dialog's callback only leads to a network
        // request; the entered text goes with the operation label to doRequestPost.
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtil.showShortToast(this, "无网络连接,请稍后再试!");
            return;
        }
        RepairResonDialog customDialog = new RepairResonDialog(this, R.style.img_select_dialog);
        customDialog.setDiaologCallBack(new RepairResonDialog.DiaologCallBack() {
            @Override
            public void backContent(String content) {
                doRequestPost(content, type);
            }
        });
        customDialog.show();
    }

    /**
     * 完成对话框
     */
    private void showFinishDialog(){
        // Confirming sends the "完成" operation with an empty reason, which doRequestPost leaves out
        // of the request body; cancelling does nothing.
        RepairConfirmDialog dialog = new RepairConfirmDialog(this, R.style.img_select_dialog);
        dialog.setDiaologCallBack(new RepairConfirmDialog.DiaologCallBack() {
            @Override
            public void backConfirm() {
                doRequestPost("", "完成");
            }

            @Override
            public void backCancle() {

            }
        });
        dialog.show();
    }

    /**
     * 通过后去向选择外协或内部维修
     */
    private void showPassDialog(){
        // Order matters here: onOptionsSelect treats index 1, "外协处理", as the outside route and any
        // other index as internal, so reordering the entries would swap the screens opened.
        final List<String> list = new ArrayList<>();
        list.add("内部处理");
        list.add("外协处理");

        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        LogCatUtil.d(TAG, "options1="+options1+" "+list.get(options1));
                        // Each route opens a list screen for a result; onActivityResult then posts
                        // the pass request with the chosen id and a unit code that differs between
                        // the two request codes.
                        if(options1 == 1) {
                            Intent intent = new Intent(RepairDetailsActivity.this,
                                    RepairWxListActivity.class);
                            startActivityForResult(intent, RepairWxListActivity.REQUEST_RESULT);
                        }else {
                            Intent intent = new Intent(RepairDetailsActivity.this,
                                    RepairEngineerListActivity.class);
                            startActivityForResult(intent, RepairEngineerListActivity.REQUEST_RESULT);
                        }
                    }
                }).build();
        optionsPickerView.setPicker(list);
        optionsPickerView.setTitleText("通过");
        optionsPickerView.show();
    }

    /**
     * 提交原因
     * @param msg
     */
    private void doRequestPost(String msg, String operation){


        // Maps the operation label to an endpoint: "收回" and "退回" share one URL, while "销单" and
        // "完成" each have their own. The labels must match those passed by onClick,
        // showReasonDialog and showFinishDialog.
        String url = "";
        if("收回".equals(operation) || "退回".equals(operation)) {
            url = UrlData.REPAIR_RETURN;//收回 退回
        }else if("销单".equals(operation)) {
            url = UrlData.REPAIR_CHECK_NO_PASS;//销单
        }else if("完成".equals(operation)){//完成
            url = UrlData.REPAIR_FINISH;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", mDetailsBen.getResult().getOrder().getId());
        // An empty reason, as sent by the finish dialog, is left out of the body rather than sent
        // as an empty value.
        if(!TextUtils.isEmpty(msg)) {
            map.put("reason", msg);
        }
        // The reply is parsed by analysisUniversal, which reloads the details on success.
        OkhttpUtil.requestPost(url, map, this, NET_REPAIR_RETURN);
    }

    /**
     * 开始
     */
    private void doRequestBeggin(){
        // Both "开始" and "开始处理" end here; the body carries only the order id.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", mDetailsBen.getResult().getOrder().getId());
        OkhttpUtil.requestPost(UrlData.REPAIR_BEGIN, map, this, NET_REPAIR_RETURN);
    }

    /**
     * 通过
     */
    private void doRequestPass(String type, String repairerId){
        // The same chosen id is sent as both repairHostId and repairerId, and type is the unit
        // code supplied by onActivityResult.
        HashMap<String, String> map = new HashMap<>();
        map.put("repairHostId", repairerId);
        map.put("repairerId", repairerId);
        map.put("repairOrderId", mDetailsBen.getResult().getOrder().getId());
        map.put("maintainingUnit", type);
        OkhttpUtil.requestPost(UrlData.REPAIR_OUT_RCU_PASS, map, this, NET_REPAIR_RETURN);
    }

    /**
     * 分配给某人
     * @param repairerId
     */
    private void doRequestDistribute(String name, String repairerId){

        String url;
        // Two distribution endpoints: users of type USER_TYPE_BRIDANIX send order id, repairer
        // name and repairer id, while others also send the signed-in user's id, in a different
        // parameter order; both are GET requests with the values joined into the query string.
        if(CommonData.getUserAll().getResult().getType() == CommonData.USER_TYPE_BRIDANIX) {
            url = UrlData.REPAIR_BRIDANIX_DISTRIBUTOR + "?orderId="
                    + mDetailsBen.getResult().getOrder().getId()+"&repairerName="
                    +name+"&repairerId="+repairerId;
        }else {
            url = UrlData.REPAIR_DISTRIBUTE + "?repairerId=" + 
                    repairerId + "&name=" + name + "&userId="
                    + CommonData.getUser().getId() + "&orderId="
                    + mDetailsBen.getResult().getOrder().getId();
        }
        OkhttpUtil.requestGet(url, this, NET_REPAIR_RETURN);
    }

    /**
     * 移交
     * @param reason
     */
    private void doRequestTransfer(String reason, String repairerId){
        // The reason and target id come from RepairTransferListActivity through onActivityResult.
        HashMap<String, String> map = new HashMap<>();
        map.put("repairerId", repairerId);
        map.put("repairOrderId", mDetailsBen.getResult().getOrder().getId());
        map.put("reason", reason);
        OkhttpUtil.requestPost(UrlData.REPAIR_TRANSFER, map, this, NET_REPAIR_RETURN);
    }

    /**
     * get请求
     */
    private void doRequestGet(String opratetion){

        // Builds a GET URL from the button label: "接单" sends the order id as orderId, while "抢单"
        // sends it as repairOrderId together with the signed-in user's id.
        String url = "";
        if("接单".equals(opratetion)){//接单
            url = UrlData.REPAIR_WX_ACCEPT +"?orderId=" + mDetailsBen.getResult().getOrder()
                    .getId();
        }else if("抢单".equals(opratetion)){//抢单
            url = UrlData.REPAIR_OUT_GRAB_SINGLE +"?repairOrderId=" + mDetailsBen
                    .getResult().getOrder().getId()+"&userId="+CommonData.getUser()
                    .getId();
        }

        OkhttpUtil.requestGet(url, this, NET_REPAIR_RETURN);
    }

    /**
     * 请求详情接口
     */
    private void requestDetails(){
        // The Intent extra is read only while mOrderId is empty, so later refreshes reuse the
        // stored id.
        if(TextUtils.isEmpty(mOrderId)) {
            mOrderId = getIntent().getStringExtra("orderId");
        }
        OkhttpUtil.requestGet(UrlData.REPAIR_DETAILS + "?orderId=" + mOrderId, this, NET_DETAILS);
    }

    /**
     * 解析详情数据
     * @param json
     */
    private void analysisDetail(String json){
        // Parses the whole reply with Gson; a success flag rebuilds the screen, otherwise the
        // server's error text is shown and the screen closes. A parse exception also closes the
        // screen after a generic toast.
        try{
            Gson gson = new Gson();
            mDetailsBen = gson.fromJson(json, RepairDetailsBean.class);
            if (mDetailsBen != null && mDetailsBen.isSuccess()){
                updateUi();
            }else{
                ToastUtil.showShortToast(this, mDetailsBen.getResult().getError());
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            LogCatUtil.d(TAG, "报修详情 e="+e.getLocalizedMessage());
            ToastUtil.showShortToast(this, "报修详情获取失败！");
            finish();
        }
    }

    /**
     * 解析通用最外层数据
     * @param json
     */
    private void analysisUniversal(String json){
        // Handles the reply to any order action. Success shows a toast and reloads the details,
        // which rebuilds the buttons for the new status; a failure flag shows the server's error,
        // and a null parse or an exception shows a generic failure without closing the screen.
        try{
            Gson gson = new Gson();
            UniversalBen uniBean = gson.fromJson(json, UniversalBen.class);
            if(uniBean != null){
                if(uniBean.isSuccess()) {
                    ToastUtil.showShortToast(this, "操作成功");
                    //刷新详情
                    requestDetails();
                }else{
                    ToastUtil.showShortToast(this,
                            uniBean.getResult().getError());
                }
            }else{//操作失败
                ToastUtil.showShortToast(this, "操作失败");
            }
        }catch (Exception e){
            LogCatUtil.d(TAG, "报修详情操作 e="+e.getLocalizedMessage());
            ToastUtil.showShortToast(this, "操作失败");
        }
    }

    @Override
    public void onSucceed(final int type, final String json) {
        // Work is posted to the UI thread before touching views, whichever thread OkhttpUtil calls
        // back on; the request code decides whether the body is a details reply or an action
        // reply, or marks a finished audio download whose body is not read.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(type == NET_DETAILS){
                    analysisDetail(json);
                }else if (type == NET_REPAIR_RETURN){
                    analysisUniversal(json);
                }else if(type == NET_DOWNLOAD_FILE){
                    initVoice(mDownloadAudioPath);
                }
            }
        });
    }

    @Override
    public void onFailed(final int type, final String error) {
        // Only a failed audio download gets a toast; failures with the other request codes are not
        // reported here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(type == NET_DOWNLOAD_FILE){
                    ToastUtil.showShortToast(RepairDetailsActivity.this, "音频下载失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A screen closed without returning data gives a null Intent and nothing is sent;
        // resultCode is not checked, so only the presence of data counts.
        if(data == null){
            return;
        }

        // The two pass routes differ only in the unit code passed to doRequestPass: "4" after
        // RepairEngineerListActivity and "6" after RepairWxListActivity.
        if(requestCode == RepairEngineerListActivity.REQUEST_RESULT){//通过 内部
            String id = data.getStringExtra("id");
            LogCatUtil.d(TAG, "通过 id = "+id);
            doRequestPass("4", id);
        }else if (requestCode == RepairWxListActivity.REQUEST_RESULT) {//通过 外协
            String id = data.getStringExtra("id");
            LogCatUtil.d(TAG, "通过 id = "+id);
            doRequestPass("6", id);
        }else if(requestCode == RepairTransferListActivity.REQUEST_RESULT){//移交
            String id = data.getStringExtra("id");
            String reason = data.getStringExtra("reason");
            LogCatUtil.d(TAG, "移交 id = "+id+" reason="+reason);
            doRequestTransfer(reason, id);
        }else if(requestCode == RepairDistributorListActivity.REQUEST_RESULT){//分配
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            LogCatUtil.d(TAG, "分配 id = "+id+" name ="+name);
            doRequestDistribute(name, id);
        }else if(requestCode == RepairEvaluateActivity.REQUEST_RESULT){//验收
            // After the evaluation screen returns data, the details are reloaded; no request is
            // sent from here.
            requestDetails();
        }
    }

    private void toWebIntent(String url){
        AppUtils.toIntentByUrl(RepairDetailsActivity.this, url);
    }

    private void doRedBtn(){
        // Connectivity is checked before any action, including the ones that only open a dialog or
        // another screen.
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtil.showShortToast(this, "无网络连接,请稍后再试!");
            return;
        }

        // The action is picked from the button's current label as set by showBtnByState, so the
        // strings here and there must stay identical; a label with no match does nothing.
        String str = tvBtnRed.getText().toString().trim();
        LogCatUtil.d(TAG, "doRedBtn str="+str);
        if("销单".equals(str)){
            showReasonDialog("销单");
        }else if("接单".equals(str)){//接单
            doRequestGet(str);
        }else if("抢单".equals(str)){//抢单
            doRequestGet(str);
        } else if("移交".equals(str)){
            Intent intent = new Intent(this, RepairTransferListActivity.class);
            startActivityForResult(intent, RepairTransferListActivity.REQUEST_RESULT);

        }else if("开始".equals(str)){
            doRequestBeggin();
        }
    }

    private void doGreenBtn(){

        // Same label dispatch as doRedBtn: "通过" opens the route picker, "分配" and "验收" open screens
        // for a result, "开始处理" posts directly, and "完成" and "退回" go through a dialog first.
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtil.showShortToast(this, "无网络连接,请稍后再试!");
            return;
        }

        String str = tvBtnGreen.getText().toString().trim();
        LogCatUtil.d(TAG, "doGreenBtn str="+str);
        if ("通过".equals(str)){
            showPassDialog();
        }else if("分配".equals(str)){
            Intent intent = new Intent(this, RepairDistributorListActivity.class);
            startActivityForResult(intent, RepairDistributorListActivity.REQUEST_RESULT);
        }else if("开始处理".equals(str)){
            doRequestBeggin();
        }else if("完成".equals(str)){
            showFinishDialog();
        }else if("验收".equals(str)){
            // The evaluation screen receives the order object under the "OrderBean" key.
            Intent intent = new Intent(this, RepairEvaluateActivity.class);
            intent.putExtra("OrderBean", mDetailsBen.getResult().getOrder());
            startActivityForResult(intent, RepairEvaluateActivity.REQUEST_RESULT);
        }else if("退回".equals(str)){
            showReasonDialog("退回");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.repair_details_iv_1:
                toShowImgOrVideo(0);
                break;
            case R.id.repair_details_iv_2:
                toShowImgOrVideo(1);
                break;
            case R.id.repair_details_iv_3:
                toShowImgOrVideo(2);
                break;
            case R.id.repair_details_voice_play:
                // Play is ignored while no helper exists, meaning the audio has not been
                // downloaded yet, and when getPlayState returns 3; otherwise the icons swap to
                // show pause.
                if(mediaHelper != null && mediaHelper.getPlayState() != 3) {
                    mediaHelper.start();
                    ivPlay.setVisibility(View.GONE);
                    ivPause.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.repair_details_voice_pause:
                // Pause only calls the helper; swapping the icons back happens in the listener's
                // state 1 branch set up in initVoice.
                if(mediaHelper != null) {
                    mediaHelper.pause();
                }
                break;
            case R.id.repair_details_btn_red_huishou:
                showReasonDialog("收回");
                break;
            case R.id.repair_details_btn_red:
                doRedBtn();
                break;
            case R.id.repair_details_btn_green:
                doGreenBtn();
                break;
            case R.id.repair_details_xls_1:
                // Indexes 0 to 2 match the file labels, which updateUi shows only for indexes
                // present in the URL list.
                toWebIntent(mDetailsBen.getResult().getOrder().getExcelUrl().get(0));
                break;
            case R.id.repair_details_xls_2:
                toWebIntent(mDetailsBen.getResult().getOrder().getExcelUrl().get(1));
                break;
            case R.id.repair_details_xls_3:
                toWebIntent(mDetailsBen.getResult().getOrder().getExcelUrl().get(2));
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground, while the helper is kept so play
        // can continue later.
        if(mediaHelper != null){
            mediaHelper.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and clears the field, so a later play or pause tap finds no helper
        // and does nothing.
        if(mediaHelper != null){
            mediaHelper.onDestroy();
            mediaHelper = null;
        }
    }

    @Override
    public void onProgressChange(int current, int max) {
        //播放结束时进度归零
        if(current == max){
            // When the reported progress reaches the maximum, the bar is reset to 0, matching the
            // reset done in the player's state 2 branch.
            numberProgressBar.setProgress(0);
        }
    }
}
