/*
 * Drives the login, new-device confirmation, registration, forgotten-password and change-password
 * screens against the stub server, as a user would. The test types into EditTexts and clicks views
 * by id, then reads results from toasts, from the Intents the screens start, from the member Order
 * that MyApplication stores under Order's class name, and from the server's member rows. Server
 * replies arrive asynchronously, so each helper acts and then waits on waitFor until the result
 * shows. register makes a phone number the server does not yet know, so tests don't share members.
 * Before logging the same member in again, tests clear the stored Order.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.app.App;
import com.app.JobTest;
import com.jlt.benbsc.R;
import com.model.Order;
import com.ui.activity.me.ChangePassword;
import com.ui.activity.me.set.SystemSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import app.main.MyApplication;
import util.Md5Utils;

/** J3 log in, J4 confirm a new device, J5 register, J6 reset a forgotten password, J7 change it. */
public class LoginJobsTest extends JobTest {

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Clearing toasts first means a toast left from an earlier step can't pass for the reply to
     * this action. The first toast that appears afterwards is returned.
     */
    static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The next activity starts only after the server replies, so the test waits for it before
     * consuming it.
     */
    static Intent next(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return nextStarted(from);
    }

    /**
     * Returns null both when nothing is stored and when the stored value is not an Order.
     */
    static Order member() {
        Object saved = MyApplication.getInstance().getValue(Order.class.getName());
        return saved instanceof Order ? (Order) saved : null;
    }

    /** A login with a wrong password shows the server's des and stays on Login. */
    static void loginRefused(String phone, String password) {
        Login login = open(Login.class, new Intent());
        type(login, R.id.editText1, phone);
        type(login, R.id.editText2, password);
        // Login shows the server's des message in a toast.
        assertEquals("密码错误", toastAfter(() -> click(login, R.id.button1)));
        // A refused login starts no activity.
        assertNull(nextStarted(login));
    }

    /** Sends the SMS code from a screen's code button and types the code the server issued. */
    static void getCode(Activity screen, String phone) {
        type(screen, R.id.editText1, phone);
        click(screen, R.id.button2);
        // The test waits until the server has issued a code and the button is disabled, which
        // shows the countdown has begun. Only then is the code typed.
        waitFor(() -> server().lastSmsCode(phone) != null && !screen.findViewById(R.id.button2).isEnabled());
        type(screen, R.id.editText2, server().lastSmsCode(phone));
    }

    /** Registers a fresh phone through the Register screen (it stays logged in). */
    static String register(String password) {
        String phone;
        // The number is 139 followed by eight zero-padded digits, so nextInt 42 gives 13900000042.
        // A new number is drawn while the server already has that member.
        do
            phone = String.format("139%08d", new Random().nextInt(100000000));
        while (server().member(phone) != null);
        Register register = open(Register.class, new Intent());
        getCode(register, phone);
        type(register, R.id.editText3, password);
        type(register, R.id.editText4, password);
        click(register, R.id.button1);
        // A successful register goes straight to Main. The member stays stored, which the tests
        // use as logged in.
        assertEquals(Main.class.getName(), next(register).getComponent().getClassName());
        return phone;
    }

    @Test
    public void j3_logInSavesMemberThenMain() {
        Intent main = logIn("13800000001", "123456");

        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals("13800000001", member().getPhone());
        // The seed member has exactly one shop.
        assertEquals(1, member().getShops().size());
        // SystemSet's checkLogin reflects the member that was stored by the login.
        assertTrue(open(SystemSet.class, new Intent()).checkLogin());
    }

    @Test
    public void j3_wrongPasswordShowsServersDes() {
        loginRefused("13800000001", "000000");
        assertNull(member());
    }

