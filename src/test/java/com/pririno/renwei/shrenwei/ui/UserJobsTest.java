/*
 * Runs the user center jobs end to end: changing the avatar through the image selector, opening
 * the linked screens, logging out, messages for server error statuses, feedback through a share
 * chooser, listing Bluetooth tags, and reading notices whole and page by page. Each test starts
 * from the vehicle list opened by openMain. Results of screens started for a result are handed
 * back by hand through receiveResult.
 */
package com.pririno.renwei.shrenwei.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pririno.renwei.shrenwei.AppTestBase;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.ui.activity.AddDevActivity;
import com.pririno.renwei.shrenwei.ui.activity.ChangePwdActivity;
import com.pririno.renwei.shrenwei.ui.activity.FeedBackActivity;
import com.pririno.renwei.shrenwei.ui.activity.LaberDetailsActivity;
import com.pririno.renwei.shrenwei.ui.activity.LoginActivity;
import com.pririno.renwei.shrenwei.ui.activity.MainActivity;
import com.pririno.renwei.shrenwei.ui.activity.NotificationActivity;
import com.pririno.renwei.shrenwei.ui.activity.ScanTagActivity;
import com.pririno.renwei.shrenwei.ui.activity.UserCenterActivity;
import com.pririno.renwei.shrenwei.utils.PersisUtils;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserJobsTest extends AppTestBase {

    /**
     * Opens the user center from the vehicle list and returns it only once the signed-in user's
     * name and phone number are shown.
     */
    private UserCenterActivity openUserCenter(MainActivity main) {
        click(main.findViewById(R.id.ib_userCenter));
        UserCenterActivity uc = follow(main, UserCenterActivity.class);
        waitFor("user details", () -> shows(uc, "张伟") && shows(uc, MOBILE));
        return uc;
    }

    private String nextStarted() {
        // getNextStartedActivity takes the intent off the application's queue, so each call
        // reports the next screen started, in order.
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** A picture on storage, picked as the new avatar in the selector. */
    private void pickAvatar(UserCenterActivity uc) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.isDirectory() || pictures.mkdirs());
        try (FileOutputStream os = new FileOutputStream(new File(pictures, "me.png"))) {
            // Writes a 64 by 48 PNG named me.png, the file the selector must list.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        click(uc.findViewById(R.id.civ_image));
        ImageSelectorActivity picker = follow(uc, ImageSelectorActivity.class);
        waitFor("picture row", () -> shows(picker, "me.png"));
        ListView rows = findList(picker.getWindow().getDecorView());
        // Picks the first row; picking finishes the selector with its result.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        // Hands the selector's result back to the user center as the answer to the request the
        // selector was started with.
        shadowOf(uc).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void userCenter() throws Exception {
        MainActivity main = openMain();
        UserCenterActivity uc = openUserCenter(main);

        // new avatar: pick -> upload -> changeuser; the server then gives it back with the user
        pickAvatar(uc);
        waitFor("avatar saved", () -> shows(uc, "头像修改成功"));
        UserCenterActivity again = openUserCenter(main);
        // Reopening loads the user again, and the value stored under key "1" must now hold the
        // uploaded file's path, containing /api/files/.
        assertTrue(PersisUtils.getString(app(), "1").contains("/api/files/"));

        // entries and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] entries = {R.id.rl_add_dev, R.id.ll_userPW, R.id.rl_feedback, R.id.rl_scan};
        Class<?>[] screens = {AddDevActivity.class, ChangePwdActivity.class, FeedBackActivity.class, ScanTagActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(again.findViewById(entries[i]));
            assertEquals(screens[i].getName(), nextStarted());
        }

        click(again.findViewById(R.id.btn_cancle));
        waitFor("logged out", again::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue("FINISH closes the vehicle list", main.isFinishing());
        // Logging out also turns auto-login off, so the next start waits on the login screen.
        assertFalse(PersisUtils.getBool(app(), UrlConstant.AUTOLOGIN));

        // opened without a user
        UserCenterActivity none = launch(UserCenterActivity.class);
        assertTrue(shows(none, "请先登录账号再执行操作！"));
    }


    @Test
    public void serverErrorStatusesShowAMessage() throws Exception {
        MainActivity main = openMain();
        // From here the server answers with error statuses, so the details, upload and logout
        // requests below each end in a message.
        serverAnswersErrors();
        click(main.findViewById(R.id.ib_userCenter));
        UserCenterActivity uc = follow(main, UserCenterActivity.class);
        waitFor("details answer", () -> shows(uc, "服务器崩溃啦，正在抢救中……"));
        // The old message must be gone first, or the upload's identical message would pass the
        // next wait at once.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the message goes
        pickAvatar(uc);
        waitFor("upload answer", () -> shows(uc, "服务器崩溃啦，正在抢救中……"));
        click(uc.findViewById(R.id.btn_cancle));
        // Logout shows a different text from the other two requests and leaves the screen open.
        waitFor("logout answer", () -> shows(uc, "服务器出错了，请稍后重试!"));
        assertFalse(uc.isFinishing());
    }

    @Test
    public void feedbackGoesToChooser() {
        UserCenterActivity uc = openUserCenter(openMain());
        click(uc.findViewById(R.id.rl_feedback));
        FeedBackActivity fb = follow(uc, FeedBackActivity.class);
        click(fb.findViewById(R.id.btn_ok));
        assertTrue(shows(fb, "反馈内容不能为空！"));
        ((EditText) fb.findViewById(R.id.et_feedback)).setText("刹车有点松");
        click(fb.findViewById(R.id.btn_ok));
        // The text goes out as an ACTION_SEND intent wrapped in a chooser, so the user picks the
        // app that sends it.
        Intent chooser = shadowOf(fb).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("刹车有点松", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Builds a scan result whose record holds one advertising structure, the complete local name:
     * a length byte, type 0x09, then the ASCII name. For "TAG-0001" that is 10 bytes with a length
     * byte of 9, which counts the type byte and the 8 name bytes.
     */
    private static ScanResult seen(BluetoothAdapter adapter, String address, String name, int rssi) {
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[n.length + 2];
        record[0] = (byte) (n.length + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(n, 0, record, 2, n.length);
        return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(record), rssi, 0);
    }

    @Test
    public void scanTagsListsDevices() {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        UserCenterActivity uc = openUserCenter(openMain());
        click(uc.findViewById(R.id.rl_scan));
        ScanTagActivity scan = follow(uc, ScanTagActivity.class);
        // Unsupported Bluetooth and then a disabled adapter each end in their own message.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        click(scan.findViewById(R.id.btn_scan));
        assertTrue(shows(scan, "本机不支持蓝牙"));
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        BluetoothAdapter adapter = ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);
        click(scan.findViewById(R.id.btn_scan));
        assertTrue(shows(scan, "请先打开蓝牙"));

        shadowOf(adapter).setEnabled(true);
        click(scan.findViewById(R.id.btn_scan));
        // A running scan relabels the button to stop scanning.
        assertEquals("停止扫描", ((TextView) scan.findViewById(R.id.btn_scan)).getText().toString());
        // Takes the callback the screen registered with the shadow scanner, so results can be fed
        // to it directly.
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        int[] rssi = {-71, -64, -58};
        // Each pass reports tag 1 at -71, -64 and -58, and tag 2 ten dBm weaker at -81, -74 and
        // -68. A last report then puts tag 1 at -50.
        for (int r : rssi) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen(adapter, "C0:00:00:00:00:01", "TAG-0001", r));
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen(adapter, "C0:00:00:00:00:02", "TAG-0002", r - 10));
        }
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen(adapter, "C0:00:00:00:00:01", "TAG-0001", -50));
        waitFor("rows", () -> shows(scan, "TAG-0001") && shows(scan, "TAG-0002"));
        // Rows are counted per address, 4 reports for tag 1 and 3 for tag 2. The shown strengths,
        // -50 and -68, are each tag's last and also its strongest reading.
        assertTrue(shows(scan, "读取次数：4    信号强度：-50 dBm"));
        assertTrue(shows(scan, "读取次数：3    信号强度：-68 dBm"));
    }

    @Test
    public void noticesAllAndPaged() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.ib_msg_center));
        NotificationActivity all = follow(main, NotificationActivity.class);
        ListView allRows = all.findViewById(R.id.lv_notification);
        waitFor("all notices", () -> allRows.getCount() == 16);
        assertTrue(shows(all, "您的丢失车辆已找回，案件已结案，请到花木派出所认领。"));

        // From a vehicle's details, the notice center loads page by page.
        click(main.findViewById(R.id.iv_image));
        LaberDetailsActivity details = follow(main, LaberDetailsActivity.class);
        click(details.findViewById(R.id.rl_notificationCenter));
        NotificationActivity one = follow(details, NotificationActivity.class);
        ListView rows = one.findViewById(R.id.lv_notification);
        // The first page holds 10 notices. Selecting row 9, the last, asks for the next page,
        // which brings 3 more for 13.
        waitFor("first page", () -> rows.getCount() == 10);
        rows.setSelection(9);
        waitFor("second page", () -> rows.getCount() == 13);
        // all there: scrolling to the end asks for no further page
        rows.setSelection(12);
        // Several idle passes give any further page request the chance to show its loading text;
        // after a page of only 3, none comes.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            assertFalse(shows(one, "消息获取中，请稍后……"));
        }
        assertEquals(13, rows.getCount());
    }
}
