/*
 * Checks the rules behind the vehicle screens against the live backend, changing vehicles behind
 * the app's back through the helpers of VehicleJobsTest. It covers lock flips and refusals, and
 * lost mode cancelled only by a case-3 push for its own tag. It also covers the server's reasons
 * for refused changes, retries and error messages, a list closed while loading, details opened by
 * plate alone, refused empty input, and a BindCarBase parcel round trip.
 */
package com.pririno.renwei.shrenwei.ui;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.gson.Gson;
import com.pririno.renwei.shrenwei.AppTestBase;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.BindCarBase;
import com.pririno.renwei.shrenwei.constant.EventEncode;
import com.pririno.renwei.shrenwei.eventbus.MsgEvent;
import com.pririno.renwei.shrenwei.ui.activity.AddDevActivity;
import com.pririno.renwei.shrenwei.ui.activity.LaberDetailsActivity;
import com.pririno.renwei.shrenwei.ui.activity.LoseActivity;
import com.pririno.renwei.shrenwei.ui.activity.MainActivity;
import com.pririno.renwei.shrenwei.ui.activity.UserCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.pririno.renwei.shrenwei.ui.VehicleJobsTest.RFID1;
import static com.pririno.renwei.shrenwei.ui.VehicleJobsTest.V1;
import static com.pririno.renwei.shrenwei.ui.VehicleJobsTest.V2;
import static com.pririno.renwei.shrenwei.ui.VehicleJobsTest.dialog;
import static com.pririno.renwei.shrenwei.ui.VehicleJobsTest.dialogSays;
import static com.pririno.renwei.shrenwei.ui.VehicleJobsTest.page;
import static com.pririno.renwei.shrenwei.ui.VehicleJobsTest.push;
import static com.pririno.renwei.shrenwei.ui.VehicleJobsTest.returnTo;
import static com.pririno.renwei.shrenwei.ui.VehicleJobsTest.server;
import static com.pririno.renwei.shrenwei.ui.VehicleJobsTest.text;
import static com.pririno.renwei.shrenwei.ui.VehicleJobsTest.vehicle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the vehicle screens: lock and lost-mode flips, the automatic cancel of lost mode, empty fields, the parcel. */
public class VehicleRulesTest extends AppTestBase {
    @Test
    public void lockFlipsFromUnlockedAndARefusedLockKeepsItsLabel() throws Exception {
        // Starts V1 unlocked, so its button offers 锁定.
        server("lock", "plate_number", V1, "lock_status", "0");
        MainActivity main = openMain();
        Fragment p1 = page(main, 0);
        assertEquals("锁定", text(p1, R.id.btn_slock));
        assertEquals("您的车辆目前处于未锁定状态！", text(p1, R.id.tv_state));
        click(p1.getView().findViewById(R.id.btn_slock));
        waitFor("locked", () -> "解锁".equals(text(p1, R.id.btn_slock)) && "1".equals(vehicle(V1, "lock_status")));
        String locked = text(p1, R.id.tv_state);
        // Both checks are needed because the unlocked line, with 未锁定状态, also contains 锁定状态.
        assertTrue(locked, locked.contains("锁定状态") && !locked.contains("未锁定"));

        server("unbindvehicle", "plate_number", V1); // unbound on another phone
        // The lock request now fails with the server's reason, and both the label and the state
        // line keep their locked values.
        click(p1.getView().findViewById(R.id.btn_slock));
        waitFor("the server's reason", () -> shows(main, "该车辆未绑定到您的账号"));
        assertEquals("解锁", text(p1, R.id.btn_slock));
        assertEquals(locked, text(p1, R.id.tv_state));
    }

    @Test
    public void lostModeIsCancelledOnlyOnCaseThreeOfItsOwnVehicle() throws Exception {
        server("declarelost", "plate_number", V1); // lost, case_status "1"
        MainActivity main = openMain();
        Fragment p1 = page(main, 0), p2 = page(main, 1);
        waitFor("case 3 cancelled", () -> "解锁".equals(text(p2, R.id.btn_slock)) && "0".equals(vehicle(V2, "lost_mode")));
        // A case-3 push for another tag and a status-2 push for V1's own tag must both leave V1 in
        // lost mode.
        push("E20000170002", "3");
        push(RFID1, "2");
        // With no state change to wait for, the test lets 800 ms pass before checking that nothing
        // happened.
        long until = System.currentTimeMillis() + 800;
        waitFor("a while", () -> System.currentTimeMillis() > until);
        assertEquals("丢失模式", text(p1, R.id.btn_slock));
        assertEquals("1", vehicle(V1, "lost_mode"));
    }

