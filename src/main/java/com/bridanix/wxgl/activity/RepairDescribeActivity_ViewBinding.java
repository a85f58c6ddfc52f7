/*
 * Connects RepairDescribeActivity to its layout: each view is found by id in the given root, which
 * is the window's decor view by default, then cast and stored in the activity's fields. Clicks on
 * the back, save, play and delete views are routed to onViewClicked. Those four clickable views
 * are kept in fields so that unbind can remove their listeners, and unbind clears every reference
 * this class set.
 */
package com.bridanix.wxgl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridanix.wxgl.R;
import com.bridanix.wxgl.view.numberprogress.NumberProgressBar;

public class RepairDescribeActivity_ViewBinding implements Unbinder {
  private RepairDescribeActivity target;

  private View titleBackView;
  private View titleSureView;
  private View describeVoicePlayView;
  private View ivDeleteView;

  @UiThread
  public RepairDescribeActivity_ViewBinding(RepairDescribeActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairDescribeActivity_ViewBinding(final RepairDescribeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops a click that comes too soon after another, so one quick double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_sure, "field 'titleSure' and method 'onViewClicked'");
    target.titleSure = Utils.castView(view, R.id.title_sure, "field 'titleSure'", TextView.class);
    titleSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and need no stored
    // reference here.
    target.describeContent = Utils.findRequiredViewAsType(source, R.id.describe_content, "field 'describeContent'", EditText.class);
    target.describeVoiceTotalTime = Utils.findRequiredViewAsType(source, R.id.describe_voice_total_time, "field 'describeVoiceTotalTime'", TextView.class);
    target.describeVoiceTimeStart = Utils.findRequiredViewAsType(source, R.id.describe_voice_time_start, "field 'describeVoiceTimeStart'", TextView.class);
    target.describeVoiceProgressBar = Utils.findRequiredViewAsType(source, R.id.describe_voice_progressBar, "field 'describeVoiceProgressBar'", NumberProgressBar.class);
    target.describeVoiceTimeEnd = Utils.findRequiredViewAsType(source, R.id.describe_voice_time_end, "field 'describeVoiceTimeEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.describe_voice_play, "field 'describeVoicePlay' and method 'onViewClicked'");
    target.describeVoicePlay = Utils.castView(view, R.id.describe_voice_play, "field 'describeVoicePlay'", ImageView.class);
    describeVoicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.describe_voice_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.describe_voice_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDescribeActivity target = this.target;
    // A second call to unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the activity even if
    // a later step fails.
    this.target = null;

    target.titleBack = null;
    target.titleSure = null;
    target.describeContent = null;
    target.describeVoiceTotalTime = null;
    target.describeVoiceTimeStart = null;
    target.describeVoiceProgressBar = null;
    target.describeVoiceTimeEnd = null;
    target.describeVoicePlay = null;
    target.ivDelete = null;
    target.titleName = null;

    // Removing the listeners drops the views' references back to the activity through the click
    // handlers.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleSureView.setOnClickListener(null);
    titleSureView = null;
    describeVoicePlayView.setOnClickListener(null);
    describeVoicePlayView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
