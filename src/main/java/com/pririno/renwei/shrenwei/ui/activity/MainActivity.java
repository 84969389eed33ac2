/*
 * Home screen that shows the user's bound vehicles as swipeable panels. onCreate binds views,
 * registers for EventBus messages and push, then net fetches the vehicle list. A successful reply
 * either shows the add-device panel when the list is empty, or builds one MainPanelFragment per
 * vehicle in the ViewPager with a row of gray dots and a sliding highlight dot. The field select
 * holds the current page index: initData clamps it, guidPoint and onPageScrolled position the
 * highlight from it, and onPageSelected updates it along with the device name. A REFRESH event
 * makes the next onResume reload the list, FINISH closes the screen, and onDestroy unregisters and
 * cancels any pending request.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.BindCarBase;
import com.pririno.renwei.shrenwei.constant.EventEncode;
import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.eventbus.MsgEvent;
import com.pririno.renwei.shrenwei.netservice.UserService;
import com.pririno.renwei.shrenwei.ui.adapter.MainFragmentAdapter;
import com.pririno.renwei.shrenwei.ui.fragment.MainPanelFragment;
import com.pririno.renwei.shrenwei.utils.AlertDialogUtils;
import com.pririno.renwei.shrenwei.utils.LoginUtils;
import com.pririno.renwei.shrenwei.utils.MenuKeyUtils;
import com.pririno.renwei.shrenwei.utils.PersisUtils;
import com.pririno.renwei.shrenwei.utils.RetrofitUtils;
import com.pririno.renwei.shrenwei.utils.ShowHintUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.ib_userCenter)
    ImageButton ibUserCenter;
    @BindView(R.id.ib_msg_center)
    ImageButton ibMsgCenter;
    @BindView(R.id.title)
    PercentRelativeLayout title;
    @BindView(R.id.rl_bg)
    PercentRelativeLayout rlBg;
    @BindView(R.id.ib_add_dev)
    ImageButton ibAddDev;
    @BindView(R.id.tv_add_dev)
    TextView tvAddDev;
    @BindView(R.id.rl_add_dev)
    PercentRelativeLayout rlAddDev;
    @BindView(R.id.vp_panel)
    ViewPager vpPanel;
    @BindView(R.id.ll_gray_point)
    LinearLayout llGrayPoint;
    @BindView(R.id.iv_select_poing)
    ImageView ivSelectPoing;
    @BindView(R.id.rl_main_point)
    RelativeLayout rlMainPoint;
    @BindView(R.id.pll_main)
    PercentRelativeLayout pllMain;
    @BindView(R.id.tv_devName)
    TextView tvDevName;
    /**
     * Created lazily by net and reused on later reloads, so repeated calls share one progress
     * overlay.
     */
    SVProgressHUD svProgressHUD;
    private Context context;
    /**
     * Last server reply, replaced on every response including null ones. initData reads it to
     * build fragments, the page callbacks read it for the device name, and onUserCenClick reads it
     * for the head extra.
     */
    private BindCarBase body;
    /**
     * Index of the current page, kept across reloads so the pager returns to the same vehicle
     * while the list still has that many entries.
     */
    private int select = 0;
    private MainFragmentAdapter adapter;
    private List<Fragment> devList;
    /**
     * Horizontal pixel gap between neighbouring gray dots, measured after layout; it is zero until
     * measured or when only one dot exists, which keeps the highlight still.
     */
    private int pointDistance;
    /**
     * Set by a REFRESH event and consumed in onResume, so the reload waits until the screen is
     * visible again.
     */
    private boolean refresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before the title padding below and before net, since both use the
        // bound fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        //设置沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // With a translucent status bar the content starts underneath it, so the title bar
            // gets top padding equal to the status bar height to keep its buttons visible.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //获取状态栏高度并设置到view上
            int statusBarHeight = MenuKeyUtils.getStatusBarHeight(getBaseContext());
            title.setPadding(0, statusBarHeight, 0, 0);
        }
        registerXG();
        net();

    }

    /**
     * Registers for push under the stored account number. Only error code 10100 is retried, every
     * 10000 ms, until this screen is destroyed; other failures are only logged.
     */
    private void registerXG() {
        XGPushConfig.enableDebug(this,false);
        XGPushManager.registerPush(getApplicationContext(), PersisUtils.getString(getApplicationContext(), UrlConstant.ACCOUNT_NUMBER), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "注册成功，设备token为：" + data + "  注册账号:  " + PersisUtils.getString(getApplicationContext(),UrlConstant.ACCOUNT_NUMBER));
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                PersisUtils.getString(getApplicationContext(), UrlConstant.ACCOUNT_NUMBER);
                Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                // The destroyed check happens when the failure is reported, before the delayed
                // retry is scheduled.
                if (10100 == errCode && !isDestroyed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            registerXG();
                        }
                    },10000);
                }
            }
        });
    }

    /**
     * Held so that onDestroy can cancel a request still in flight; each net call overwrites it
     * with the newest call.
     */
    private Call<BindCarBase> userCall;

    /**
     * Fetches the bound-vehicle list with the cookie-carrying Retrofit client and shows a progress
     * overlay until the reply arrives. On state 0 it fills the pager or shows the add-device
     * panel, and on state 2 it logs in again and repeats itself. A null body or any other state
     * shows an error, and a network failure offers a retry dialog whose cancel shows the
     * add-device panel.
     */
    private void net() {
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("设备列表获取中……");
        Retrofit retrofit = RetrofitUtils.retrofitCookies(getApplicationContext());
        UserService userService = retrofit.create(UserService.class);
        userCall = userService.getBindedVehicles();
        userCall.enqueue(new Callback<BindCarBase>() {
            @Override
            public void onResponse(Call<BindCarBase> call, Response<BindCarBase> response) {
                body = response.body();
                // Retrofit gives a null body when the response could not supply one, for example
                // on a non-success HTTP status.
                if (body == null) { //服务器异常
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
                } else if (body.state.equals("0")) {
                    svProgressHUD.dismiss();
                    if (body != null && body.body != null) {
                        if (body.body != null && body.body.size() != 0) {
                            // Shows the pager and dot row before filling them; guidPoint hides the
                            // dot row again when there is only one vehicle.
                            addDev(false);
                            initData(body.body.size());
                            // initData has already clamped select to at most size - 1, so this
                            // lookup stays in range.
                            if (body != null && body.body != null && body.body.size() != 0 && body.body.size()>=select) {
                                String vehicle_name = body.body.get(select).vehicle_name;
                                tvDevName.setText(TextUtils.isEmpty(vehicle_name) ? "我的" + body.body.get(select).type_name : vehicle_name);
                            } else {
                                tvDevName.setText("我的电瓶车");
                            }
                        } else {
                            addDev(true);
                        }
                    }
                } else if (body.state.equals("2")) {//未登录过期
                    // Session expired: refresh repeats the whole request after a successful login,
                    // while a login failure lets the user retry or fall back to the add-device
                    // panel.
                    LoginUtils.login(getApplicationContext(), MainActivity.this, new LoginUtils.IRefresh() {
                        @Override
                        public void refresh() {
                            net();
                        }

                        @Override
                        public void fail(String msg) {
                            svProgressHUD.dismiss();
                            AlertDialogUtils.showDialog(MainActivity.this, msg, new AlertDialogUtils.IDialogBack() {
                                @Override
                                public void confirm() {
                                    net();    //重新访问数据
                                }

                                @Override
                                public void cancle() {
                                    addDev(true);
                                }
                            });
                        }
                    });
                } else { //服务器异常
                    svProgressHUD.dismiss();
                    // Any other state shows the reason text sent by the server.
                    svProgressHUD.showErrorWithStatus(body.reason);
                }
            }

            @Override
            public void onFailure(Call<BindCarBase> call, Throwable t) {
                ShowHintUtils.logE(" 访问异常   :  "+t.toString());
                // A call cancelled in onDestroy, and failures with exactly this text, are only
                // logged. The HUD is left as it is and no retry dialog appears.
                if (!call.isCanceled() && !t.toString().equals("java.net.SocketException: Socket closed")) {//排除socket异常关闭
                    svProgressHUD.dismiss();
                    AlertDialogUtils.showDialog(MainActivity.this, new AlertDialogUtils.IDialogBack() {
                        @Override
                        public void confirm() {
                            net();    //重新访问数据
                        }

                        @Override
                        public void cancle() {
                            addDev(true);
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShowHintUtils.logD("收到返回值了");
    }

    /**
     * Rebuilds the pages from body.body, reusing devList when it already holds fragments and
     * creating a new list otherwise. It then installs a new adapter, clamps select, restores that
     * page and redraws the dots.
     */
    private void initData(int size) {
        if (devList != null && devList.size() != 0) {
            devList.clear();
        } else {
            devList = new ArrayList<>();
        }
        for (int i = 0; i < size; i++) {
            devList.add(MainPanelFragment.newInstance(body.body.get(i)));
        }
        adapter = new MainFragmentAdapter(getSupportFragmentManager(), devList);
        vpPanel.setAdapter(adapter);
        vpPanel.addOnPageChangeListener(this);
        // Clamping must happen before setCurrentItem and guidPoint, because both index with
        // select.
        setSelect();
        vpPanel.setCurrentItem(select);
        guidPoint(size);
    }

    /**
     * Recursively lowers select by one until it is a valid index; for select 4 and three fragments
     * it goes from 4 to 3 to 2. initData only calls this with a non-empty list, so the result is
     * never negative.
     */
    private void setSelect() {
        if (select > devList.size() - 1) {
            select--;
            setSelect();
        }
    }

    /**
     * true shows only the add-device panel; false shows the pager and dot row and hides the panel.
     */
    private void addDev(boolean add) {
        vpPanel.setVisibility(add ? View.GONE : View.VISIBLE);
        rlMainPoint.setVisibility(add ? View.GONE : View.VISIBLE);
        rlAddDev.setVisibility(add ? View.VISIBLE : View.GONE);
    }

    /**
     * Draws one gray dot per vehicle, each 3% of the display width square and spaced by that same
     * width; a 1080-pixel display gives 32-pixel dots with 32-pixel gaps. Positions are only known
     * after layout, so a one-shot global-layout listener measures the dot spacing and moves the
     * highlight to select.
     */
    private void guidPoint(int size) {
        // A single vehicle needs no page indicator.
        if (size <= 1) {
            rlMainPoint.setVisibility(View.GONE);
        } else {
            rlMainPoint.setVisibility(View.VISIBLE);
        }
        //灰点设置
        int width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.03);
        ViewGroup.LayoutParams layoutParams = ivSelectPoing.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        ivSelectPoing.setLayoutParams(layoutParams);
        // Old dots are removed because this runs again on every successful reload.
        llGrayPoint.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.point_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            if (i != 0) {
                params.leftMargin = width;
            }
            view.setLayoutParams(params);
            llGrayPoint.addView(view);
        }

        ivSelectPoing.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //当布局状态发生改变时调用该方法
                ivSelectPoing.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // All dots are made visible and then the one for the current page is hidden, so
                // the highlight appears to take its place.
                for (int i = 0; i < size; i++) {
                    llGrayPoint.getChildAt(i).setVisibility(View.VISIBLE);
                }
                llGrayPoint.getChildAt(select).setVisibility(View.INVISIBLE);
                if (size > 1) {
                    // The spacing is the distance between the first two dots' left edges, i.e. dot
                    // width plus margin; with 32-pixel dots this is 64.
                    pointDistance = llGrayPoint.getChildAt(1).getLeft() - llGrayPoint.getChildAt(0).getLeft();
                } else {
                    pointDistance = 0;
                }
                // For example, select 2 with a spacing of 64 places the highlight 128 pixels from
                // the left.
                int left = pointDistance * select;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSelectPoing.getLayoutParams();
                layoutParams.leftMargin = left;
                ivSelectPoing.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Delivered on the main thread, so finish can run directly; messages other than REFRESH and
     * FINISH are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MsgEvent event) {
        if (event.getMsg().equals(EventEncode.REFRESH)) {
            refresh = true;
        } else if (event.getMsg().equals(EventEncode.FINISH)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before net so that a later resume does not reload again unless another REFRESH
        // arrives.
        if (refresh) {
            refresh = false;
            net();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling makes onFailure see isCanceled and skip its dialog once the screen is gone.
        if (userCall != null) {
            userCall.cancel();
        }
    }

    @OnClick(R.id.ib_msg_center)
    public void onMsgClick() {
        // Uses request code 1; onActivityResult only logs that a result came back.
        startActivityForResult(new Intent(getApplicationContext(), NotificationActivity.class), 1);
    }

    @OnClick(R.id.ib_userCenter)
    public void onUserCenClick() {
        Intent intent = new Intent(this, UserCenterActivity.class);
        // The head extra is added only once a reply has arrived; before that the user center opens
        // without it.
        if (body != null && body.head != null) {
            intent.putExtra("head", body.head);
        }
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Follows the finger using the page index plus the fractional offset; page 1 scrolled
        // halfway with a spacing of 64 gives a margin of 96.
        int left = (int) (pointDistance * (position + positionOffset));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSelectPoing.getLayoutParams();
        layoutParams.leftMargin = left;
        ivSelectPoing.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int position) {
        select = position;
        // Falls back to a generic name when the reply has no entry for this page. An empty
        // vehicle_name is replaced by the type name with a prefix.
        if (body != null && body.body != null && body.body.size() > position) {
            String vehicle_name = body.body.get(select).vehicle_name;
            tvDevName.setText(TextUtils.isEmpty(vehicle_name) ? "我的" + body.body.get(select).type_name : vehicle_name);
        } else {
            tvDevName.setText("我的电瓶车");
        }
        // When the dot count matches the page count, each dot is toggled directly. Otherwise all
        // dots are shown and only the one at select is hidden.
        if (llGrayPoint.getChildCount() == devList.size()) {
            for (int i = 0; i < devList.size(); i++) {
                if (position == i) {
                    llGrayPoint.getChildAt(i).setVisibility(View.INVISIBLE);
                } else {
                    llGrayPoint.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        } else {
            for (int i = 0; i < llGrayPoint.getChildCount(); i++) {
                llGrayPoint.getChildAt(i).setVisibility(View.VISIBLE);
            }
            llGrayPoint.getChildAt(select).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back needs two presses within 2000 ms: the first shows a hint and stores the time,
            // and the second sends the task to the background instead of finishing the activity.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                handled = false;
            } else {
                handled = true;
                moveTaskToBack(false);    //退出到后台

            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @OnClick(R.id.ib_add_dev)
    public void onAddDevClick() {
        // Opens the add-device screen without asking for a result; on return, the list reloads in
        // onResume only if a REFRESH event has set refresh.
        startActivity(new Intent(getApplicationContext(), AddDevActivity.class));
    }
}
