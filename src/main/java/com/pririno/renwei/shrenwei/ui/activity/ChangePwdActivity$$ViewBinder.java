/*
 * Wires the views of the password-change screen into a ChangePwdActivity and later releases them.
 * bind hands the work to InnerUnbinder. Its constructor finds each view by resource id in the
 * source, assigns it to the activity's field, and gives the back and OK views click listeners that
 * forward to the activity's onClick. unbind clears those fields and listeners. It may run only
 * once per binding.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririno.renwei.shrenwei.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two clickable views from construction until unbind, which uses them
   * to undo every assignment.
   */
  protected static class InnerUnbinder<T extends ChangePwdActivity> implements Unbinder {
    protected T target;

    /**
     * The view bound to R.id.back, kept so unbind can remove its listener without looking it up
     * again.
     */
    private View view2131493046;

    /**
     * The view bound to R.id.btn_ok, kept for the same reason as the back view.
     */
    private View view2131493006;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string goes into the error message if the view is missing, because a
      // required lookup fails rather than returning null.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      view2131493046 = view;
      // ButterKnife's debouncing listener ignores a click that arrives straight after another, so
      // a double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // Optional lookup, so a layout without R.id.title leaves the field null, matching its
      // @Nullable declaration.
      target.title = finder.findOptionalViewAsType(source, R.id.title, "field 'title'", PercentRelativeLayout.class);
      target.etOldpwd = finder.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'etOldpwd'", EditText.class);
      target.rlVerificationIP = finder.findRequiredViewAsType(source, R.id.rl_verificationIP, "field 'rlVerificationIP'", PercentRelativeLayout.class);
      target.ivFrist = finder.findRequiredViewAsType(source, R.id.iv_frist, "field 'ivFrist'", ImageView.class);
      target.etFristPW = finder.findRequiredViewAsType(source, R.id.et_fristPW, "field 'etFristPW'", EditText.class);
      target.cbLook = finder.findRequiredViewAsType(source, R.id.cb_look, "field 'cbLook'", CheckBox.class);
      target.rlFristPW = finder.findRequiredViewAsType(source, R.id.rl_fristPW, "field 'rlFristPW'", PercentRelativeLayout.class);
      target.ivSecond = finder.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
      target.etSecondPW = finder.findRequiredViewAsType(source, R.id.et_secondPW, "field 'etSecondPW'", EditText.class);
      target.rlSecondPW = finder.findRequiredViewAsType(source, R.id.rl_secondPW, "field 'rlSecondPW'", PercentRelativeLayout.class);
      target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
      view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
      target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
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
      // A null target means unbind has already run, so a second call fails here instead of
      // touching stale fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.tvTitle = null;
      target.title = null;
      target.etOldpwd = null;
      target.rlVerificationIP = null;
      target.ivFrist = null;
      target.etFristPW = null;
      target.cbLook = null;
      target.rlFristPW = null;
      target.ivSecond = null;
      target.etSecondPW = null;
      target.rlSecondPW = null;
      target.btnNext = null;
      target.btnOk = null;

      // The anonymous listeners capture target, so clearing them stops the views from keeping the
      // activity reachable.
      view2131493046.setOnClickListener(null);
      view2131493046 = null;
      view2131493006.setOnClickListener(null);
      view2131493006 = null;

      this.target = null;
    }
  }
}
