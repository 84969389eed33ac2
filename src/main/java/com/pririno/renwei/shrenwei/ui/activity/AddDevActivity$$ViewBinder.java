/*
 * Wires AddDevActivity's annotated fields to views in its layout and routes clicks on back,
 * btn_next and btn_ok to the activity's onClick. bind creates an InnerUnbinder, whose constructor
 * looks up each view, casts it and stores it on the target. unbind later nulls those fields and
 * detaches the three listeners. Calls must go bind, then unbind once: a second unbind throws.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririno.renwei.shrenwei.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Holds no state, so one instance can bind any number of AddDevActivity objects.
 */
public class AddDevActivity$$ViewBinder<T extends com.pririno.renwei.shrenwei.ui.activity.AddDevActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simple convenience class that avoids creating a cyclic reference to the target when binding
   * inside of its constructor.
   */
  protected static class InnerUnbinder<T extends com.pririno.renwei.shrenwei.ui.activity.AddDevActivity> implements Unbinder {
    /**
     * Keeps the back view so unbind can remove its listener after the target's own field has been
     * nulled.
     */
    private View view2131493046;

    private View view2131493004;

    private View view2131493006;

    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The lookup fails with an error built from the description string if the layout lacks this
      // id, so every view bound here must exist in the inflated layout.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = (ImageButton) finder.castView(view, R.id.back, "field 'back'");
      view2131493046 = view;
      // The debouncing listener ignores further clicks until the main thread has run once after
      // the last one, so a burst of taps reaches onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views with no listener are found and cast in one step by findRequiredViewAsType, and the
      // unbinder does not keep them.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", PercentRelativeLayout.class);
      target.tvLaberID = finder.findRequiredViewAsType(source, R.id.tv_laberID, "field 'tvLaberID'", TextView.class);
      target.etLaberID = finder.findRequiredViewAsType(source, R.id.et_laberID, "field 'etLaberID'", EditText.class);
      target.rlLaberID = finder.findRequiredViewAsType(source, R.id.rl_laberID, "field 'rlLaberID'", PercentRelativeLayout.class);
      target.tvPhoneNumber = finder.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'tvPhoneNumber'", TextView.class);
      target.etPhoneNumber = finder.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
      target.rlPhoneNumber = finder.findRequiredViewAsType(source, R.id.rl_phoneNumber, "field 'rlPhoneNumber'", PercentRelativeLayout.class);
      target.tvCarNumber = finder.findRequiredViewAsType(source, R.id.tv_carNumber, "field 'tvCarNumber'", TextView.class);
      target.etCarNumber = finder.findRequiredViewAsType(source, R.id.et_carNumber, "field 'etCarNumber'", EditText.class);
      target.rlCarNumber = finder.findRequiredViewAsType(source, R.id.rl_carNumber, "field 'rlCarNumber'", PercentRelativeLayout.class);
      view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
      target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
      view2131493004 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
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
      // A second unbind finds target already null and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.tvTitle = null;
      target.title = null;
      target.tvLaberID = null;
      target.etLaberID = null;
      target.rlLaberID = null;
      target.tvPhoneNumber = null;
      target.etPhoneNumber = null;
      target.rlPhoneNumber = null;
      target.tvCarNumber = null;
      target.etCarNumber = null;
      target.rlCarNumber = null;
      target.btnNext = null;
      target.btnOk = null;

      // Each anonymous listener captures target, so leaving them on the views would keep the
      // activity reachable from its view tree after unbinding.
      view2131493046.setOnClickListener(null);
      view2131493046 = null;
      view2131493004.setOnClickListener(null);
      view2131493004 = null;
      view2131493006.setOnClickListener(null);
      view2131493006 = null;

      // Clearing target last marks this unbinder as used.
      this.target = null;
    }
  }
}