    @Test
    public void refusedLostModeChangesShowTheReason() throws Exception {
        server("declarelost", "plate_number", V1);
        MainActivity main = openMain();
        click(page(main, 0).getView().findViewById(R.id.btn_slock));
        LoseActivity cancel = follow(main, LoseActivity.class);
        // Lost mode is cancelled on the server while the screen still offers to cancel it, so the
        // app's request is refused.
        server("cancellost", "plate_number", V1); // found and cancelled on another phone meanwhile
        click(cancel.findViewById(R.id.btn_lose));
        click(dialog().findViewById(R.id.btn_ok));
        // A refused cancel still closes the screen and returns to the list, showing the server's
        // reason.
        waitFor("refused, back to the list", () -> cancel.isFinishing() && shows(cancel, "该车辆未丢失"));
        assertEquals(MainActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());

        returnTo(main);
        waitFor("reloaded, not lost", () -> "解锁".equals(text(page(main, 0), R.id.btn_slock)));
        click(page(main, 0).getView().findViewById(R.id.iv_image));
        LaberDetailsActivity d = follow(main, LaberDetailsActivity.class);
        click(d.findViewById(R.id.rl_lose));
        LoseActivity declare = follow(d, LoseActivity.class);
        server("declarelost", "plate_number", V1); // declared on another phone meanwhile
        click(declare.findViewById(R.id.btn_lose));
        click(dialog().findViewById(R.id.btn_ok));
        waitFor("refused", () -> shows(declare, "该车辆已处于丢失模式"));
        // A refused declaration, unlike the refused cancel, keeps the screen open with its declare
        // label.
        assertFalse(declare.isFinishing());
        assertEquals("打开丢失模式", text(declare, R.id.btn_lose));
    }

    /** The list with the first vehicle declared lost, once the second's case-3 lost mode is cancelled. */
    private MainActivity openMainWithFirstLost() throws Exception {
        server("declarelost", "plate_number", V1);
        MainActivity main = openMain();
        // Waits for V2's automatic cancel to end so it cannot mix with what the test does next.
        waitFor("case 3 cancelled", () -> "解锁".equals(text(page(main, 1), R.id.btn_slock)));
        return main;
    }

    @Test
    public void aFailedAutomaticCancelOfLostModeOffersARetry() throws Exception {
        MainActivity main = openMainWithFirstLost();
        Fragment p1 = page(main, 0);
        backend.stop();
        // With the backend down, the automatic cancel after a case-3 push fails and offers a
        // retry.
        push(RFID1, "3");
        waitFor("retry offered", () -> dialogSays("网络连接失败，是否重试？"));
        startBackend();
        // V1 is declared lost again on the restarted backend, so the retried cancel has a lost
        // vehicle to cancel.
        server("declarelost", "plate_number", V1);
        click(dialog().findViewById(R.id.btn_ok));
        waitFor("cancelled", () -> !"丢失模式".equals(text(p1, R.id.btn_slock)) && "0".equals(vehicle(V1, "lost_mode")));
    }

    @Test
    public void serverErrorStatusesShowAMessageOnTheVehicleScreens() throws Exception {
        MainActivity main = openMainWithFirstLost();
        Fragment p1 = page(main, 0), p2 = page(main, 1);
        serverAnswersErrors();
        String crashed = "服务器崩溃啦，正在抢救中……";
        EventBus.getDefault().post(new MsgEvent(EventEncode.REFRESH));
        returnTo(main);
        // Waits until the error shows and the loading text is gone, so the list's request has been
        // answered.
        waitFor("list answer", () -> shows(main, crashed) && !shows(main, "设备列表获取中……"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the message goes

        push(RFID1, "3"); // the automatic cancel of lost mode gets an error status
        click(p2.getView().findViewById(R.id.btn_slock));
        waitFor("lock answer", () -> shows(main, crashed));
        // The failed requests leave both labels as they were.
        assertEquals("解锁", text(p2, R.id.btn_slock));
        assertEquals("丢失模式", text(p1, R.id.btn_slock));

        click(p1.getView().findViewById(R.id.btn_slock));
        LoseActivity cancel = follow(main, LoseActivity.class);
        click(cancel.findViewById(R.id.btn_lose));
        click(dialog().findViewById(R.id.btn_ok));
        // The lost-mode screen and unbinding show their own error texts, unlike the crash text of
        // the list, lock and bind requests.
        waitFor("cancel answer", () -> shows(cancel, "服务器访问失败，正在抢救中……"));

        click(p2.getView().findViewById(R.id.iv_image));
        LaberDetailsActivity d = follow(main, LaberDetailsActivity.class);
        click(d.findViewById(R.id.rl_lose));
        LoseActivity declare = follow(d, LoseActivity.class);
        // V2's details open a declare screen, since V2 is not lost.
        click(declare.findViewById(R.id.btn_lose));
        click(dialog().findViewById(R.id.btn_ok));
        waitFor("declare answer", () -> shows(declare, "服务器访问失败，正在抢救中……"));
        assertFalse(declare.isFinishing());
        click(d.findViewById(R.id.btn_slock));
        click(dialog().findViewById(R.id.btn_ok));
        waitFor("unbind answer", () -> shows(d, "服务器出错了，请稍后重试!"));
        assertFalse(d.isFinishing());

        // Launched straight, without going through the user center.
        AddDevActivity add = launch(AddDevActivity.class);
        ((EditText) add.findViewById(R.id.et_phoneNumber)).setText(MOBILE);
        ((EditText) add.findViewById(R.id.et_carNumber)).setText("沪A30025");
        click(add.findViewById(R.id.btn_ok));
        waitFor("bind answer", () -> shows(add, crashed));
        assertFalse(add.isFinishing());
    }

    @Test
    public void listClosedWhileLoadingAsksNothing() throws Exception {
        openMain(); // signed in
        // A second list screen that is only created, so its load is under way when it is
        // destroyed.
        ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).create();
        Thread.sleep(500); // the answer is in, not yet handed to the screen
        list.destroy();
        ShadowLooper.idleMainLooper();
        // Destroying the screen before its answer is handed over must keep any dialog from
        // appearing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void detailsOpenedByPlateAloneServeTheirActions() {
        // Only the plate is passed; the tag showing up proves the screen loaded the rest.
        LaberDetailsActivity d = launch(LaberDetailsActivity.class, new Intent(app(), LaberDetailsActivity.class).putExtra("plate_number", V1));
        waitFor("details", () -> shows(d, RFID1));
        click(d.findViewById(R.id.rl_notificationCenter));
        assertEquals(RFID1, shadowOf(d).getNextStartedActivity().getStringExtra("rfid"));
        // Back from details opened this way just finishes the screen.
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    @Test
    public void emptyBindAndRenameAreRefusedAndAnUnsavedNameAsksOnBack() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.ib_userCenter));
        UserCenterActivity center = follow(main, UserCenterActivity.class);
        click(center.findViewById(R.id.rl_add_dev));
        AddDevActivity add = follow(center, AddDevActivity.class);
        ((EditText) add.findViewById(R.id.et_phoneNumber)).setText("   ");
        ((EditText) add.findViewById(R.id.et_carNumber)).setText("沪A30025");
        click(add.findViewById(R.id.btn_ok));
        assertTrue(shows(add, "手机号或车牌号不能为空！"));
        assertFalse(add.isFinishing());
        assertEquals("", vehicle("沪A30025", "user_id"));

