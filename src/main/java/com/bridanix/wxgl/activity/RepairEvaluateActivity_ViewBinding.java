/*
 * Links RepairEvaluateActivity's bound fields and its onViewClicked method to views in the layout.
 * The constructor finds each view by id, casts it to the field's type and assigns it to the
 * target. The two clickable views also get a listener that forwards taps to onViewClicked. unbind
 * undoes this by nulling the fields and removing both listeners, and it may be called only once.
 */
package com.bridanix.wxgl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.bridanix.wxgl.R;

public class RepairEvaluateActivity_ViewBinding implements Unbinder {
  private RepairEvaluateActivity target;

  private View view7f080110;

  private View view7f080409;

  public RepairEvaluateActivity_ViewBinding(RepairEvaluateActivity target) {
    // Uses the activity's decor view as the root, so the layout must already be in the window when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RepairEvaluateActivity_ViewBinding(final RepairEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    // The view is kept so that unbind can remove its click listener later.
    view7f080409 = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // which cuts down repeated submits from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler only need the lookup and the cast.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.evaluatePeople = Utils.findRequiredViewAsType(source, R.id.evaluate_people, "field 'evaluatePeople'", TextView.class);
    target.evaluateRepairTime = Utils.findRequiredViewAsType(source, R.id.evaluate_repair_time, "field 'evaluateRepairTime'", TextView.class);
    target.evaluateFinishTime = Utils.findRequiredViewAsType(source, R.id.evaluate_finish_time, "field 'evaluateFinishTime'", TextView.class);
    target.evaluateStarFinishState = Utils.findRequiredViewAsType(source, R.id.evaluate_star_finish_state, "field 'evaluateStarFinishState'", SimpleRatingBar.class);
    target.evaluateStarFinishTime = Utils.findRequiredViewAsType(source, R.id.evaluate_star_finish_time, "field 'evaluateStarFinishTime'", SimpleRatingBar.class);
    target.evaluateEdtContent = Utils.findRequiredViewAsType(source, R.id.evaluate_edt_content, "field 'evaluateEdtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.evaluate_sure, "field 'evaluateSure' and method 'onViewClicked'");
    target.evaluateSure = Utils.castView(view, R.id.evaluate_sure, "field 'evaluateSure'", TextView.class);
    view7f080110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepairEvaluateActivity target = this.target;
    // A second call throws. target is cleared first, so the bindings count as gone from this point
    // on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleName = null;
    target.evaluatePeople = null;
    target.evaluateRepairTime = null;
    target.evaluateFinishTime = null;
    target.evaluateStarFinishState = null;
    target.evaluateStarFinishTime = null;
    target.evaluateEdtContent = null;
    target.evaluateSure = null;

    // The listeners capture target, so they are removed here to stop the views from keeping the
    // activity reachable.
    view7f080409.setOnClickListener(null);
    view7f080409 = null;
    view7f080110.setOnClickListener(null);
    view7f080110 = null;
  }
}