    @Test
    public void j4_newDeviceConfirmedBySmsCode() {
        String phone = register("abc123");
        // With a different imei stored on the server, this device counts as new to the member.
        server().member(phone).set("imei", "another-device");
        // Clearing the stored member lets the assertNull below check what this login stored.
        MyApplication.getInstance().setValue(Order.class.getName(), null);
        Intent confirm = logIn(phone, "abc123");
        assertEquals(LoginPhoneChanged.class.getName(), confirm.getComponent().getClassName());
        // No member is stored until the device is confirmed.
        assertNull(member());

        LoginPhoneChanged screen = open(LoginPhoneChanged.class, confirm);
        click(screen, R.id.button2);
        waitFor(() -> server().lastSmsCode(phone) != null && !screen.sendCodeButton.isEnabled());
        // A wrong code must be refused with a toast, and the screen stays open.
        type(screen, R.id.editText1, "000000");
        assertEquals("验证码错误", toastAfter(() -> click(screen, R.id.button1)));

        type(screen, R.id.editText1, server().lastSmsCode(phone));
        click(screen, R.id.button1);
        assertEquals(Main.class.getName(), next(screen).getComponent().getClassName());
        // After confirmation the server records this device's imei for the member.
        assertEquals(App.getInstance().getImei(), server().member(phone).s("imei"));
        assertEquals(phone, member().getPhone());
    }

    @Test
    public void j5_registerFromLoginMenuThenLogIn() {
        Login login = open(Login.class, new Intent());
        // Options menu item 0 on Login opens Register.
        shadowOf(login).clickMenuItem(0);
        assertEquals(Register.class.getName(), next(login).getComponent().getClassName());

        String phone = register("abc123");
        // The server stores the MD5 of the password, not the password itself.
        assertEquals(Md5Utils.md5("abc123"), server().member(phone).s("pwd"));
        assertTrue(open(SystemSet.class, new Intent()).checkLogin());

        MyApplication.getInstance().setValue(Order.class.getName(), null);
        assertEquals(Main.class.getName(), logIn(phone, "abc123").getComponent().getClassName());
        assertEquals(phone, member().getPhone());
    }

    @Test
    public void j6_resetForgottenPassword() {
        String phone = register("old123");
        MyApplication.getInstance().setValue(Order.class.getName(), null);
        Login login = open(Login.class, new Intent());
        // button2 on Login opens ForgetPassword.
        click(login, R.id.button2);
        assertEquals(ForgetPassword.class.getName(), next(login).getComponent().getClassName());

        ForgetPassword screen = open(ForgetPassword.class, new Intent());
        getCode(screen, phone);
        type(screen, R.id.editText3, "new123");
        // A mismatched confirmation is caught by the screen with its own string.
        type(screen, R.id.editText4, "new124");
        assertEquals(screen.getString(R.string.PASSWORD_SURE_IS_NOT_SAMEE), toastAfter(() -> click(screen, R.id.button1)));

        type(screen, R.id.editText4, "new123");
        assertEquals(screen.getString(R.string.RESET_PASSWORD_SUCCESS), toastAfter(() -> click(screen, R.id.button1)));
        // A successful reset closes the screen.
        assertTrue(screen.isFinishing());
        assertEquals(Main.class.getName(), logIn(phone, "new123").getComponent().getClassName());
        // Only the new password logs in after the reset.
        loginRefused(phone, "old123");
    }

    @Test
    public void j7_changePasswordFromSettings() {
        String phone = register("old123");
        SystemSet set = open(SystemSet.class, new Intent());
        click(set, R.id.button1);
        // SystemSet starts ChangePassword directly, with no server round trip, so no wait is
        // needed.
        Intent change = nextStarted(set);
        assertEquals(ChangePassword.class.getName(), change.getComponent().getClassName());

        ChangePassword screen = open(ChangePassword.class, change);
        type(screen, R.id.editText1, "old123");
        type(screen, R.id.editText2, "new123");
        type(screen, R.id.editText3, "new123");
        assertEquals(screen.getString(R.string.MODIFY_SUCCESS), toastAfter(() -> click(screen, R.id.button1)));
        assertTrue(screen.isFinishing());
        // The stored member's password becomes the MD5 of the new one.
        assertEquals(Md5Utils.md5("new123"), member().getPassword());
        assertEquals(Main.class.getName(), logIn(phone, "new123").getComponent().getClassName());
        loginRefused(phone, "old123");
    }
}
