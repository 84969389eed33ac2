/*
 * Shows a car's position and a recorded driving trail on a Baidu map, next to the device's own
 * location. onCreate sets up the map, the route search and the location client, then starts the
 * car-position request over Retrofit and the location updates. Both feed the same map, and
 * addCarPos redraws the car marker after each clear. The query flow opens QueryRouteActivity,
 * sends the returned trail as a driving search and draws the result in onGetDrivingRouteResult;
 * the details flow opens RouteDetailsActivity and pops an info window on the chosen trail point.
 * The flags carPos, centre and isFirstLoc decide what is drawn and where the map centres.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pririno.renwei.shrenwei.MyApplication;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.BindCarBase;
import com.pririno.renwei.shrenwei.base.CarPosBase;
import com.pririno.renwei.shrenwei.base.CarTrailBase;
import com.pririno.renwei.shrenwei.map.DrivingRouteOverlay;
import com.pririno.renwei.shrenwei.map.OverlayManager;
import com.pririno.renwei.shrenwei.netservice.CarService;
import com.pririno.renwei.shrenwei.utils.AlertDialogUtils;
import com.pririno.renwei.shrenwei.utils.GpsToBaiduUtils;
import com.pririno.renwei.shrenwei.utils.MenuKeyUtils;
import com.pririno.renwei.shrenwei.utils.RetrofitUtils;
import com.pririno.renwei.shrenwei.utils.ShowHintUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LocationActivity extends BaseActivity
        implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, BaiduMap.OnMarkerClickListener {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    PercentRelativeLayout title;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.ib_location)
    ImageButton ibLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ib_route)
    ImageButton ibRoute;
    @BindView(R.id.tv_route)
    TextView tvRoute;
    @BindView(R.id.tv_route_query)
    TextView tvRouteQuery;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_details)
    Button btnDetails;
    @BindView(R.id.rl_route)
    PercentRelativeLayout rlRoute;
    /**
     * Car record passed in as the "laber" extra; its rfid keys both the position request and the
     * query screen, so it must be present before onCreate reaches getCarPosForNet.
     */
    private BindCarBase.Body laber;

    private MyLocationConfiguration.LocationMode mCurrentMode;
    RouteLine route = null;
    OverlayManager routeOverlay = null;
    boolean useDefaultIcon = false;
    private TextView popupText = null;


    MapView mMapView = null;
    BaiduMap mBaiduMap = null;
    RoutePlanSearch mSearch = null;
    Button requestLocButton;
    TransitRouteResult nowResult = null;
    DrivingRouteResult nowDrivingResult = null;

    LocationClient mLocClient;
    RadioGroup.OnCheckedChangeListener radioButtonListener;
    BitmapDescriptor mCurrentMarker;

    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Set again by each location() call and cleared after the first fix that follows, so each call
     * handles only one fix specially.
     */
    boolean isFirstLoc = true;
    private Context context;
    /**
     * Trail points: empty at first, then replaced by the list from QueryRouteActivity and shared
     * with the route overlay and the details screen.
     */
    private List<CarTrailBase.Body> stepList;
    /**
     * True once the server returned the car position with state "0"; set to false when the user
     * cancels the retry dialog.
     */
    private boolean carPos = false;
    private SVProgressHUD svProgressHUD;
    /**
     * True until the car marker has centred the map once; also read by the location listener.
     */
    private boolean centre = true;
    private CarPosBase.Body carPosPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.location_layout);
        ButterKnife.bind(this);
        context = this;
        // With a translucent status bar the layout draws under it, so the title bar is padded down
        // by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = MenuKeyUtils.getStatusBarHeight(getBaseContext());
            title.setPadding(0, statusBarHeight, 0, 0);


        }
        laber = getIntent().getParcelableExtra("laber");

        rlRoute.setVisibility(View.GONE);
        // The title text reads "find location".
        tvTitle.setText("查找位置");
        stepList = new ArrayList<>();
        mMapView = findViewById(R.id.map);
        mMapView.showZoomControls(false);
        // After the first removal the remaining children shift down one place, so the second call
        // removes the child that was originally at index 3.
        mMapView.removeViewAt(1);
        mMapView.removeViewAt(2);
        mBaiduMap = mMapView.getMap();
        // The activity handles map and marker clicks itself until a drawn route overlay takes over
        // marker clicks.
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);


        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                mCurrentMode, true, null, accuracyCircleFillColor, accuracyCircleStrokeColor));
        mBaiduMap.setMyLocationEnabled(true);

        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        // The car request runs at the same time as location updates, and its answer may arrive
        // before or after the first fix.
        getCarPosForNet();

        location();
    }

    public void locationButtonProcess(View view) {
        location();
    }

    private void location() {
        // Each call restarts the cycle: the route panel is hidden, all overlays are cleared, the
        // car marker is redrawn if known, and the location client is started with a fresh option.
        isFirstLoc = true;
        Log.d("devuser", "……开始定位！！！！");
        rlRoute.setVisibility(View.GONE);
        mBaiduMap.clear();
        addCarPos();
        mBaiduMap.setMyLocationEnabled(true);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests fixes in bd09ll, the coordinate system the map uses, so they can be shown
        // without conversion.
        option.setCoorType("bd09ll");
        // Asks for a new fix every 1000 ms rather than a single one.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();


    }

    /**
     * Draws nothing until getCarPosForNet has stored a point. It is called after every map clear,
     * because clear also removes the car marker.
     */
    private void addCarPos() {
        if (carPos && carPosPoint != null) {
            // The server position is converted with GpsToBaiduUtils before it is placed on the
            // Baidu map.
            LatLng latLng = GpsToBaiduUtils.toBaidu(new LatLng(carPosPoint.latitude, carPosPoint.longitude));
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .zIndex(10)
                    .title(carPosPoint.city_name + "\n" + carPosPoint.town_name + "\n" + carPosPoint.community_name)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_location));
            mBaiduMap.addOverlay(markerOptions);

            // Center on the car only the first time it is drawn
            if (centre) {
                centre = false;
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            }
        }
    }

    /**
     * Request code 1 routes the answer to the trail-planning branch of onActivityResult.
     */
    public void searchButtonProcess(View v) {
        Intent intent = new Intent(this, QueryRouteActivity.class);
        intent.putExtra("rfid", laber.rfid);
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result shows the toast and stops. Any other error also shows it, then goes on to
        // the checks below.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getApplicationContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            if (result == null) {
                return;
            }
        }
        // An ambiguous route address gets a second toast; other errors reach no branch and do
        // nothing more.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Toast.makeText(getApplicationContext(), "抱歉，查询结果有冲突,换个时间段试试。 ", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (result.getRouteLines().size() >= 1) {
                // Only the first route line is drawn, and the details panel is shown with it.
                route = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap, stepList, context);
                routeOverlay = overlay;
                // From here on, marker clicks go to the overlay instead of onMarkerClick.
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                rlRoute.setVisibility(View.VISIBLE);
            } else {
                return;
            }

        }
    }


    @OnClick(R.id.back)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.btn_details)
    public void onDetailsClick() {
        Intent intent = new Intent(this, RouteDetailsActivity.class);
        // The cast assumes stepList is an ArrayList of Parcelable items. Request code 2 brings the
        // picked index back to onActivityResult.
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) stepList);
        startActivityForResult(intent, 2);
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
            View view = View.inflate(MyApplication.getContext(), R.layout.popwindow_layout, null);
            TextView tv_msg = view.findViewById(R.id.tv_pop_msg);
            tv_msg.setText(marker.getTitle());


            mBaiduMap.showInfoWindow(new InfoWindow(view, new LatLng(marker.getPosition().latitude,
                    marker.getPosition().longitude), 0));

            return true;
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the popup opened by a marker or by the details screen.
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                // Only result code 1 from QueryRouteActivity starts planning; any other result
                // leaves the map as it is.
                switch (resultCode) {
                    case 1: {
                        ShowHintUtils.logD("    开始规划路线！！！！！");
                        route = null;
                        // Clearing the map removes the earlier route and markers; the car marker
                        // is drawn again, and the device location layer is turned off while a
                        // trail is shown.
                        mBaiduMap.clear();
                        addCarPos();
                        mBaiduMap.setMyLocationEnabled(false);

                        stepList = data.getParcelableArrayListExtra("trail");

                        String startTimer = data.getStringExtra("startTimer");
                        String endTimer = data.getStringExtra("endTimer");

                        tvStartTime.setText(startTimer);
                        tvEndTime.setText(endTimer);
                        ShowHintUtils.logE(stepList.size() + "  :  ");





                        // QueryRouteActivity has already converted the trail points to Baidu
                        // coordinates, so they are used as they come.
                        LatLng start = new LatLng(stepList.get(0).latitude, stepList.get(0).longitude);
                        LatLng end = new LatLng(stepList.get(stepList.size() - 1).latitude, stepList.get(stepList.size() - 1).longitude);
                        PlanNode stNode = PlanNode.withLocation(start);
                        PlanNode enNode = PlanNode.withLocation(end);
                        // Every point between the first and the last one becomes a pass-by node
                        List<PlanNode> nodeList = new ArrayList<PlanNode>();
                        // For example, a trail of 5 points gives start index 0, end index 4 and
                        // pass-by nodes at indices 1, 2 and 3.
                        for (int i = 1; i < stepList.size() - 1; i++) {
                            LatLng latLng = new LatLng(stepList.get(i).latitude, stepList.get(i).longitude);
                            PlanNode node = PlanNode.withLocation(latLng);
                            nodeList.add(node);
                        }


                        // The search answers asynchronously through onGetDrivingRouteResult.
                        mSearch.drivingSearch((new DrivingRoutePlanOption())
                                .from(stNode)
                                .to(enNode)
                                .passBy(nodeList)
                                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC));

                        return;
                    }
                    default:
                        return;
                }
            }
            case 2: {
                switch (resultCode) {
                    case 1: {
                        // The picked position defaults to 0. The popup shows that point's
                        // created_at time at the point's coordinates.
                        int position = data.getIntExtra("position", 0);
                        View view = View.inflate(MyApplication.getContext(), R.layout.popwindow_layout, null);
                        TextView tv_msg = view.findViewById(R.id.tv_pop_msg);
                        tv_msg.setText(stepList.get(position).created_at);
                        mBaiduMap.showInfoWindow(new InfoWindow(view, new LatLng(stepList.get(position).latitude,
                                stepList.get(position).longitude), 0));
                        break;
                    }
                    default:
                        break;
                }
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the route panel is open, the first back press only hides it and a second one leaves
        // the activity.
        if (rlRoute.getVisibility() == View.VISIBLE) {
            rlRoute.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ShowHintUtils.logE("onDestroy执行");
        // mMapView is set to null after the map is destroyed, so the listener's null check drops
        // any fix that still arrives.
        mSearch.destroy();
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }


    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes can still arrive after onDestroy has cleared mMapView; they are ignored here.
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            // Every fix moves the location dot, but only the first fix after location() may move
            // the map.
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // The map moves to the device only when the car marker has already used the first
                // centring; while centre is still true it stays put.
                if (!centre) {
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                }
                MapStatus.Builder builder = new MapStatus.Builder();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Shows a progress message, then fetches the car position asynchronously by the car's rfid.
     * Retrying from the failure dialog runs this method again.
     */
    private void getCarPosForNet() {
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("最新位置信息获取中，请稍后……");
        Retrofit retrofit = RetrofitUtils.retrofit();
        CarService carService = retrofit.create(CarService.class);
        Call<CarPosBase> call = carService.vehiclepos(laber.rfid);
        // The call is recorded in retrofitList alongside the other requests held there.
        retrofitList.add(call);
        call.enqueue(new Callback<CarPosBase>() {
            @Override
            public void onResponse(Call<CarPosBase> call, Response<CarPosBase> response) {
                svProgressHUD.dismiss();
                // A missing response or body shows the "server crashed" error, and the car marker
                // stays undrawn.
                if (response == null || response.body() == null) {
                    svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
                } else {
                    CarPosBase body = response.body();
                    // State "0" means success; any other state shows the server's reason text.
                    if (body.state.equals("0")) {
                        carPos = true;
                        carPosPoint = body.body;
                        // Draws the marker at once, and centres on the car when no earlier draw
                        // has done so.
                        addCarPos();

                    } else {
                        svProgressHUD.showErrorWithStatus(body.reason);
                    }
                }

            }

            @Override
            public void onFailure(Call<CarPosBase> call, Throwable t) {
                ShowHintUtils.logE(" 访问异常   :  " + t.toString());
                // A cancelled call, or a closed socket, shows no dialog
                if (!call.isCanceled() && !t.toString().equals("java.net.SocketException: Socket closed")){
                    svProgressHUD.dismiss();
                    AlertDialogUtils.showDialog(LocationActivity.this, "网络状态有点差，车辆信息获取失败，再刷新一次试试吧！！", new AlertDialogUtils.IDialogBack() {
                        @Override
                        public void confirm() {
                            getCarPosForNet();
                        }

                        @Override
                        public void cancle() {
                            // Cancelling leaves carPos false, so later calls to addCarPos draw no
                            // car.
                            carPos = false;
                        }
                    });

                }
            }
        });
    }

}
