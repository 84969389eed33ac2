/*
 * Shows a user's profile for the id carried in the Parcelable "head" extra: it fetches the name,
 * mobile and avatar, lets the user pick and upload a new avatar, and signs out. Each request is
 * added to retrofitList and enqueued. A response state of "0" is treated as success; "2" runs
 * LoginUtils.login and, on refresh, repeats the same method with the same arguments; any other
 * state shows a message or a retry dialog. Picking an avatar chains three steps: onActivityResult,
 * then uploadFile, then updateImage, which links the uploaded file id to head.id. A single lazily
 * created SVProgressHUD is shared by every request and must exist before a callback runs.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.pririno.renwei.shrenwei.base.FileUploadBase;
import com.pririno.renwei.shrenwei.base.NoBodyBase;
import com.pririno.renwei.shrenwei.base.UserBase;
import com.pririno.renwei.shrenwei.constant.EventEncode;
import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.eventbus.MsgEvent;
import com.pririno.renwei.shrenwei.netservice.FileService;
import com.pririno.renwei.shrenwei.netservice.UserService;
import com.pririno.renwei.shrenwei.utils.AlertDialogUtils;
import com.pririno.renwei.shrenwei.utils.BitmapUtils;
import com.pririno.renwei.shrenwei.utils.ImageSelectUtils;
import com.pririno.renwei.shrenwei.utils.LoginUtils;
import com.pririno.renwei.shrenwei.utils.MenuKeyUtils;
import com.pririno.renwei.shrenwei.utils.PersisUtils;
import com.pririno.renwei.shrenwei.utils.RetrofitUtils;
import com.pririno.renwei.shrenwei.utils.ShowHintUtils;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserCenterActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be used before it runs.
     */
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    PercentRelativeLayout title;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userPhone)
    TextView tvUserPhone;
    @BindView(R.id.ll_userPhone)
    PercentLinearLayout llUserPhone;
    @BindView(R.id.ll_userPW)
    PercentLinearLayout llUserPW;
    @BindView(R.id.rl_add_dev)
    PercentRelativeLayout rlAddDev;
    @BindView(R.id.rl_user_order)
    PercentRelativeLayout rlUserOrder;
    @BindView(R.id.rl_feedback)
    PercentRelativeLayout rlFeedback;
    @BindView(R.id.btn_cancle)
    Button btnCancle;
    @BindView(R.id.civ_image)
    CircleImageView civImage;
    @BindView(R.id.rl_scan)
    PercentRelativeLayout rlScan;
    /**
     * Read once in onCreate. Its id keys the details fetch and the avatar binding, and it is
     * checked before either starts.
     */
    private BindCarBase.Head head;

    /**
     * Created on first need by whichever method shows it first. Callbacks assume it exists because
     * every caller creates it before enqueueing.
     */
    private SVProgressHUD svProgressHUD;
    /**
     * Same object as this; used as the Intent context for ChangePwdActivity.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_details_layout);
        // Binding must follow setContentView so the layout's views exist to be found.
        ButterKnife.bind(this);

        context =this;

        // From KitKat on, the status bar is made translucent, so content draws beneath it. The
        // title bar is padded at the top by the returned status bar height to stay below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusHeight = MenuKeyUtils.getStatusBarHeight(getBaseContext());
            title.setPadding(0, statusHeight, 0, 0);
        }

        tvTitle.setText("个人中心");

        head = getIntent().getParcelableExtra("head");

        // Without a usable id, no request is sent and only an error is shown, leaving the layout's
        // default text in place.
        if(head == null || head.id == null || TextUtils.isEmpty(head.id)){
            if(svProgressHUD == null){
                svProgressHUD = new SVProgressHUD(this);
            }
            svProgressHUD.showErrorWithStatus("请先登录账号再执行操作！");
        } else {
            getDataForNet(head.id);

            // Loads whatever string PersisUtils returns for head.id, the id also given to
            // putString after a successful fetch. This lets an avatar appear before the request
            // answers.
            BitmapUtils.loadImageActivity(this, civImage, PersisUtils.getString(getApplicationContext(), head.id));
        }

    }

    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    //获取用户详情
    private void getDataForNet(final String id){
        if(svProgressHUD == null){
            svProgressHUD = new SVProgressHUD(this);
        }
        // The spinner is dismissed at the start of both callbacks below.
        svProgressHUD.showWithStatus("用户详情获取中……");

        // This cookie-aware client is also used by loginOut. uploadFile uses retrofitCookiesFile
        // instead, and updateImage uses plain retrofit().
        Retrofit retrofit = RetrofitUtils.retrofitCookies(getApplicationContext());

        UserService userService = retrofit.create(UserService.class);

        Call<UserBase> userBaseCall = userService.userDetails(id);

        // Tracked in retrofitList. A call cancelled by hand, or one that fails with "Socket
        // closed", is skipped by onFailure.
        retrofitList.add(userBaseCall);
        userBaseCall.enqueue(new Callback<UserBase>() {
            @Override
            public void onResponse(Call<UserBase> call, Response<UserBase> response) {

                svProgressHUD.dismiss();

                // A null body, for example an unparsable or error response, is reported as a
                // server failure.
                UserBase userBase = response.body();
                if(userBase == null){
                    svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
                } else if(userBase.state.equals("0")){
                    tvUserName.setText(userBase.body.name);
                    tvUserPhone.setText(userBase.body.mobile);

                    // The avatar URL is chosen as follows: a "1" entry is remembered but scanning
                    // continues, while the first "2" entry wins and stops the loop. For example,
                    // [1:a, 2:b, 2:c] gives b, and [1:a, 1:d] gives d. If no entry matches,
                    // img_url stays "".
                    if(userBase.body.imgs != null && userBase.body.imgs.size() > 0){

                        String img_url = "";

                        //获取显示图片
                        for(UserBase.Imgs imgs : userBase.body.imgs){
                            if(imgs.use_type.equals("1")){
                                img_url = imgs.url;
                            }
                            if(imgs.use_type.equals("2")){
                                img_url = imgs.url ;
                                break;
                            }
                        }

                        // Stores the chosen URL with the user id, so the next onCreate can show it
                        // at once. If no type matched, the empty string is stored and loaded.
                        PersisUtils.putString(getApplicationContext(), img_url, userBase.body.id);

                        BitmapUtils.loadImageActivity(UserCenterActivity.this, civImage, img_url);
                    }

                } else {

                    //登录，然后再执行
                    if(userBase.state.equals("2")){
                        // State "2" signs in again. On refresh, the same id is fetched again; on
                        // failure, a dialog shows the reason and its confirm button retries.
                        LoginUtils.login(getApplicationContext(), UserCenterActivity.this, new LoginUtils.IRefresh() {
                            @Override
                            public void refresh() {
                                getDataForNet(id);
                            }

                            @Override
                            public void fail(String reason) {
                                AlertDialogUtils.showDialog(UserCenterActivity.this, reason,new AlertDialogUtils.IDialogBack() {
                                    @Override
                                    public void confirm() {
                                        getDataForNet(id);
                                    }

                                    @Override
                                    public void cancle() {

                                    }
                                });
                            }
                        });
                    } else {
                        // Any other state shows the server's reason text.
                        svProgressHUD.showErrorWithStatus(userBase.reason);

                    }

                }


            }

            @Override
            public void onFailure(Call<UserBase> call, Throwable t) {
                // The spinner is dismissed for every failure. The retry dialog appears only when
                // the call was not cancelled and did not fail with the closed-socket message, and
                // its confirm re-runs getDataForNet with the same id.
                svProgressHUD.dismiss();

                ShowHintUtils.logD("userCenter : " + t.toString());
                //出现异常手动取消请求造成的异常弹窗，不予理睬
                if(!call.isCanceled() && !t.toString().equals("java.net.SocketException: Socket closed"))
                AlertDialogUtils.showDialog(UserCenterActivity.this, new AlertDialogUtils.IDialogBack() {
                    @Override
                    public void confirm() {
                        getDataForNet(id);
                    }

                    @Override
                    public void cancle() {

                    }
                });
            }
        });
    }

    /**
     * One handler for five views, told apart by view id. The ll_userPhone and rl_user_order cases
     * do nothing.
     */
    @OnClick({R.id.ll_userPhone, R.id.ll_userPW, R.id.rl_user_order, R.id.rl_feedback, R.id.btn_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_userPhone:

                break;
            case R.id.ll_userPW:
                startActivity(new Intent(context, ChangePwdActivity.class));
                break;
            case R.id.rl_user_order:
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.btn_cancle:
                // btn_cancle starts the sign-out request.
                loginOut();
                break;
        }
    }

    @OnClick(R.id.rl_add_dev)
    public void onAddDevClick() {
        startActivity(new Intent(getApplicationContext(), AddDevActivity.class));
    }

    @OnClick(R.id.civ_image)
    public void onSelectImageClick() {
        // Picking is refused without a user id, because the upload chain ends in
        // updateImage(head.id, ...).
        if(head == null || TextUtils.isEmpty(head.id)){
            if(svProgressHUD == null){
                svProgressHUD = new SVProgressHUD(this);
            }
            svProgressHUD.showErrorWithStatus("此用户还没有登录，请先登录！");
        } else {
            // onActivityResult reads a picker result delivered under request code 1002 with the
            // "select_result" extra.
            ImageSelectUtils.singleSelect(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1002 is handled; every other code falls through and is ignored.
        switch (requestCode) {
            case 1002:

                if (resultCode == RESULT_OK) {

                    // A cancelled pick or missing data leaves the current avatar as it is.
                    if (data != null) {

                        //取最后选中的一张图片
                        List<String> pathList = data.getStringArrayListExtra("select_result");

                        // Only the last selected path is used, for the local preview, the log and
                        // the upload. With three paths, index 2 is used. The preview appears
                        // before the upload finishes.
                        civImage.setImageBitmap(BitmapFactory.decodeFile(pathList.get(pathList.size() - 1)));

                        ShowHintUtils.logE(pathList.get(pathList.size() - 1));

                        uploadFile(pathList.get(pathList.size() - 1));

                    }
                }

                break;
        }
    }

    //上传图片
    private void uploadFile(final String dir) {


        // File uploads go through the retrofitCookiesFile client, not the one used for the details
        // fetch.
        Retrofit retrofit = RetrofitUtils.retrofitCookiesFile(getApplicationContext());

        FileService fileService = retrofit.create(FileService.class);

        File file = new File(dir);

        //创建请求体
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // The image is sent as the multipart part "file" with an octet-stream body and the file's
        // own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        String descriptionString = "This is a image";
        // A fixed text part sent alongside the file as the first upload argument.
        RequestBody description =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), descriptionString);


        if(svProgressHUD == null){
            svProgressHUD = new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("图片上传中，请稍后……");

        Call<FileUploadBase> upload = fileService.upload(description, body);
        retrofitList.add(upload);
        upload.enqueue(new Callback<FileUploadBase>() {
            @Override
            public void onResponse(Call<FileUploadBase> call, Response<FileUploadBase> response) {
                // Dismissed first, so a success or retry path can show its own HUD or dialog.
                svProgressHUD.dismiss();
                if (response == null || response.body() == null) {
                    svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
                } else {
                    FileUploadBase fileUploadBase = response.body();
                    // On success, the server's file id is turned into a string with +"" and passed
                    // with head.id to updateImage, which shows its own spinner.
                    if (fileUploadBase.state.equals("0")) {
                        //改变图片绑定属性
                        updateImage(head.id, fileUploadBase.body.id+"");
                    } else if (fileUploadBase.state.equals("2")) {//登录，在执行
                        // State "2" signs in again, then uploads the same path dir, either on
                        // refresh or from the failure dialog's confirm.
                        LoginUtils.login(getApplicationContext(), UserCenterActivity.this, new LoginUtils.IRefresh() {
                            @Override
                            public void refresh() {
                                uploadFile(dir);
                            }

                            @Override
                            public void fail(String reason) {
                                AlertDialogUtils.showDialog(UserCenterActivity.this, reason, new AlertDialogUtils.IDialogBack() {
                                    @Override
                                    public void confirm() {
                                        uploadFile(dir);
                                    }

                                    @Override
                                    public void cancle() {

                                    }
                                });
                            }
                        });

                    }


                }
            }

            @Override
            public void onFailure(Call<FileUploadBase> call, Throwable t) {
                // Every failure is logged. A dialog whose confirm re-uploads the same path appears
                // only for calls that were not cancelled and did not fail with the closed-socket
                // message.
                ShowHintUtils.logE("访问异常 ： " + t.toString());
                //出现异常手动取消请求造成的异常弹窗，不予理睬
                if(!call.isCanceled() && !t.toString().equals("java.net.SocketException: Socket closed")){
                    svProgressHUD.dismiss();
                    AlertDialogUtils.showDialog(UserCenterActivity.this, new AlertDialogUtils.IDialogBack() {
                        @Override
                        public void confirm() {
                            uploadFile(dir);
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }

            }
        });
    }

    //绑定图片
    private void updateImage(final String id, final String image_id) {

        if(svProgressHUD == null){
            svProgressHUD = new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("图片绑定中……");

        // This request uses the plain retrofit() client, built without the application context.
        Retrofit retrofit = RetrofitUtils.retrofit();

        UserService userService = retrofit.create(UserService.class);

        // The literal "2" is the same use_type value that getDataForNet prefers when it picks the
        // avatar.
        Call<NoBodyBase> call = userService.changeUser(id, image_id, "2");

        retrofitList.add(call);
        call.enqueue(new Callback<NoBodyBase>() {
            @Override
            public void onResponse(Call<NoBodyBase> call, Response<NoBodyBase> response) {

                // A missing body replaces the spinner with an error message.
                if (response == null || response.body() == null) {
                    svProgressHUD.showErrorWithStatus("服务器出错了，请稍后重试!");
                } else {
                    NoBodyBase noBodyBase = response.body();
                    // On success, the server's reason text is shown as the success message.
                    if (noBodyBase.state.equals("0")) {
                        svProgressHUD.dismiss();
                        svProgressHUD.showSuccessWithStatus(noBodyBase.reason);

                    } else {
                        svProgressHUD.dismiss();
                        // Any other state offers a retry with the same id and image_id; cancel
                        // does nothing.
                        AlertDialogUtils.showDialog(UserCenterActivity.this, "上传", "头像绑定失败，是否重新绑定？", new AlertDialogUtils.IDialogBack() {
                            @Override
                            public void confirm() {
                                updateImage(id, image_id);
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                    }


                }
            }

            @Override
            public void onFailure(Call<NoBodyBase> call, Throwable t) {

                //出现异常手动取消请求造成的异常弹窗，不予理睬
                if(!call.isCanceled() && !t.toString().equals("java.net.SocketException: Socket closed")) {
                    ShowHintUtils.logE(t.toString());
                    svProgressHUD.dismiss();
                    // A network failure offers the same retry as a rejected binding, unless the
                    // call was cancelled or failed with the closed-socket message.
                    AlertDialogUtils.showDialog(UserCenterActivity.this, "上传", "网络连接错误，是否重新绑定头像？", new AlertDialogUtils.IDialogBack() {
                        @Override
                        public void confirm() {
                            updateImage(id, image_id);
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }
            }
        });

    }

    /**
     * Sends the logout request and, on success or a confirmed refusal, signs out locally.
     */
    private void loginOut(){
        if(svProgressHUD == null){
            svProgressHUD = new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("退出中，请稍后……");

        Retrofit retrofit = RetrofitUtils.retrofitCookies(getApplicationContext());

        UserService userService = retrofit.create(UserService.class);

        Call<NoBodyBase> call = userService.logoutUser();

        retrofitList.add(call);
        call.enqueue(new Callback<NoBodyBase>() {
            @Override
            public void onResponse(Call<NoBodyBase> call, Response<NoBodyBase> response) {
                if(response == null || response.body() == null){
                    svProgressHUD.showErrorWithStatus("服务器出错了，请稍后重试!");
                } else {
                    NoBodyBase noBodyBase = response.body();
                    // Local sign-out does four things in order: it stores false under
                    // UrlConstant.AUTOLOGIN, opens LoginActivity, posts a FINISH MsgEvent on the
                    // default EventBus, and finishes this activity.
                    if(noBodyBase.state.equals("0")){
                        PersisUtils.putBool(getApplicationContext(),false, UrlConstant.AUTOLOGIN);
                        //跳转登录页，然后destroy
                        startActivity(new Intent(UserCenterActivity.this, LoginActivity.class));
                        EventBus.getDefault().post(new MsgEvent(EventEncode.FINISH));
                        finish();
                    } else if(noBodyBase.state.equals("2")){
                        // State "2" signs in again and then repeats the logout; on failure it only
                        // shows the reason, with no retry.
                        LoginUtils.login(getApplicationContext(), UserCenterActivity.this, new LoginUtils.IRefresh() {
                            @Override
                            public void refresh() {
                                loginOut();
                            }

                            @Override
                            public void fail(String reason) {
                                svProgressHUD.showErrorWithStatus(reason);
                            }
                        });
                    } else {
                        svProgressHUD.dismiss();
                        // Other states show the server reason and ask for confirmation. Confirming
                        // performs the same local sign-out as success without sending another
                        // request.
                        AlertDialogUtils.showDialog(UserCenterActivity.this, "退出", noBodyBase.reason + "\n 是否确认退出？", new AlertDialogUtils.IDialogBack() {
                            @Override
                            public void confirm() {
                                PersisUtils.putBool(getApplicationContext(),false, UrlConstant.AUTOLOGIN);
                                //跳转登录页，然后destroy
                                startActivity(new Intent(UserCenterActivity.this, LoginActivity.class));
                                EventBus.getDefault().post(new MsgEvent(EventEncode.FINISH));
                                finish();
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<NoBodyBase> call, Throwable t) {
                // Every failure, including a cancelled call, ends with an error message and a log
                // line; no retry is offered.
                svProgressHUD.dismiss();
                svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
                ShowHintUtils.logD("userCenter : " + t.toString());
            }
        });
    }

    @OnClick(R.id.rl_scan)
    public void onScanClick() {
        startActivity(new Intent(getApplicationContext(), ScanTagActivity.class));
    }
}
