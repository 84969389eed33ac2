/*
 * Shows one bound tag's vehicle details and lets the user rename it, unbind it, change its
 * picture, and open the help, loss and notification screens. onCreate fills the laber field in one
 * of two ways: from the "laber" intent extra, after which initData writes the views, or by looking
 * up the "plate_number" extra in getDataForNet, whose success fills the same field. The later
 * actions read laber, so they depend on one of these paths having run. Each request is built with
 * Retrofit, added to retrofitList and reported through the shared svProgressHUD. State "0" means
 * success, and state "2" triggers a LoginUtils login followed by the same request again. Picking
 * an image leads from onActivityResult to uploadFile, and then to updateImage, which attaches the
 * uploaded file id to the plate number.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.BindCarBase;
import com.pririno.renwei.shrenwei.base.ChangeCarNameBase;
import com.pririno.renwei.shrenwei.base.FileUploadBase;
import com.pririno.renwei.shrenwei.base.LaberBase;
import com.pririno.renwei.shrenwei.base.NoBodyBase;
import com.pririno.renwei.shrenwei.base.UnBindCarBase;
import com.pririno.renwei.shrenwei.constant.EventEncode;
import com.pririno.renwei.shrenwei.eventbus.MsgEvent;
import com.pririno.renwei.shrenwei.netservice.CarService;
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

public class LaberDetailsActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    PercentRelativeLayout title;
    @BindView(R.id.ib_changeName)
    ImageButton ibChangeName;
    @BindView(R.id.tv_carNumber)
    TextView tvCarNumber;
    @BindView(R.id.tv_laberNumber)
    TextView tvLaberNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_help)
    PercentRelativeLayout rlHelp;
    @BindView(R.id.rl_notificationCenter)
    PercentRelativeLayout rlNotificationCenter;
    @BindView(R.id.rl_lose)
    PercentRelativeLayout rlLose;
    @BindView(R.id.btn_slock)
    Button btnSlock;

    @BindView(R.id.tv_devName)
    TextView tvDevName;
    @BindView(R.id.et_devName)
    EditText etDevName;

    @BindView(R.id.civ_image)
    CircleImageView civImage;
    private SVProgressHUD svProgressHUD;
    /**
     * 0 while the name is shown as text and 1 while etDevName is open for editing. Pressing
     * ib_changeName sets it to 1, and a successful changeCarName sets it back to 0.
     */
    private int nameEditState = 0;
    /**
     * The tag record every action on this screen reads. It stays null until the intent extra or
     * getDataForNet supplies it. The loss screen's result code overwrites its lost_mode.
     */
    private BindCarBase.Body laber;
    private Context context;


    /**
     * Acts only on messages whose arg1 is 1 and whose what is positive, logging what as the
     * progress value. Every other message is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    if (msg.what > 0) {
                        ShowHintUtils.logE("进度  ：：：   " + msg.what);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laber_details_layout);
        ButterKnife.bind(this);
        context = this;

        // A translucent status bar lets content draw under it, so the title bar is padded down by
        // the status bar height to stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4版本以上
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = MenuKeyUtils.getStatusBarHeight(getBaseContext());
            title.setPadding(0, statusBarHeight, 0, 0);
        }
        tvTitle.setText("标签详情");

        // A parcelled record in the intent takes priority, and the network lookup by plate number
        // runs only when that record is absent.
        laber = getIntent().getParcelableExtra("laber");
        if (laber != null) {
            initData();
        } else {
            getDataForNet(getIntent().getStringExtra("plate_number"));
        }
        // Gaining focus toggles the soft keyboard open, and losing focus hides it using the
        // field's window token. Edit mode requests focus on this field.
        etDevName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etDevName.getWindowToken(), 0);
                }
            }
        });
        String img_url = "";
        if (laber != null && laber.img != null) {
            // An image of use type "2" wins over one of use type "1"
            for (BindCarBase.Img img : laber.img) {
                if (img.use_type.equals("1")) {
                    img_url = img.url;
                } else if (img.use_type.equals("2")) {
                    img_url = img.url;
                    break;
                }
            }
        }
        // When laber has to come from getDataForNet, that call is asynchronous, so this line runs
        // before the response arrives and no image from the record is used.
        BitmapUtils.loadImageActivity(this, civImage, img_url);
    }

    private void initData() {
        // An empty vehicle_name falls back to "我的" plus type_name; for example, type_name "X"
        // gives "我的X". The address is the four region names joined with no separator.
        tvDevName.setText(laber.vehicle_name.equals("") ? "我的" + laber.type_name : laber.vehicle_name);
        tvCarNumber.setText(laber.plate_number);
        tvLaberNumber.setText(laber.rfid);
        tvAddress.setText(laber.province_name + laber.city_name + laber.district_name + laber.town_name);
    }

    /**
     * Opens the loss screen with request code 0, and its result code comes back through
     * onActivityResult as the new lost_mode.
     */
    public void declarationLose(View view) {
        Intent intent = new Intent(getApplicationContext(), LoseActivity.class);
        intent.putExtra("laber", laber);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // The result code is stored as text, so result 1 becomes "1". onBackPressed parses
                // it back to return as this screen's result.
                laber.lost_mode = resultCode + "";
                break;
            // Request 1002 returns a select_result path list, and only its last entry is used.
            // That path is saved through PersisUtils together with the tag's rfid, decoded into
            // civImage at once, and then uploaded.
            case 1002:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        List<String> pathList = data.getStringArrayListExtra("select_result");
                        PersisUtils.putString(this, pathList.get(pathList.size() - 1), laber.rfid);
                        civImage.setImageBitmap(BitmapFactory.decodeFile(pathList.get(pathList.size() - 1)));
                        ShowHintUtils.logE(pathList.get(pathList.size() - 1));
                        uploadFile(pathList.get(pathList.size() - 1));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the rfid is passed on, so laber must already be set when this runs.
     */
    public void notificationCenter(View view) {
        Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
        intent.putExtra("rfid", laber.rfid);
        startActivity(intent);
    }

    @OnClick({R.id.btn_slock, R.id.ib_changeName, R.id.rl_help})
    public void onClick(View view) {
        // rl_help clicks are routed here as well, but with no case for that id only btn_slock and
        // ib_changeName do anything.
        switch (view.getId()) {
            case R.id.btn_slock:
                // Unbinding starts only after the user confirms in the dialog; cancelling does
                // nothing.
                AlertDialogUtils.showDialog(this, "解绑", "是否要解除绑定", new AlertDialogUtils.IDialogBack() {
                    @Override
                    public void confirm() {
                        delCar(laber.plate_number);
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.ib_changeName:
                // The first press enters edit mode and copies the current trimmed name into the
                // field. A later press submits the edited text, and edit mode stays open until the
                // server accepts the new name.
                if (nameEditState == 0) {
                    nameEditState = 1;
                    etDevName.setVisibility(View.VISIBLE);
                    etDevName.setFocusable(true);
                    etDevName.setFocusableInTouchMode(true);
                    etDevName.requestFocus();
                    tvDevName.setVisibility(View.INVISIBLE);
                    etDevName.setText(tvDevName.getText().toString().trim());
                } else {
                    changeCarName(laber.plate_number, etDevName.getText().toString().trim());
                }
                break;
        }
    }


    private void delCar(String plate_number) {
        // The HUD is created on first use and then shared by every request on this screen.
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("解除绑定中，请稍后……");

        Retrofit retrofit = RetrofitUtils.retrofitCookies(getApplicationContext());
        CarService service = retrofit.create(CarService.class);
        Call<UnBindCarBase> delvehicle = service.unbindvehicle(plate_number);
        // Added to retrofitList together with the other calls this screen makes.
        retrofitList.add(delvehicle);
        delvehicle.enqueue(new Callback<UnBindCarBase>() {
            @Override
            public void onResponse(Call<UnBindCarBase> call, Response<UnBindCarBase> response) {
                if (response == null || response.body() == null) {
                    svProgressHUD.showErrorWithStatus("服务器出错了，请稍后重试!");
                } else {
                    UnBindCarBase body = response.body();
                    // On success a REFRESH event is posted and this screen closes. State "2" logs
                    // in again, and on success repeats delCar with the same plate; a failed login
                    // shows its message.
                    if (body.state.equals("0")) {
                        EventBus.getDefault().post(new MsgEvent(EventEncode.REFRESH));
                        finish();
                    } else if (body.state.equals("2")) {
                        LoginUtils.login(getApplicationContext(), LaberDetailsActivity.this, new LoginUtils.IRefresh() {
                            @Override
                            public void refresh() {
                                delCar(plate_number);
                            }

                            @Override
                            public void fail(String msg) {
                                svProgressHUD.showErrorWithStatus(msg);
                            }
                        });
                    } else {
                        svProgressHUD.showErrorWithStatus(body.reason);
                    }
                }
            }

            @Override
            public void onFailure(Call<UnBindCarBase> call, Throwable t) {
                // The HUD is dismissed and then switched to the error status, while the throwable
                // goes only to the debug log.
                svProgressHUD.dismiss();
                svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
                ShowHintUtils.logD("laberDetails : " + t.toString());
            }
        });
    }

    private void changeCarName(final String number, final String name) {
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }

        // Both callers trim the name, so a blank or all-space name arrives empty and is rejected
        // here before any request is made.
        if (TextUtils.isEmpty(name)) {
            svProgressHUD.showErrorWithStatus("昵称不能为空，且不能包含空格！");
        } else {
            svProgressHUD.showWithStatus("昵称修改中，请稍后……");
            Retrofit retrofit = RetrofitUtils.retrofitCookies(getApplicationContext());
            CarService service = retrofit.create(CarService.class);
            final Call<ChangeCarNameBase> changeCarNameBaseCall = service.changeVehicleName(number, name);
            retrofitList.add(changeCarNameBaseCall);
            changeCarNameBaseCall.enqueue(new Callback<ChangeCarNameBase>() {
                @Override
                public void onResponse(Call<ChangeCarNameBase> call, Response<ChangeCarNameBase> response) {
                    if (response == null || response.body() == null) {
                        svProgressHUD.showErrorWithStatus("服务器出错了，请稍后重试!");
                    } else {
                        ChangeCarNameBase body = response.body();
                        // Success leaves edit mode: the field is hidden and made unfocusable
                        // again, and the text view takes the trimmed edited name.
                        if (body.state.equals("0")) {
                            svProgressHUD.dismiss();
                            ShowHintUtils.logE(body.state);
                            nameEditState = 0;
                            etDevName.setVisibility(View.INVISIBLE);
                            tvDevName.setVisibility(View.VISIBLE);
                            etDevName.setFocusable(false);
                            etDevName.setFocusableInTouchMode(false);
                            tvDevName.setText(etDevName.getText().toString().trim());
                            EventBus.getDefault().post(new MsgEvent(EventEncode.REFRESH));
                        } else if (body.state.equals("2")) {
                            // After a fresh login, the same plate and name are submitted again.
                            LoginUtils.login(getApplicationContext(), LaberDetailsActivity.this, new LoginUtils.IRefresh() {
                                @Override
                                public void refresh() {
                                    changeCarName(number, name);
                                }

                                @Override
                                public void fail(String msg) {
                                    svProgressHUD.showErrorWithStatus(msg);
                                }
                            });
                        } else {
                            svProgressHUD.showErrorWithStatus(body.reason);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChangeCarNameBase> call, Throwable t) {
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
                    ShowHintUtils.logD("laberDetails : " + t.toString());
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is set before choosing how to leave, so both the plain back path and the
        // finish in the cancel branch return the current lost_mode.
        if (laber != null) {
            setResult(Integer.parseInt(laber.lost_mode));
        }
        // An open name editor asks before leaving. Confirm submits the name and stays on this
        // screen, while cancel closes without saving.
        if (etDevName.getVisibility() == View.VISIBLE) {
            AlertDialogUtils.showDialog(this, "昵称修改", "修改后的昵称还没有提交，是否保存？", new AlertDialogUtils.IDialogBack() {
                @Override
                public void confirm() {
                    changeCarName(laber.plate_number, etDevName.getText().toString().trim());
                }

                @Override
                public void cancle() {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.rl_help)
    public void onHelpClick() {
        Intent intent = new Intent(context, HelpActivity.class);
        startActivity(intent);
    }

    /**
     * Uses RetrofitUtils.retrofit(), not the retrofitCookies variant that delCar and changeCarName
     * use.
     */
    public void getDataForNet(final String plate_number) {
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("车辆详情获取中……");
        Retrofit retrofit = RetrofitUtils.retrofit();
        UserService service = retrofit.create(UserService.class);
        Call<LaberBase> call = service.laberDetails(plate_number);
        retrofitList.add(call);
        call.enqueue(new Callback<LaberBase>() {
            @Override
            public void onResponse(Call<LaberBase> call, Response<LaberBase> response) {
                // The HUD is dismissed first, and the error branches below reopen it in its error
                // state.
                svProgressHUD.dismiss();
                // This local holds the response and hides the field of the same name. On state
                // "0" the field is filled from it, for the actions of this screen.
                LaberBase laber = response.body();
                if (laber == null) {
                    svProgressHUD.showErrorWithStatus("服务器出错了，请稍后重试!");
                } else if (laber.state.equals("0")) {
                    // Round-tripping through JSON copies the response body into the
                    // BindCarBase.Body type that the rest of the screen reads, matching fields by
                    // their JSON names.
                    LaberDetailsActivity.this.laber = new Gson().fromJson(new Gson().toJson(laber.body), BindCarBase.Body.class);
                    // This path shows user_name and user_address, while initData shows
                    // vehicle_name and the region names.
                    tvDevName.setText(laber.body.user_name);
                    tvCarNumber.setText(laber.body.plate_number);
                    tvLaberNumber.setText(laber.body.rfid);
                    tvAddress.setText(laber.body.user_address);
                } else if (laber.state.equals("2")) {
                    LoginUtils.login(getApplicationContext(), LaberDetailsActivity.this, new LoginUtils.IRefresh() {
                        @Override
                        public void refresh() {
                            getDataForNet(plate_number);
                        }

                        @Override
                        public void fail(String msg) {
                            // A failed login shows its message in a dialog that offers to repeat
                            // the whole lookup.
                            AlertDialogUtils.showDialog(LaberDetailsActivity.this, msg, new AlertDialogUtils.IDialogBack() {
                                @Override
                                public void confirm() {
                                    getDataForNet(plate_number);
                                }

                                @Override
                                public void cancle() {
                                }
                            });
                        }
                    });
                } else {
                    svProgressHUD.showErrorWithStatus(laber.reason);
                }
            }

            @Override
            public void onFailure(Call<LaberBase> call, Throwable t) {
                // A cancelled call, or a failure whose text is exactly "java.net.SocketException:
                // Socket closed", shows nothing. Any other failure dismisses the HUD and offers a
                // retry.
                if (!call.isCanceled() && !t.toString().equals("java.net.SocketException: Socket closed")) {
                    svProgressHUD.dismiss();
                    ShowHintUtils.logD("laberDetails : " + t.toString());
                    AlertDialogUtils.showDialog(LaberDetailsActivity.this, new AlertDialogUtils.IDialogBack() {
                        @Override
                        public void confirm() {
                            getDataForNet(plate_number);
                        }

                        @Override
                        public void cancle() {
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.civ_image)
    public void onImageClick() {
        ImageSelectUtils.singleSelect(this);
    }


    /**
     * Uploads the image at dir as a multipart "file" part with a fixed text description. State "0"
     * passes the returned file id to updateImage, and state "2" logs in and uploads the same path
     * again.
     */
    private void uploadFile(final String dir) {
        Retrofit retrofit = RetrofitUtils.retrofitCookiesFile(getApplicationContext());
        FileService fileService = retrofit.create(FileService.class);
        //封装文件
        File file = new File(dir);

        // The octet-stream type sends the file bytes unchanged, and the file's own name becomes
        // the part's filename.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        String descriptionString = "This is a image";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("图片上传中，请稍后……");
        Call<FileUploadBase> upload = fileService.upload(description, body);
        retrofitList.add(upload);
        upload.enqueue(new Callback<FileUploadBase>() {
            @Override
            public void onResponse(Call<FileUploadBase> call, Response<FileUploadBase> response) {
                // The HUD is dismissed before the body is read, and updateImage then shows its own
                // status.
                svProgressHUD.dismiss();
                if (response == null || response.body() == null) {
                    svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
                } else {
                    FileUploadBase body = response.body();
                    if (body.state.equals("0")) {
                        // The numeric id is turned into text for the request, so id 15 becomes
                        // "15".
                        updateImage(laber.plate_number, body.body.id + "");
                    } else if (body.state.equals("2")) {
                        LoginUtils.login(getApplicationContext(), LaberDetailsActivity.this, new LoginUtils.IRefresh() {
                            @Override
                            public void refresh() {
                                uploadFile(dir);
                            }

                            @Override
                            public void fail(String msg) {
                                AlertDialogUtils.showDialog(LaberDetailsActivity.this, msg, new AlertDialogUtils.IDialogBack() {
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
                ShowHintUtils.logE("访问异常 ： " + t.toString());
                // Same cancelled and "Socket closed" rule as in getDataForNet; only other failures
                // offer a retry.
                if (!call.isCanceled() && !t.toString().equals("java.net.SocketException: Socket closed")) {
                    svProgressHUD.dismiss();
                    AlertDialogUtils.showDialog(LaberDetailsActivity.this, new AlertDialogUtils.IDialogBack() {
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

    /**
     * Appends key in double quotes, percent-encoding line breaks and double quotes.
     */
    private StringBuilder appendQuotedString(StringBuilder target, String key) {
        // Only line feed, carriage return and the double quote are encoded; every other character,
        // including '%', is copied unchanged. For example, the key a"b followed by a line feed
        // becomes "a%22b%0A", including the surrounding quotes.
        target.append('"');
        int len = key.length();
        for (int i = 0; i < len; i++) {
            char ch = key.charAt(i);
            switch (ch) {
                case '\n':
                    target.append("%0A");
                    break;
                case '\r':
                    target.append("%0D");
                    break;
                case '\"':
                    target.append("%22");
                    break;
                default:
                    target.append(ch);
                    break;
            }
        }
        target.append('"');
        return target;
    }


    private void updateImage(final String number, final String image_id) {
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("图片绑定中……");
        Retrofit retrofit = RetrofitUtils.retrofit();
        CarService carService = retrofit.create(CarService.class);
        // Links the uploaded image id to the vehicle by plate number, passing the fixed third
        // argument "2".
        Call<NoBodyBase> call = carService.changeVehicle(number, image_id, "2");
        retrofitList.add(call);
        call.enqueue(new Callback<NoBodyBase>() {
            @Override
            public void onResponse(Call<NoBodyBase> call, Response<NoBodyBase> response) {
                if (response == null || response.body() == null) {
                    svProgressHUD.showErrorWithStatus("服务器出错了，请稍后重试!");
                } else {
                    NoBodyBase body = response.body();
                    // Success posts REFRESH and shows the server's reason as the success text. Any
                    // other state, including "2", offers to retry the same binding instead of
                    // logging in again.
                    if (body.state.equals("0")) {
                        EventBus.getDefault().post(new MsgEvent(EventEncode.REFRESH));
                        svProgressHUD.dismiss();
                        svProgressHUD.showSuccessWithStatus(body.reason);
                    } else {
                        svProgressHUD.dismiss();
                        AlertDialogUtils.showDialog(LaberDetailsActivity.this, "上传", "头像绑定失败，是否重新绑定？", new AlertDialogUtils.IDialogBack() {
                            @Override
                            public void confirm() {
                                updateImage(number, image_id);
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
                // Same cancelled and "Socket closed" rule as the other requests.
                if (!call.isCanceled() && !t.toString().equals("java.net.SocketException: Socket closed")) {
                    ShowHintUtils.logE(t.toString());
                    svProgressHUD.dismiss();
                    // Confirming retries with the same plate number and image id, so the file is
                    // not uploaded again.
                    AlertDialogUtils.showDialog(LaberDetailsActivity.this, "上传", "网络连接错误，是否重新绑定头像？", new AlertDialogUtils.IDialogBack() {
                        @Override
                        public void confirm() {
                            updateImage(number, image_id);
                        }

                        @Override
                        public void cancle() {
                        }
                    });
                }
            }
        });
    }
}
