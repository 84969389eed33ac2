/*
 * Connects MainPanelFragment's views and click handlers for ButterKnife. bind returns an
 * InnerUnbinder, whose constructor finds each required view in source, stores it in the fragment's
 * fields, and hooks the lock button, location button and image to onSlockClick, onLocationClick
 * and onLaberClick. The three clickable views are also kept in view2131493029, view2131493030 and
 * view2131493026 so that unbind can remove their listeners. unbind nulls the fragment's fields,
 * the listeners and its own target, so a second unbind call throws.
 */
package com.pririno.renwei.shrenwei.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririno.renwei.shrenwei.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainPanelFragment$$ViewBinder<T extends MainPanelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainPanelFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    private View view2131493029;

    private View view2131493030;

    private View view2131493026;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field, and the method where there is one, in the error
      // raised when the view is absent from the layout.
      target.tvState = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
      // The view is looked up once, cast for the field, and kept uncast so its listener can be
      // removed later.
      view = finder.findRequiredView(source, R.id.btn_slock, "field 'btnSlock' and method 'onSlockClick'");
      target.btnSlock = (Button) finder.castView(view, R.id.btn_slock, "field 'btnSlock'");
      view2131493029 = view;
      // The listener captures the final target, so a click reaches the fragment until unbind
      // removes the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSlockClick();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onLocationClick'");
      target.btnLocation = (Button) finder.castView(view, R.id.btn_location, "field 'btnLocation'");
      view2131493030 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onLocationClick();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onLaberClick'");
      target.ivImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'ivImage'");
      view2131493026 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onLaberClick();
        }
      });
      target.civImage = finder.findRequiredViewAsType(source, R.id.civ_image, "field 'civImage'", CircleImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind from dereferencing views that have already been set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvState = null;
      target.btnSlock = null;
      target.btnLocation = null;
      target.ivImage = null;
      target.civImage = null;

      // Removing the listeners drops the views' references to the fragment before the held views
      // are released.
      view2131493029.setOnClickListener(null);
      view2131493029 = null;
      view2131493030.setOnClickListener(null);
      view2131493030 = null;
      view2131493026.setOnClickListener(null);
      view2131493026 = null;

      this.target = null;
    }
  }
}