        click(page(main, 0).getView().findViewById(R.id.iv_image));
        LaberDetailsActivity d = follow(main, LaberDetailsActivity.class);
        EditText name = d.findViewById(R.id.et_devName);
        click(d.findViewById(R.id.ib_changeName));
        // A name of spaces is refused, and the server keeps the old name.
        name.setText("  ");
        click(d.findViewById(R.id.ib_changeName));
        assertTrue(shows(d, "昵称不能为空，且不能包含空格！"));
        assertEquals("小蓝", vehicle(V1, "vehicle_name"));

        name.setText("阿蓝");
        // Leaving with an unsent name asks to save it; OK saves it and keeps the screen open.
        click(d.findViewById(R.id.back));
        assertTrue(dialogSays("修改后的昵称还没有提交，是否保存？"));
        click(dialog().findViewById(R.id.btn_ok));
        waitFor("saved", () -> "阿蓝".equals(vehicle(V1, "vehicle_name")) && d.findViewById(R.id.tv_devName).isShown());
        assertFalse(d.isFinishing());

        click(d.findViewById(R.id.ib_changeName));
        name.setText("不要了");
        click(d.findViewById(R.id.back));
        // Declining drops the typed name and leaves the screen; the server keeps the last saved
        // name.
        click(dialog().findViewById(R.id.btn_cancle));
        assertTrue(d.isFinishing());
        assertEquals("阿蓝", vehicle(V1, "vehicle_name"));
    }

    @Test
    public void bindCarBaseSurvivesTheParcel() throws Exception {
        // Each object gets its own tag, so the two bodies and the two images differ in every
        // String and int field.
        BindCarBase base = filled(new BindCarBase(), "");
        base.head = filled(new BindCarBase.Head(), "h");
        BindCarBase.Body b1 = filled(new BindCarBase.Body(), "1"), b2 = filled(new BindCarBase.Body(), "2");
        b1.img = Arrays.asList(filled(new BindCarBase.Img(), "a"), filled(new BindCarBase.Img(), "b"));
        base.body = Arrays.asList(b1, b2);
        Parcel p = Parcel.obtain();
        base.writeToParcel(p, 0);
        p.setDataPosition(0);
        BindCarBase back = BindCarBase.CREATOR.createFromParcel(p);
        p.recycle();
        // Comparing the Gson JSON checks every serialized field and the order of each list at
        // once.
        assertEquals(new Gson().toJson(base), new Gson().toJson(back));
    }

    /** Every public field set to a value of its own, so that a field read in another's place shows. */
    private static <T> T filled(T o, String tag) throws IllegalAccessException {
        // Only fields declared by the class itself are filled, and static ones such as CREATOR are
        // skipped. A String field x tagged "1" becomes "x1", an int field x becomes
        // "x1".hashCode(), and fields of other types keep their values. There is no setAccessible,
        // so a non-public field makes set throw IllegalAccessException.
        for (Field f : o.getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            if (f.getType() == String.class) f.set(o, f.getName() + tag);
            else if (f.getType() == int.class) f.setInt(o, (f.getName() + tag).hashCode());
        }
        return o;
    }
}
