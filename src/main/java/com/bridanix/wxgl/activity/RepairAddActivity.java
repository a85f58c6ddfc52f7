/*
 * Builds and submits a new repair record. The category decides which of four form sections is
 * visible and which fields requestRepair sends. That category comes from the intent, from
 * RepairCategoryActivity, or as a fetched default. Submitting is a chain driven by network
 * replies: isReturn validates, the recorded audio uploads if its file exists, uploadImgVideo and
 * analysisUpload then send each filled media slot one at a time, and finally the form posts as
 * JSON. Every reply enters through onSucceed on the UI thread and is routed by its NET_ request
 * code. mUploadIndex and the key strings carry progress from one reply to the next.
 */
package com.bridanix.wxgl.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.bridanix.wxgl.R;
import com.bridanix.wxgl.adapter.listener.OnItemClickListener;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.DepartmentPeopleBean;
import com.bridanix.wxgl.bean.ImgBean;
import com.bridanix.wxgl.bean.ListData;
import com.bridanix.wxgl.bean.OutsourceBean;
import com.bridanix.wxgl.bean.RepairCategoryBean;
import com.bridanix.wxgl.bean.UniversalBen;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.glide.GlideUtil;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.network_state.NetworkUtils;
import com.bridanix.wxgl.utils.CommonUtil;
import com.bridanix.wxgl.utils.CompressImgUtils;
import com.bridanix.wxgl.utils.FileUtils;
import com.bridanix.wxgl.utils.LogCatUtil;
import com.bridanix.wxgl.utils.MediaRecorderHelper;
import com.bridanix.wxgl.utils.RepairStateUtils;
import com.bridanix.wxgl.utils.ToastUtil;
import com.bridanix.wxgl.view.MyProgressDialog;
import com.bridanix.wxgl.view.PopupWindowList;
import com.bridanix.wxgl.view.numberprogress.NumberProgressBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own network callback and media-status listener, so server replies and playback
 * events all arrive in this one instance. onPause and onDestroy detach it from the shared
 * MediaRecorderHelper.
 */
