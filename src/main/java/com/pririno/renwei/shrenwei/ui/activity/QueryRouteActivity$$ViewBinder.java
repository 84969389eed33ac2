/*
 * Binds QueryRouteActivity's header, time-range and button views for ButterKnife and wires their
 * clicks. bind() just builds an InnerUnbinder, whose constructor looks up each view in the source,
 * assigns it to the target's field and attaches click listeners. The back button and OK button
 * call the target's onClick. The two time rows call onTimerSelectClick. The four clickable views
 * are also kept in the unbinder so that unbind() can detach their listeners and clear the target's
 * fields in one pass.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririno.renwei.shrenwei.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class QueryRouteActivity$$ViewBinder<T extends QueryRouteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen inside the constructor, so the returned unbinder is
    // the only handle for releasing them later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QueryRouteActivity> implements Unbinder {
    protected T target;

    /**
     * These four fields hold the clickable views only, so unbind() can still reach them to remove
     * listeners after the target's own fields are nulled.
     */
    private View view2131493046;

    private View view2131493105;

    private View view2131493107;

    private View view2131493006;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method it serves, so a missing view produces an
      // error that says which binding failed.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = (ImageButton) finder.castView(view, R.id.back, "field 'back'");
      view2131493046 = view;
      // The debouncing listener drops a rapid second tap, so a double tap on back or OK reaches
      // the activity only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views without a click handler are looked up and cast in one call, and no copy is kept in
      // the unbinder.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", PercentRelativeLayout.class);
      target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_startTime, "field 'llStartTime' and method 'onTimerSelectClick'");
      target.llStartTime = (PercentLinearLayout) finder.castView(view, R.id.ll_startTime, "field 'llStartTime'");
      view2131493105 = view;
      // Both time rows route to the same target method, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTimerSelectClick(p0);
        }
      });
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_endTime, "field 'llEndTime' and method 'onTimerSelectClick'");
      target.llEndTime = (PercentLinearLayout) finder.castView(view, R.id.ll_endTime, "field 'llEndTime'");
      view2131493107 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTimerSelectClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
      target.btnOk = (Button) finder.castView(view, R.id.btn_ok, "field 'btnOk'");
      view2131493006 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() call fails here, because the target reference was cleared by the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.tvTitle = null;
      target.title = null;
      target.tvStartTime = null;
      target.llStartTime = null;
      target.tvEndTime = null;
      target.llEndTime = null;
      target.btnOk = null;

      // Listeners are removed so the anonymous classes, which capture target, no longer keep the
      // activity reachable through the views.
      view2131493046.setOnClickListener(null);
      view2131493046 = null;
      view2131493105.setOnClickListener(null);
      view2131493105 = null;
      view2131493107.setOnClickListener(null);
      view2131493107 = null;
      view2131493006.setOnClickListener(null);
      view2131493006 = null;

      // Dropping target last is what makes any later unbind() call throw at the state check.
      this.target = null;
    }
  }
}
