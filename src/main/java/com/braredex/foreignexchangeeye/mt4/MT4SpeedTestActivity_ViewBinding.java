/*
 * Wires MT4SpeedTestActivity to its layout for ButterKnife. The constructor finds each annotated
 * view by id, assigns it to the matching activity field, and attaches click handlers to view_back
 * and btn_start that both call onViewClicked. unbind reverses all of this and may run only once
 * per instance.
 */
package com.braredex.foreignexchangeeye.mt4;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsania.wikibit.R;

public class MT4SpeedTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind. Null afterwards marks the binding as released.
   */
  private MT4SpeedTestActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view7f090406;

  /**
   * Kept so unbind can detach the start button's listener.
   */
  private View view7f090070;

  public MT4SpeedTestActivity_ViewBinding(MT4SpeedTestActivity target) {
    // With only the activity given, views are looked up in its window's decor view, which contains
    // the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MT4SpeedTestActivity_ViewBinding(final MT4SpeedTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted string names the
    // field in that error.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.spTest = Utils.findRequiredViewAsType(source, R.id.sv_test, "field 'spTest'", SpeedView.class);
    target.scvTest = Utils.findRequiredViewAsType(source, R.id.scv_test, "field 'scvTest'", SpeedChartView.class);
    target.tvServerCount = Utils.findRequiredViewAsType(source, R.id.tv_server_count, "field 'tvServerCount'", TextView.class);
    target.clWaitTest = Utils.findRequiredViewAsType(source, R.id.cl_wait_test, "field 'clWaitTest'", ConstraintLayout.class);
    target.clRunningTest = Utils.findRequiredViewAsType(source, R.id.cl_running_test, "field 'clRunningTest'", ConstraintLayout.class);
    target.tvNetStateTop = Utils.findRequiredViewAsType(source, R.id.tv_net_state_top, "field 'tvNetStateTop'", TextView.class);
    target.tvNetStateBottom = Utils.findRequiredViewAsType(source, R.id.tv_net_state_bottom, "field 'tvNetStateBottom'", TextView.class);
    target.tvServerNum = Utils.findRequiredViewAsType(source, R.id.tv_server_num, "field 'tvServerNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTraderName = Utils.findRequiredViewAsType(source, R.id.refer8, "field 'tvTraderName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onViewClicked'");
    view7f090406 = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    view7f090070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MT4SpeedTestActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.spTest = null;
    target.scvTest = null;
    target.tvServerCount = null;
    target.clWaitTest = null;
    target.clRunningTest = null;
    target.tvNetStateTop = null;
    target.tvNetStateBottom = null;
    target.tvServerNum = null;
    target.tvName = null;
    target.tvTraderName = null;

    view7f090406.setOnClickListener(null);
    view7f090406 = null;
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
  }
}
