/*
 * Wires LoginActivity to its layout. The binder's bind call builds an InnerUnbinder whose
 * constructor looks up seven required views in source and stores them in the activity's fields. It
 * also attaches debouncing click listeners to the login button, the register button and the
 * forgot-password text, which call onLoginClick, onRegisterClick and onForgetPwdClick. The three
 * clicked views are kept in the unbinder so unbind can detach their listeners. Unbind may run only
 * once, and it leaves every bound field null.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririno.renwei.shrenwei.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between the constructor and unbind; a null target
   * marks it as already unbound.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    private View view2131493082;

    private View view2131493083;

    private View view2131493084;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
      target.llLogin = finder.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", PercentLinearLayout.class);
      // findRequiredView fails if the id is absent from source, and the quoted string names the
      // field and method in that error; castView then converts the view to the field's declared
      // type.
      view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClick'");
      target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
      view2131493082 = view;
      // The debouncing listener drops a second tap that arrives before the first one has been
      // handled, so a quick double tap on login calls onLoginClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLoginClick();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onRegisterClick'");
      target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
      view2131493083 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRegisterClick();
        }
      });
      target.etPhoneNumber = finder.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
      target.etPassWord = finder.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onForgetPwdClick'");
      target.tvForgetPwd = finder.castView(view, R.id.tv_forgetPwd, "field 'tvForgetPwd'");
      view2131493084 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onForgetPwdClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of touching the views it already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivLogo = null;
      target.llLogin = null;
      target.btnLogin = null;
      target.btnRegister = null;
      target.etPhoneNumber = null;
      target.etPassWord = null;
      target.tvForgetPwd = null;

      // Listeners are removed before the references are dropped, so the views no longer point back
      // at the target through the anonymous listener classes.
      view2131493082.setOnClickListener(null);
      view2131493082 = null;
      view2131493083.setOnClickListener(null);
      view2131493083 = null;
      view2131493084.setOnClickListener(null);
      view2131493084 = null;

      this.target = null;
    }
  }
}
