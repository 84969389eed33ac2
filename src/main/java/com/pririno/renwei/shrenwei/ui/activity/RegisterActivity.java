/*
 * Runs a two-step account flow on one screen, used for registration or password reset; the "state"
 * intent extra only changes the title. Step one sends the trimmed etPhoneNumber and
 * etVerificationIP values to registerUser. On a reply with state "0", it stores the returned token
 * and swaps the layout to the password step. Step two checks the two password fields and sends
 * them, with the saved number, carNumber and token, to setUserPwd. On success it stores the login
 * details, posts a LOGIN event and opens MainActivity. The state flag tracks which step is
 * visible, and a back press in step two returns to step one.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.pririno.renwei.shrenwei.base.RegisterBase;
import com.pririno.renwei.shrenwei.base.SetUserPwdBase;
import com.pririno.renwei.shrenwei.constant.EventEncode;
import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.eventbus.MsgEvent;
import com.pririno.renwei.shrenwei.netservice.UserService;
import com.pririno.renwei.shrenwei.utils.PersisUtils;
import com.pririno.renwei.shrenwei.utils.RetrofitUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @Nullable
    @BindView(R.id.title)
    PercentRelativeLayout title;
    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.btn_verificationCode)
    Button btnVerificationCode;
    @BindView(R.id.rl_phoneNumber)
    PercentRelativeLayout rlPhoneNumber;
    @BindView(R.id.iv_frist)
    ImageView ivFrist;
    @BindView(R.id.et_fristPW)
    EditText etFristPW;
    @BindView(R.id.cb_look)
    CheckBox cbLook;
    @BindView(R.id.rl_fristPW)
    PercentRelativeLayout rlFristPW;
    @BindView(R.id.et_verificationIP)
    EditText etVerificationIP;
    @BindView(R.id.rl_verificationIP)
    PercentRelativeLayout rlVerificationIP;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.et_secondPW)
    EditText etSecondPW;
    @BindView(R.id.rl_secondPW)
    PercentRelativeLayout rlSecondPW;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * register sets this from the input field and registerOk reuses it, so the password step sends
     * the exact values that passed verification.
     */
    private String number;
    private String carNumber;
    /**
     * Created lazily by whichever step runs first, then shared by both steps for progress and
     * error messages.
     */
    private SVProgressHUD svProgressHUD;

    /**
     * Filled from the verification response body and sent along with the new password; it stays
     * empty until a step-one reply with state "0" arrives.
     */
    private String token = "";
    /**
     * True while the phone and code step is shown, false during the password step; both
     * onBackPressed and the success path of register read or set it.
     */
    private boolean state = true;
    /**
     * Null until the code button is first pressed; each press replaces it with a new 60-second
     * timer.
     */
    private TimerCount timerCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so the views exist, and before initView,
        // which uses the bound fields.
        setContentView(R.layout.register_layout);
        ButterKnife.bind(this);

        initView(true);

        String s = getIntent().getStringExtra("state");
        // Only the exact extra "0" selects the password-reset title; any other value shows the
        // registration title.
        if (s.equals("0")) {
            tvTitle.setText("忘记密码");
        } else {
            tvTitle.setText("注册");
        }

        etFristPW.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tick icon switches on once the trimmed first password reaches 6 characters:
                // "abc123" shows ic_register_t, while "abc12" shows ic_register_f.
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
                // The second icon needs both the length rule and equality with the trimmed first
                // password to show ic_register_t.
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

        cbLook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the checkbox switches both password fields together between plain and
                // masked text.
                if (isChecked) {
                    //如果选中，显示密码
                    etFristPW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etSecondPW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    etFristPW.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etSecondPW.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * True shows the phone group, the code group and the next button, and hides the password
     * group; false does the reverse, so only one step is visible at a time.
     */
    private void initView(boolean state) {
        if (state) {
            rlPhoneNumber.setVisibility(View.VISIBLE);
            rlVerificationIP.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            rlFristPW.setVisibility(View.GONE);
            rlSecondPW.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
        } else {
            rlPhoneNumber.setVisibility(View.GONE);
            rlVerificationIP.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            rlFristPW.setVisibility(View.VISIBLE);
            rlSecondPW.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In step two a back press returns to step one instead of closing; the entered phone and
        // code survive because those views were only hidden.
        if (state){
            super.onBackPressed();
        }else {
            state = true;
            initView(state);
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_ok, R.id.back, R.id.btn_verificationCode})
    public void onClick(View view) {
        // All four bound clicks arrive here; both submit buttons hide the soft keyboard through
        // the clicked button's window token before sending.
        switch (view.getId()) {
            case R.id.btn_next:
                //隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                register();
                break;
            case R.id.btn_ok:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                registerOk();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_verificationCode:
                // The timer counts 60,000 ms in 1,000 ms steps; the field keeps only the latest
                // timer, which is the one onDestroy cancels.
                timerCount = new TimerCount(1000 * 60, 1000);
                timerCount.start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls that would otherwise update btnVerificationCode
        // after the activity is gone.
        if (timerCount != null) {
            timerCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 注册第二部（验证成功后设置密码）
     */
    private void registerOk() {
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }
        // Both values are trimmed before the checks, so surrounding spaces neither count toward
        // the length nor cause a mismatch.
        final String firstPwd = etFristPW.getText().toString().trim();
        String secondPwd = etSecondPW.getText().toString().trim();
        if (!TextUtils.isEmpty(firstPwd) && !TextUtils.isEmpty(secondPwd)) {
            if (!firstPwd.equals(secondPwd)) {
                svProgressHUD.showErrorWithStatus("两次输入的密码不同！");
                return;
            }
            // Accepts 6 to 15 characters: a length of 6 passes, while 5 and 16 both fail.
            if (firstPwd.length() > 5 && firstPwd.length() < 16) {
                svProgressHUD.showWithStatus("注册中，请稍后……");
                // Unlike step one, this call uses the cookie-saving Retrofit instance.
                Retrofit retrofit = RetrofitUtils.retrofitSaveCookies(getApplicationContext());
                UserService userService = retrofit.create(UserService.class);
                Call<SetUserPwdBase> call = userService.setUserPwd(number, carNumber, token, firstPwd);
                // The call is recorded in retrofitList, inherited from BaseActivity.
                retrofitList.add(call);
                call.enqueue(new Callback<SetUserPwdBase>() {
                    @Override
                    public void onResponse(Call<SetUserPwdBase> call, Response<SetUserPwdBase> response) {
                        // The progress HUD is dismissed first in every branch, so the error
                        // message or navigation follows it.
                        svProgressHUD.dismiss();
                        SetUserPwdBase body = response.body();
                        if (body == null) {
                            svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
                        } else if (body.state.equals("0")) {
                            PersisUtils.putString(getApplicationContext(), number, UrlConstant.ACCOUNT_NUMBER);
                            PersisUtils.putString(getApplicationContext(), firstPwd, UrlConstant.PASSWORD);
                            PersisUtils.putBool(getApplicationContext(), true, UrlConstant.AUTOLOGIN);
                            EventBus.getDefault().post(new MsgEvent(EventEncode.LOGIN));

                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        } else {
                            // Any other state shows the reason text provided by the server.
                            svProgressHUD.showErrorWithStatus(body.reason);
                        }
                    }

                    @Override
                    public void onFailure(Call<SetUserPwdBase> call, Throwable t) {
                        svProgressHUD.dismiss();
                        svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
                    }
                });
            } else {
                svProgressHUD.showErrorWithStatus("密码长度为6-15位数字或字母！");
            }
        } else {
            svProgressHUD.showErrorWithStatus("密码不能为空！");
        }
    }

    /**
     * 注册第一步，验证（验证成功后设置密码）
     */
    private void register() {
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }
        // Stored into fields rather than locals because registerOk reuses them after verification.
        number = etPhoneNumber.getText().toString().trim();
        carNumber = etVerificationIP.getText().toString().trim();

        // Both fields must be non-empty after trimming; otherwise no request is sent and an error
        // is shown instead.
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(carNumber)) {
            svProgressHUD.showWithStatus("验证中，请稍后……");
            Retrofit retrofit = RetrofitUtils.retrofit();
            UserService userService = retrofit.create(UserService.class);
            Call<RegisterBase> call = userService.registerUser(number, carNumber);
            retrofitList.add(call);
            call.enqueue(new Callback<RegisterBase>() {
                @Override
                public void onResponse(Call<RegisterBase> call, Response<RegisterBase> response) {
                    svProgressHUD.dismiss();
                    RegisterBase body = response.body();
                    if (body == null) {
                        svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
                    } else if (body.state.equals("0")) {
                        // 验证成功后，隐藏第一个界面显示第二个界面，密码的设置
                        state = false;
                        // Setting state to false before the layout switch makes a later back press
                        // return to step one rather than leave the screen.
                        initView(state);
                        // 得到token值
                        token = body.body.token;
                    } else {
                        svProgressHUD.showErrorWithStatus(body.reason);
                    }
                }

                @Override
                public void onFailure(Call<RegisterBase> call, Throwable t) {
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
                }
            });
        } else {
            svProgressHUD.showErrorWithStatus("手机号或车牌号不能为空！");
        }

    }

    /**
     * 验证码规定时间倒数
     */
    class TimerCount extends CountDownTimer {

        /**
         * Timing is delegated to CountDownTimer, whose callbacks run on the thread that created
         * it; here that is the main thread, so they may touch views.
         */
        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnVerificationCode.setEnabled(false);
            // Integer division truncates, so 59,500 ms remaining shows "59 秒".
            btnVerificationCode.setText((millisUntilFinished / 1000) + " 秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled with its request label.
            btnVerificationCode.setEnabled(true);
            btnVerificationCode.setText("获取验证码");
        }
    }
}
