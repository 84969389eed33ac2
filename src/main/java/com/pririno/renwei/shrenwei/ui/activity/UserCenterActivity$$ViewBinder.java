/*
 * Connects the views of a UserCenterActivity to its fields and click handlers, and later
 * disconnects them. bind builds an InnerUnbinder. Its constructor looks up each required view in
 * source through the Finder, stores it in the matching target field and, for clickable views,
 * attaches a listener that forwards the click to a target method. It also keeps its own reference
 * to every view that got a listener. unbind undoes all of this once; a second call throws
 * IllegalStateException.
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

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class UserCenterActivity$$ViewBinder<T extends com.pririno.renwei.shrenwei.ui.activity.UserCenterActivity> implements ViewBinder<T> {
  /**
   * All lookups happen in the InnerUnbinder constructor, so a required view missing from source
   * fails the bind call itself rather than a later click.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pririno.renwei.shrenwei.ui.activity.UserCenterActivity> implements Unbinder {
    /**
     * Stays set from construction until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * These nine private View fields each hold a view that received a click listener, so unbind
     * can still detach the listeners after the target's own fields have been nulled.
     */
    private View view2131493046;

    private View view2131493114;

    private View view2131493116;

    private View view2131492981;

    private View view2131493117;

    private View view2131493118;

    private View view2131493020;

    private View view2131493027;

    private View view2131493119;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string only feeds the Finder's error message; it names both the field and
      // the handler tied to this view.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      view2131493046 = view;
      // Each clickable view gets its own debouncing listener whose doClick forwards to the target.
      // Butter Knife's debouncing base class drops a repeated click until the earlier one has been
      // dispatched.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
      // Views with no click handler are looked up and cast in one call. They get no private View
      // field because there is no listener to detach.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", PercentRelativeLayout.class);
      target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
      target.tvUserPhone = finder.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tvUserPhone'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_userPhone, "field 'llUserPhone' and method 'onClick'");
      target.llUserPhone = finder.castView(view, R.id.ll_userPhone, "field 'llUserPhone'");
      view2131493114 = view;
      // Five views share this route into onClick: ll_userPhone, ll_userPW, rl_user_order,
      // rl_feedback and btn_cancle. Passing the clicked view p0 lets the shared handler switch on
      // its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_userPW, "field 'llUserPW' and method 'onClick'");
      target.llUserPW = finder.castView(view, R.id.ll_userPW, "field 'llUserPW'");
      view2131493116 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // rl_add_dev, back, civ_image and rl_scan each call a handler that takes no argument.
      view = finder.findRequiredView(source, R.id.rl_add_dev, "field 'rlAddDev' and method 'onAddDevClick'");
      target.rlAddDev = finder.castView(view, R.id.rl_add_dev, "field 'rlAddDev'");
      view2131492981 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddDevClick();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_user_order, "field 'rlUserOrder' and method 'onClick'");
      target.rlUserOrder = finder.castView(view, R.id.rl_user_order, "field 'rlUserOrder'");
      view2131493117 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
      target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
      view2131493118 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
      target.btnCancle = finder.castView(view, R.id.btn_cancle, "field 'btnCancle'");
      view2131493020 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.civ_image, "field 'civImage' and method 'onSelectImageClick'");
      target.civImage = finder.castView(view, R.id.civ_image, "field 'civImage'");
      view2131493027 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSelectImageClick();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onScanClick'");
      target.rlScan = finder.castView(view, R.id.rl_scan, "field 'rlScan'");
      view2131493119 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onScanClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, or one after bindings were cleared, before any field is
      // touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the target's fields drops its references to the views; every field assigned in
      // the constructor is nulled here.
      target.back = null;
      target.tvTitle = null;
      target.title = null;
      target.tvUserName = null;
      target.tvUserPhone = null;
      target.llUserPhone = null;
      target.llUserPW = null;
      target.rlAddDev = null;
      target.rlUserOrder = null;
      target.rlFeedback = null;
      target.btnCancle = null;
      target.civImage = null;
      target.rlScan = null;

      // Listeners are detached through the kept View fields, because the target's fields were
      // nulled just above.
      view2131493046.setOnClickListener(null);
      view2131493046 = null;
      view2131493114.setOnClickListener(null);
      view2131493114 = null;
      view2131493116.setOnClickListener(null);
      view2131493116 = null;
      view2131492981.setOnClickListener(null);
      view2131492981 = null;
      view2131493117.setOnClickListener(null);
      view2131493117 = null;
      view2131493118.setOnClickListener(null);
      view2131493118 = null;
      view2131493020.setOnClickListener(null);
      view2131493020 = null;
      view2131493027.setOnClickListener(null);
      view2131493027 = null;
      view2131493119.setOnClickListener(null);
      view2131493119 = null;

      // Nulling target makes any later unbind call hit the guard at the top.
      this.target = null;
    }
  }
}
