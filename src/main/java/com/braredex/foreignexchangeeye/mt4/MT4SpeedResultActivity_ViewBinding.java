/*
 * Connects MT4SpeedResultActivity to its layout. The constructor finds each bound view under a
 * root view, assigns the activity's fields, and attaches click listeners that forward to
 * onViewClicked; unbind reverses all of this. The one-argument constructor uses the window's decor
 * view as root, so the content view must already be set. Required lookups fail with an error
 * naming the field or method when an id is missing from the layout.
 */
package com.braredex.foreignexchangeeye.mt4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsania.wikibit.R;

public class MT4SpeedResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a second unbind call hits the IllegalStateException check.
   */
  private MT4SpeedResultActivity target;

  private View viewBack;

  private View viewRetest;

  private View viewExplain;

  private View viewRefer11;

  @UiThread
  public MT4SpeedResultActivity_ViewBinding(MT4SpeedResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MT4SpeedResultActivity_ViewBinding(final MT4SpeedResultActivity target, View source) {
    this.target = target;

    View view;
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivTestResultTop = Utils.findRequiredViewAsType(source, R.id.iv_test_result_top, "field 'ivTestResultTop'", ImageView.class);
    target.tvMT4ResultTop = Utils.findRequiredViewAsType(source, R.id.tv_mt4_result_top, "field 'tvMT4ResultTop'", TextView.class);
    target.tvMT4Desc = Utils.findRequiredViewAsType(source, R.id.tv_mt4_desc, "field 'tvMT4Desc'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTraderName = Utils.findRequiredViewAsType(source, R.id.refer9, "field 'tvTraderName'", TextView.class);
    // All four clickable views share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onViewClicked'");
    viewBack = view;
    // ButterKnife's debouncing listener drops clicks that follow one another too quickly, then
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retest, "method 'onViewClicked'");
    viewRetest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onViewClicked'");
    viewExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refer11, "method 'onViewClicked'");
    viewRefer11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MT4SpeedResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.rvList = null;
    target.ivTestResultTop = null;
    target.tvMT4ResultTop = null;
    target.tvMT4Desc = null;
    target.tvDesc = null;
    target.tvTraderName = null;

    // The clickable views were kept as fields only so their listeners can be removed here;
    // removing them stops them from calling onViewClicked after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRetest.setOnClickListener(null);
    viewRetest = null;
    viewExplain.setOnClickListener(null);
    viewExplain = null;
    viewRefer11.setOnClickListener(null);
    viewRefer11 = null;
  }
}
