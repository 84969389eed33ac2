/*
 * Shows the login form and fills it with the account and password read through PersisUtils. It
 * logs in on demand or, when the auto-login flag is set and both saved values are non-empty, as
 * soon as the screen opens. Each login trigger calls getDataForNet, which validates the trimmed
 * fields, shows a shared progress HUD and posts the login through Retrofit. On success it saves
 * the credentials, sets the auto-login flag, posts a LOGIN event and replaces itself with
 * MainActivity. A back key needs two presses within two seconds to end the process.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.LoginBase;
import com.pririno.renwei.shrenwei.constant.EventEncode;
import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.eventbus.MsgEvent;
import com.pririno.renwei.shrenwei.netservice.UserService;
import com.pririno.renwei.shrenwei.utils.PersisUtils;
import com.pririno.renwei.shrenwei.utils.RetrofitUtils;
import com.pririno.renwei.shrenwei.utils.ShowHintUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity implements View.OnKeyListener{


    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.ll_login)
    PercentLinearLayout llLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.et_passWord)
    EditText etPassWord;
    @BindView(R.id.tv_forgetPwd)
    TextView tvForgetPwd;
    /**
     * Created on the first login attempt and reused after that, so every callback dismisses and
     * reuses the same HUD.
     */
    private SVProgressHUD svProgressHUD;
    /**
     * Starts at zero, so the first back press always falls outside the two-second window and only
     * shows the hint.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        String number = PersisUtils.getString(getApplicationContext(), UrlConstant.ACCOUNT_NUMBER);
        String passWord = PersisUtils.getString(getApplicationContext(), UrlConstant.PASSWORD);

        etPhoneNumber.setText(number);
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

        etPassWord.setText(passWord);
        etPassWord.setOnKeyListener(this);

        // 自动登录：保存过账号密码且没有退出登录时直接登录
        if (PersisUtils.getBool(getApplicationContext(), UrlConstant.AUTOLOGIN)
                && !TextUtils.isEmpty(number) && !TextUtils.isEmpty(passWord)) {
            // getDataForNet reads the views that were just filled, so auto-login sends the saved
            // values after trimming.
            getDataForNet();
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        getDataForNet();
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick() {
        Intent intent=new Intent(getApplicationContext(), RegisterActivity.class);
        // Register passes state 1 here, and the forgot-password link passes state 0 to the same
        // RegisterActivity.
        intent.putExtra("state","1");
        startActivity(intent);
    }

    /**
     * 登录的网络请求
     */
    public void getDataForNet() {
        final String number = etPhoneNumber.getText().toString().trim();
        final String passWord = etPassWord.getText().toString().trim();
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(passWord)) {
            if (svProgressHUD==null){
                svProgressHUD= new SVProgressHUD(this);
            }
            svProgressHUD.showWithStatus("登录中，请稍后……");
            Retrofit retrofit=RetrofitUtils.retrofitSaveCookies(getApplicationContext());
            UserService userService=retrofit.create(UserService.class);
            Call<LoginBase> call=userService.loginUser(number, passWord);
            retrofitList.add(call);
            call.enqueue(new Callback<LoginBase>() {
                @Override
                public void onResponse(Call<LoginBase> call, Response<LoginBase> response) {
                    svProgressHUD.dismiss();
                    LoginBase loginBase= response.body();
                    // Retrofit gives a null body for an unsuccessful HTTP status, so that case
                    // shows the generic server error instead of failing when state is read.
                    if (loginBase == null){
                        svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
                    }else if (loginBase.state.equals("0")){
                        // 保存用户名和密码
                        PersisUtils.putString(getApplicationContext(), number, UrlConstant.ACCOUNT_NUMBER);
                        // Both values are stored under the keys initView reads, so the next launch
                        // refills the form; with the auto-login flag set below, that launch logs
                        // in without a tap.
                        PersisUtils.putString(getApplicationContext(), passWord, UrlConstant.PASSWORD);
                        // 加自动登录的状态
                        PersisUtils.putBool(getApplicationContext(), true, UrlConstant.AUTOLOGIN);

                        // Screens listening on the default EventBus are told about the login
                        // before this activity closes.
                        EventBus.getDefault().post(new MsgEvent(EventEncode.LOGIN));

                        Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(intent);
                        // finish removes the login screen from the back stack, so back from
                        // MainActivity does not return here.
                        finish();

                    }else {
                        svProgressHUD.showErrorWithStatus(loginBase.reason);
                    }
                }

                @Override
                public void onFailure(Call<LoginBase> call, Throwable t) {
                    ShowHintUtils.logE(" 访问异常   :  "+t.toString());
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
                }
            });
        } else {
            // An empty field after trimming blocks the request, so a password made only of spaces
            // counts as empty.
            Toast.makeText(getApplicationContext(), "账号或密码不能为空!", Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.tv_forgetPwd)
    public void onForgetPwdClick() {
        Intent intent=new Intent(getApplicationContext(),RegisterActivity.class);
        intent.putExtra("state","0");
        startActivity(intent);
    }

    //    设置回退键的方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 ms is
            // 1500 ms later, not over 2000, so the app exits; a press at 12500 ms would show the
            // hint again instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                EventBus.getDefault().post(new MsgEvent(EventEncode.FINISH));
                System.exit(0);
            }
            // Returning without calling super keeps the default back handling from closing the
            // activity on the first press.
            return false;
        }
        //        按下键盘Enter键时
        if (keyCode== KeyEvent.KEYCODE_ENTER) {
            // Enter reaches this point only from views other than the password field, because
            // onKey consumes Enter there.
            getDataForNet();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_ENTER) {
            // 一次按键有按下和抬起两次回调，只在抬起时登录一次
            if (event.getAction() != KeyEvent.ACTION_UP) {
                // Consuming the down event as well keeps Enter from also reaching onKeyDown, which
                // would send a second login.
                return true;
            }
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            getDataForNet();
            return true;
        }
        // Other keys return false so the EditText still handles typing and deleting.
        return false;
    }
}
