/*
 * One button starts and stops a Bluetooth LE scan, and each device seen is listed as a TagInfo
 * row. startScan checks for an adapter, the runtime scan permission and that Bluetooth is on, then
 * clears earlier rows and starts the scanner. Each result goes to scanCallback, which finds the
 * device's TagInfo by address in tagMap, adds a new one to both tagMap and tags the first time,
 * and updates its name, count and RSSI. scanning and scanner are shared by startScan, stopScan and
 * the button, so stop is sent only to a running scan. onDestroy ends the scan.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.TagInfo;
import com.pririno.renwei.shrenwei.utils.MenuKeyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 扫描标签。Scans with the phone's Bluetooth LE scanner and shows one TagInfo row per device
 * address: its name, how often it was seen in this scan and its last signal in dBm.
 */
public class ScanTagActivity extends BaseActivity {

    private Button btnScan;
    private SVProgressHUD svProgressHUD;
    private BluetoothLeScanner scanner;
    /**
     * Drives the button toggle and guards stopScan. It becomes true only after the scanner has
     * actually been started.
     */
    private boolean scanning = false;
    /**
     * The adapter's rows in first-seen order, holding the same TagInfo objects that tagMap
     * indexes.
     */
    private final List<TagInfo> tags = new ArrayList<>();
    /**
     * Keyed by device address, so a repeated address updates its existing row instead of adding a
     * new one.
     */
    private final HashMap<String, TagInfo> tagMap = new HashMap<>();
    private ArrayAdapter<TagInfo> adapter;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            String address = device.getAddress();
            // Because the key is the address, a device whose advertised name changes keeps a
            // single row.
            TagInfo tag = tagMap.get(address);
            if (tag == null) {
                tag = new TagInfo();
                tagMap.put(address, tag);
                tags.add(tag);
            }
            // The name from the advertisement record is preferred. The device's own name comes
            // next, then the address.
            String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
            if (TextUtils.isEmpty(name)) {
                try {
                    name = device.getName();
                } catch (SecurityException e) {
                    // 没有BLUETOOTH_CONNECT权限时读不到设备名
                    name = null;
                }
            }
            tag.setTagName(TextUtils.isEmpty(name) ? address : name);
            // For example, a tag heard three times in this scan shows 读取次数：3 together with the
            // RSSI of the third result, such as -67.
            tag.setReadCount(tag.getReadCount() + 1);
            tag.setTagRssi(String.valueOf(result.getRssi()));
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_tag_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            findViewById(R.id.title).setPadding(0, MenuKeyUtils.getStatusBarHeight(getBaseContext()), 0, 0);
        }
        ((TextView) findViewById(R.id.tv_title)).setText("扫描标签");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ArrayAdapter<TagInfo>(this, android.R.layout.simple_list_item_2, android.R.id.text1, tags) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TagInfo tag = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(tag.getTagName());
                ((TextView) view.findViewById(android.R.id.text2)).setText("读取次数：" + tag.getReadCount() + "    信号强度：" + tag.getTagRssi() + " dBm");
                return view;
            }
        };
        ((ListView) findViewById(R.id.lv_tag)).setAdapter(adapter);
        btnScan = findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanning) {
                    stopScan();
                } else {
                    startScan();
                }
            }
        });
    }

    private void startScan() {
        if (svProgressHUD == null) {
            svProgressHUD = new SVProgressHUD(this);
        }
        // getSystemService can return null, and both a missing manager and a missing adapter are
        // reported as no Bluetooth support.
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = manager == null ? null : manager.getAdapter();
        if (bluetoothAdapter == null) {
            svProgressHUD.showErrorWithStatus("本机不支持蓝牙");
            return;
        }
        // From Android 12 (S) LE scanning needs BLUETOOTH_SCAN. Earlier versions need fine
        // location to receive scan results.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Manifest.permission.BLUETOOTH_SCAN : Manifest.permission.ACCESS_FINE_LOCATION;
        // Runtime permissions exist only from Marshmallow. Below it, the manifest grant is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // 授权后在onRequestPermissionsResult里开始扫描
            requestPermissions(new String[]{permission}, 1);
            return;
        }
        // The LE scanner is requested only when Bluetooth is on, so a null scanner is reported as
        // Bluetooth being off.
        scanner = bluetoothAdapter.isEnabled() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            svProgressHUD.showErrorWithStatus("请先打开蓝牙");
            return;
        }
        // Each scan starts from empty rows, so read counts cover the current scan only.
        tags.clear();
        tagMap.clear();
        adapter.notifyDataSetChanged();
        scanner.startScan(scanCallback);
        scanning = true;
        btnScan.setText("停止扫描");
    }

    private void stopScan() {
        // stopScan on the scanner is called only for a running scan. onDestroy calls this method
        // even when no scan was ever started.
        if (scanning && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        // The flag and the button text are reset in every case.
        scanning = false;
        btnScan.setText("开始扫描");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant reruns startScan, which checks everything again. svProgressHUD is non-null here
        // because startScan creates it before asking for permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            svProgressHUD.showErrorWithStatus("没有蓝牙扫描权限，无法扫描标签");
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping first ends the callbacks into scanCallback, which updates this activity's
        // adapter.
        stopScan();
        super.onDestroy();
    }
}
