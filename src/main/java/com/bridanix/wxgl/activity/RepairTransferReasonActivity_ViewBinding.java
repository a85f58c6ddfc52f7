/*
 * Connects RepairTransferReasonActivity's annotated fields to views in its layout and routes
 * clicks on the back icon and the confirm button to onMyViewClicked. The constructor looks up each
 * view by id and casts it. It keeps the two clickable views in its own fields so unbind can later
 * null every target field and remove both listeners. unbind may run once; a second call throws
 * because target is already cleared.
 */
package com.bridanix.wxgl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridanix.wxgl.R;

public class RepairTransferReasonActivity_ViewBinding implements Unbinder {
  private RepairTransferReasonActivity target;

  private View view2131231753;

  private View view2131231774;

  public RepairTransferReasonActivity_ViewBinding(RepairTransferReasonActivity target) {
    // With only the activity given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RepairTransferReasonActivity_ViewBinding(final RepairTransferReasonActivity target,
      View source) {
    this.target = target;

    View view;
    // The description text names the field and method, and appears in the error raised when the id
    // is not found.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onMyViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231753 = view;
    // DebouncingOnClickListener drops a click that follows too closely after another, so a double
    // tap does not run onMyViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.transferReasonName = Utils.findRequiredViewAsType(source, R.id.transfer_reason_name, "field 'transferReasonName'", TextView.class);
    target.transferReasonContent = Utils.findRequiredViewAsType(source, R.id.transfer_reason_content, "field 'transferReasonContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.transfer_reason_sure, "field 'transferReasonSure' and method 'onMyViewClicked'");
    target.transferReasonSure = Utils.castView(view, R.id.transfer_reason_sure, "field 'transferReasonSure'", TextView.class);
    view2131231774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepairTransferReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above makes any later call throw.
    this.target = null;

    target.titleBack = null;
    target.titleName = null;
    target.transferReasonName = null;
    target.transferReasonContent = null;
    target.transferReasonSure = null;

    view2131231753.setOnClickListener(null);
    view2131231753 = null;
    view2131231774.setOnClickListener(null);
    view2131231774 = null;
  }
}
