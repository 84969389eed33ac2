/*
 * Screen for changing a password, with fields for the old password, the new password and its
 * confirmation. Text watchers switch tick icons as the user types, and a checkbox shows or masks
 * both new-password fields. The OK button hides the keyboard and calls changePwd. changePwd
 * validates the input, then sends the old and new passwords through Retrofit and handles the reply
 * asynchronously. The progress HUD is created on first use and shared by the click handler and the
 * network callbacks.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.ChangePwdBase;
import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.netservice.UserService;
import com.pririno.renwei.shrenwei.utils.LoginUtils;
import com.pririno.renwei.shrenwei.utils.PersisUtils;
import com.pririno.renwei.shrenwei.utils.RetrofitUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/*
* 进行密码更改
* */
public class ChangePwdActivity extends BaseActivity {

    /**
     * Created lazily in changePwd and then reused, including inside the Retrofit callbacks and the
     * login retry.
     */
    private SVProgressHUD svProgressHUD;

    @BindView(R.id.et_oldpwd)
    EditText etOldpwd;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @Nullable
    @BindView(R.id.title)
    PercentRelativeLayout title;
    @BindView(R.id.rl_verificationIP)
    PercentRelativeLayout rlVerificationIP;
    @BindView(R.id.rl_secondPW)
    PercentRelativeLayout rlSecondPW;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.iv_frist)
    ImageView ivFrist;
    @BindView(R.id.cb_look)
    CheckBox cbLook;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rl_fristPW)
    PercentRelativeLayout rlFristPW;
    @BindView(R.id.et_fristPW)
    EditText etFristPW;
    @BindView(R.id.et_secondPW)
    EditText etSecondPW;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepwd_layout);
        // Binding must follow setContentView, because the lookups search the layout it inflates;
        // before this the view fields are null.
        ButterKnife.bind(this);
        tvTitle.setText("修改密码");
        etFristPW.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the minimum length only. "12345 " trims to 5 characters and gets
                // ic_register_f, while "123456" gets ic_register_t. The 15-character cap is
                // enforced only in changePwd.
                if (s.toString().trim().length() >= 6) {
                    ivFrist.setImageResource(R.drawable.ic_register_t);
                } else {
                    ivFrist.setImageResource(R.drawable.ic_register_f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSecondPW.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the untrimmed confirm text with the trimmed first entry, so a trailing
                // space in the confirm field shows ic_register_f. It is re-evaluated only when the
                // confirm field changes, not when the first field does.
                if (s.toString().trim().length() >= 6 && s.toString().equals(etFristPW.getText().toString().trim())) {
                    ivSecond.setImageResource(R.drawable.ic_register_t);
                } else {
                    ivSecond.setImageResource(R.drawable.ic_register_f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Affects only the two new-password fields. The old-password field keeps its own input
        // type.
        cbLook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 明文显示
                    etFristPW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etSecondPW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 密文显示
                    etFristPW.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    etSecondPW.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Uses the clicked button's window token to close whichever soft keyboard is open
                // for that window.
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);

                changePwd();

                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Validates the three trimmed inputs, then sends the change request. The state field in the
     * reply decides the outcome: "0" is success, "2" triggers a login and then a retry, and
     * anything else shows the reason the server returned.
     */
    private void changePwd() {
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(ChangePwdActivity.this);
        }

        String oldPwd = etOldpwd.getText().toString().trim();
        final String firstPwd = etFristPW.getText().toString().trim();
        final String secondPwd = etSecondPW.getText().toString().trim();
        // Values are trimmed first, so a field holding only spaces counts as empty and reaches the
        // "cannot be empty" branch at the end.
        if (!(TextUtils.isEmpty(firstPwd)) && !(TextUtils.isEmpty(secondPwd)) && !(TextUtils.isEmpty(oldPwd))) {
            // Mismatch is checked before length, so "abc"/"abd" reports a mismatch and "abc"/"abc"
            // reports the length rule.
            if (!firstPwd.equals(secondPwd)) {
                svProgressHUD.showErrorWithStatus("两次输入的密码不同！");
            } else if (firstPwd.length() < 6 || firstPwd.length() > 15) {
                svProgressHUD.showErrorWithStatus("密码长度为6-15位数字或字母！");
            } else {
                //密码修改
                svProgressHUD.showWithStatus("修改中，请稍后……");
                //初始化网络请求
                Retrofit retrofit = RetrofitUtils.retrofitCookies(getApplicationContext());
                UserService userService = retrofit.create(UserService.class);
                Call<ChangePwdBase> call = userService.changeUserPwd(oldPwd, firstPwd);
                // Adds the call to retrofitList, a list inherited from BaseActivity.
                retrofitList.add(call);
                call.enqueue(new Callback<ChangePwdBase>() {
                    @Override
                    public void onResponse(Call<ChangePwdBase> call, Response<ChangePwdBase> response) {
                        // The loading HUD is dismissed before any result is shown, so the spinner
                        // never stays up behind the outcome.
                        svProgressHUD.dismiss();
                        ChangePwdBase body = response.body();
                        // Retrofit returns a null body for non-2xx responses, so HTTP errors and a
                        // missing state both land in this branch.
                        if (body == null || body.state == null) {
                            //无有效响应
                            svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
                        } else if (body.state.equals("0")) {
                            //修改成功
                            //存本地
                            PersisUtils.putString(getApplicationContext(),firstPwd,UrlConstant.PASSWORD);
                            // Runs after PersisUtils stores the trimmed new password with
                            // UrlConstant.PASSWORD. The success message is then shown and the
                            // screen closes.
                            svProgressHUD.showSuccessWithStatus("恭喜，密码修改成功！");
                            finish();
                        } else if (body.state.equals("2")){
                            //需要登录

                            //登录
                            LoginUtils.login(getApplicationContext(), ChangePwdActivity.this, new LoginUtils.IRefresh() {
                                @Override
                                public void refresh() {
                                    // After login this calls changePwd again, which re-reads all
                                    // three fields. If the server keeps answering "2", each reply
                                    // starts another login.
                                    changePwd();
                                }

                                @Override
                                public void fail(String reason) {
                                    //登录失败，显示原因
                                    svProgressHUD.showErrorWithStatus(reason);
                                }
                            });

                        }  else {
                            //修改失败
                            svProgressHUD.showErrorWithStatus(body.reason);
                        }
                    }

                    @Override
                    public void onFailure(Call<ChangePwdBase> call, Throwable t) {
                        // Reached on transport-level failures, where no response exists at all.
                        svProgressHUD.dismiss();
                        //网络连接失败
                        svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");

                    }
                });
            }
        } else {
            // Shown whenever any of the three trimmed fields is empty. No request is sent.
            svProgressHUD.showErrorWithStatus("密码不能为空！");
        }
    }

}
