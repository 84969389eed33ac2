/*
 * Wires the views and click handlers declared on MainActivity using ButterKnife. bind creates an
 * InnerUnbinder, and its constructor looks up each required view by id through the Finder and
 * stores it, cast, in the matching activity field. It also attaches debounced click listeners that
 * call the activity's user-center, message-center and add-device handlers. The unbinder keeps the
 * activity and the three clickable views so that unbind can null every bound field, detach the
 * listeners and drop its own references. unbind is meant to run once, and a second call throws
 * IllegalStateException.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririno.renwei.shrenwei.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class MainActivity$$ViewBinder<T extends com.pririno.renwei.shrenwei.ui.activity.MainActivity>
        extends Object
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call returns a fresh unbinder, and all lookups happen eagerly in its constructor,
        // so a missing or mistyped view fails at bind time rather than on first use.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.pririno.renwei.shrenwei.ui.activity.MainActivity>
            extends Object
            implements Unbinder {
        /**
         * Non-null from construction until unbind, which uses null here as the marker that the
         * bindings were already cleared.
         */
        protected T target;

        /**
         * Kept only so that unbind can remove the listener set on this view, because the activity
         * field pointing to the same view is nulled first.
         */
        private View viewUserCenter;

        private View viewMsgCenter;

        private View viewAddDev;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string names both the field and the click method that depend on this
            // id, so the Finder's error for a missing view says what needed it.
            view = finder.findRequiredView(source, R.id.ib_userCenter, "field 'ibUserCenter' and method 'onUserCenClick'");
            target.ibUserCenter = (ImageButton) finder.castView(view, R.id.ib_userCenter, "field 'ibUserCenter'");
            this.viewUserCenter = view;
            // The debouncing listener suppresses rapid repeated clicks, so a fast double tap does
            // not start the user center twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onUserCenClick();
                }
            });
            view = finder.findRequiredView(source, R.id.ib_msg_center, "field 'ibMsgCenter' and method 'onMsgClick'");
            target.ibMsgCenter = (ImageButton) finder.castView(view, R.id.ib_msg_center, "field 'ibMsgCenter'");
            this.viewMsgCenter = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onMsgClick();
                }
            });
            // Views without click handlers use findRequiredViewAsType, which finds and casts in
            // one step and keeps no extra reference.
            target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", PercentRelativeLayout.class);
            target.rlBg = finder.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", PercentRelativeLayout.class);
            view = finder.findRequiredView(source, R.id.ib_add_dev, "field 'ibAddDev' and method 'onAddDevClick'");
            target.ibAddDev = (ImageButton) finder.castView(view, R.id.ib_add_dev, "field 'ibAddDev'");
            this.viewAddDev = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onAddDevClick();
                }
            });
            target.tvAddDev = finder.findRequiredViewAsType(source, R.id.tv_add_dev, "field 'tvAddDev'", TextView.class);
            target.rlAddDev = finder.findRequiredViewAsType(source, R.id.rl_add_dev, "field 'rlAddDev'", PercentRelativeLayout.class);
            target.vpPanel = finder.findRequiredViewAsType(source, R.id.vp_panel, "field 'vpPanel'", ViewPager.class);
            target.llGrayPoint = finder.findRequiredViewAsType(source, R.id.ll_gray_point, "field 'llGrayPoint'", LinearLayout.class);
            target.ivSelectPoing = finder.findRequiredViewAsType(source, R.id.iv_select_poing, "field 'ivSelectPoing'", ImageView.class);
            target.rlMainPoint = finder.findRequiredViewAsType(source, R.id.rl_main_point, "field 'rlMainPoint'", RelativeLayout.class);
            target.pllMain = finder.findRequiredViewAsType(source, R.id.pll_main, "field 'pllMain'", PercentRelativeLayout.class);
            target.tvDevName = finder.findRequiredViewAsType(source, R.id.tv_devName, "field 'tvDevName'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind: after the first, target is null and this throws
            // instead of touching a released activity.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ibUserCenter = null;
            target.ibMsgCenter = null;
            target.title = null;
            target.rlBg = null;
            target.ibAddDev = null;
            target.tvAddDev = null;
            target.rlAddDev = null;
            target.vpPanel = null;
            target.llGrayPoint = null;
            target.ivSelectPoing = null;
            target.rlMainPoint = null;
            target.pllMain = null;
            target.tvDevName = null;

            // Listeners are removed through the held view references, since the activity fields
            // were already set to null above.
            this.viewUserCenter.setOnClickListener(null);
            this.viewUserCenter = null;
            this.viewMsgCenter.setOnClickListener(null);
            this.viewMsgCenter = null;
            this.viewAddDev.setOnClickListener(null);
            this.viewAddDev = null;

            // Cleared last so that the null check at the top of unbind catches any later call.
            this.target = null;
        }
    }
}
