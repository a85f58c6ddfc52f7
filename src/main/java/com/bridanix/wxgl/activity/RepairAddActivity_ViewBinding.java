/*
 * Finds each view of the repair-entry screen under one root view, stores typed references in
 * fields of RepairAddActivity, and sends clicks on 29 of those views to the activity's single
 * onViewClicked method. The constructor does every lookup once, in a fixed order, and stops with
 * an exception as soon as a view is missing or has the wrong class. Each view that gets a click
 * listener is also kept in a private field of this object, so unbind can remove the listener
 * later. unbind clears the activity fields first and the listeners after, and works only once per
 * binding object.
 */
package com.bridanix.wxgl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.view.numberprogress.NumberProgressBar;

/**
 * Implements ButterKnife's Unbinder, so holders of this object can release all of its bindings
 * through the single unbind call without knowing which views were bound.
 */
public class RepairAddActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. unbind sets it to null, and that null also marks the binding
     * as already cleared, so a second unbind call fails.
     */
    private RepairAddActivity target;

    /**
     * Each of the 29 fields from here down keeps one view that got a click listener in the
     * constructor. unbind needs them because it has already cleared the activity's fields before
     * it removes listeners. The image and delete views are not held by any single activity field
     * at all.
     */
    private View view7f080409;
    private View view7f08040f;
    private View view7f0802d3;
    private View view7f0802ab;
    private View view7f0802ad;
    private View view7f0802ae;
    private View view7f0802e0;
    private View view7f08033c;
    private View view7f08033b;
    private View view7f0802a9;
    private View view7f0802db;
    private View view7f0802bb;
    private View view7f0802c1;
    private View view7f0802c2;
    private View view7f080331;
    private View view7f0802ce;
    private View view7f0802b2;
    private View view7f0802b4;
    private View view7f0802bf;
    private View view7f0802c5;
    private View view7f0802c4;
    private View view7f0802c9;
    private View view7f0802c6;
    private View view7f0802bc;
    private View view7f0802dc;
    private View view7f0802bd;
    private View view7f0802dd;
    private View view7f0802be;
    private View view7f0802de;

    /**
     * Binds against the activity's window decor view. This constructor must run after the
     * activity's content view is set; before that, the ids cannot be found under the decor view
     * and the first lookup throws.
     */
    public RepairAddActivity_ViewBinding(RepairAddActivity target) {
        // Delegates to the two-argument constructor, so both entry points perform the same lookups
        // and attach the same listeners.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source is the root that is searched for every id. A view with a handler takes four steps
     * in turn: find it, cast it into the activity field, remember it here, and attach the
     * listener. A view with no handler takes one combined find-and-cast step.
     */
    public RepairAddActivity_ViewBinding(final RepairAddActivity target, View source) {
        // Stored before any lookup so that unbind can reach the activity. If a lookup below
        // throws, this object is never returned to the caller.
        this.target = target;

        // Scratch variable reused for every clickable lookup. Its value matters only until it has
        // been copied into the matching private field and given its listener.
        View view;
        // findRequiredView throws IllegalStateException, with this description in the message,
        // when the id is not found under source. A layout that lacks any of these views therefore
        // fails here, at bind time, and not later with a null field.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        // castView checks that the found view really is an ImageView. Any other class at this id
        // makes it throw, and the message names titleBack.
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        view7f080409 = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has run
        // again after the previous accepted click. The gate is shared by all such listeners, so
        // two very fast taps, even on two different views here, reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor forwards to the same onViewClicked and passes
                // the clicked view. Telling the 29 sources apart is left to the activity, for
                // example by view id.
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call and attaches no
        // listener. No private field is kept for display-only views like this one.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        // Same four steps as titleBack, but cast to TextView. The assignment compiles only while
        // the activity declares titleSure with a type that can hold a TextView.
        view = Utils.findRequiredView(source, R.id.title_sure, "field 'titleSure' and method 'onViewClicked'");
        target.titleSure = Utils.castView(view, R.id.title_sure, "field 'titleSure'", TextView.class);
        view7f08040f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The category text gets no listener. The layout on the next line carries the click, so
        // onViewClicked receives the layout view for this row, not the text.
        target.categoryContent = Utils.findRequiredViewAsType(source, R.id.repair_category_content, "field 'categoryContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.repair_category_layout, "field 'categoryLayout' and method 'onViewClicked'");
        target.categoryLayout = Utils.castView(view, R.id.repair_category_layout, "field 'categoryLayout'", LinearLayout.class);
        view7f0802d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // insideLayout is stored without a listener. Only its department and people selectors,
        // bound next, react to taps.
        target.insideLayout = Utils.findRequiredViewAsType(source, R.id.repair_add_deal_inside_layout, "field 'insideLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.repair_add_deal_inside_department, "field 'insideDepartmentSelect' and method 'onViewClicked'");
        target.insideDepartmentSelect = Utils.castView(view, R.id.repair_add_deal_inside_department, "field 'insideDepartmentSelect'", TextView.class);
        view7f0802ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_add_deal_inside_people, "field 'insidePeopleSelect' and method 'onViewClicked'");
        target.insidePeopleSelect = Utils.castView(view, R.id.repair_add_deal_inside_people, "field 'insidePeopleSelect'", TextView.class);
        view7f0802ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The outside selector is a separate clickable view from the inside department and inside
        // people selectors above. Each of the three produces its own call to onViewClicked with a
        // different view.
        view = Utils.findRequiredView(source, R.id.repair_add_deal_outside, "field 'outsideSelect' and method 'onViewClicked'");
        target.outsideSelect = Utils.castView(view, R.id.repair_add_deal_outside, "field 'outsideSelect'", TextView.class);
        view7f0802ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // As with category, the describe text is passive. Clicks come from describeLayout just
        // below.
        target.describeContent = Utils.findRequiredViewAsType(source, R.id.repair_describe_content, "field 'describeContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.repair_describe_layout, "field 'describeLayout' and method 'onViewClicked'");
        target.describeLayout = Utils.castView(view, R.id.repair_describe_layout, "field 'describeLayout'", LinearLayout.class);
        view7f0802e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two voice time labels and the progress bar are bound without listeners. Only the
        // play and pause images respond to taps.
        target.voiceTimeStart = Utils.findRequiredViewAsType(source, R.id.repair_voice_time_start, "field 'voiceTimeStart'", TextView.class);
        // Play and pause are separate ImageViews with separate listeners, yet both lead to the
        // same onViewClicked. The view argument is what distinguishes them.
        view = Utils.findRequiredView(source, R.id.repair_voice_play, "field 'voicePlay' and method 'onViewClicked'");
        target.voicePlay = Utils.castView(view, R.id.repair_voice_play, "field 'voicePlay'", ImageView.class);
        view7f08033c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_voice_pause, "field 'voicePause' and method 'onViewClicked'");
        target.voicePause = Utils.castView(view, R.id.repair_voice_pause, "field 'voicePause'", ImageView.class);
        view7f08033b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The type check here is against the app's NumberProgressBar class. If the layout declares
        // a plain progress bar at this id, binding throws instead of assigning.
        target.voiceProgressBar = Utils.findRequiredViewAsType(source, R.id.repair_voice_progressBar, "field 'voiceProgressBar'", NumberProgressBar.class);
        target.voiceTimeEnd = Utils.findRequiredViewAsType(source, R.id.repair_voice_time_end, "field 'voiceTimeEnd'", TextView.class);
        target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.repair_voice_layout, "field 'voiceLayout'", LinearLayout.class);
        // urgentIv and urgentContent get no listeners. Taps on the urgent row are handled through
        // urgentLayout, bound below.
        target.urgentIv = Utils.findRequiredViewAsType(source, R.id.repair_Urgent_iv, "field 'urgentIv'", ImageView.class);
        target.urgentContent = Utils.findRequiredViewAsType(source, R.id.repair_Urgent_content, "field 'urgentContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.repair_Urgent_layout, "field 'urgentLayout' and method 'onViewClicked'");
        target.urgentLayout = Utils.castView(view, R.id.repair_Urgent_layout, "field 'urgentLayout'", LinearLayout.class);
        view7f0802a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The quoted names in these description strings appear only in error messages. The
        // assignments themselves must match the activity's field names exactly, including the
        // capitalised CompletionTime fields.
        target.CompletionTimeContent = Utils.findRequiredViewAsType(source, R.id.repair_completion_time_content, "field 'CompletionTimeContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.repair_completion_time_layout, "field 'CompletionTimeLayout' and method 'onViewClicked'");
        target.CompletionTimeLayout = Utils.castView(view, R.id.repair_completion_time_layout, "field 'CompletionTimeLayout'", LinearLayout.class);
        view7f0802db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // deliveryDateLayout is kept without a listener, unlike the completion time layout above
        // it.
        target.deliveryDateLayout = Utils.findRequiredViewAsType(source, R.id.repair_add_delivery_date_layout, "field 'deliveryDateLayout'", LinearLayout.class);
        // Only the delivery work selector in this group is clickable. The four delivery EditTexts
        // that follow are bound for reading and writing text, with no listener attached.
        view = Utils.findRequiredView(source, R.id.repair_add_delivery_work_select, "field 'deliveryWork' and method 'onViewClicked'");
        target.deliveryWork = Utils.castView(view, R.id.repair_add_delivery_work_select, "field 'deliveryWork'", TextView.class);
        view7f0802bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.deliveryWorkInput = Utils.findRequiredViewAsType(source, R.id.repair_add_delivery_work_edt, "field 'deliveryWorkInput'", EditText.class);
        target.deliveryCode = Utils.findRequiredViewAsType(source, R.id.repair_add_delivery_code, "field 'deliveryCode'", EditText.class);
        target.deliverySpecification = Utils.findRequiredViewAsType(source, R.id.repair_add_delivery_specifications, "field 'deliverySpecification'", EditText.class);
        target.deliveryOrderQuantity = Utils.findRequiredViewAsType(source, R.id.repair_add_delivery_order_quantity, "field 'deliveryOrderQuantity'", EditText.class);
        // The inspector department and inspector people selectors each get their own listener and
        // their own private field, so unbind can detach them separately.
        view = Utils.findRequiredView(source, R.id.repair_add_inspector_department, "field 'qualityInspectorDepartmentSelect' and method 'onViewClicked'");
        target.qualityInspectorDepartmentSelect = Utils.castView(view, R.id.repair_add_inspector_department, "field 'qualityInspectorDepartmentSelect'", TextView.class);
        view7f0802c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_add_inspector_people, "field 'qualityInspectorPeopleSelect' and method 'onViewClicked'");
        target.qualityInspectorPeopleSelect = Utils.castView(view, R.id.repair_add_inspector_people, "field 'qualityInspectorPeopleSelect'", TextView.class);
        view7f0802c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // qualityLayout is stored plainly. Within it, the production time row is made clickable
        // through its layout, while its content text is bound passively afterwards.
        target.qualityLayout = Utils.findRequiredViewAsType(source, R.id.repair_add_quality_layout, "field 'qualityLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.repair_production_time_layout, "field 'qualityProductionTimeLayout' and method 'onViewClicked'");
        target.qualityProductionTimeLayout = Utils.castView(view, R.id.repair_production_time_layout, "field 'qualityProductionTimeLayout'", LinearLayout.class);
        view7f080331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.qualityProductionTimeContent = Utils.findRequiredViewAsType(source, R.id.repair_production_time_content, "field 'qualityProductionTimeContent'", TextView.class);
        target.qualityProductionCode = Utils.findRequiredViewAsType(source, R.id.repair_production_code, "field 'qualityProductionCode'", EditText.class);
        // From here, several items are bound as a pair: a clickable selector TextView, then a
        // passive EditText with an "_edt" id. Product category, defect category, defect desirable
        // and inspection results all follow this pattern.
        view = Utils.findRequiredView(source, R.id.repair_add_product_category, "field 'qualityProductionCategorySelect' and method 'onViewClicked'");
        target.qualityProductionCategorySelect = Utils.castView(view, R.id.repair_add_product_category, "field 'qualityProductionCategorySelect'", TextView.class);
        view7f0802ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.qualityProductionCategoryInput = Utils.findRequiredViewAsType(source, R.id.repair_add_product_category_edt, "field 'qualityProductionCategoryInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.repair_add_defect_category, "field 'qualityBadCategorySelect' and method 'onViewClicked'");
        target.qualityBadCategorySelect = Utils.castView(view, R.id.repair_add_defect_category, "field 'qualityBadCategorySelect'", TextView.class);
        view7f0802b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.qualityBadCategoryInput = Utils.findRequiredViewAsType(source, R.id.repair_add_defect_category_edt, "field 'qualityBadCategoryInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.repair_add_defect_desirable, "field 'qualityBadDesirableSelect' and method 'onViewClicked'");
        target.qualityBadDesirableSelect = Utils.castView(view, R.id.repair_add_defect_desirable, "field 'qualityBadDesirableSelect'", TextView.class);
        view7f0802b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.qualityBadDesirableInput = Utils.findRequiredViewAsType(source, R.id.repair_add_defect_desirable_edt, "field 'qualityBadDesirableInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.repair_add_inspection_results, "field 'qualityInspectionResultSelect' and method 'onViewClicked'");
        target.qualityInspectionResultSelect = Utils.castView(view, R.id.repair_add_inspection_results, "field 'qualityInspectionResultSelect'", TextView.class);
        view7f0802bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.qualityInspectionResultInput = Utils.findRequiredViewAsType(source, R.id.repair_add_inspection_results_edt, "field 'qualityInspectionResultInput'", EditText.class);
        // The bad-rate and report-code inputs have no selector partner. They are plain EditTexts
        // bound without listeners.
        target.qualityBadRateInput = Utils.findRequiredViewAsType(source, R.id.repair_add_bad_tate_edt, "field 'qualityBadRateInput'", EditText.class);
        target.qualityReportCodeInput = Utils.findRequiredViewAsType(source, R.id.repair_add_report_code_edt, "field 'qualityReportCodeInput'", EditText.class);
        // mouldeLayout is stored without a listener. The factory, department, people and fault
        // selectors below are each made clickable separately.
        target.mouldeLayout = Utils.findRequiredViewAsType(source, R.id.repair_add_moulde_layout, "field 'mouldeLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.repair_add_moulde_factory, "field 'mouldeFactory' and method 'onViewClicked'");
        target.mouldeFactory = Utils.castView(view, R.id.repair_add_moulde_factory, "field 'mouldeFactory'", TextView.class);
        view7f0802c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_add_moulde_department, "field 'mouldeDepartment' and method 'onViewClicked'");
        target.mouldeDepartment = Utils.castView(view, R.id.repair_add_moulde_department, "field 'mouldeDepartment'", TextView.class);
        view7f0802c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_add_moulde_people, "field 'mouldePeople' and method 'onViewClicked'");
        target.mouldePeople = Utils.castView(view, R.id.repair_add_moulde_people, "field 'mouldePeople'", TextView.class);
        view7f0802c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The mould code and product code inputs are EditTexts with no listeners.
        target.mouldeCode = Utils.findRequiredViewAsType(source, R.id.repair_add_moulde_code_edt, "field 'mouldeCode'", EditText.class);
        target.mouldeProductCode = Utils.findRequiredViewAsType(source, R.id.repair_add_moulde_product_code_edt, "field 'mouldeProductCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.repair_add_moulde_fault, "field 'mouldeFault' and method 'onViewClicked'");
        target.mouldeFault = Utils.castView(view, R.id.repair_add_moulde_fault, "field 'mouldeFault'", TextView.class);
        view7f0802c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mouldeFaultInput pairs with the clickable mouldeFault selector above, following the same
        // selector-plus-input pattern as the quality section.
        target.mouldeFaultInput = Utils.findRequiredViewAsType(source, R.id.repair_add_moulde_fault_edt, "field 'mouldeFaultInput'", EditText.class);
        target.mouldeReason = Utils.findRequiredViewAsType(source, R.id.repair_add_moulde_reason_edt, "field 'mouldeReason'", EditText.class);
        // otherLayout and otherTitle are bound without listeners and are the last single-view
        // fields set.
        target.otherLayout = Utils.findRequiredViewAsType(source, R.id.repair_add_other_title_layout, "field 'otherLayout'", LinearLayout.class);
        target.otherTitle = Utils.findRequiredViewAsType(source, R.id.repair_add_other_title_edt, "field 'otherTitle'", EditText.class);
        // The three add-image views and three delete-image views get listeners but no single
        // activity field. Their descriptions therefore mention only the method. The activity
        // reaches them through the addImgs and deleteImgs lists built at the end.
        view = Utils.findRequiredView(source, R.id.repair_add_img_1, "method 'onViewClicked'");
        view7f0802bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Delete views are bound in the same sequence as add views (add 1, delete 1, add 2, and so
        // on). Each has its own private field, which unbind later uses to remove its listener.
        view = Utils.findRequiredView(source, R.id.repair_delete_img_1, "method 'onViewClicked'");
        view7f0802dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_add_img_2, "method 'onViewClicked'");
        view7f0802bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_delete_img_2, "method 'onViewClicked'");
        view7f0802dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_add_img_3, "method 'onViewClicked'");
        view7f0802be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_delete_img_3, "method 'onViewClicked'");
        view7f0802de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each id found earlier is looked up again here to build the list. listFilteringNull skips
        // null entries, but findRequiredViewAsType throws instead of ever returning null, so every
        // list holds exactly three views, in the order 1, 2, 3.
        target.addImgs = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.repair_add_img_1, "field 'addImgs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.repair_add_img_2, "field 'addImgs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.repair_add_img_3, "field 'addImgs'", ImageView.class));
        // Index i in deleteImgs refers to the view whose id ends in i+1, matching the same index
        // in addImgs. For example, index 0 is repair_delete_img_1 and repair_add_img_1.
        target.deleteImgs = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.repair_delete_img_1, "field 'deleteImgs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.repair_delete_img_2, "field 'deleteImgs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.repair_delete_img_3, "field 'deleteImgs'", ImageView.class));
        // The three video time labels are bound only here, as TextViews with no listeners. Each
        // list index lines up with the image lists above.
        target.videoTimes = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.repair_video_time_1, "field 'videoTimes'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.repair_video_time_2, "field 'videoTimes'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.repair_video_time_3, "field 'videoTimes'", TextView.class));
    }

    /**
     * Runs in a fixed order: check and clear target, null every activity field, then remove each
     * listener through this object's own fields.
     */
    @Override
    public void unbind() {
        // Reads the field into a local so the activity can still be reached after the field has
        // been set to null on the next lines.
        RepairAddActivity target = this.target;
        // A second call finds target already null and throws, so each binding object can be
        // unbound once. An activity that unbinds twice will crash here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so this object stops referring to the activity however
        // far the rest of the method gets.
        this.target = null;

        // Nulling the activity's fields drops its references to the views. Any activity code that
        // reads these fields after unbind sees null, including the three lists.
        target.titleBack = null;
        target.titleName = null;
        target.titleSure = null;
        target.categoryContent = null;
        target.categoryLayout = null;
        target.insideLayout = null;
        target.insideDepartmentSelect = null;
        target.insidePeopleSelect = null;
        target.outsideSelect = null;
        target.describeContent = null;
        target.describeLayout = null;
        target.voiceTimeStart = null;
        target.voicePlay = null;
        target.voicePause = null;
        target.voiceProgressBar = null;
        target.voiceTimeEnd = null;
        target.voiceLayout = null;
        target.urgentIv = null;
        target.urgentContent = null;
        target.urgentLayout = null;
        target.CompletionTimeContent = null;
        target.CompletionTimeLayout = null;
        target.deliveryDateLayout = null;
        target.deliveryWork = null;
        target.deliveryWorkInput = null;
        target.deliveryCode = null;
        target.deliverySpecification = null;
        target.deliveryOrderQuantity = null;
        target.qualityInspectorDepartmentSelect = null;
        target.qualityInspectorPeopleSelect = null;
        target.qualityLayout = null;
        target.qualityProductionTimeLayout = null;
        target.qualityProductionTimeContent = null;
        target.qualityProductionCode = null;
        target.qualityProductionCategorySelect = null;
        target.qualityProductionCategoryInput = null;
        target.qualityBadCategorySelect = null;
        target.qualityBadCategoryInput = null;
        target.qualityBadDesirableSelect = null;
        target.qualityBadDesirableInput = null;
        target.qualityInspectionResultSelect = null;
        target.qualityInspectionResultInput = null;
        target.qualityBadRateInput = null;
        target.qualityReportCodeInput = null;
        target.mouldeLayout = null;
        target.mouldeFactory = null;
        target.mouldeDepartment = null;
        target.mouldePeople = null;
        target.mouldeCode = null;
        target.mouldeProductCode = null;
        target.mouldeFault = null;
        target.mouldeFaultInput = null;
        target.mouldeReason = null;
        target.otherLayout = null;
        target.otherTitle = null;
        // The lists are dropped as whole objects. The views inside them are still reachable below
        // through the private fields, so their listeners can be removed.
        target.addImgs = null;
        target.deleteImgs = null;
        target.videoTimes = null;

        // Listeners are removed using this object's fields, because the activity's fields are
        // already null. Without this step, each view would keep a listener whose anonymous class
        // captured the activity as target.
        view7f080409.setOnClickListener(null);
        view7f080409 = null;
        view7f08040f.setOnClickListener(null);
        view7f08040f = null;
        view7f0802d3.setOnClickListener(null);
        view7f0802d3 = null;
        view7f0802ab.setOnClickListener(null);
        view7f0802ab = null;
        view7f0802ad.setOnClickListener(null);
        view7f0802ad = null;
        view7f0802ae.setOnClickListener(null);
        view7f0802ae = null;
        view7f0802e0.setOnClickListener(null);
        view7f0802e0 = null;
        view7f08033c.setOnClickListener(null);
        view7f08033c = null;
        view7f08033b.setOnClickListener(null);
        view7f08033b = null;
        view7f0802a9.setOnClickListener(null);
        view7f0802a9 = null;
        view7f0802db.setOnClickListener(null);
        view7f0802db = null;
        view7f0802bb.setOnClickListener(null);
        view7f0802bb = null;
        view7f0802c1.setOnClickListener(null);
        view7f0802c1 = null;
        view7f0802c2.setOnClickListener(null);
        view7f0802c2 = null;
        view7f080331.setOnClickListener(null);
        view7f080331 = null;
        view7f0802ce.setOnClickListener(null);
        view7f0802ce = null;
        view7f0802b2.setOnClickListener(null);
        view7f0802b2 = null;
        view7f0802b4.setOnClickListener(null);
        view7f0802b4 = null;
        view7f0802bf.setOnClickListener(null);
        view7f0802bf = null;
        view7f0802c5.setOnClickListener(null);
        view7f0802c5 = null;
        view7f0802c4.setOnClickListener(null);
        view7f0802c4 = null;
        view7f0802c9.setOnClickListener(null);
        view7f0802c9 = null;
        view7f0802c6.setOnClickListener(null);
        view7f0802c6 = null;
        // The image and delete views are detached last. After the activity lists were cleared,
        // these private fields are the only references this object holds to them.
        view7f0802bc.setOnClickListener(null);
        view7f0802bc = null;
        view7f0802dc.setOnClickListener(null);
        view7f0802dc = null;
        view7f0802bd.setOnClickListener(null);
        view7f0802bd = null;
        view7f0802dd.setOnClickListener(null);
        view7f0802dd = null;
        view7f0802be.setOnClickListener(null);
        view7f0802be = null;
        view7f0802de.setOnClickListener(null);
        // After this line, every field of this object is null, so it holds no views and no
        // activity.
        view7f0802de = null;
    }
}
