/*
 * Lets the user switch a vehicle's lost mode on or off. The screen reads a BindCarBase.Body from
 * the laber extra and labels the button from its lost_mode. After confirmation in a custom dialog,
 * it calls declareLost or cancelLost with the plate number. Both requests share one lazily built
 * progress HUD. On success they post a REFRESH event, flip lost_mode, open MainActivity and
 * finish, while state 2 runs LoginUtils.login and resends the same request from its refresh
 * callback.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.BindCarBase;
import com.pririno.renwei.shrenwei.base.NoBodyBase;
import com.pririno.renwei.shrenwei.constant.EventEncode;
import com.pririno.renwei.shrenwei.eventbus.MsgEvent;
import com.pririno.renwei.shrenwei.netservice.UserService;
import com.pririno.renwei.shrenwei.utils.LoginUtils;
import com.pririno.renwei.shrenwei.utils.MenuKeyUtils;
import com.pririno.renwei.shrenwei.utils.RetrofitUtils;
import com.pririno.renwei.shrenwei.utils.ShowHintUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoseActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    PercentRelativeLayout title;
    @BindView(R.id.btn_lose)
    Button btnLose;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    private SVProgressHUD svProgressHUD;

    /**
     * 获取从上一个页面传过来的标签
     */
    private BindCarBase.Body laber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lose_layout);
        ButterKnife.bind(this);
        //设置title
        tvTitle.setText("声明丢失");
        // From KitKat on, the status bar is made translucent and the window draws under it, so the
        // title bar is padded down by the status bar height to keep its content visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = MenuKeyUtils.getStatusBarHeight(getBaseContext());
            title.setPadding(0, statusBarHeight, 0, 0);
        }
        laber=getIntent().getParcelableExtra("laber");
        // With lost_mode "0" the button offers to open the mode; any other value makes it offer to
        // close it.
        btnLose.setText(laber.lost_mode.equals("0")?"打开丢失模式":"关闭丢失模式");
    }

    @OnClick(R.id.back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The opener receives lost_mode as the result code: for example, a laber that arrived with
        // "0" and is left by back gives result 0.
        setResult(Integer.parseInt(laber.lost_mode));
        super.onBackPressed();
    }

    @OnClick(R.id.btn_lose)
    public void onLoseClick() {
        // The dialog shows the dlg_layout view instead of the builder's own title and buttons, so
        // both buttons must dismiss it themselves.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view= View.inflate(this, R.layout.dlg_layout,null);
        TextView tv_title= view.findViewById(R.id.tv_title);
        TextView tv_msg= view.findViewById(R.id.tv_msg);
        Button btn_cancle= view.findViewById(R.id.btn_cancle);
        Button btn_ok= view.findViewById(R.id.btn_ok);

        tv_title.setText("确定");
        btn_ok.setText("确定");
        tv_msg.setText(laber.lost_mode.equals("0")? "开启丢失模式，您的车辆将处于监控状态！":"是否确认关闭丢失模式");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Confirm sends declareLost when the mode is "0" and cancelLost otherwise,
                // matching the message chosen above.
                if (laber.lost_mode.equals("0")){
                    declareLost();
                }else {
                    cancelLost();
                }
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * 声明丢失
     */
    private void declareLost() {
        if (svProgressHUD==null){
            svProgressHUD= new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("声明丢失中，请稍后……");
        Retrofit retrofit= RetrofitUtils.retrofitCookies(getApplicationContext());
        UserService userService=retrofit.create(UserService.class);
        Call<NoBodyBase> call= userService.declareLost(laber.plate_number);
        retrofitList.add(call);
        call.enqueue(new Callback<NoBodyBase>() {
            @Override
            public void onResponse(Call<NoBodyBase> call, Response<NoBodyBase> response) {
                svProgressHUD.dismiss();
                NoBodyBase base= response.body();
                // Checking state for null before equals sends a body without a state into the
                // server-error message rather than throwing.
                if (base == null || base.state == null){
                    svProgressHUD.showErrorWithStatus("服务器访问失败，正在抢救中……");
                }else if (base.state.equals("0")){
                    // 声明丢失成功之后的刷新操作
                    EventBus.getDefault().post(new MsgEvent(EventEncode.REFRESH));
                    svProgressHUD.showSuccessWithStatus("打开丢失模式成功！");
                    btnLose.setText("关闭丢失模式");
                    laber.lost_mode="1";
                    // Result 1 is set here because this exit goes through finish and skips
                    // onBackPressed.
                    setResult(1);
                    startActivity(new Intent(LoseActivity.this,MainActivity.class));
                    finish();
                }else if (base.state.equals("2")){
                    // State 2 hands control to LoginUtils.login; its refresh callback calls
                    // declareLost again for the same plate number, and fail shows the message it
                    // receives.
                    LoginUtils.login(getApplicationContext(), LoseActivity.this, new LoginUtils.IRefresh() {
                        @Override
                        public void refresh() {
                            declareLost();
                        }

                        @Override
                        public void fail(String msg) {
                            svProgressHUD.showErrorWithStatus(msg);
                        }

                    });
                }else {
                    // Any other state only shows the server's reason and keeps the user on this
                    // screen.
                    svProgressHUD.showErrorWithStatus(base.reason);
                }
            }

            @Override
            public void onFailure(Call<NoBodyBase> call, Throwable t) {
                ShowHintUtils.logE(" 访问异常   :  "+t.toString());
                svProgressHUD.dismiss();
                // Transport failures such as a lost connection are logged with the throwable and
                // reported as a network error.
                svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
            }
        });
    }

    /**
     * 关闭丢失模式
     */
    public void cancelLost() {
        if (svProgressHUD==null){
            svProgressHUD= new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("丢失模式关闭中，请稍后……");

        Retrofit retrofit=RetrofitUtils.retrofitCookies(getApplicationContext());
        UserService userService=retrofit.create(UserService.class);
        Call<NoBodyBase> call=userService.cancelLost(laber.plate_number);
        retrofitList.add(call);
        call.enqueue(new Callback<NoBodyBase>() {
            @Override
            public void onResponse(Call<NoBodyBase> call, Response<NoBodyBase> response) {
                svProgressHUD.dismiss();
                NoBodyBase base=response.body();
                // The null checks wrap every state branch here, and the final else shows the
                // server-error message.
                if (base!=null && base.state!=null){
                    if (base.state.equals("0")){
                        EventBus.getDefault().post(new MsgEvent(EventEncode.REFRESH));
                        svProgressHUD.showSuccessWithStatus("关闭丢失模式成功！");
                        btnLose.setText("打开丢失模式");
                        // lost_mode returns to "0" and the button to its opening label, mirroring
                        // the success path of declareLost.
                        laber.lost_mode="0";
                        startActivity(new Intent(LoseActivity.this,MainActivity.class));
                        finish();
                    }else if (base.state.equals("2")){
                        // Same re-login and retry path as in declareLost, this time resending
                        // cancelLost.
                        LoginUtils.login(getApplicationContext(), LoseActivity.this, new LoginUtils.IRefresh() {
                            @Override
                            public void refresh() {
                                cancelLost();
                            }

                            @Override
                            public void fail(String msg) {
                                svProgressHUD.showErrorWithStatus(msg);
                            }
                        });
                    }else if (base.state.equals("1")){
                        // State 1 shows the server's reason but still refreshes listeners and
                        // returns to MainActivity like a success, leaving lost_mode and the button
                        // unchanged.
                        svProgressHUD.showErrorWithStatus(base.reason);
                        EventBus.getDefault().post(new MsgEvent(EventEncode.REFRESH));
                        startActivity(new Intent(LoseActivity.this,MainActivity.class));
                        finish();
                    }else {
                        // Any other state shows the reason and keeps the user here.
                        svProgressHUD.showErrorWithStatus(base.reason);
                    }
                }else {
                    svProgressHUD.showErrorWithStatus("服务器访问失败，正在抢救中……");
                }
            }

            @Override
            public void onFailure(Call<NoBodyBase> call, Throwable t) {
                ShowHintUtils.logE(" 访问异常   :  "+t.toString());
                svProgressHUD.dismiss();
                svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
            }
        });
    }
}
