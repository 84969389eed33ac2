/*
 * Shows one bound vehicle's lost and lock state and lets the user lock or unlock it, open its
 * details or location, or leave lost mode. newInstance puts the vehicle in the arguments, onCreate
 * reads it into laber, and state() turns lost_mode and lock_status into the label and button
 * texts. Lock and cancel-lost requests go into retrofitList, so BaseFragment.onDetach cancels any
 * still pending. Between onAttach and onDetach the fragment is registered with EventBus and
 * receives MapEvents, which can trigger cancelLost.
 */
package com.pririno.renwei.shrenwei.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.BindCarBase;
import com.pririno.renwei.shrenwei.base.NoBodyBase;
import com.pririno.renwei.shrenwei.constant.EventEncode;
import com.pririno.renwei.shrenwei.eventbus.MapEvent;
import com.pririno.renwei.shrenwei.eventbus.MsgEvent;
import com.pririno.renwei.shrenwei.netservice.UserService;
import com.pririno.renwei.shrenwei.ui.activity.LaberDetailsActivity;
import com.pririno.renwei.shrenwei.ui.activity.LocationActivity;
import com.pririno.renwei.shrenwei.ui.activity.LoseActivity;
import com.pririno.renwei.shrenwei.utils.AlertDialogUtils;
import com.pririno.renwei.shrenwei.utils.BitmapUtils;
import com.pririno.renwei.shrenwei.utils.LoginUtils;
import com.pririno.renwei.shrenwei.utils.RetrofitUtils;
import com.pririno.renwei.shrenwei.utils.ShowHintUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainPanelFragment extends BaseFragment {

    /**
     * Package-private so the view binder can assign them during ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.tv_state)        TextView          tvState;
    @BindView(R.id.btn_slock)       Button            btnSlock;
    @BindView(R.id.btn_location)    Button            btnLocation;
    @BindView(R.id.iv_image)        ImageView         ivImage;
    @BindView(R.id.civ_image)       CircleImageView   civImage;

    /**
     * Vehicle record from the arguments, changed in place when server replies or screen results
     * arrive; state() reads it to redraw.
     */
    private BindCarBase.Body laber;

    /**
     * Created lazily on the first lock click or cancelLost, then reused.
     */
    private SVProgressHUD svProgressHUD;

    /**
     * Defaults to "" when the argument is missing; only passed on to the details screen.
     */
    private String plateNumber;

    /**
     * car must be non-null, since its plate_number is read directly; the keys match those read
     * back in onCreate.
     */
    public static MainPanelFragment newInstance(BindCarBase.Body car) {

        MainPanelFragment fragment = new MainPanelFragment();
        Bundle b = new Bundle();
        b.putParcelable("laber", car);
        b.putString("plate_number", car.plate_number);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with unregister in onDetach; this registration is what lets refresh receive
        // MapEvents.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance, so the arguments hold both keys.
        laber = getArguments().getParcelable("laber");
        plateNumber = getArguments().getString("plate_number", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_panel_layout, container, false);
        // Must run before onViewCreated, which writes to the bound views through state().
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Runs after binding because it sets texts on tvState and btnSlock.
        state();

        String img_url = "";

        // An image of type "2" wins; otherwise the last image of type "1" is used
        if (laber.img != null)
        {
            // Example: for types 1, 1, 2 with urls a, b, c the result is c; for types 1, 1 it is
            // b; with no image of either type the empty url is passed on.
            for (BindCarBase.Img img : laber.img)
            {
                if (img.use_type.equals("1"))
                {
                    img_url = img.url;
                }
                else if (img.use_type.equals("2"))
                {
                    img_url = img.url;
                    break;
                }
            }
        }

        BitmapUtils.loadImageActivity(this, civImage, img_url);

        // A vehicle with case_status "3" that is still in lost mode "1" has its lost mode
        // cancelled on the server as soon as the page is shown.
        if (laber != null && !TextUtils.isEmpty(laber.case_status))
            if (laber.case_status.equals("3") && laber.lost_mode.equals("1"))
                cancelLost();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MapEvent event) {
        // Handled on the main thread so cancelLost can later update views; events for other rfids
        // are ignored.
        Map<String, String> map = event.getMap();
        String rfid = map.get("rfid");
        String case_status = map.get("case_status");

        if (rfid.equals(laber.rfid) && case_status.equals("3") && laber.lost_mode.equals("1"))
            cancelLost();
    }

    /**
     * 改变车辆状态
     */
    private void state() {

        // Lost mode "1" overrides the lock status and makes the button open LoseActivity.
        // Otherwise lock_status "0" reads as unlocked with a "lock" button, and any other value
        // reads as locked with an "unlock" button.
        if (laber.lost_mode.equals("1")) {
            tvState.setText("您的车辆目前处于丢失状态，\n 车辆信息已发布，正在查找中...");
            btnSlock.setText("丢失模式");
        } else {
            boolean lock = laber.lock_status.equals("0");
            tvState.setText(lock ? "您的车辆目前处于未锁定状态！" : "您的车辆目前处于已锁定状态！");
            btnSlock.setText(lock ? "锁定" : "解锁");
        }

    }

    /**
     * 查看车辆详情
     */
    @OnClick(R.id.iv_image)
    public void onLaberClick() {

        // Request code 0 is shared with LoseActivity, so onActivityResult treats both results
        // alike; extras are added only for a non-null vehicle.
        Intent intent = new Intent(getActivity(), LaberDetailsActivity.class);
        if (laber != null)
        {
            intent.putExtra("laber", laber);
            intent.putExtra("plate_number", plateNumber);
        }
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Example: a result of 0 sets lost_mode to "0", and state() falls back to the lock texts.
        if (requestCode == 0) {

            // The result code itself becomes lost_mode: LaberDetailsActivity and LoseActivity
            // close with the vehicle's lost_mode as their result, "0" or "1". The page shows it.
            laber.lost_mode = "" + resultCode;
            state();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 显示车辆位置
     */
    @OnClick(R.id.btn_location)
    public void onLocationClick() {

        // LocationActivity receives the whole vehicle record.
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        intent.putExtra("laber", laber);
        startActivity(intent);
    }

    /**
     * 车辆锁定状态
     */
    @OnClick(R.id.btn_slock)
    public void onSlockClick() {

        // The HUD is built from the current activity, so it is created only once the fragment is
        // attached and in use.
        if (svProgressHUD == null)
            svProgressHUD = new SVProgressHUD(getActivity());

        // In lost mode the button opens LoseActivity with request code 0 instead of sending a lock
        // request.
        if (laber.lost_mode.equals("1"))
        {
            Intent intent = new Intent(getActivity(), LoseActivity.class);
            intent.putExtra("laber", laber);
            startActivityForResult(intent, 0);
        }
        else
        {
            if (laber.lock_status.equals("0"))
                svProgressHUD.showWithStatus("车辆加锁中……");
            else
                svProgressHUD.showWithStatus("车辆解锁中……");

            Retrofit retrofit = RetrofitUtils.retrofitCookies(getActivity().getApplicationContext());
            UserService userService = retrofit.create(UserService.class);
            // Requests the opposite state: lock_status "0" sends "1", and any other value sends
            // "0".
            Call<NoBodyBase> call = userService.lockState(laber.plate_number, laber.lock_status.equals("0") ? "1" : "0");
            // Kept in retrofitList so BaseFragment.onDetach can cancel it if the fragment detaches
            // before the reply arrives.
            retrofitList.add(call);
            call.enqueue(new Callback<NoBodyBase>() {
                @Override
                public void onResponse(Call<NoBodyBase> call, Response<NoBodyBase> response) {

                    svProgressHUD.dismiss();
                    NoBodyBase body = response.body();
                    // Retrofit gives a null body for unsuccessful or unparsable responses, which
                    // shows the server error.
                    if (body == null)
                        svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
                    else if (body.state.equals("0")) {

                        // State "0" is success; REFRESH is posted for other subscribers before the
                        // local texts change.
                        EventBus.getDefault().post(new MsgEvent(EventEncode.REFRESH));

                        // Mirrors the request: a vehicle that was "0" is now "1", shown as locked
                        // with an "unlock" button, and the reverse. The texts are set here
                        // directly rather than through state().
                        if (laber.lock_status.equals("0"))
                        {
                            btnSlock.setText("解锁");
                            tvState.setText("您的车辆目前处于锁定状态！");
                            laber.lock_status = "1";
                        }
                        else
                        {
                            btnSlock.setText("锁定");
                            tvState.setText("您的车辆目前处于未锁定状态！");
                            laber.lock_status = "0";
                        }
                    }
                    else
                        svProgressHUD.showErrorWithStatus(body.reason);
                }

                @Override
                public void onFailure(Call<NoBodyBase> call, Throwable t) {
                    // Unlike cancelLost, a network failure here offers no retry.
                    ShowHintUtils.logE(" 访问异常   :  " + t.toString());
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
                }
            });
        }
    }

    /**
     * 取消丢失模式
     */
    public void cancelLost() {

        if (svProgressHUD == null)
            svProgressHUD = new SVProgressHUD(getActivity());

        Retrofit retrofit = RetrofitUtils.retrofitCookies(getActivity().getApplicationContext());
        UserService service = retrofit.create(UserService.class);
        // Uses the same retrofitList and cancel-on-detach path as the lock request.
        Call<NoBodyBase> call = service.cancelLost(laber.plate_number);
        retrofitList.add(call);
        call.enqueue(new Callback<NoBodyBase>() {
            @Override
            public void onResponse(Call<NoBodyBase> call, Response<NoBodyBase> response) {

                svProgressHUD.dismiss();
                NoBodyBase body = response.body();
                // A null body or null state only dismisses the HUD, with no message.
                if (body != null && body.state != null) {
                    // States "0" and "1" both end with lost_mode "0" and a redraw.
                    if (body.state.equals("0"))
                    {
                        laber.lost_mode = "0";
                        state();
                    }
                    else if (body.state.equals("2")) {
                        // State "2" logs in again; each successful login resends cancelLost
                        // through refresh(), and a failed login shows its message.
                        LoginUtils.login(getActivity().getApplicationContext(), getActivity(), new LoginUtils.IRefresh() {
                            @Override
                            public void refresh() {
                                cancelLost();
                            }

                            @Override
                            public void fail(String msg) {
                                svProgressHUD.showErrorWithStatus(msg);
                            }
                        });
                    }
                    else if (body.state.equals("1"))
                    {
                        laber.lost_mode = "0";
                        state();
                    }
                    else
                        svProgressHUD.showErrorWithStatus(body.reason);
                }
            }

            @Override
            public void onFailure(Call<NoBodyBase> call, Throwable t) {
                ShowHintUtils.logE(" 访问异常   :  " + t.toString());
                // A call cancelled in onDetach is left alone; other failures offer a retry, which
                // sends the whole request again.
                if (!call.isCanceled())
                    AlertDialogUtils.showDialog(getActivity(), new AlertDialogUtils.IDialogBack() {
                        @Override
                        public void confirm() {
                            cancelLost();
                        }

                        @Override
                        public void cancle() {
                        }
                    });
            }
        });
    }

    @Override
    public void onDetach() {

        // BaseFragment.onDetach cancels the pending calls first; unregistering afterwards stops
        // further MapEvents from arriving.
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
