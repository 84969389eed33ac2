/*
 * Binds LoseActivity's five views. The back button and the lose button are found, stored and given
 * debouncing click listeners that call onClick and onLoseClick. The title text, title layout and
 * hint text are only stored. The two clicked views are kept in the InnerUnbinder so unbind can
 * remove their listeners, null every field and mark itself unbound; a second unbind throws.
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
import com.zhy.android.percent.support.PercentRelativeLayout;

public class LoseActivity$$ViewBinder<T extends LoseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoseActivity> implements Unbinder {
    protected T target;

    private View view2131493046;

    private View view2131493086;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The back view is cast to the field's ImageButton type, and a missing id makes
      // findRequiredView fail with the quoted description.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      view2131493046 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", PercentRelativeLayout.class);
      target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_lose, "field 'btnLose' and method 'onLoseClick'");
      target.btnLose = finder.castView(view, R.id.btn_lose, "field 'btnLose'");
      view2131493086 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLoseClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeat call fails rather than touching
      // the cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.tvTitle = null;
      target.title = null;
      target.tvHint = null;
      target.btnLose = null;

      // Detaching the listeners drops the anonymous classes' links back to the activity.
      view2131493046.setOnClickListener(null);
      view2131493046 = null;
      view2131493086.setOnClickListener(null);
      view2131493086 = null;

      this.target = null;
    }
  }
}
