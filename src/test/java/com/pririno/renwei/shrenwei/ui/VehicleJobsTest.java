/*
 * Walks the vehicle screens as a user does: the list with its network retry and empty state, each
 * vehicle's page with its lock and lost-mode states, binding, the details screen, and declaring or
 * cancelling lost mode. The static helpers at the end are shared with VehicleRulesTest. They read
 * text from activities, pages and dialogs, reach the pager's pages, pause and resume a screen, and
 * send push broadcasts. They also talk to the same backend directly, signed in as the same owner,
 * to change or read a vehicle behind the app's back.
 */
package com.pririno.renwei.shrenwei.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pririno.renwei.shrenwei.AppTestBase;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.constant.EventEncode;
import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.eventbus.MsgEvent;
import com.pririno.renwei.shrenwei.ui.activity.AddDevActivity;
import com.pririno.renwei.shrenwei.ui.activity.HelpActivity;
import com.pririno.renwei.shrenwei.ui.activity.LaberDetailsActivity;
import com.pririno.renwei.shrenwei.ui.activity.LoginActivity;
import com.pririno.renwei.shrenwei.ui.activity.LoseActivity;
import com.pririno.renwei.shrenwei.ui.activity.MainActivity;
import com.pririno.renwei.shrenwei.ui.activity.NotificationActivity;
import com.pririno.renwei.shrenwei.ui.activity.UserCenterActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.yancy.imageselector.ImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle list, a vehicle's page, binding, details and lost mode, as a user runs them. */
public class VehicleJobsTest extends AppTestBase {
    /**
     * Plates of the account's two vehicles and the tag number of the first; V1 is page 0 and V2 is
     * page 1 of the list.
     */
    static final String V1 = "沪A10086", V2 = "沪A20017", RFID1 = "E20000170001";
    /**
     * State lines a page shows for a locked vehicle and for one in lost mode.
     */
    static final String LOCKED = "您的车辆目前处于已锁定状态！", LOST = "您的车辆目前处于丢失状态，\n 车辆信息已发布，正在查找中...";

