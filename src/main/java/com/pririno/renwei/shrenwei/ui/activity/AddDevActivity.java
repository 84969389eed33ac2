/*
 * Screen for binding a vehicle to a phone number: it reads the mobile and plate fields, posts them
 * through UserService.bindVehicle and reacts to the server's state code. onCreate inflates the
 * layout and binds views, and after that onClick drives the flow. Tapping OK hides the keyboard
 * and calls bindCar. The pending call goes into retrofitList so BaseActivity cancels it on
 * destroy, and a successful bind posts a refresh event before closing.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.NoBodyBase;
import com.pririno.renwei.shrenwei.constant.EventEncode;
import com.pririno.renwei.shrenwei.eventbus.MsgEvent;
import com.pririno.renwei.shrenwei.netservice.UserService;
import com.pririno.renwei.shrenwei.utils.LoginUtils;
import com.pririno.renwei.shrenwei.utils.MenuKeyUtils;
import com.pririno.renwei.shrenwei.utils.RetrofitUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddDevActivity extends BaseActivity {
	
	@BindView(R.id.tv_title)
	TextView tvTitle;
	//电话标签
	@BindView(R.id.tv_phoneNumber)
	TextView tvPhoneNumber;
	@BindView(R.id.et_phoneNumber)
	EditText etPhoneNumber;
	@BindView(R.id.rl_phoneNumber)
	PercentRelativeLayout rlPhoneNumber;
	//车牌标签
	@BindView(R.id.tv_carNumber)
	TextView tvCarNumber;
	@BindView(R.id.et_carNumber)
	EditText etCarNumber;
	@BindView(R.id.rl_carNumber)
	PercentRelativeLayout rlCarNumber;
	@BindView(R.id.tv_laberID)
	TextView tvLaberID;
	@BindView(R.id.et_laberID)
	EditText etLaberID;
	@BindView(R.id.rl_laberID)
	PercentRelativeLayout rlLaberID;
	@BindView(R.id.title)
	PercentRelativeLayout title;
	private SVProgressHUD svProgressHUD;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which looks up the annotated views in
		// it.
		setContentView(R.layout.wrap_layout);
		ButterKnife.bind(this);
		//4.4及以上版本开启
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// A translucent status bar lets content draw under it, so the title bar is padded down
			// by the status bar height.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = MenuKeyUtils.getStatusBarHeight(getBaseContext());
			//标题栏上方留出状态栏的高度
			title.setPadding(0, statusBarHeight, 0, 0);
		}
		tvTitle.setText("标签绑定");
	}
	
	@BindView(R.id.btn_next)
	Button btnNext;
	@BindView(R.id.btn_ok)
	Button btnOk;
	@BindView(R.id.back)
	ImageButton back;

	
	/**
	 * Switches between two mutually exclusive steps; GONE rather than INVISIBLE makes the hidden
	 * rows give up their space.
	 */
	private void initView(boolean show) {
		if (show) {
			//录入手机号和车牌号
			rlLaberID.setVisibility(View.GONE);
			rlPhoneNumber.setVisibility(View.VISIBLE);
			rlCarNumber.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.VISIBLE);
			btnOk.setVisibility(View.GONE);
		} else {
			//录入标签ID
			rlLaberID.setVisibility(View.VISIBLE);
			rlPhoneNumber.setVisibility(View.GONE);
			rlCarNumber.setVisibility(View.GONE);
			btnNext.setVisibility(View.GONE);
			btnOk.setVisibility(View.VISIBLE);
		}
	}
	
	@OnClick({R.id.back, R.id.btn_next, R.id.btn_ok})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_ok:
				//点击确定之后调用绑定车牌号的接口
				//先把输入法关闭
				InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				bindCar();
				break;
		}
	}
	
	/**
	 * 绑定车辆
	 */
	private void bindCar() {
		// The HUD is created once and reused across retries, including those from the re-login
		// path.
		if (svProgressHUD == null) {
			svProgressHUD = new SVProgressHUD(this);
		}
		String number = etPhoneNumber.getText().toString().trim();
		String carNumber = etCarNumber.getText().toString().trim();
		// Both trimmed values must be non-empty. For example, a phone field holding only spaces
		// trims to an empty string and shows the error below without sending anything.
		if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(carNumber)) {
			svProgressHUD.showWithStatus("绑定中，请稍后……");
			Retrofit retrofit = RetrofitUtils.retrofitCookies(getApplicationContext());
			UserService userService = retrofit.create(UserService.class);
			Call<NoBodyBase> bindVehiclecall = userService.bindVehicle(number, carNumber);
			// Registered so BaseActivity.onDestroy cancels it if the screen closes before the
			// reply.
			retrofitList.add(bindVehiclecall);
			bindVehiclecall.enqueue(new Callback<NoBodyBase>() {
				@Override
				public void onResponse(Call<NoBodyBase> call, Response<NoBodyBase> response) {
					svProgressHUD.dismiss();
					NoBodyBase noBodyBase = response.body();
					//操作成功，关闭当前界面
					if (noBodyBase == null) {
						// Retrofit leaves the body null for unsuccessful HTTP replies, so those
						// land here.
						svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
					} else if ((noBodyBase.state).equals("0")) {
						//通知刷新主页面
						EventBus.getDefault().post(new MsgEvent(EventEncode.REFRESH));
						// State 0 means success: the REFRESH event above reaches subscribers
						// before this screen finishes.
						svProgressHUD.showSuccessWithStatus("恭喜，车辆绑定成功！");
						finish();
					} else if ((noBodyBase.state).equals("2")) {
						//state=2的时候，先进行重登录
						LoginUtils.login(getApplicationContext(), AddDevActivity.this, new LoginUtils.IRefresh() {
							@Override
							public void refresh() {
								bindCar();
							}
							
							@Override
							public void fail(String text) {
								svProgressHUD.showErrorWithStatus(text);
							}
						});
					} else {
						// Any other state shows the server's reason text.
						svProgressHUD.showErrorWithStatus((noBodyBase.reason));
					}
				}
				
				@Override
				public void onFailure(Call<NoBodyBase> call, Throwable t) {
					// Reached when no usable reply arrives, such as on a network error.
					svProgressHUD.dismiss();
					svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
				}
			});
		} else {
			svProgressHUD.showErrorWithStatus("手机号或车牌号不能为空！");
		}
	}
	
}