public class RepairAddActivity extends BaseTitleActivity implements NetCallBack, MediaRecorderHelper.OnMediaStatusListener {
    private static final String TAG = "RepairAddActivity";

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_sure)
    TextView titleSure;

    @BindView(R.id.repair_category_layout)
    LinearLayout categoryLayout;
    @BindView(R.id.repair_category_content)
    TextView categoryContent;

    @BindView(R.id.repair_describe_layout)
    LinearLayout describeLayout;
    @BindView(R.id.repair_describe_content)
    TextView describeContent;

    @BindView(R.id.repair_Urgent_layout)
    LinearLayout urgentLayout;
    @BindView(R.id.repair_Urgent_content)
    TextView urgentContent;
    @BindView(R.id.repair_Urgent_iv)
    ImageView urgentIv;

    @BindView(R.id.repair_add_deal_inside_layout)
    LinearLayout insideLayout;
    @BindView(R.id.repair_add_deal_inside_department)
    TextView insideDepartmentSelect;
    @BindView(R.id.repair_add_deal_inside_people)
    TextView insidePeopleSelect;
    /**
     * Visible while the first radio button is checked. It shows the chosen outsourcer's name,
     * while the matching id is kept in mPreProcessHostIdO.
     */
    @BindView(R.id.repair_add_deal_outside)
    TextView outsideSelect;

    @BindView(R.id.repair_completion_time_layout)
    LinearLayout CompletionTimeLayout;
    @BindView(R.id.repair_completion_time_content)
    TextView CompletionTimeContent;

    @BindView(R.id.repair_voice_layout)
    LinearLayout voiceLayout;
    @BindView(R.id.repair_voice_play)
    ImageView voicePlay;
    @BindView(R.id.repair_voice_pause)
    ImageView voicePause;
    @BindView(R.id.repair_voice_time_start)
    TextView voiceTimeStart;
    @BindView(R.id.repair_voice_time_end)
    TextView voiceTimeEnd;
    @BindView(R.id.repair_voice_progressBar)
    NumberProgressBar voiceProgressBar;

    /**
     * These three bound lists share indexes with mImgVideos. Slot n shows its thumbnail in
     * addImgs[n], its delete button in deleteImgs[n] and, for a video, its length in
     * videoTimes[n].
     */
    @BindViews({R.id.repair_add_img_1, R.id.repair_add_img_2, R.id.repair_add_img_3})
    List<ImageView> addImgs;
    @BindViews({R.id.repair_delete_img_1, R.id.repair_delete_img_2, R.id.repair_delete_img_3})
    List<ImageView> deleteImgs;
    @BindViews({R.id.repair_video_time_1, R.id.repair_video_time_2, R.id.repair_video_time_3})
    List<TextView> videoTimes;

    @BindView(R.id.repair_add_delivery_date_layout)
    LinearLayout deliveryDateLayout;
    @BindView(R.id.repair_add_delivery_work_select)
    TextView deliveryWork;
    @BindView(R.id.repair_add_delivery_work_edt)
    EditText deliveryWorkInput;
    @BindView(R.id.repair_add_delivery_code)
    EditText deliveryCode;
    @BindView(R.id.repair_add_delivery_specifications)
    EditText deliverySpecification;
    @BindView(R.id.repair_add_delivery_order_quantity)
    EditText deliveryOrderQuantity;

    @BindView(R.id.repair_add_quality_layout)
    LinearLayout qualityLayout;
    @BindView(R.id.repair_add_moulde_layout)
    LinearLayout mouldeLayout;
    @BindView(R.id.repair_add_other_title_layout)
    LinearLayout otherLayout;
    @BindView(R.id.repair_production_time_layout)
    LinearLayout qualityProductionTimeLayout;
    @BindView(R.id.repair_production_time_content)
    TextView qualityProductionTimeContent;

    /**
     * The inspector pickers pass type 2 to showDepartment and showPeople, as the mould department
     * and people pickers do. Both sections therefore fill the same mInspectorIndex,
     * mPeopleArrayInspector and mInspectorHostId.
     */
    @BindView(R.id.repair_add_inspector_department)
    TextView qualityInspectorDepartmentSelect;
    @BindView(R.id.repair_add_inspector_people)
    TextView qualityInspectorPeopleSelect;
    @BindView(R.id.repair_production_code)
    EditText qualityProductionCode;
    @BindView(R.id.repair_add_product_category)
    TextView qualityProductionCategorySelect;
    @BindView(R.id.repair_add_product_category_edt)
    EditText qualityProductionCategoryInput;
    @BindView(R.id.repair_add_defect_category)
    TextView qualityBadCategorySelect;
    @BindView(R.id.repair_add_defect_category_edt)
    EditText qualityBadCategoryInput;
    @BindView(R.id.repair_add_defect_desirable)
    TextView qualityBadDesirableSelect;
    @BindView(R.id.repair_add_defect_desirable_edt)
    EditText qualityBadDesirableInput;
    @BindView(R.id.repair_add_bad_tate_edt)
    EditText qualityBadRateInput;
    @BindView(R.id.repair_add_inspection_results)
    TextView qualityInspectionResultSelect;
    @BindView(R.id.repair_add_inspection_results_edt)
    EditText qualityInspectionResultInput;
    @BindView(R.id.repair_add_report_code_edt)
    EditText qualityReportCodeInput;

    @BindView(R.id.repair_add_moulde_factory)
    TextView mouldeFactory;
    @BindView(R.id.repair_add_moulde_department)
    TextView mouldeDepartment;
    @BindView(R.id.repair_add_moulde_people)
    TextView mouldePeople;
    @BindView(R.id.repair_add_moulde_code_edt)
    EditText mouldeCode;
    @BindView(R.id.repair_add_moulde_fault)
    TextView mouldeFault;
    @BindView(R.id.repair_add_moulde_fault_edt)
    EditText mouldeFaultInput;
    @BindView(R.id.repair_add_moulde_reason_edt)
    EditText mouldeReason;
    @BindView(R.id.repair_add_moulde_product_code_edt)
    EditText mouldeProductCode;

    @BindView(R.id.repair_add_other_title_edt)
    EditText otherTitle;

    /**
     * Chosen category, null until one arrives from the intent, from RepairCategoryActivity or from
     * analysisCategoryList. isReturn blocks submitting while it is null, and requestRepair depends
     * on that check.
     */
    private RepairCategoryBean.ResultBean.RecordsBean mCategoryBean;
    private OutsourceBean mOutsourceBean;
    private DepartmentPeopleBean mDepartmentPeopleBean;
    private TimePickerView timePickerView;
    private TimePickerView ProductTimePickerView;
    private OptionsPickerView urgentDialog;
    private RxPermissions mRxPermissions;
    /**
     * Last status reported by MediaRecorderHelper. The playback counter in mHandler only advances
     * while this equals VOICE_3.
     */
    private MediaRecorderHelper.VoiceStatus mVoiceStatus;

    /**
     * Names for the popup lists, built in the same order as the server lists, so a clicked
     * position is also the index into the matching bean list. Each stays null until its reply has
     * been parsed.
     */
    private String[] mOutsourceArray;
    private String[] mDpartmentArray;
    /**
     * People names of the last department picked: mPeopleArray for the internal handler (type 1)
     * and mPeopleArrayInspector for the inspector or mould sender (type 2).
     */
    private String[] mPeopleArray;
    private String[] mPeopleArrayInspector;

    /**
     * Urgency sent as emergencyLevel. It is the picker position plus one, so 1 to 4, and the
     * default 4 matches the picker's last entry.
     */
    private int mUrgent = 4;
    /**
     * 0 makes requestRepair send mPreProcessHostIdO (outsourcer) as preProcessHostId, and 1 makes
     * it send mPreProcessHostIdD (internal person). The radio group in initView sets it.
     */
    private int mPreProcessType = 0;
    private String mPreProcessHostIdO;
    private String mPreProcessHostIdD;
    /**
     * Department positions picked for type 1 and type 2, -1 until one is picked. showPeople only
     * reads them after a department pick has also built the people array it requires.
     */
    private int mDepartmentIndex = -1;
    private int mInspectorIndex = -1;
    /**
     * User id picked from the type 2 people list. It is sent as inspectorId in the quality block
     * and as senderId in the mould block.
     */
    private String mInspectorHostId;
    private String mFactoryHostId;

    /**
     * Filled only when the urgency picker is first built.
     */
    private List<String> urgentList = new ArrayList<>();
    /**
     * Local recording path and length in seconds, both set from RepairDescribeActivity's result
     * and handed back to it when the description is reopened.
     */
    private String mVoicePath = "";
    private int mVoiceTime = 0;
    /**
     * Server keys returned by uploads. mVoiceUrl holds one key, while mImgUrl and mVideoUrl gather
     * keys joined by commas, so two uploaded images give key1,key2.
     */
    private String mVoiceUrl = "";
    private String mImgUrl = "";
    private String mVideoUrl = "";
    /**
     * Next media slot to upload. It advances past empty slots and after each successful upload,
     * and is never reset here. A later submit after a failed upload therefore resumes at the first
     * slot not yet sent and keeps the keys already gathered.
     */
    private int mUploadIndex = 0;
    /**
     * Three picked media slots, where null means empty. Throughout preview and upload, a duration
     * of 0 marks an image and any other duration marks a video.
     */
    private LocalMedia[] mImgVideos = new LocalMedia[3];
    /**
     * Slot index, 0 to 2, that the next picker result or delete applies to. It is set just before
     * selectImage or deleteImgVideo runs.
     */
    private int mCurrentTag = 0;

    /**
     * Request codes handed to OkhttpUtil and passed back to onSucceed, which uses them to route
     * each reply to its parser.
     */
    private static final int NET_ADD = 990;
    private static final int NET_AUDIO = 991;
    private static final int NET_IMG = 992;
    private static final int NET_VIDEO = 993;
    private static final int NET_OUTSOURCE = 994;
    private static final int NET_DEPARTMENT = 995;
    private static final int NET_CATEGORY_LIST = 996;
    /**
     * Video limit in seconds. It feeds the gallery filter, the recording length and the duration
     * check in doImgVideo.
     */
    private static final int mMaxVideoTime = 30;
    /**
     * Time of the last counted playback tick. mHandler uses it to drop ticks that arrive within
     * 200 ms of the previous one.
     */
    private long mCurrentTime;
    /**
     * Seconds of playback counted so far. It drives voiceTimeStart and voiceProgressBar, whose
     * maximum is set to mVoiceTime.
     */
    private int playTime = 0;
    private static final int TYPE_PLAY = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initView and initData, because both read the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_add;
    }

    private void initView() {
        titleName.setText("新增");
        titleSure.setText("提交");
        titleSure.setTextColor(getResources().getColor(R.color.red));
        RadioGroup radioGroup = findViewById(R.id.repair_add_deal_radio_group);
        // Switches between choosing an outsourcer and choosing an internal department and person.
        // mPreProcessType then tells isReturn which id to require and requestRepair which id to
        // send.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.repair_add_deal_radiobtn_1:
                        outsideSelect.setVisibility(View.VISIBLE);
                        insideLayout.setVisibility(View.GONE);
                        mPreProcessType = 0;
                        break;

                    case R.id.repair_add_deal_radiobtn_2:
                        outsideSelect.setVisibility(View.GONE);
                        insideLayout.setVisibility(View.VISIBLE);
                        mPreProcessType = 1;
                        break;
                }
            }
        });
    }

    private void initData() {
        // A category passed by the caller skips the default fetch. Otherwise requestCategoryList
        // fills one in asynchronously and shows its name when the reply arrives.
        mCategoryBean = (RepairCategoryBean.ResultBean.RecordsBean) getIntent().getSerializableExtra("category");
        if (null != mCategoryBean) {
            categoryContent.setText(mCategoryBean.getCategory());
        }else{
            requestCategoryList();
        }
        mRxPermissions = new RxPermissions(this);
        // This can run while mCategoryBean is still null, in which case the delivery section is
        // shown. That matches the default category, which is requested under the delivery parent.
        updateUiByCategory();
        // Both lists load up front so the outsourcer, factory, department and people pickers have
        // data. Each reply fills its array through onSucceed.
        requestOutsouceList();
        requestDepartmentList();
    }


    /**
     * Hides all four sections and then shows exactly one. A child category counts as its parent: a
     * record whose parent is not "-1" uses the parent id, so a child of WXGL_INIT_CATEGORY_QUALITY
     * shows the quality section. Any id that matches none of the three known ones shows the other
     * section with its title field.
     */
    private void updateUiByCategory() {
        deliveryDateLayout.setVisibility(View.GONE);
        qualityLayout.setVisibility(View.GONE);
        mouldeLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        // With no category yet, the delivery section is the default view.
        if (null == mCategoryBean) {
            deliveryDateLayout.setVisibility(View.VISIBLE);
            return;
        }
        String category = mCategoryBean.getRepairCategoryId();
        if (!"-1".equals(mCategoryBean.getParent())) {
            category = mCategoryBean.getParent();
        }
        if ("WXGL_INIT_CATEGORY_DELIVERY_TIME".equals(category)) {
            deliveryDateLayout.setVisibility(View.VISIBLE);
        } else if ("WXGL_INIT_CATEGORY_QUALITY".equals(category)) {
            qualityLayout.setVisibility(View.VISIBLE);
        } else if ("WXGL_INIT_CATEGORY_MOULD".equals(category)) {
            mouldeLayout.setVisibility(View.VISIBLE);
        } else {
            otherLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showUngentDiaolog() {
        // The picker is built once and reused. Because the list is filled only here, reopening the
        // picker does not add the four entries again.
        if (urgentDialog == null) {
            urgentList.add("非常紧急");
            urgentList.add("紧急");
            urgentList.add("加急");
            urgentList.add("普通");
            urgentDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    urgentContent.setText(urgentList.get(options1));
                    urgentIv.setImageResource(RepairStateUtils.getLevelColorId(options1 + 1));
                    // Position 0, the first entry, becomes level 1, and position 3 becomes 4. The
                    // same level chooses the icon shown through RepairStateUtils.
                    mUrgent = options1 + 1;
                }
            }).build();
            urgentDialog.setPicker(urgentList);
            urgentDialog.setTitleText("选择紧急程度");
        }
        urgentDialog.show();
    }

    /**
     * Opens the outsourcer list. The clicked position indexes both mOutsourceArray and the bean
     * list, which analysisOutsource built in the same order, to get the name shown and the id
     * stored.
     */
    private void showOutsource() {
        PopupWindowList popupWindowList = new PopupWindowList(this, mOutsourceArray);
        popupWindowList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                outsideSelect.setText(mOutsourceArray[position]);
                mPreProcessHostIdO = mOutsourceBean.getResult().getData().get(position).getId();
            }
        });
        popupWindowList.showPopupwindow(outsideSelect);
    }

    /**
     * Uses the same outsourcer list as showOutsource. The pick fills the mould factory field and
     * mFactoryHostId, which requestRepair sends as manufacturerId.
     */
    private void showFactory() {
        PopupWindowList popupWindowList = new PopupWindowList(this, mOutsourceArray);
        popupWindowList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                mouldeFactory.setText(mOutsourceArray[position]);
                mFactoryHostId = mOutsourceBean.getResult().getData().get(position).getId();
            }
        });
        popupWindowList.showPopupwindow(mouldeFactory);
    }

    /**
     * Type 1 serves the internal handler, and any other value serves the inspector or mould
     * sender. Picking a department stores its position for that type and rebuilds that type's
     * people list, which showPeople needs before it will open.
     */
    private void showDepartment(final TextView view, final int type) {
        if (mDpartmentArray == null) {
            ToastUtil.showShortToast(this, "暂无部门数据");
            return;
        }
        PopupWindowList popupWindowList = new PopupWindowList(this, mDpartmentArray);
        popupWindowList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                view.setText(mDpartmentArray[position]);
                if (type == 1) {
                    mDepartmentIndex = position;
                } else {
                    mInspectorIndex = position;
                }
                // The people list is rebuilt immediately, so the next person popup lists users of
                // the department just picked.
                initPeopleArray(position, type);
            }
        });
        popupWindowList.showPopupwindow(view);
    }

    /**
     * Copies the real names of the department's users in list order. A position in the people
     * popup is therefore also the index into getUsers for that department.
     */
    private void initPeopleArray(int departmentIndex, int type) {
        int size = mDepartmentPeopleBean.getResult().getData().get(departmentIndex).getUsers().size();
        if (type == 1) {
            mPeopleArray = new String[size];
            for (int i = 0; i < size; i++) {
                mPeopleArray[i] = mDepartmentPeopleBean.getResult().getData().get(departmentIndex).getUsers().get(i).getRealName();
            }
        } else {
            mPeopleArrayInspector = new String[size];
            for (int i = 0; i < size; i++) {
                mPeopleArrayInspector[i] = mDepartmentPeopleBean.getResult().getData().get(departmentIndex).getUsers().get(i).getRealName();
            }
        }
    }

    /**
     * Refuses to open until a department has been picked for this type. The click maps the
     * position through the stored department index to a user id, so department 2 and person 0
     * reads getData().get(2).getUsers().get(0).
     */
    private void showPeople(final TextView view, final int type) {
        PopupWindowList popupWindowList;
        if (type == 1) {
            if (mPeopleArray == null) {
                ToastUtil.showShortToast(this, "请先选择部门");
                return;
            }
            popupWindowList = new PopupWindowList(this, mPeopleArray);
        } else {
            if (mPeopleArrayInspector == null) {
                ToastUtil.showShortToast(this, "请先选择部门");
                return;
            }
            popupWindowList = new PopupWindowList(this, mPeopleArrayInspector);
        }
        popupWindowList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (type == 1) {
                    view.setText(mPeopleArray[position]);
                    // The id comes from the department picked for type 1, so it matches the names
                    // that initPeopleArray built for that department.
                    mPreProcessHostIdD = mDepartmentPeopleBean.getResult().getData().get(mDepartmentIndex).getUsers().get(position).getUserId();
                } else {
                    view.setText(mPeopleArrayInspector[position]);
                    mInspectorHostId = mDepartmentPeopleBean.getResult().getData().get(mInspectorIndex).getUsers().get(position).getUserId();
                }
            }
        });
        popupWindowList.showPopupwindow(view);
    }

    /**
     * The first entry clears the label and the custom input, and the last entry shows the custom
     * input for free text. Any other entry hides the custom input and empties it. isReturn
     * requires the custom text when the shown label reads 其他.
     */
    private void showDeliveryWork() {
        PopupWindowList popupWindowList = new PopupWindowList(this, ListData.works);
        popupWindowList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                deliveryWork.setText(ListData.works[position]);
                if (ListData.works.length == position + 1) {
                    deliveryWorkInput.setVisibility(View.VISIBLE);
                } else {
                    // Clearing here leaves the label empty, so requestRepair sends an empty
                    // procedureType.
                    if (position == 0) {
                        deliveryWork.setText("");
                        deliveryWorkInput.setVisibility(View.GONE);
                        deliveryWorkInput.setText("");
                    } else {
                        deliveryWorkInput.setVisibility(View.GONE);
                        deliveryWorkInput.setText("");
                    }
                }
            }
        });
        popupWindowList.showPopupwindow(deliveryWork);
    }

    /**
     * Same first, last and other pattern as showDeliveryWork, applied to the mould fault type and
     * its custom input.
     */
    private void showMouldeFault() {
        PopupWindowList popupWindowList = new PopupWindowList(this, ListData.faultCategory);
        popupWindowList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                mouldeFault.setText(ListData.faultCategory[position]);
                if (ListData.faultCategory.length == position + 1) {
                    mouldeFaultInput.setVisibility(View.VISIBLE);
                } else {
                    if (position == 0) {
                        mouldeFault.setText("");
                        mouldeFaultInput.setVisibility(View.GONE);
                        mouldeFaultInput.setText("");
                    } else {
                        mouldeFaultInput.setVisibility(View.GONE);
                        mouldeFaultInput.setText("");
                    }
                }
            }
        });
        popupWindowList.showPopupwindow(mouldeFault);
    }

    /**
     * Same pattern as showDeliveryWork, applied to the product category of the quality section.
     */
    private void showQualityProductionCategory() {
        PopupWindowList popupWindowList = new PopupWindowList(this, ListData.productCategory);
        popupWindowList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                qualityProductionCategorySelect.setText(ListData.productCategory[position]);
                if (ListData.productCategory.length == position + 1) {
                    qualityProductionCategoryInput.setVisibility(View.VISIBLE);
                } else {
                    if (position == 0) {
                        qualityProductionCategorySelect.setText("");
                        qualityProductionCategoryInput.setVisibility(View.GONE);
                        qualityProductionCategoryInput.setText("");
                    } else {
                        qualityProductionCategoryInput.setVisibility(View.GONE);
                        qualityProductionCategoryInput.setText("");
                    }
                }
            }
        });
        popupWindowList.showPopupwindow(qualityProductionCategorySelect);
    }

    /**
     * Same pattern, applied to the quality defect category and its custom input.
     */
    private void showQualityBadCategory() {
        PopupWindowList popupWindowList = new PopupWindowList(this, ListData.badCategory);
        popupWindowList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                qualityBadCategorySelect.setText(ListData.badCategory[position]);
                if (ListData.badCategory.length == position + 1) {
                    qualityBadCategoryInput.setVisibility(View.VISIBLE);
                } else {
                    if (position == 0) {
                        qualityBadCategorySelect.setText("");
                        qualityBadCategoryInput.setVisibility(View.GONE);
                        qualityBadCategoryInput.setText("");
                    } else {
                        qualityBadCategoryInput.setVisibility(View.GONE);
                        qualityBadCategoryInput.setText("");
                    }
                }
            }
        });
        popupWindowList.showPopupwindow(qualityBadCategorySelect);
    }

    /**
     * Same pattern, applied to the defect phenomenon list and its custom input.
     */
    private void showQualityBadDesirable() {
        PopupWindowList popupWindowList = new PopupWindowList(this, ListData.badPhenomenon);
        popupWindowList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                qualityBadDesirableSelect.setText(ListData.badPhenomenon[position]);
                if (ListData.badPhenomenon.length == position + 1) {
                    qualityBadDesirableInput.setVisibility(View.VISIBLE);
                } else {
                    if (position == 0) {
                        qualityBadDesirableSelect.setText("");
                        qualityBadDesirableInput.setVisibility(View.GONE);
                        qualityBadDesirableInput.setText("");
                    } else {
                        qualityBadDesirableInput.setVisibility(View.GONE);
                        qualityBadDesirableInput.setText("");
                    }
                }
            }
        });
        popupWindowList.showPopupwindow(qualityBadDesirableSelect);
    }

    /**
     * Same pattern, applied to the inspection result list and its custom input.
     */
    private void showQualityInspectionResult() {
        PopupWindowList popupWindowList = new PopupWindowList(this, ListData.checkResult);
        popupWindowList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                qualityInspectionResultSelect.setText(ListData.checkResult[position]);
                if (ListData.checkResult.length == position + 1) {
                    qualityInspectionResultInput.setVisibility(View.VISIBLE);
                } else {
                    if (position == 0) {
                        qualityInspectionResultSelect.setText("");
                        qualityInspectionResultInput.setVisibility(View.GONE);
                        qualityInspectionResultInput.setText("");
                    } else {
                        qualityInspectionResultInput.setVisibility(View.GONE);
                        qualityInspectionResultInput.setText("");
                    }
                }
            }
        });
        popupWindowList.showPopupwindow(qualityInspectionResultSelect);
    }

    /**
     * The picker is built once and reused. The chosen day is shown as a four-digit year, month and
     * day joined by hyphens, and that text is later sent as estimateTime.
     */
    private void showCompletionDateDiaolog() {
        if (timePickerView == null) {
            timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String formatDate = dateFormat.format(date);
                    CompletionTimeContent.setText(formatDate);
                }
            }).build();
        }
        timePickerView.show();
    }

    /**
     * A separate picker for the production date, whose text is sent as productTime in the quality
     * block.
     */
    private void showProductDateDiaolog() {
        if (ProductTimePickerView == null) {
            ProductTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String formatDate = dateFormat.format(date);
                    qualityProductionTimeContent.setText(formatDate);
                }
            }).build();
        }
        ProductTimePickerView.show();
    }

    /**
     * One handler for every clickable view. The three add and three delete buttons set mCurrentTag
     * to slot 0, 1 or 2 before acting, and the inspector and mould department and people buttons
     * all use type 2.
     */
    @OnClick({R.id.title_back, R.id.repair_category_layout, R.id.title_sure, R.id.repair_describe_layout, R.id.repair_Urgent_layout,
            R.id.repair_add_deal_outside, R.id.repair_add_deal_inside_department, R.id.repair_add_deal_inside_people,
            R.id.repair_completion_time_layout, R.id.repair_voice_play, R.id.repair_voice_pause,
            R.id.repair_add_img_1, R.id.repair_delete_img_1, R.id.repair_add_img_2,
            R.id.repair_delete_img_2, R.id.repair_add_img_3, R.id.repair_delete_img_3,
            R.id.repair_add_delivery_work_select,
            R.id.repair_add_inspector_department, R.id.repair_add_inspector_people, R.id.repair_add_product_category,
            R.id.repair_add_defect_category, R.id.repair_add_defect_desirable, R.id.repair_add_inspection_results,
            R.id.repair_add_moulde_department, R.id.repair_add_moulde_people, R.id.repair_add_moulde_factory,
            R.id.repair_add_moulde_fault,
            R.id.repair_production_time_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_sure:
                requesUpload();
                break;
            case R.id.repair_category_layout:
                // The chosen category comes back under request code 701 and is read in
                // onActivityResult.
                Intent intent = new Intent(this, RepairCategoryActivity.class);
                intent.putExtra("category", 0);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 701);
                break;
            case R.id.repair_describe_layout:
                // The current text and recording go along so the describe screen can start from
                // them. Its result replaces all three.
                Intent i = new Intent(this, RepairDescribeActivity.class);
                i.putExtra("content", describeContent.getText().toString());
                i.putExtra("voicePath", mVoicePath);
                i.putExtra("voiceTime", mVoiceTime);
                startActivityForResult(i, RepairDescribeActivity.REQUEST_RESULT);
                break;
            case R.id.repair_Urgent_layout:
                showUngentDiaolog();
                break;
            case R.id.repair_add_deal_outside:
                showOutsource();
                break;
            case R.id.repair_add_deal_inside_department:
                showDepartment(insideDepartmentSelect, 1);
                break;
            case R.id.repair_add_deal_inside_people:
                showPeople(insidePeopleSelect, 1);
                break;
            case R.id.repair_completion_time_layout:
                showCompletionDateDiaolog();
                break;
            case R.id.repair_voice_play:
                startPlayVoice();
                break;
            case R.id.repair_voice_pause:
                // The listener is attached again because onPause clears it. Without this, status
                // changes after the pause would not reach onMediaStatus.
                MediaRecorderHelper.getInstance().setOnMediaStatusListener(this);
                MediaRecorderHelper.getInstance().pauseMediaPlay();
                break;
            case R.id.repair_add_img_1:
                mCurrentTag = 0;
                selectImage();
                break;
            case R.id.repair_add_img_2:
                mCurrentTag = 1;
                selectImage();
                break;
            case R.id.repair_add_img_3:
                mCurrentTag = 2;
                selectImage();
                break;
            case R.id.repair_delete_img_1:
                mCurrentTag = 0;
                deleteImgVideo();
                break;
            case R.id.repair_delete_img_2:
                mCurrentTag = 1;
                deleteImgVideo();
                break;
            case R.id.repair_delete_img_3:
                mCurrentTag = 2;
                deleteImgVideo();
                break;
            case R.id.repair_add_delivery_work_select:
                showDeliveryWork();
                break;
            case R.id.repair_add_inspector_department:
                showDepartment(qualityInspectorDepartmentSelect, 2);
                break;
            case R.id.repair_add_inspector_people:
                showPeople(qualityInspectorPeopleSelect, 2);
                break;
            case R.id.repair_add_product_category:
                showQualityProductionCategory();
                break;
            case R.id.repair_add_defect_category:
                showQualityBadCategory();
                break;
            case R.id.repair_add_defect_desirable:
                showQualityBadDesirable();
                break;
            case R.id.repair_add_inspection_results:
                showQualityInspectionResult();
                break;
            case R.id.repair_add_moulde_factory:
                showFactory();
                break;
            case R.id.repair_add_moulde_department:
                showDepartment(mouldeDepartment, 2);
                break;
            case R.id.repair_add_moulde_people:
                showPeople(mouldePeople, 2);
                break;
            case R.id.repair_add_moulde_fault:
                showMouldeFault();
                break;
            case R.id.repair_production_time_layout:
                showProductDateDiaolog();
                break;
        }
    }

    private void startPlayVoice() {
        String audioPath = mVoicePath;
        // Plays the last recording returned by RepairDescribeActivity. Status changes come back
        // through onMediaStatus, which starts the seconds counter.
        if (!TextUtils.isEmpty(audioPath)) {
            MediaRecorderHelper.getInstance().setOnMediaStatusListener(this);
            MediaRecorderHelper.getInstance().startMediaPlay(audioPath);
        } else {
            ToastUtil.showShortToast(this, "没有音频地址！");
        }
    }

    /**
     * 申请权限后选择或预览图片、视频
     */
    private void selectImage() {
        // RxPermissions emits a single Boolean that is true only when all four permissions are
        // granted. Any refusal is only logged and nothing opens.
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    toImgVideoSelect();
                } else {
                    LogCatUtil.d(TAG, aBoolean + " is denied.");
                }
            }
        });
    }


    private void toImgVideoSelect() {
        // A filled slot opens a preview instead of the picker, so replacing an item means deleting
        // it first.
        if (null != mImgVideos[mCurrentTag]) {
            int mediaType = PictureMimeType.pictureToVideo(mImgVideos[mCurrentTag].getPictureType());
            LogCatUtil.d(TAG, "mediaType=" + mediaType);
            // Media code 1 opens the image preview and 2 plays the video. Any other value opens
            // nothing.
            if (1 == mediaType) {
                List<LocalMedia> mLocalMedias = new ArrayList<>();
                mLocalMedias.add(mImgVideos[mCurrentTag]);
                PictureSelector.create(RepairAddActivity.this).externalPicturePreview(0, mLocalMedias);
            } else if (2 == mediaType) {
                PictureSelector.create(RepairAddActivity.this).externalPictureVideo(mImgVideos[mCurrentTag].getPath());
            }
        } else {
            // An empty slot opens the gallery for one image or video, with the camera and
            // recording allowed and videos capped at mMaxVideoTime seconds. The result returns
            // under CHOOSE_REQUEST.
            PictureSelector.create(RepairAddActivity.this)
                    .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选MULTIPLE or SINGLE
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .compressGrade(3)// luban压缩档次
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .glideOverride(160, 160)// glide 加载宽高
                    .isGif(false)// 是否显示gif图片
                    .videoQuality(0)// 视频录制质量 0 or 1
                    .videoSecond(mMaxVideoTime)//显示多少秒以内的视频
                    .recordVideoSecond(mMaxVideoTime)//录制视频秒数
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    }

    /**
     * Checks the single picked item, stores it in slot mCurrentTag and shows its thumbnail. A
     * duration of 31000 ms or more is rejected, so a 30500 ms video passes. A zero duration means
     * an image, which must be under 5 MiB (5242880 bytes); otherwise the item is a video and must
     * be under 50 MiB. A rejected item leaves the slot unchanged.
     */
    private void doImgVideo(Intent data) {
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        LogCatUtil.d(TAG, "list = " + list.size() + "  mCurrentTag=" + mCurrentTag);
        // An empty result list changes nothing.
        if (list.size() > 0) {
            long duration = list.get(0).getDuration();
            long fileSize = FileUtils.getFileSize(list.get(0).getPath());
            LogCatUtil.d(TAG, "duration = " + duration + " getMimeType=" + list.get(0).getMimeType() + " path=" + list.get(0).getPath());
            LogCatUtil.d(TAG, "文件大小 fileSize= " + fileSize);
            if (duration >= (1000 * mMaxVideoTime) + 1000) {
                ToastUtil.showShortToast(this, "视频录制时间不能超过" + mMaxVideoTime + "秒！请控制好录制时间再试.");
                return;
            }
            if (duration == 0) {
                if (fileSize >= 1024 * 1024 * 5) {
                    ToastUtil.showShortToast(this, "图片大于5M,不能上传");
                    return;
                }
            } else {
                if (fileSize >= 1024 * 1024 * 50) {
                    ToastUtil.showShortToast(this, "视频大于50M,不能上传");
                    return;
                }
            }

            // The slot holds the same LocalMedia object that the compress thread may update. A
            // finished compression therefore changes the path that uploadImgVideo later reads.
            mImgVideos[mCurrentTag] = list.get(0);
            GlideUtil.loadImg(this, list.get(0).getPath(), R.mipmap.photo_video_default, addImgs.get(mCurrentTag));
            // The delete button appears only once a slot holds an item, and deleteImgVideo hides
            // it again.
            deleteImgs.get(mCurrentTag).setVisibility(View.VISIBLE);
            if (duration == 0) {
                // Example: a 3 MiB photo passes the 5 MiB check and is compressed, while a 900 KiB
                // photo is uploaded unchanged.
                if (fileSize > 1024 * 1024) {
                    // 图片超过1M时在后台压缩，成功后替换路径
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The target is a new file in the shared Pictures directory, named
                            // from the current time in milliseconds.
                            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + System.currentTimeMillis() + "-compress.jpeg";
                            // The picked media is used, not the slot, so a slot emptied or refilled
                            // before the thread runs is left alone. The path is replaced only when
                            // compression succeeds, and the original file is used otherwise.
                            if (CompressImgUtils.compressImageToFile(list.get(0).getPath(), new File(filePath))) {
                                list.get(0).setPath(filePath);
                            }
                        }
                    }).start();
                }
            } else {
                videoTimes.get(mCurrentTag).setVisibility(View.VISIBLE);
                // Duration is in milliseconds and is passed on as whole seconds, so 12800 ms gives
                // 12.
                videoTimes.get(mCurrentTag).setText(CommonUtil.changeTime((int) (duration / 1000)));
            }
        }
    }

    /**
     * Empties slot mCurrentTag and resets its thumbnail, delete button and length label. Keys
     * already gathered in mImgUrl and mVideoUrl are left as they are.
     */
    private void deleteImgVideo() {
        mImgVideos[mCurrentTag] = null;
        addImgs.get(mCurrentTag).setImageResource(R.mipmap.photo_video_default);
        deleteImgs.get(mCurrentTag).setVisibility(View.GONE);
        videoTimes.get(mCurrentTag).setVisibility(View.GONE);
    }

    /**
     * Starts the submit chain once isReturn passes. With a recorded file, the audio goes first and
     * its reply continues to the media. Otherwise media uploads start at once, and when no slot
     * from mUploadIndex on is filled the form posts directly.
     */
    private void requesUpload() {
        if (isReturn()) return;
        File mVoiceFile = new File(mVoicePath);
        if (mVoiceFile.exists()) {
            requesUploadAudio(mVoiceFile);
        } else {
            if (!uploadImgVideo()) {
                requestRepair();
            }
        }

    }

    // 上传下一个未上传的图片或视频，没有待上传项时返回false
    private boolean uploadImgVideo() {
        if (mUploadIndex >= mImgVideos.length) return false;
        // Walks from mUploadIndex, advancing it past empty slots. Example with slots [image,
        // empty, video]: the image uploads, and its reply sets the index to 1. The empty slot
        // moves it to 2 and the video uploads. Its reply makes the index 3, the next call returns
        // false, and requestRepair runs.
        for (int i = mUploadIndex; i < mImgVideos.length; i++) {
            LocalMedia mImgVideo = mImgVideos[i];
            if (null == mImgVideo) {
                mUploadIndex++;
                continue;
            }
            if (mImgVideo.getDuration() == 0) {
                requesUploadImg(mImgVideo.getPath());
            } else {
                requesUploadVideo(mImgVideo.getPath());
            }
            // Only one upload is in flight at a time. The next one starts from analysisUpload
            // after this reply arrives.
            return true;
        }
        return false;
    }

    /**
     * Each request pairs a POST with the loading dialog that onSucceed or onFailed dismisses. The
     * request code decides which parser handles the reply.
     */
    private void requestOutsouceList() {
        OkhttpUtil.requestPost(UrlData.REPAIR_OUTSOURCE_LIST, "", this, NET_OUTSOURCE);
        MyProgressDialog.showLoading(this, "");
    }

    private void requestDepartmentList() {
        OkhttpUtil.requestPost(UrlData.REPAIR_DEPARTMENT_LIST, "", this, NET_DEPARTMENT);
        MyProgressDialog.showLoading(this, "");
    }

    /**
     * Image, video and audio go to separate URLs with their own request codes, so analysisUpload
     * knows which key field to fill.
     */
    private void requesUploadImg(String mImgPath) {
        OkhttpUtil.requestPostUserImg(UrlData.UPLOAD_IMG_URL, new File(mImgPath), this, NET_IMG);
        MyProgressDialog.showLoading(this, "");
    }

    private void requesUploadVideo(String mVideoPath) {
        OkhttpUtil.requestPostVideo(UrlData.UPLOAD_VIDEO_URL, new File(mVideoPath), this, NET_VIDEO);
        MyProgressDialog.showLoading(this, "");
    }

    private void requesUploadAudio(File file) {
        OkhttpUtil.requestPostAudio(UrlData.UPLOAD_AUDIO_URL, file, this, NET_AUDIO);
        MyProgressDialog.showLoading(this, "");
    }

    /**
     * Parses an upload reply and continues the chain. Audio stores its key without moving
     * mUploadIndex, while an image or video appends its key and moves to the next slot. After any
     * success, uploadImgVideo starts the next media upload or, when none is left, requestRepair
     * posts the form. A parse error or a server refusal shows a toast and stops the chain.
     */
    private void analysisUpload(String json, int type) {
        ImgBean mImgBean = null;
        try {
            mImgBean = new Gson().fromJson(json, ImgBean.class);
        } catch (Exception e) {
            LogCatUtil.e(TAG, "json 解析 e=" + e.getLocalizedMessage());
        }
        if (null != mImgBean && mImgBean.isSuccess()) {
            if (type == NET_AUDIO) {
                mVoiceUrl = mImgBean.getResult().getKey();
            } else if (type == NET_IMG) {
                // The first key is stored alone and each later one is added after a comma.
                if (TextUtils.isEmpty(mImgUrl)) {
                    mImgUrl = mImgBean.getResult().getKey();
                } else {
                    mImgUrl += "," + mImgBean.getResult().getKey();
                }
                // Advances only after the server accepted this slot, so a refused slot is retried
                // on the next submit.
                mUploadIndex++;
            } else if (type == NET_VIDEO) {
                if (TextUtils.isEmpty(mVideoUrl)) {
                    mVideoUrl = mImgBean.getResult().getKey();
                } else {
                    mVideoUrl += "," + mImgBean.getResult().getKey();
                }
                mUploadIndex++;
            }
            if (!uploadImgVideo()) {
                requestRepair();
            }
        } else if (null != mImgBean && !mImgBean.isSuccess()) {
            // The reply parsed but reported failure, so its own error text is shown.
            ToastUtil.showShortToast(this, mImgBean.getResult().getError());
        } else {
            ToastUtil.showShortToast(this, "上传失败");
        }
    }

    /**
     * Builds and posts the form JSON. It only runs after isReturn has passed, so mCategoryBean is
     * set. The category block uses the parent id, as updateUiByCategory does, while repairCategory
     * sends the chosen record's own id.
     */
    private void requestRepair() {
        HashMap<String, Object> data = new HashMap<>();
        // 有父类别时按父类别区分表单内容
        String category = mCategoryBean.getRepairCategoryId();
        if (!"-1".equals(mCategoryBean.getParent())) {
            category = mCategoryBean.getParent();
        }
        // Each known category adds one nested map under its own key. Any other category sends only
        // the trimmed title.
        if ("WXGL_INIT_CATEGORY_DELIVERY_TIME".equals(category)) {
            HashMap<String, String> mQualityItem = new HashMap<>();
            mQualityItem.put("procedureType", deliveryWork.getText().toString());
            mQualityItem.put("procedureTypeCustom", deliveryWorkInput.getText().toString());
            mQualityItem.put("deliveryNumb", deliveryCode.getText().toString());
            mQualityItem.put("specification", deliverySpecification.getText().toString());
            mQualityItem.put("quantity", deliveryOrderQuantity.getText().toString());
            LogCatUtil.d(TAG, "json2 : " + new Gson().toJson(mQualityItem));
            data.put("deliveryTimeInfo", mQualityItem);

        } else if ("WXGL_INIT_CATEGORY_QUALITY".equals(category)) {
            HashMap<String, String> mQualityItem = new HashMap<>();
            mQualityItem.put("inspectorId", mInspectorHostId);
            mQualityItem.put("productTime", qualityProductionTimeContent.getText().toString());
            mQualityItem.put("productNumb", qualityProductionCode.getText().toString());
            mQualityItem.put("productType", qualityProductionCategorySelect.getText().toString());
            mQualityItem.put("productTypeCustom", qualityProductionCategoryInput.getText().toString());
            mQualityItem.put("flawType", qualityBadCategorySelect.getText().toString());
            mQualityItem.put("flawTypeCustom", qualityBadCategoryInput.getText().toString());
            mQualityItem.put("flawIndication", qualityBadDesirableSelect.getText().toString());
            mQualityItem.put("flawIndicationCustom", qualityBadDesirableInput.getText().toString());
            mQualityItem.put("flawedRatio", qualityBadRateInput.getText().toString());
            mQualityItem.put("qaResult", qualityInspectionResultSelect.getText().toString());
            mQualityItem.put("qaResultCustom", qualityInspectionResultInput.getText().toString());
            mQualityItem.put("reportNumb", qualityReportCodeInput.getText().toString());
            LogCatUtil.d(TAG, "json2 : " + new Gson().toJson(mQualityItem));
            data.put("qualityInfo", mQualityItem);

        } else if ("WXGL_INIT_CATEGORY_MOULD".equals(category)) {
            HashMap<String, String> mQualityItem = new HashMap<>();
            mQualityItem.put("manufacturerId", mFactoryHostId);
            // senderId takes the type 2 people pick, the same value the quality inspector pickers
            // fill.
            mQualityItem.put("senderId", mInspectorHostId);
            mQualityItem.put("mouldNumb", mouldeCode.getText().toString());
            mQualityItem.put("productNumb", mouldeProductCode.getText().toString());
            mQualityItem.put("faultType", mouldeFault.getText().toString());
            mQualityItem.put("faultTypeCustom", mouldeFaultInput.getText().toString());
            mQualityItem.put("reason", mouldeReason.getText().toString());
            LogCatUtil.d(TAG, "json2 : " + new Gson().toJson(mQualityItem));
            data.put("mouldInfo", mQualityItem);
        } else {
            data.put("title", otherTitle.getText().toString().trim());
        }

        String content = describeContent.getText().toString();
        // Numbers go out as strings, so mUrgent 2 becomes "2".
        data.put("emergencyLevel", "" + mUrgent);
        data.put("probDescribe", content);
        data.put("repairCategory", mCategoryBean.getRepairCategoryId());
        data.put("sponsor", "" + CommonData.getUser().getName());
        data.put("sponsorTel", "" + CommonData.getUser().getTelephone());
        data.put("preProcessType", "" + mPreProcessType);
        // Only the handler id matching the radio choice is sent.
        if (mPreProcessType == 0) {
            data.put("preProcessHostId", mPreProcessHostIdO);
        } else {
            data.put("preProcessHostId", mPreProcessHostIdD);
        }
        data.put("estimateTime", CompletionTimeContent.getText().toString());
        // Each upload field is an empty string when nothing of that kind was uploaded, or a
        // comma-joined key list for images and videos.
        data.put("audio", "" + mVoiceUrl);
        data.put("image", "" + mImgUrl);
        data.put("video", "" + mVideoUrl);
        String jsonData = new Gson().toJson(data);
        OkhttpUtil.requestPost(UrlData.REPAIR_NEW_ADD, jsonData, this, NET_ADD);
        MyProgressDialog.showLoading(this, "");
    }

    /**
     * Returns true when submitting must stop, after a toast explains why. The checks run in order:
     * network, category, and the handler matching mPreProcessType. Then, for the visible section,
     * each list whose label reads 其他 must have its custom text filled.
     */
    private boolean isReturn() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showShortToast(this, "当前网络不可用,请检查网络是否连接!");
            return true;
        }
        if (null == mCategoryBean) {
            ToastUtil.showShortToast(this, "请选择类别");
            return true;
        }
        if (mPreProcessType == 0) {
            if (TextUtils.isEmpty(mPreProcessHostIdO)) {
                ToastUtil.showShortToast(this, "请选择外协商");
                return true;
            }
        } else {
            if (TextUtils.isEmpty(mPreProcessHostIdD)) {
                ToastUtil.showShortToast(this, "请选择内部处理人员");
                return true;
            }
        }
        // Uses the same parent rule as updateUiByCategory, so the checks match the section on
        // screen.
        String category = mCategoryBean.getRepairCategoryId();
        if (!"-1".equals(mCategoryBean.getParent())) {
            category = mCategoryBean.getParent();
        }
        if ("WXGL_INIT_CATEGORY_DELIVERY_TIME".equals(category)) {
            if ("其他".equals(deliveryWork.getText().toString()) && TextUtils.isEmpty(deliveryWorkInput.getText().toString())) {
                ToastUtil.showShortToast(this, "请输入工序");
                return true;
            }
        } else if ("WXGL_INIT_CATEGORY_QUALITY".equals(category)) {
            if ("其他".equals(qualityProductionCategorySelect.getText().toString()) && TextUtils.isEmpty(qualityProductionCategoryInput.getText().toString())) {
                ToastUtil.showShortToast(this, "请输入产品类别");
                return true;
            }
            if ("其他".equals(qualityBadCategorySelect.getText().toString()) && TextUtils.isEmpty(qualityBadCategoryInput.getText().toString())) {
                ToastUtil.showShortToast(this, "请输入不良类别");
                return true;
            }
            if ("其他".equals(qualityBadDesirableSelect.getText().toString()) && TextUtils.isEmpty(qualityBadDesirableInput.getText().toString())) {
                ToastUtil.showShortToast(this, "请输入不良现象");
                return true;
            }
            if ("其他".equals(qualityInspectionResultSelect.getText().toString()) && TextUtils.isEmpty(qualityInspectionResultInput.getText().toString())) {
                ToastUtil.showShortToast(this, "请输入检验结果");
                return true;
            }
        } else if ("WXGL_INIT_CATEGORY_MOULD".equals(category)) {
            if ("其他".equals(mouldeFault.getText().toString()) && TextUtils.isEmpty(mouldeFaultInput.getText().toString())) {
                ToastUtil.showShortToast(this, "请输入故障分类");
                return true;
            }
        }

        return false;
    }

    /**
     * Parses the create reply. Success shows a toast and closes the screen, a server failure shows
     * its error text, and a parse error shows a failure toast.
     */
    private void analysisRepair(String json) {
        UniversalBen mUniversalBen = null;
        try {
            mUniversalBen = new Gson().fromJson(json, UniversalBen.class);
        } catch (Exception e) {
            LogCatUtil.e(TAG, "json 解析 e=" + e.getLocalizedMessage());
            ToastUtil.showShortToast(this, "新增失败");
            return;
        }
        // A reply that parses to null, such as an empty body, fails the same way.
        if (mUniversalBen == null) {
            ToastUtil.showShortToast(this, "新增失败");
            return;
        }
        if (mUniversalBen.isSuccess()) {
            ToastUtil.showShortToast(this, "新增成功");
            finish();
        } else {
            ToastUtil.showShortToast(this, mUniversalBen.getResult().getError());
        }
    }

    /**
     * Parses the outsourcer list into mOutsourceBean and builds mOutsourceArray in list order. A
     * parse error leaves the array as it was and shows a toast.
     */
    private void analysisOutsource(String json) {
        try {
            mOutsourceBean = new Gson().fromJson(json, OutsourceBean.class);
        } catch (Exception e) {
            LogCatUtil.e(TAG, "json 解析 e=" + e.getLocalizedMessage());
            ToastUtil.showShortToast(this, "外协商列表获取失败");
            return;
        }
        if (null != mOutsourceBean && mOutsourceBean.isSuccess()) {
            // A success without data leaves the array unset.
            if (null != mOutsourceBean.getResult().getData()) {
                mOutsourceArray = new String[mOutsourceBean.getResult().getData().size()];
                for (int i = 0; i < mOutsourceBean.getResult().getData().size(); i++) {
                    mOutsourceArray[i] = mOutsourceBean.getResult().getData().get(i).getName();
                }
            }
        }
    }

    /**
     * Parses the departments with their users and builds mDpartmentArray in list order. While it
     * stays null, showDepartment shows a toast instead of a popup.
     */
    private void analysisDepartment(String json) {
        try {
            mDepartmentPeopleBean = new Gson().fromJson(json, DepartmentPeopleBean.class);
        } catch (Exception e) {
            LogCatUtil.e(TAG, "json 解析 e=" + e.getLocalizedMessage());
            ToastUtil.showShortToast(this, "部门列表获取失败");
            return;
        }
        if (null != mDepartmentPeopleBean && mDepartmentPeopleBean.isSuccess()) {
            if (null != mDepartmentPeopleBean.getResult().getData()) {
                mDpartmentArray = new String[mDepartmentPeopleBean.getResult().getData().size()];
                for (int i = 0; i < mDepartmentPeopleBean.getResult().getData().size(); i++) {
                    mDpartmentArray[i] = mDepartmentPeopleBean.getResult().getData().get(i).getDeptName();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored for every request code.
        if (null == data) return;
        if (701 == requestCode) {
            // A returned category replaces the current one and chooses the visible section again.
            // Fields typed in a now hidden section stay on screen but are not sent.
            mCategoryBean = (RepairCategoryBean.ResultBean.RecordsBean) data.getSerializableExtra("category");
            if (null != mCategoryBean) {
                categoryContent.setText(mCategoryBean.getCategory());
                updateUiByCategory();
            }
        } else if (RepairDescribeActivity.REQUEST_RESULT == requestCode) {
            String content = data.getStringExtra("voiceContent");
            mVoiceTime = data.getIntExtra("voiceTime", 0);
            mVoicePath = data.getStringExtra("voicePath");
            describeContent.setText(content);
            // The voice row appears only when a recording with a positive length came back, and it
            // is hidden otherwise.
            if (mVoiceTime > 0 && !TextUtils.isEmpty(mVoicePath)) {
                voiceLayout.setVisibility(View.VISIBLE);
                // The length is shown with minutes fixed at 00, so 7 gives 00:07 and 25 gives
                // 00:25. It also becomes the progress bar's maximum, so one tick per second fills
                // the bar.
                voiceTimeEnd.setText(mVoiceTime > 9 ? ("00:" + mVoiceTime) : ("00:0" + mVoiceTime));
                voiceProgressBar.setMax(mVoiceTime);
            } else {
                voiceLayout.setVisibility(View.GONE);
            }
        } else if (PictureConfig.CHOOSE_REQUEST == requestCode) {
            // The picker result goes to slot mCurrentTag, which was set when the add button was
            // clicked.
            doImgVideo(data);
        }
    }


    /**
     * Replies may arrive off the UI thread, so handling moves onto it before any view is touched.
     * The dialog is dismissed for every reply, and then the request code chooses the parser.
     */
    @Override
    public void onSucceed(final int type, final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
                if (type == NET_ADD) {
                    analysisRepair(json);
                } else if (type == NET_AUDIO) {
                    analysisUpload(json, type);
                } else if (type == NET_IMG) {
                    analysisUpload(json, type);
                } else if (type == NET_VIDEO) {
                    analysisUpload(json, type);
                } else if (type == NET_OUTSOURCE) {
                    analysisOutsource(json);
                } else if (type == NET_DEPARTMENT) {
                    analysisDepartment(json);
                }else if(type == NET_CATEGORY_LIST){
                    analysisCategoryList(json);
                }
            }
        });
    }

    //未传入类别时，请求交期下的类别并取第一个作为默认值
    private void requestCategoryList() {
        // Without a network no request goes out and mCategoryBean stays null, so isReturn later
        // asks the user to choose a category.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        String url = UrlData.REPAIR_CATEGORY + "?parent="+"WXGL_INIT_CATEGORY_DELIVERY_TIME";
        // No loading dialog is shown for this request. The reply arrives as NET_CATEGORY_LIST.
        OkhttpUtil.requestGet(url, this, NET_CATEGORY_LIST);

    }

    /**
     * Any unusable reply falls back to a locally built top-level delivery category, so the screen
     * still has one. Unusable means a parse error, a failure flag, or a missing or empty record
     * list. Otherwise the first record is used. updateUiByCategory is not called here, so the
     * delivery section shown in initData stays visible.
     */
    private void analysisCategoryList(String json) {
        RepairCategoryBean mRepairCategoryBean = null;
        try {
            mRepairCategoryBean = new Gson().fromJson(json, RepairCategoryBean.class);
        } catch (Exception e) {
        }
        if (mRepairCategoryBean == null ||
                !mRepairCategoryBean.isSuccess() ||
                mRepairCategoryBean.getResult().getRecords() == null ||
                mRepairCategoryBean.getResult().getRecords().size() <= 0 ) {
            mCategoryBean = new RepairCategoryBean.ResultBean.RecordsBean();
            mCategoryBean.setCategory("交期");
            // Parent "-1" marks the record as top level, so the parent rule keeps its own delivery
            // id.
            mCategoryBean.setParent("-1");
            mCategoryBean.setRepairCategoryId("WXGL_INIT_CATEGORY_DELIVERY_TIME");
            categoryContent.setText(mCategoryBean.getCategory());

            return;
        }

        mCategoryBean =  mRepairCategoryBean.getResult().getRecords().get(0);
        categoryContent.setText(mCategoryBean.getCategory());
    }

    /**
     * Only dismisses the dialog. A failed upload stops the chain without a message, and
     * mUploadIndex and the gathered keys are kept for the next submit.
     */
    @Override
    public void onFailed(int type, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.dismiss();
            }
        });
    }

    /**
     * VOICE_3 starts the one-second counter and shows the pause button. VOICE_5 resets the count,
     * time text and progress and shows the play button. VOICE_4 only swaps the buttons and keeps
     * the count. Any other status is just stored.
     */
    @Override
    public void onMediaStatus(MediaRecorderHelper.VoiceStatus mVoiceStatus) {
        this.mVoiceStatus = mVoiceStatus;
        if (MediaRecorderHelper.VoiceStatus.VOICE_3 == mVoiceStatus) {
            // The first tick comes after one second, and each counted tick schedules the next
            // while the status stays VOICE_3.
            mHandler.sendEmptyMessageDelayed(TYPE_PLAY, 1 * 1000);
            voicePlay.setVisibility(View.GONE);
            voicePause.setVisibility(View.VISIBLE);
        } else if (MediaRecorderHelper.VoiceStatus.VOICE_5 == mVoiceStatus) {
            voiceTimeStart.setText("00:00");
            voiceProgressBar.setProgress(0);
            playTime = 0;
            voicePlay.setVisibility(View.VISIBLE);
            voicePause.setVisibility(View.GONE);
        } else if (MediaRecorderHelper.VoiceStatus.VOICE_4 == mVoiceStatus) {
            voicePlay.setVisibility(View.VISIBLE);
            voicePause.setVisibility(View.GONE);
        }
    }

    /**
     * Stops playback and detaches the listener. It also sets the stored status to VOICE_5 itself,
     * so any tick already queued in mHandler finds a status other than VOICE_3 and neither counts
     * nor reschedules.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaRecorderHelper.getInstance().stopMediaPlay();
        mVoiceStatus = MediaRecorderHelper.VoiceStatus.VOICE_5;
        MediaRecorderHelper.getInstance().setOnMediaStatusListener(null);
    }

    /**
     * Stops playback and removes the listener, so the shared MediaRecorderHelper keeps no callback
     * to this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaRecorderHelper.getInstance().stopMediaPlay();
        MediaRecorderHelper.getInstance().setOnMediaStatusListener(null);
        if (mHandler != null) {
            mHandler = null;
        }
    }

    /**
     * Counts playback on the main thread. Each TYPE_PLAY message that arrives while the status is
     * VOICE_3 adds one second, updates the time text and progress, and posts the next message one
     * second later.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_PLAY:
                    if (RepairAddActivity.this.mVoiceStatus == MediaRecorderHelper.VoiceStatus.VOICE_3) {
                        if (System.currentTimeMillis() - mCurrentTime > 200) {// 忽略间隔过短的重复消息
                            mCurrentTime = System.currentTimeMillis();
                            playTime++;
                            // Seconds of two digits need no padding, so 9 shows 00:09 and 10 shows
                            // 00:10.
                            if (playTime > 9) {
                                voiceTimeStart.setText("00:" + playTime);
                            } else {
                                voiceTimeStart.setText("00:0" + playTime);
                            }
                            voiceProgressBar.setProgress(playTime);
                            // Only a counted tick posts the next one. A second chain, started for
                            // example by a repeated VOICE_3 status, therefore ends at its first
                            // dropped tick.
                            mHandler.sendEmptyMessageDelayed(TYPE_PLAY, 1 * 1000);
                        }
                        LogCatUtil.d(TAG, "playTime = " + playTime);
                    }
                    break;
            }
            return false;
        }
    });
}
