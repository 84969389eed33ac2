/*
 * Shows notices in a two-line list with the content above and created_at below, backed by the
 * notices list that each successful response appends to. getDataForNet is the single loader: it
 * shows a HUD, sets loading, picks the per-vehicle or user-wide call, and on success records page
 * and count. onScroll reads loading, page and count to decide whether to ask for the next page. A
 * state of "2" sends the user through LoginUtils.login, and refresh then repeats the same page
 * request. Each call is added to retrofitList before it is enqueued.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.CarNotifysBase;
import com.pririno.renwei.shrenwei.netservice.CarService;
import com.pririno.renwei.shrenwei.netservice.UserService;
import com.pririno.renwei.shrenwei.utils.LoginUtils;
import com.pririno.renwei.shrenwei.utils.MenuKeyUtils;
import com.pririno.renwei.shrenwei.utils.RetrofitUtils;
import com.pririno.renwei.shrenwei.utils.ShowHintUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 消息中心。With the "rfid" extra it pages through that vehicle's notices (usernotifys, PER_PAGE
 * a page, the next page once the list is scrolled to its end while fewer than body.count are
 * shown); without it it loads all of the user's notices once.
 */
public class NotificationActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * Page size sent to usernotifys with each per-vehicle request.
     */
    private static final int PER_PAGE = 10;

    private String rfid;
    private TextView tvEmpty;
    private SVProgressHUD svProgressHUD;
    /**
     * Shared with the adapter. Each successful response appends to it, and nothing in this class
     * clears it.
     */
    private final List<CarNotifysBase.List> notices = new ArrayList<>();
    private ArrayAdapter<CarNotifysBase.List> adapter;
    /** 已加载的页数 */
    private int page = 0;
    /** 服务器返回的消息总数 */
    private int count = 0;
    /**
     * Stays true from the moment a request starts until its response or failure is handled,
     * including the whole re-login round trip. onScroll starts no new page while it is set.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            findViewById(R.id.title).setPadding(0, MenuKeyUtils.getStatusBarHeight(getBaseContext()), 0, 0);
        }
        ((TextView) findViewById(R.id.tv_title)).setText("消息中心");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_empty);
        // ArrayAdapter would put the item's toString into text1; getView overwrites text1 with the
        // content and text2 with the time.
        adapter = new ArrayAdapter<CarNotifysBase.List>(this, android.R.layout.simple_list_item_2, android.R.id.text1, notices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                CarNotifysBase.List item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item.content);
                ((TextView) view.findViewById(android.R.id.text2)).setText(item.created_at);
                return view;
            }
        };
        ListView lvNotification = findViewById(R.id.lv_notification);
        lvNotification.setAdapter(adapter);
        lvNotification.setOnScrollListener(this);
        // Read before the first load, because getDataForNet chooses its endpoint by whether rfid
        // is empty.
        rfid = getIntent().getStringExtra("rfid");
        // Loading starts at page 1. page stays 0 until this request succeeds.
        getDataForNet(1);
    }

    /**
     * 获取消息，有rfid时获取第p页
     */
    private void getDataForNet(final int p) {
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }
        svProgressHUD.showWithStatus("消息获取中，请稍后……");
        loading = true;
        Retrofit retrofit = RetrofitUtils.retrofitCookies(getApplicationContext());
        // The user-wide call takes no page arguments, so in that mode onScroll never asks for
        // more.
        Call<CarNotifysBase> call = TextUtils.isEmpty(rfid)
                ? retrofit.create(UserService.class).userNotifys()
                : retrofit.create(CarService.class).usernotifys(rfid, String.valueOf(p), String.valueOf(PER_PAGE));
        retrofitList.add(call);
        call.enqueue(new Callback<CarNotifysBase>() {
            @Override
            public void onResponse(Call<CarNotifysBase> call, Response<CarNotifysBase> response) {
                svProgressHUD.dismiss();
                CarNotifysBase base = response.body();
                // A missing body or state is treated as a server failure, and loading is cleared.
                if (base == null || base.state == null) {
                    loading = false;
                    svProgressHUD.showErrorWithStatus("服务器崩溃啦，正在抢救中……");
                } else if (base.state.equals("2")) {
                    LoginUtils.login(getApplicationContext(), NotificationActivity.this, new LoginUtils.IRefresh() {
                        @Override
                        public void refresh() {
                            getDataForNet(p);
                        }

                        @Override
                        public void fail(String msg) {
                            loading = false;
                            svProgressHUD.showErrorWithStatus(msg);
                        }
                    });
                } else {
                    loading = false;
                    if (base.state.equals("0") && base.body != null) {
                        // page and count change only on success. For example, if page 2 is loaded
                        // and page 3 fails, page stays 2, so the next scroll to the end asks for
                        // page 3 again.
                        page = p;
                        count = base.body.count;
                        if (base.body.list != null) {
                            notices.addAll(base.body.list);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        svProgressHUD.showErrorWithStatus(base.reason);
                    }
                    // The empty view shows only when nothing has loaded at all. An error on a
                    // later page keeps the loaded notices visible.
                    tvEmpty.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CarNotifysBase> call, Throwable t) {
                ShowHintUtils.logE(" 访问异常   :  " + t.toString());
                loading = false;
                // The loading HUD is dismissed first, so the error message replaces the loading
                // status.
                svProgressHUD.dismiss();
                svProgressHUD.showErrorWithStatus("网络连接失败，请检查网络后重试！");
            }
        });
    }

    /**
     * Scroll state is not needed, because paging is decided in onScroll alone.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * onScroll fires often, including during layout. totalItemCount > 0 skips the empty list, and
     * the loading flag stops duplicate requests for one page. For example, with count 23 and
     * PER_PAGE 10, after two pages 20 < 23 so page 3 is requested; once 23 are shown, paging
     * stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滑动到最后一条且还有未加载的消息时加载下一页
        if (!TextUtils.isEmpty(rfid) && !loading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount == totalItemCount && notices.size() < count) {
            getDataForNet(page + 1);
        }
    }
}
