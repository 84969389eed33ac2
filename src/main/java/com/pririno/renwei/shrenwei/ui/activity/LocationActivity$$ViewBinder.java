/*
 * Binds the views of LocationActivity by id and wires two click handlers. The constructor looks up
 * each required view through the Finder and stores it in the matching activity field. The back and
 * details views also get a debounced click listener that calls onBackClick or onDetailsClick.
 * Those two views are kept in fields of the unbinder so that unbind can detach their listeners
 * later. unbind clears every field, and a second call throws.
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

import com.baidu.mapapi.map.MapView;
import com.pririno.renwei.shrenwei.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Entry point used by ButterKnife.bind; all lookups happen in the returned unbinder's constructor.
 */
public class LocationActivity$$ViewBinder<T extends LocationActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends LocationActivity> implements Unbinder {
    protected T target;

    /**
     * The back view, kept so unbind can remove its click listener.
     */
    private View view2131493046;

    /**
     * The details button, kept for the same reason as the back view.
     */
    private View view2131493074;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup: a missing id fails here, and the message names both the field and the
      // handler that depend on it.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      view2131493046 = view;
      // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
      // tap triggers onBackClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
      // Each of these lookups checks the view against the given class before storing it in the
      // field.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", PercentRelativeLayout.class);
      target.map = finder.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
      target.ibLocation = finder.findRequiredViewAsType(source, R.id.ib_location, "field 'ibLocation'", ImageButton.class);
      target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
      target.ibRoute = finder.findRequiredViewAsType(source, R.id.ib_route, "field 'ibRoute'", ImageButton.class);
      target.tvRoute = finder.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", TextView.class);
      target.tvRouteQuery = finder.findRequiredViewAsType(source, R.id.tv_route_query, "field 'tvRouteQuery'", TextView.class);
      target.tvStart = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
      target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
      target.tvEnd = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_details, "field 'btnDetails' and method 'onDetailsClick'");
      target.btnDetails = finder.castView(view, R.id.btn_details, "field 'btnDetails'");
      view2131493074 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDetailsClick();
        }
      });
      target.rlRoute = finder.findRequiredViewAsType(source, R.id.rl_route, "field 'rlRoute'", PercentRelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise act on fields that are already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.tvTitle = null;
      target.title = null;
      target.map = null;
      target.ibLocation = null;
      target.tvLocation = null;
      target.ibRoute = null;
      target.tvRoute = null;
      target.tvRouteQuery = null;
      target.tvStart = null;
      target.tvStartTime = null;
      target.tvEnd = null;
      target.tvEndTime = null;
      target.btnDetails = null;
      target.rlRoute = null;

      // Detaching the listeners stops the stored views from keeping the activity reachable through
      // their anonymous click handlers.
      view2131493046.setOnClickListener(null);
      view2131493046 = null;
      view2131493074.setOnClickListener(null);
      view2131493074 = null;

      this.target = null;
    }
  }
}