    @Test
    public void listRetriesAfterANetworkFailureAndShowsTheAddPanelWhenEmpty() throws Exception {
        saveLogin(MOBILE, PASSWORD, true);
        LoginActivity login = launch(LoginActivity.class);
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Stopped only after sign-in has started the next screen, so the vehicle list's request is
        // the one that fails.
        backend.stop();
        MainActivity main = follow(login, MainActivity.class);
        waitFor("retry dialog", () -> dialogSays("网络连接失败，是否重试？"));
        // The backend is back before OK is pressed, so the retried request succeeds.
        startBackend();
        click(dialog().findViewById(R.id.btn_ok));
        waitFor("two pages", () -> pages(main) == 2);
        // One indicator dot per page.
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.ll_gray_point)).getChildCount());
        assertEquals("小蓝", text(main, R.id.tv_devName));
        // Sign-in also registers for push under the phone number, as the TPush log shows.
        assertTrue("push registered with the account", ShadowLog.getLogsForTag("TPush").stream()
                .anyMatch(l -> l.msg.startsWith("注册成功") && l.msg.endsWith(MOBILE)));

        // Unbinding both vehicles on the server empties the account. The refresh event and a pause
        // and resume then show the add-device panel instead of the pager.
        server("unbindvehicle", "plate_number", V1);
        server("unbindvehicle", "plate_number", V2);
        EventBus.getDefault().post(new MsgEvent(EventEncode.REFRESH));
        returnTo(main);
        waitFor("add-device panel", () -> main.findViewById(R.id.rl_add_dev).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.vp_panel).getVisibility());
    }

    @Test
    public void pageShowsStatesLocksAndCancelsLostModeOnCaseThree() throws Exception {
        // V1 is declared lost on the server before the list loads. V2's lost mode, whose case
        // stands at status 3, is cancelled by the app itself, as the wait below checks.
        server("declarelost", "plate_number", V1);
        MainActivity main = openMain();
        Fragment p1 = page(main, 0), p2 = page(main, 1);
        // The button names the next action: 解锁 for a locked vehicle, 锁定 for an unlocked one, and
        // 丢失模式 for one in lost mode, where it opens the lost-mode screen instead.
        waitFor("lost mode of case 3 cancelled", () -> "解锁".equals(text(p2, R.id.btn_slock)) && "0".equals(vehicle(V2, "lost_mode")));
        assertEquals(LOCKED, text(p2, R.id.tv_state));
        assertEquals("丢失模式", text(p1, R.id.btn_slock));
        assertEquals(LOST, text(p1, R.id.tv_state));
        click(p1.getView().findViewById(R.id.btn_slock));
        assertEquals(LoseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A push with case status 3 for V1's tag cancels its lost mode too, both on the page and
        // on the server.
        push(RFID1, "3");
        waitFor("lost mode cancelled by push", () -> "解锁".equals(text(p1, R.id.btn_slock)) && "0".equals(vehicle(V1, "lost_mode")));
        click(p1.getView().findViewById(R.id.btn_slock));
        waitFor("unlocked", () -> "锁定".equals(text(p1, R.id.btn_slock)) && "0".equals(vehicle(V1, "lock_status")));
        assertEquals("您的车辆目前处于未锁定状态！", text(p1, R.id.tv_state));
    }

    @Test
    public void bindAVehicleFromTheUserCenter() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.ib_userCenter));
        UserCenterActivity center = follow(main, UserCenterActivity.class);
        click(center.findViewById(R.id.rl_add_dev));
        AddDevActivity add = follow(center, AddDevActivity.class);
        ((EditText) add.findViewById(R.id.et_phoneNumber)).setText("13900139000");
        ((EditText) add.findViewById(R.id.et_carNumber)).setText("沪A30025");
        click(add.findViewById(R.id.btn_ok));
        waitFor("bound", add::isFinishing);
        returnTo(main);
        waitFor("three pages", () -> pages(main) == 3);
        ((ViewPager) main.findViewById(R.id.vp_panel)).setCurrentItem(2); // swiped to the new, unnamed one
        // A vehicle bound without a name shows a default name.
        assertEquals("我的电动自行车", text(main, R.id.tv_devName));
    }

    @Test
    public void detailsShowTheVehicleAndRenameRepictureAndUnbindIt() throws Exception {
        // A 40 by 30 PNG in the public pictures directory, written with ImageIO, gives the
        // selector a picture to offer.
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bike.png");
        png.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        MainActivity main = openMain();
        click(page(main, 0).getView().findViewById(R.id.iv_image));
        LaberDetailsActivity d = follow(main, LaberDetailsActivity.class);
        assertEquals("小蓝", text(d, R.id.tv_devName));
        assertEquals(V1, text(d, R.id.tv_carNumber));
        assertEquals(RFID1, text(d, R.id.tv_laberNumber));
        assertEquals("上海市上海市浦东新区张江镇", text(d, R.id.tv_address));

        click(d.findViewById(R.id.rl_help));
        HelpActivity help = follow(d, HelpActivity.class);
        assertTrue(shows(help, help.getString(R.string.help_text)));
        click(d.findViewById(R.id.rl_notificationCenter));
        Intent notices = shadowOf(d).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), notices.getComponent().getClassName());
        // The notice center is started for this vehicle's tag, passed as the rfid extra.
        assertEquals(RFID1, notices.getStringExtra("rfid"));
        click(d.findViewById(R.id.rl_lose));
        assertEquals(LoseActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // The first press opens the name for editing; the second submits it.
        click(d.findViewById(R.id.ib_changeName));
        ((EditText) d.findViewById(R.id.et_devName)).setText("蓝蓝");
        click(d.findViewById(R.id.ib_changeName));
        waitFor("renamed", () -> d.findViewById(R.id.tv_devName).isShown() && "蓝蓝".equals(vehicle(V1, "vehicle_name")));
        assertEquals("蓝蓝", text(d, R.id.tv_devName));

        click(d.findViewById(R.id.civ_image));
        ImageSelectorActivity picker = follow(d, ImageSelectorActivity.class);
        ListView list = findList(picker.getWindow().getDecorView());
        // Picks the selector's first entry, with its row built straight from the adapter.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(d).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("picture bound", () -> shows(d, "车辆图片修改成功"));
        // The new picture is stored with the vehicle with use_type 2.
        JsonObject img = server("vehicle", "plate_number", V1).getAsJsonObject("body").getAsJsonArray("img").get(0).getAsJsonObject();
        assertEquals("2", img.get("use_type").getAsString());

        // On the details screen this button unbinds after a confirmation dialog. Unbinding clears
        // the vehicle's user_id and closes the screen.
        click(d.findViewById(R.id.btn_slock));
        assertEquals("是否要解除绑定", text(dialog(), R.id.tv_msg));
        click(dialog().findViewById(R.id.btn_ok));
        waitFor("unbound", () -> d.isFinishing() && "".equals(vehicle(V1, "user_id")));
    }

    @Test
    public void declareAndCancelLostModeReachThePage() {
        MainActivity main = openMain();
        Fragment p1 = page(main, 0);
        click(p1.getView().findViewById(R.id.iv_image));
        LaberDetailsActivity d = follow(main, LaberDetailsActivity.class);
        click(d.findViewById(R.id.rl_lose));
        LoseActivity lose = follow(d, LoseActivity.class);
        assertEquals("打开丢失模式", text(lose, R.id.btn_lose));
        click(lose.findViewById(R.id.btn_lose));
        assertEquals("开启丢失模式，您的车辆将处于监控状态！", text(dialog(), R.id.tv_msg));
        click(dialog().findViewById(R.id.btn_ok));
        // Confirming sets lost_mode to 1 on the server and sends the user to the vehicle list.
        waitFor("declared lost", () -> lose.isFinishing() && "1".equals(vehicle(V1, "lost_mode")));
        assertEquals(MainActivity.class.getName(), shadowOf(lose).getNextStartedActivity().getComponent().getClassName());
        // Results are handed back by hand, from the lost-mode screen to details and then from
        // details to the list, so the page sees the new state without a reload.
        shadowOf(d).receiveResult(lose.getIntent(), shadowOf(lose).getResultCode(), null);
        click(d.findViewById(R.id.back));
        shadowOf(main).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), null);
        assertEquals(LOST, text(p1, R.id.tv_state));
        click(p1.getView().findViewById(R.id.btn_slock));
        assertEquals("the page knows it is lost", LoseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        returnTo(main);
        // Pausing and resuming reloads the list, which builds new page fragments; q1 is the
        // reloaded first page, still in lost mode.
        waitFor("reloaded lost", () -> page(main, 0) != p1 && "丢失模式".equals(text(page(main, 0), R.id.btn_slock)));
        Fragment q1 = page(main, 0);
        click(q1.getView().findViewById(R.id.btn_slock));
        LoseActivity cancel = follow(main, LoseActivity.class);
        // Opened on a lost vehicle, the same screen offers to close lost mode.
        assertEquals("关闭丢失模式", text(cancel, R.id.btn_lose));
        click(cancel.findViewById(R.id.btn_lose));
        assertEquals("是否确认关闭丢失模式", text(dialog(), R.id.tv_msg));
        click(dialog().findViewById(R.id.btn_ok));
        waitFor("lost mode off", () -> cancel.isFinishing() && "0".equals(vehicle(V1, "lost_mode")));
        assertEquals(MainActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).receiveResult(cancel.getIntent(), shadowOf(cancel).getResultCode(), null);
        // With lost mode off, the button acts on the lock again; the wait ends when the vehicle
        // shows as unlocked.
        click(q1.getView().findViewById(R.id.btn_slock));
        waitFor("unlocked, not lost", () -> "锁定".equals(text(q1, R.id.btn_slock)));
    }

    // --- helpers shared with VehicleRulesTest ---

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static boolean dialogSays(String msg) {
        AlertDialog d = dialog();
        return d != null && d.isShowing() && msg.equals(text(d, R.id.tv_msg));
    }

    static String text(Object where, int id) {
        // A page whose view is not built yet reads as empty, so polling conditions can ask before
        // the pager has created it.
        if (where instanceof Fragment && ((Fragment) where).getView() == null) return ""; // page not built yet
        // Anything that is neither an activity nor a fragment is taken for an AlertDialog; any
        // other type fails the cast.
        View v = where instanceof Activity ? ((Activity) where).findViewById(id)
                : where instanceof Fragment ? ((Fragment) where).getView().findViewById(id) : ((AlertDialog) where).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static int pages(MainActivity main) {
        ViewPager vp = main.findViewById(R.id.vp_panel);
        // Returns 0 until the list has given the pager an adapter.
        return vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
    }

    static Fragment page(MainActivity main, int i) {
        // Tests keep the returned fragment across steps and expect it to be the live page; after a
        // reload a different instance comes back.
        return ((android.support.v4.app.FragmentStatePagerAdapter) ((ViewPager) main.findViewById(R.id.vp_panel)).getAdapter()).getItem(i);
    }

    /** The user comes back to the screen: it is paused and resumed. */
    static void returnTo(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** A push message as XG delivers it. */
    static void push(String rfid, String caseStatus) {
        // rfid and caseStatus go into the JSON unescaped, so they must hold no quote or backslash.
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra("custom_content", "{\"rfid\":\"" + rfid + "\",\"case_status\":\"" + caseStatus + "\"}"));
    }

    /** A field of the vehicle as the server now has it. */
    static String vehicle(String plate, String field) {
        try {
            return server("vehicle", "plate_number", plate).getAsJsonObject("body").get(field).getAsString();
        } catch (IOException e) {
            // Rethrown unchecked so the helper can sit inside waitFor conditions.
            throw new RuntimeException(e);
        }
    }

    /** A request to the server by the owner signed in on another phone. */
    static JsonObject server(String path, String... form) throws IOException {
        // Signs in afresh on every call, so each server call makes two requests.
        String cookie = post(null, "loginuser", "mobile", MOBILE, "password", PASSWORD).get("cookie").getAsString();
        return post(cookie, path, form);
    }

    private static JsonObject post(String cookie, String path, String... form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(UrlConstant.baseUrl + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        StringBuilder b = new StringBuilder();
        // form holds name, value pairs, so its length must be even. Each pair starts with '&', so
        // plate_number and V1 go out as "&plate_number=" plus the plate, percent-encoded as UTF-8;
        // names are not encoded.
        for (int i = 0; i < form.length; i += 2) b.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        c.getOutputStream().write(b.toString().getBytes(StandardCharsets.UTF_8));
        // HttpURLConnection throws IOException here on an error status, and it reaches the caller.
        JsonObject o = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        String set = c.getHeaderField("Set-Cookie");
        // Keeps only name=value: "a=b; Path=/" becomes "a=b", ready for the Cookie header of the
        // next request.
        if (set != null) o.addProperty("cookie", set.split(";")[0]);
        return o;
    }
}
