/*
 * Tests the Me tab, profile edits, settings, sharing and upgrade under Robolectric. They use
 * `JobTest`'s stub server and helpers, plus `register` and `PWD` from `WalletJobsTest`. `me()`
 * reads the logged-in member that `MyApplication` keeps under `Order`'s class name. Each test
 * checks both the server row and this local copy after an edit. `meTab` selects the fifth bottom
 * tab and returns its fragment, and `started` reports which screen a click opened. Tests that
 * change what the server offers undo it in a `finally` block.
 */
package com.ui.activity.me;

import static com.ui.activity.me.WalletJobsTest.PWD;
import static com.ui.activity.me.WalletJobsTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.JobTest;
import com.jlt.benbsc.R;
import com.model.Order;
import com.ui.GoodsDetail.GoodsDetail;
import com.ui.activity.Login;
import com.ui.activity.Main;
import com.ui.activity.me.set.MessageSet;
import com.ui.activity.me.set.SystemSet;
import com.ui.fragment.MeFragment;
import com.ui.view.IndexImageButton;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.main.MyApplication;
import util.ApkPaths;
import v.Widget.Button.ToggleButton;

/** Me tab, profile, settings, sharing and upgrade: J63-J74 and J78. */
public class MeJobsTest extends JobTest {

    /**
     * Returns null when nobody is logged in, because the value is only set by a login.
     */
    static Order me() {
        return (Order) MyApplication.getInstance().getValue(Order.class.getName());
    }

