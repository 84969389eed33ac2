/*
 * Binds the register screen's views and click handlers onto a RegisterActivity, and undoes that
 * binding later. bind creates an InnerUnbinder, whose constructor looks up each view by resource
 * id through the Finder, casts it and stores it in the activity's field. It also attaches
 * debouncing click listeners to four buttons, and all four forward to the activity's single
 * onClick. The unbinder keeps those four views so that unbind can detach their listeners after
 * nulling the activity's fields. unbind may run only once per binding.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririno.renwei.shrenwei.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * ButterKnife.bind reaches RegisterActivity through this entry point, and the type parameter lets
 * a subclass of the activity reuse the same bindings.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity>  implements ViewBinder<T> {


    /**
     * Holds the bound activity and the clickable views for the lifetime of one binding; a null
     * target marks the binding as already cleared.
     */
    protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
        protected T target;

        /**
         * These views are kept only so unbind can remove their click listeners; the activity's own
         * fields are nulled separately.
         */
        private android.view.View backView;
        private android.view.View verificationCodeView;
        private android.view.View nextView;
        private android.view.View okView;


        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            android.view.View view;
            // A required lookup throws if the id is absent from the layout, so the layout must
            // contain every id bound this way; the description string is what appears in that
            // error.
            view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
            target.back = finder.castView(view, R.id.back, "field 'back'");
            backView = view;
            // Every clickable view routes to the same target.onClick, which tells the views apart
            // by id; the debouncing wrapper drops repeated taps that arrive before the current tap
            // has been dispatched.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            // title is the only optional lookup, matching its @Nullable field, so a layout without
            // R.id.title leaves the field null instead of failing.
            target.title = finder.findOptionalViewAsType(source, R.id.title, "field 'title'", PercentRelativeLayout.class);
            target.etPhoneNumber = finder.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
            // A view that is both a field and a click source is fetched once with findRequiredView
            // and then cast, so a single lookup serves both the field and the listener.
            view = finder.findRequiredView(source, R.id.btn_verificationCode, "field 'btnVerificationCode' and method 'onClick'");
            target.btnVerificationCode = finder.castView(view, R.id.btn_verificationCode, "field 'btnVerificationCode'");
            verificationCodeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
            target.rlPhoneNumber = finder.findRequiredViewAsType(source, R.id.rl_phoneNumber, "field 'rlPhoneNumber'", PercentRelativeLayout.class);
            target.ivFrist = finder.findRequiredViewAsType(source, R.id.iv_frist, "field 'ivFrist'", ImageView.class);
            target.etFristPW = finder.findRequiredViewAsType(source, R.id.et_fristPW, "field 'etFristPW'", EditText.class);
            target.cbLook = finder.findRequiredViewAsType(source, R.id.cb_look, "field 'cbLook'", CheckBox.class);
            target.rlFristPW = finder.findRequiredViewAsType(source, R.id.rl_fristPW, "field 'rlFristPW'", PercentRelativeLayout.class);
            target.etVerificationIP = finder.findRequiredViewAsType(source, R.id.et_verificationIP, "field 'etVerificationIP'", EditText.class);
            target.rlVerificationIP = finder.findRequiredViewAsType(source, R.id.rl_verificationIP, "field 'rlVerificationIP'", PercentRelativeLayout.class);
            target.ivSecond = finder.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
            target.etSecondPW = finder.findRequiredViewAsType(source, R.id.et_secondPW, "field 'etSecondPW'", EditText.class);
            target.rlSecondPW = finder.findRequiredViewAsType(source, R.id.rl_secondPW, "field 'rlSecondPW'", PercentRelativeLayout.class);
            view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
            target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
            nextView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
            target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
            okView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind a second time on the same instance fails here, because the last step
            // of unbind clears target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.back = null;
            target.tvTitle = null;
            target.title = null;
            target.etPhoneNumber = null;
            target.btnVerificationCode = null;
            target.rlPhoneNumber = null;
            target.ivFrist = null;
            target.etFristPW = null;
            target.cbLook = null;
            target.rlFristPW = null;
            target.etVerificationIP = null;
            target.rlVerificationIP = null;
            target.ivSecond = null;
            target.etSecondPW = null;
            target.rlSecondPW = null;
            target.btnNext = null;
            target.btnOk = null;

            // Detaching the listeners means the views no longer reach back to the activity through
            // these anonymous listener objects.
            backView.setOnClickListener(null);
            backView = null;
            verificationCodeView.setOnClickListener(null);
            verificationCodeView = null;
            nextView.setOnClickListener(null);
            nextView = null;
            okView.setOnClickListener(null);
            okView = null;

            this.target = null;
        }
    }

    /**
     * Each call builds a fresh unbinder, and the caller must keep it to undo this particular
     * binding.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }
}
