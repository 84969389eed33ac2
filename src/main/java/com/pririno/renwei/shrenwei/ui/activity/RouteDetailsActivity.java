/*
 * Lists the trail points from the parcelable extra, each row showing its created_at time above its
 * longitude and latitude, and returns the tapped row's index to the caller. Rows keep the order
 * received, so the index lines up with the caller's list only for that same order. The title bar
 * is padded under a translucent status bar. Back finishes without calling setResult, so the caller
 * gets the default cancelled result.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.CarTrailBase;
import com.pririno.renwei.shrenwei.utils.MenuKeyUtils;

import java.util.ArrayList;

/**
 * 轨迹详情。Lists the trail points of the "list" extra in order; tapping one returns its index as
 * "position" with result code 1.
 */
public class RouteDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_details_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            findViewById(R.id.title).setPadding(0, MenuKeyUtils.getStatusBarHeight(getBaseContext()), 0, 0);
        }
        ((TextView) findViewById(R.id.tv_title)).setText("轨迹详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<CarTrailBase.Body> list = getIntent().getParcelableArrayListExtra("list");
        // A missing extra becomes an empty list, so the screen opens with no rows instead of
        // handing null to the adapter.
        if (list == null) {
            list = new ArrayList<>();
        }
        ListView lvRoute = findViewById(R.id.lv_route);
        lvRoute.setAdapter(new ArrayAdapter<CarTrailBase.Body>(this, android.R.layout.simple_list_item_2, android.R.id.text1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // text1 gets the time and text2 the coordinates, replacing the toString text that
                // ArrayAdapter sets.
                CarTrailBase.Body body = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(body.created_at);
                ((TextView) view.findViewById(android.R.id.text2)).setText("经度 " + body.longitude + ", 纬度 " + body.latitude);
                return view;
            }
        });
        lvRoute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 返回选中轨迹点的序号，位置页面在地图上弹出它的时间
                setResult(1, new Intent().putExtra("position", position));
                finish();
            }
        });
    }
}
