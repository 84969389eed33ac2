/*
 * Activity for picking a time range and querying a vehicle's trail for it. onCreate fills the
 * start and end labels with a default range ending at the current time and starting one day
 * earlier. Tapping a row opens a date-time picker on that label. OK reads both labels back, checks
 * that the span is under seven days, and sends a trail request for the rfid received in the
 * launching intent. A non-empty result has its coordinates converted, is returned to the caller
 * with result code 1, and the activity finishes.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.content.Intent;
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

import com.baidu.mapapi.model.LatLng;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.CarTrailBase;
import com.pririno.renwei.shrenwei.netservice.CarService;
import com.pririno.renwei.shrenwei.utils.DateTimePickDialogUtil;
import com.pririno.renwei.shrenwei.utils.GpsToBaiduUtils;
import com.pririno.renwei.shrenwei.utils.MenuKeyUtils;
import com.pririno.renwei.shrenwei.utils.RetrofitUtils;
import com.pririno.renwei.shrenwei.utils.ShowHintUtils;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/* 类描述：轨迹查询页面 */
public class QueryRouteActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    PercentRelativeLayout title;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.ll_startTime)
    PercentLinearLayout llStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.ll_endTime)
    PercentLinearLayout llEndTime;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Taken from the launching intent's "rfid" extra and passed unchanged to the trail request; it
     * is null if the extra was not supplied.
     */
    private String rfid;

    /**
     * Created lazily on the first query. The ParseException catch in onClick can use it because
     * parsing only happens after it exists.
     */
    private SVProgressHUD svProgressHUD;
    /**
     * The same pattern is used to display the times and to parse them back in getDataForNet, so
     * label text in any other shape makes parse throw.
     */
    private SimpleDateFormat format;
    /**
     * time and startTime are set only in onCreate, so they keep the initial defaults and are used
     * solely to seed the pickers.
     */
    private String time;
    private String startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_query_layout);
        ButterKnife.bind(this);
        // On KitKat and later the status bar is translucent, so the title bar is padded by the
        // status bar height to keep its content from sitting under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = MenuKeyUtils.getStatusBarHeight(getBaseContext());
            title.setPadding(0, statusBarHeight, 0, 0);
        }
        //获取传递过来的rfid
        rfid = getIntent().getStringExtra("rfid");
        tvTitle.setText("轨迹查询");
        Date date = new Date(System.currentTimeMillis());
        format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        time = format.format(date);
        // 24*60*60*1000 is 86,400,000 ms, exactly one day, and fits in an int, so the default
        // range covers the past 24 hours.
        startTime = format.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
        tvStartTime.setText(startTime);
        tvEndTime.setText(time);
    }

    @OnClick({R.id.btn_ok, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                try {
                    getDataForNet();
                } catch (ParseException e) {
                    e.printStackTrace();
                    svProgressHUD.showErrorWithStatus("日期格式错误!");
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @OnClick({R.id.ll_startTime, R.id.ll_endTime})
    public void onTimerSelectClick(View view) {
        switch (view.getId()) {
            case R.id.ll_startTime:
                // Each picker starts from the onCreate default rather than the label's current
                // text, and writes its choice into the given label.
                DateTimePickDialogUtil dateTimePickDialogStart = new DateTimePickDialogUtil(this, startTime);
                dateTimePickDialogStart.dateTimePickDialog(tvStartTime);
                break;
            case R.id.ll_endTime:
                DateTimePickDialogUtil dateTimePickDialogEnd = new DateTimePickDialogUtil(this, time);
                dateTimePickDialogEnd.dateTimePickDialog(tvEndTime);
                break;
        }
    }

    private void getDataForNet() throws ParseException {
        // This local shadows the startTime field; the query uses whatever the labels currently
        // show.
        final String startTime = tvStartTime.getText().toString().trim();
        final String endTime = tvEndTime.getText().toString().trim();

        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }

        // Blank labels stop the query before parsing, because parsing an empty string would throw.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            svProgressHUD.showErrorWithStatus("时间不能为空!");
            return;
        }

        //校验，起始时间不能只差,必须小于七天
        long timeStart = format.parse(startTime).getTime();
        long timeEnd = format.parse(endTime).getTime();
        ShowHintUtils.logE(timeStart + "  :::  " + timeEnd + "  ::  " + (timeStart - timeEnd)
                + "  ::::  " + 604800000 / 60);
        // 604800000 ms is seven days; a span of exactly seven days is rejected because the test is
        // >=, and the absolute value lets a reversed range pass this check.
        if (Math.abs(timeStart - timeEnd) >= 604800000) {
            svProgressHUD.showErrorWithStatus("查询时间不能大于七天哦!");
            return;
        } else {
            svProgressHUD.showWithStatus("查询中，请稍后……");
            // A reversed range is swapped so the request always carries start no later than end.
            if (timeEnd < timeStart) {
                long temp = timeStart;
                timeStart = timeEnd;
                timeEnd = temp;
            }
            // The server receives times in this pattern with seconds. A display value with only
            // minutes, such as 10:30, is sent as 10:30:00.
            SimpleDateFormat formatReally = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timerStart = formatReally.format(new Date(timeStart));
            String timerEnd = formatReally.format(new Date(timeEnd));
            ShowHintUtils.logE(timerStart + "  :   " + timerEnd);
            Retrofit retrofit = RetrofitUtils.retrofit();
            CarService carService = retrofit.create(CarService.class);
            Call<CarTrailBase> call = carService.vehicletrail(rfid, timerStart, timerEnd);
            retrofitList.add(call);
            call.enqueue(new Callback<CarTrailBase>() {
                @Override
                public void onResponse(Call<CarTrailBase> call, Response<CarTrailBase> response) {
                    svProgressHUD.dismiss();
                    // A missing body, for example from a non-success HTTP status, is reported as a
                    // server error.
                    if (response == null || response.body() == null) {
                        svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
                    } else {
                        CarTrailBase body = response.body();
                        // Only state "0" counts as success; any other state shows the server's
                        // reason text.
                        if (body.state.equals("0")) {
                            if (body.body != null && body.body.size() != 0) {//查询到的数据可以用
                                //传递数据给地图显示页面
                                Intent intent = new Intent(QueryRouteActivity.this.getApplicationContext(), LocationActivity.class);
                                ArrayList<CarTrailBase.Body> bodies = body.body;
                                //进行地图转换
                                for (int i = 0; i < bodies.size(); i++) {
                                    LatLng latLng = GpsToBaiduUtils.toBaidu(new LatLng(bodies.get(i).latitude, bodies.get(i).longitude));
                                    bodies.get(i).longitude = latLng.longitude;
                                    bodies.get(i).latitude = latLng.latitude;
                                }
                                intent.putParcelableArrayListExtra("trail", bodies);
                                // The extras echo the label text as displayed, so a swapped range
                                // is passed back in its original, reversed order.
                                intent.putExtra("startTimer", tvStartTime.getText().toString());
                                intent.putExtra("endTimer", tvEndTime.getText().toString());
                                // Result code 1 with this intent is how the caller receives the
                                // trail, time labels and all, before this screen closes.
                                setResult(1, intent);
                                finish();
                            } else {
                                svProgressHUD.showErrorWithStatus("查询时间段内没有轨迹信息，请改变时间重新查询！");
                            }
                        } else {
                            svProgressHUD.showErrorWithStatus(body.reason);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CarTrailBase> call, Throwable t) {
                    ShowHintUtils.logE(t.toString());
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
                }
            });
        }
    }
}
