/*
 * Connects the views of a LaberDetailsActivity to its fields and click handlers, and later undoes
 * that link. bind passes the finder, target and source to InnerUnbinder, and all the binding
 * happens in its constructor. The constructor looks up each view by id and casts it into the
 * matching target field. For five of those views it also installs a DebouncingOnClickListener that
 * calls back into the activity. The five clickable views are kept in fields of the unbinder so
 * that unbind can remove their listeners. unbind can succeed only once; a second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class LaberDetailsActivity$$ViewBinder<T extends LaberDetailsActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is the only handle for undoing these bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LaberDetailsActivity> implements Unbinder {
    /**
     * unbind sets this to null, and a null value is how a later unbind call detects that the
     * bindings are already cleared.
     */
    protected T target;

    /**
     * Holds the back view so unbind can remove its click listener. The four fields below do the
     * same for ibChangeName, rlHelp, btnSlock and civImage, in that order.
     */
    private View view2131493046;

    private View view2131493050;

    private View view2131493054;

    private View view2131493029;

    private View view2131493027;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method that need this id, and findRequiredView
      // uses it in its error when the view is missing from source.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      view2131493046 = view;
      // ButterKnife's debouncing listener ignores a repeat click that arrives before the current
      // click has been handled, so fast double taps reach onBackClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", PercentRelativeLayout.class);
      view = finder.findRequiredView(source, R.id.ib_changeName, "field 'ibChangeName' and method 'onClick'");
      target.ibChangeName = finder.castView(view, R.id.ib_changeName, "field 'ibChangeName'");
      view2131493050 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvCarNumber = finder.findRequiredViewAsType(source, R.id.tv_carNumber, "field 'tvCarNumber'", TextView.class);
      target.tvLaberNumber = finder.findRequiredViewAsType(source, R.id.tv_laberNumber, "field 'tvLaberNumber'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      // rl_help is wired to two activity methods, so each click runs onClick with the view and
      // then onHelpClick. onClick's switch has no case for this id, so only onHelpClick has an
      // effect.
      view = finder.findRequiredView(source, R.id.rl_help, "field 'rlHelp', method 'onClick', and method 'onHelpClick'");
      target.rlHelp = finder.castView(view, R.id.rl_help, "field 'rlHelp'");
      view2131493054 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
          target.onHelpClick();
        }
      });
      target.rlNotificationCenter = finder.findRequiredViewAsType(source, R.id.rl_notificationCenter, "field 'rlNotificationCenter'", PercentRelativeLayout.class);
      target.rlLose = finder.findRequiredViewAsType(source, R.id.rl_lose, "field 'rlLose'", PercentRelativeLayout.class);
      view = finder.findRequiredView(source, R.id.btn_slock, "field 'btnSlock' and method 'onClick'");
      target.btnSlock = finder.castView(view, R.id.btn_slock, "field 'btnSlock'");
      view2131493029 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvDevName = finder.findRequiredViewAsType(source, R.id.tv_devName, "field 'tvDevName'", TextView.class);
      target.etDevName = finder.findRequiredViewAsType(source, R.id.et_devName, "field 'etDevName'", EditText.class);
      view = finder.findRequiredView(source, R.id.civ_image, "field 'civImage' and method 'onImageClick'");
      target.civImage = finder.castView(view, R.id.civ_image, "field 'civImage'");
      view2131493027 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onImageClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reading the field into a local first lets the null check and the field clearing below work
      // on the same reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the activity's references to the unbound views.
      target.back = null;
      target.tvTitle = null;
      target.title = null;
      target.ibChangeName = null;
      target.tvCarNumber = null;
      target.tvLaberNumber = null;
      target.tvAddress = null;
      target.rlHelp = null;
      target.rlNotificationCenter = null;
      target.rlLose = null;
      target.btnSlock = null;
      target.tvDevName = null;
      target.etDevName = null;
      target.civImage = null;

      // Each stored view loses its listener before its reference is dropped. Otherwise the
      // listener, which captures target, would keep the activity reachable from the view.
      view2131493046.setOnClickListener(null);
      view2131493046 = null;
      view2131493050.setOnClickListener(null);
      view2131493050 = null;
      view2131493054.setOnClickListener(null);
      view2131493054 = null;
      view2131493029.setOnClickListener(null);
      view2131493029 = null;
      view2131493027.setOnClickListener(null);
      view2131493027 = null;

      this.target = null;
    }
  }
}