    static MeFragment meTab(Main main) {
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs);
        tabs.check(tabs.getChildAt(4).getId());
        // Idling runs the tab switch's pending fragment work, so the fragment tagged "tab4" exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (MeFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
    }

    static String started(Activity from) {
        Intent next = nextStarted(from);
        // Returns null when nothing was started, so callers can assert that a click opened no
        // screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void j63_meTabLoggedOutThenLoggedInWithOrderBadges() {
        // Before any login the tab shows the unlogin text, and its first button leads to `Login`.
        MeFragment tab = meTab(open(Main.class, new Intent()));
        assertEquals(tab.getString(R.string.unlogin), ((TextView) tab.getView().findViewById(R.id.textView1)).getText().toString());
        tab.getView().findViewById(R.id.button0).performClick();
        assertEquals(Login.class.getName(), started(tab.getActivity()));

        logIn("13800000001", "123456");
        String id = server().member("13800000001").s("id");
        // Counts the orders the first badge should show: this member's, with status "1" and not
        // marked deleted in mj_del.
        long unpaid = server().all("order").stream().filter(o -> o.s("mj_hy_id").equals(id) && o.s("status").equals("1") && !o.s("mj_del").equals("1")).count();
        Main main = open(Main.class, new Intent());
        MeFragment me = meTab(main);
        assertEquals(me().getNickname(), ((TextView) me.getView().findViewById(R.id.textView1)).getText().toString());
        IndexImageButton badge = (IndexImageButton) me.getView().findViewById(R.id.index1_1);
        // The count arrives in a server reply after the tab is drawn, so the test waits for it.
        waitFor(() -> badgeNum(badge) == unpaid);
        me.getView().findViewById(R.id.button0).performClick();
        assertEquals(UsrInfo.class.getName(), started(main));
        me.getView().findViewById(R.id.index4_1).performClick();
        assertEquals(SystemSet.class.getName(), started(main));
    }

    /**
     * Reads the badge's private `num` field by reflection. A missing field is rethrown as an
     * `AssertionError`, so the test fails instead of erroring.
     */
    static int badgeNum(IndexImageButton badge) {
        try {
            java.lang.reflect.Field f = IndexImageButton.class.getDeclaredField("num");
            f.setAccessible(true);
            return f.getInt(badge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void j64_avatarPickedCroppedAndUploadedWithVerificationStates() throws Exception {
        String phone = register();
        // With all three permissions granted in advance, the choices in the photo dialog go
        // straight to starting activities instead of prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UsrInfo info = open(UsrInfo.class, new Intent());
        waitFor(() -> ((TextView) info.findViewById(R.id.textView7)).length() > 0);
        assertEquals(info.getString(R.string.renzheng_state01), ((TextView) info.findViewById(R.id.textView7)).getText().toString());

        info.findViewById(R.id.button1).performClick();
        // The second choice starts an activity for a result. The test answers it by hand with a
        // file it wrote, as a picker would.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2_1).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = new File(ApkPaths.cacheDir, "picked.jpg");
        writeImage(photo);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked image leads to a crop request, and its `EXTRA_OUTPUT` Uri names where the
        // cropped image must be.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // Writes a real JPEG at the crop's output path, as a cropping app would, before reporting
        // `RESULT_OK`.
        writeImage(new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The upload is finished once the server's img field is set. The avatar URL checked below
        // must end with that stored path.
        waitFor(() -> !server().member(phone).s("img").isEmpty());
        waitFor(() -> info.getString(R.string.UPLOAD_SUCCESS).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me().getAvatarUrl().endsWith(server().member(phone).s("img")));
    }

    /** J64: storage granted at the prompt leads on to the camera prompt; a camera result with no saved Uri, no data or only a thumbnail crops nothing. */
    @Test
    public void j64_cameraAsksForItsPermissionAndIgnoresAResultWithoutUri() {
        // Unlike j64 above, no permissions are granted here, so the camera choice must first ask
        // for storage.
        logIn("13800000001", "123456");
        UsrInfo info = open(UsrInfo.class, new Intent());
        info.findViewById(R.id.button1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1_1).performClick();
        String write = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        assertEquals(write, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        // Robolectric does not answer permission requests on its own, so the grant is delivered to
        // the activity by hand.
        info.onRequestPermissionsResult(110, new String[]{write}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        // Clears earlier starts so that the final assertion sees only what these two results
        // started.
        shadowOf(info).clearNextStartedActivities();
        // The first result carries no intent at all, and the second carries only a 1×1 bitmap
        // under "data". Neither may lead to a crop.
        shadowOf(info).callOnActivityResult(2, Activity.RESULT_OK, null);
        shadowOf(info).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data",
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        assertNull(shadowOf(info).getNextStartedActivityForResult());
    }

    /**
     * Creates the parent folders first, then writes a blank 20×20 bitmap as a JPEG at quality 90.
     */
    static void writeImage(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void j65_changeNickname() {
        String phone = register();
        ChangeNick nick = open(ChangeNick.class, new Intent());
        ((EditText) nick.findViewById(R.id.editText1)).setText("新昵称");
        nick.findViewById(R.id.button1).performClick();
        // The screen closes only after the server confirms the change, so the test waits for it to
        // finish.
        waitFor(nick::isFinishing);
        assertEquals("新昵称", server().member(phone).s("name"));
        assertEquals("新昵称", me().getNickname());
    }

    @Test
    public void emptyNicknameIsRefusedBeforeSending() {
        String phone = register();
        ChangeNick nick = open(ChangeNick.class, new Intent());
        ((EditText) nick.findViewById(R.id.editText1)).setText("  ");
        nick.findViewById(R.id.button1).performClick();
        // A name of only spaces is refused locally with a toast. The server name stays as the
        // phone number that `register` gave it.
        assertEquals(nick.getString(R.string.nick_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        assertEquals(phone, server().member(phone).s("name"));
    }

    @Test
    public void j66_changeSex() {
        String phone = register();
        ChangeSex sex = open(ChangeSex.class, new Intent());
        ((RadioGroup) sex.findViewById(R.id.sex_group)).check(3);
        sex.findViewById(R.id.button1).performClick();
        waitFor(sex::isFinishing);
        // The server keeps sex as the string "2", while the local copy holds it as the int 2.
        assertEquals("2", server().member(phone).s("sex"));
        assertEquals(2, me().getSex());
    }

    @Test
    public void j67_changeBoundPhoneWithSmsCodeCountdown() {
        register();
        // Builds an eleven-digit number from "137" and the last eight decimal digits of
        // `nanoTime`, zero-padded, so each run uses a new number. For example, 4321 becomes
        // "13700004321".
        String newPhone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        ChangePhone change = open(ChangePhone.class, new Intent());
        ((EditText) change.findViewById(R.id.editText1)).setText(newPhone);
        change.findViewById(R.id.button2).performClick();
        // Waits for both conditions: the server recorded a code for the new number, and the code
        // button is disabled while its countdown runs.
        waitFor(() -> server().lastSmsCode(newPhone) != null && !change.codeButton.isEnabled());
        ((EditText) change.findViewById(R.id.editText2)).setText(server().lastSmsCode(newPhone));
        ((EditText) change.findViewById(R.id.editText3)).setText(PWD);
        change.findViewById(R.id.button1).performClick();
        waitFor(change::isFinishing);
        assertNotNull(server().member(newPhone));
        assertEquals(newPhone, me().getPhone());
    }

    @Test
    public void j68_myQrCodeShowsTheMembersCode() {
        logIn("13800000001", "123456");
        MyQrcode qr = open(MyQrcode.class, new Intent());
        assertEquals(me().getNickname(), ((TextView) qr.findViewById(R.id.textView1)).getText().toString());
        // The QR image is set only if the member's code could be encoded, so a drawable must be
        // present.
        assertNotNull(((ImageView) qr.findViewById(R.id.qrcode)).getDrawable());
    }

    @Test
    public void j69_settingsEntriesAndLogOut() {
        logIn("13800000001", "123456");
        SystemSet set = open(SystemSet.class, new Intent());
        set.findViewById(R.id.button3).performClick();
        assertEquals(MessageSet.class.getName(), started(set));
        set.findViewById(R.id.button7).performClick();
        assertEquals(About.class.getName(), started(set));
        set.findViewById(R.id.button9).performClick();
        // Logging out closes settings and clears the login state. The first button then sends the
        // user to `Login`.
        assertTrue(set.isFinishing());
        assertFalse(set.checkLogin());
        set.findViewById(R.id.button1).performClick();
        assertEquals(Login.class.getName(), started(set));
    }

    @Test
    public void j70_messageSwitchOffTurnsAllOffInConfig() {
        MessageSet set = open(MessageSet.class, new Intent());
        ToggleButton message = (ToggleButton) set.findViewById(R.id.toggleButton0);
        // The stored values are inverted: switching messages off writes true under all three keys,
        // and switching back on writes false under "Message".
        message.toggleOff();
        android.content.SharedPreferences config = set.getSharedPreferences("config", 0);
        assertTrue(config.getBoolean("Message", false));
        assertTrue(config.getBoolean("Ringtone", false));
        assertTrue(config.getBoolean("Vibrator", false));
        message.toggleOn();
        assertFalse(config.getBoolean("Message", true));
    }

    @Test
    public void j71_clearCacheEmptiesTheCacheDir() throws Exception {
        File junk = new File(ApkPaths.cacheDir, "junk.bin");
        junk.getParentFile().mkdirs();
        // Writes 300000 zero bytes so the shown cache size changes visibly once the cache is
        // cleared.
        Files.write(junk.toPath(), new byte[300000]);
        SystemSet set = open(SystemSet.class, new Intent());
        TextView size = (TextView) set.findViewById(R.id.textView1);
        String before = size.getText().toString();
        set.findViewById(R.id.button4).performClick();
        assertFalse(junk.exists());
        assertFalse(before.equals(size.getText().toString()));
    }

    @Test
    public void j72_aboutShowsVersionAndOpensThePage() {
        About about = open(About.class, new Intent());
        assertTrue(((TextView) about.findViewById(R.id.version)).getText().toString().contains("1.0"));
        about.findViewById(R.id.about_link).performClick();
        Intent next = nextStarted(about);
        // The about link opens `IBrower` with page extra 41.
        assertEquals(41, next.getIntExtra(com.ui.activity.IBrower.class.getSimpleName(), 0));
    }

    @Test
    public void j73_shareTheAppFromTheMeTab() {
        MeFragment tab = meTab(open(Main.class, new Intent()));
        // `ShareAction.last` is static, so it is reset to make sure the share seen below came from
        // this click.
        ShareAction.last = null;
        tab.getView().findViewById(R.id.index2_2).performClick();
        assertEquals(tab.getString(R.string.app_name), ShareAction.last.getTitle());
        assertEquals(tab.getString(R.string.share_content1), ShareAction.last.getText());
        // The shared link is the server's page URL with fixed id and frombb parameters.
        assertEquals(server().getBaseUrl() + "html/page/gg_user_protocol_1_0.html?&id=14&frombb=1",
                ShareAction.last.getTargetUrl());
    }

    @Test
    public void j74_shareAGoodsItem() {
        GoodsDetail detail = open(GoodsDetail.class, new Intent().putExtra("goods_id", "1"));
        ShareAction.last = null;
        // The click is repeated inside the wait, because the share is only recorded once the goods
        // data has arrived.
        waitFor(() -> {
            detail.findViewById(R.id.share).performClick();
            return ShareAction.last != null;
        });
        assertEquals(server().row("goods", "1").s("name"), ShareAction.last.getTitle());
        assertTrue(ShareAction.last.getTargetUrl().endsWith("goods_id=1"));
        // Idling the looper delivers the share's result, which the stub reports with the toast
        // checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j78_newerVersionDownloadsTheApk() throws Exception {
        // Offers version "9.9" with its message. The `finally` block passes nulls so later tests
        // see no upgrade.
        server().offerUpgrade("9.9", "新版本");
        try {
            SystemSet set = open(SystemSet.class, new Intent());
            set.findViewById(R.id.button5).performClick();
            // `ProgressDialog` is itself an `AlertDialog`, so it is excluded in order to wait for
            // the upgrade prompt and not the check's progress dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
            assertEquals("新版本", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
            assertEquals(Intent.ACTION_VIEW, nextStarted(set).getAction());
            // The downloaded file at `apkPath` must hold the stub server's package body for
            // version 9.9.
            assertTrue(new String(Files.readAllBytes(new File(ApkPaths.apkPath).toPath()), "UTF-8").startsWith("stub package 9.9"));
        } finally {
            server().offerUpgrade(null, null);
        }
    }

    @Test
    public void noNewerVersionShowsNoDialog() {
        SystemSet set = open(SystemSet.class, new Intent());
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        set.findViewById(R.id.button5).performClick();
        // A fixed 2 s of real time is allowed for the version reply to arrive and be handled.
        long replied = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > replied);
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        // Passes if no new dialog was shown, or if the only new one is a progress dialog that has
        // already closed.
        assertTrue(latest == before || latest instanceof android.app.ProgressDialog && !latest.isShowing());
        assertNull(nextStarted(set));
    }
}
