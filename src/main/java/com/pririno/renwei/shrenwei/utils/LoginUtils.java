/*
 * Logs in again with the account and password saved in preferences, sending them through the
 * cookie-saving Retrofit client so that the session cookies are stored for later requests. The
 * outcome goes back through IRefresh: refresh on state "0" and fail with a message otherwise. On
 * state "1" a dialog also offers to send the user back to the login screen.
 */
package com.pririno.renwei.shrenwei.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pririno.renwei.shrenwei.base.LoginBase;
import com.pririno.renwei.shrenwei.constant.EventEncode;
import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.eventbus.MsgEvent;
import com.pririno.renwei.shrenwei.netservice.UserService;
import com.pririno.renwei.shrenwei.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginUtils {

    public static void login(Context context, Activity activity,IRefresh iRefresh) {
        // retrofitSaveCookies casts its context to MyApplication, so callers must pass the
        // application context, not the activity.
        Retrofit retrofit = RetrofitUtils.retrofitSaveCookies(context);
        final UserService userService = retrofit.create(UserService.class);
        // Missing values come back as empty strings and are still sent unchanged.
        String name = PersisUtils.getString(activity, UrlConstant.ACCOUNT_NUMBER);
        String password = PersisUtils.getString(activity, UrlConstant.PASSWORD);
        Call<LoginBase> call = userService.loginUser(name, password);
        call.enqueue(new Callback<LoginBase>() {
            @Override
            public void onResponse(Call<LoginBase> call, Response<LoginBase> response) {
                if (response == null) {
                    iRefresh.fail("服务器崩溃啦，正在抢救中……");
                } else {
                    LoginBase loginBase = response.body();
                    // Retrofit leaves the body null for HTTP error statuses, so these get the same
                    // server-failure message as a null response.
                    if (loginBase == null) {
                        iRefresh.fail("服务器崩溃啦，正在抢救中……");
                    } else if (loginBase.state.equals("0")) {
                        iRefresh.refresh();
                    } else if (loginBase.state.equals("1")) {
                        // fail is reported before the dialog opens, so the caller learns of the
                        // failure even if the user cancels the dialog.
                        iRefresh.fail(loginBase.reason+",请退出应用重新登陆");
                        AlertDialogUtils.showDialogBack(activity, loginBase.reason,loginBase.reason+",请退出应用重新登陆",  new AlertDialogUtils.IDialogBack() {
                            @Override
                            public void confirm() {
                                // The auto-login flag is cleared before LoginActivity starts.
                                // FINISH is then posted on the default EventBus and this activity
                                // finishes.
                                PersisUtils.putBool(activity, false, UrlConstant.AUTOLOGIN);
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                EventBus.getDefault().post(new MsgEvent(EventEncode.FINISH));
                                activity.finish();
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                    } else {
                        // Any state other than "0" or "1" reports the failure without showing the
                        // dialog.
                        iRefresh.fail(loginBase.reason+",请退出应用重新登陆");
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginBase> call, Throwable t) {
                // Only transport or conversion errors arrive here; HTTP error statuses still go
                // through onResponse.
                ShowHintUtils.logE(" 访问异常   :  " + t.toString());
                iRefresh.fail("网络连接失败，请检查网络后重试！");
            }
        });
    }


    /**
     * refresh is called only on state "0"; fail receives a user-facing message for every other
     * outcome.
     */
    public interface IRefresh {
        void refresh();
        void fail(String string);
    }
}
