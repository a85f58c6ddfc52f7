/*
 * Checks the app's start and account screens under Robolectric against the base class's stub
 * server, building each screen from the intent its predecessor started. `open` checks that the
 * intent names the expected class before building it. `splash`, `submitLogin`, `mainAfterLogin`
 * and `myTab` chain the usual path, from launcher through login to the main screen's tabs. Tests
 * steer the launcher through shared state: the "wxgl_config" preferences written with `SpTools`
 * (version flag, saved login name) and the user held in `CommonData`. Tests clear or set these
 * before starting a splash. Several checks wait on asynchronous server answers through `waitFor`
 * before reading toasts, started intents or finishing state.
 */
package com.bridanix.wxgl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.bridanix.tlqimagevideo.PictureVideoListActivity;
import com.bridanix.wxgl.activity.AboutActivity;
import com.bridanix.wxgl.activity.CouponActivity;
import com.bridanix.wxgl.activity.FeedbackActivity;
import com.bridanix.wxgl.activity.LoginActivity;
import com.bridanix.wxgl.activity.MainActivity;
import com.bridanix.wxgl.activity.NotifyListActivity;
import com.bridanix.wxgl.activity.SplashActivity;
import com.bridanix.wxgl.activity.UserChangePasswordActivity;
import com.bridanix.wxgl.activity.UserMsgActivity;
import com.bridanix.wxgl.activity.VideoShowActivity;
import com.bridanix.wxgl.activity.WebActivity;
import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.utils.SpTools;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The start: splash, login, the main screen's tabs, the "my" tab, profile and password; the video screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher and lets its countdown run out. */
    private static SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds of main-looper time are advanced at once, so whatever the countdown starts,
        // a dialog or the next screen, exists when the helper returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        return splash;
    }

    /** Opens the screen the intent names, checking it is that screen. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A wrong screen fails here with a readable class-name mismatch, before any cast or layout
        // lookup on it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the login screen and presses 登录; agree ticks the agreement box. */
    private static void submitLogin(LoginActivity login, String name, String password, boolean agree) {
        type(login, R.id.login_name, name);
        type(login, R.id.login_pass, password);
        ((CheckBox) login.findViewById(R.id.login_remain_pass)).setChecked(agree);
        login.findViewById(R.id.login_login).performClick();
    }

    /** Logs in through the login screen and opens the main screen it starts. */
    private static MainActivity mainAfterLogin(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, name, password, true);
        // Login answers asynchronously, and the next screen's intent is read only after the login
        // screen has finished.
        waitFor(login::isFinishing);
        return open(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private static List<String> tabs(MainActivity main) {
        // Tab names are read in indicator order from each child's `R.id.text` view, so the lists
        // compared below also check the order.
        ViewGroup indicator = main.findViewById(R.id.main_indicator);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            names.add(((TextView) indicator.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    /** The main screen on its "my" tab (the last one). */
    private static View myTab(MainActivity main) {
        ViewGroup indicator = main.findViewById(R.id.main_indicator);
        // The last indicator child is the "my" tab. Idling the looper lets the tab switch complete
        // before its views are looked up.
        indicator.getChildAt(indicator.getChildCount() - 1).performClick();
        shadowOf(getMainLooper()).idle();
        // The root view is returned so lookups reach every view in the window, not just the
        // fragment.
        return main.findViewById(R.id.my_exit_login).getRootView();
    }

    @Test
    public void firstStartAsksConsentThenLoginLeadsToEachUserTypesTabs() {
        SplashActivity splash = splash();
        // With no version saved, the splash shows the consent dialog and starts nothing. Agreeing
        // stores version 1 and only then starts login.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_sure).performClick();
        assertEquals(1, SpTools.getInt(app(), "KEY_APP_VERSION", 0));
        LoginActivity login = open(LoginActivity.class, shadowOf(splash).getNextStartedActivity());

        submitLogin(login, "admin", "Admin@123", true);
        waitFor(login::isFinishing);
        MainActivity main = open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        // Each user type gets its own tab set: admin four tabs, staff three, company two.
        assertEquals(List.of("首页", "订单", "备件", "我的"), tabs(main));
        assertEquals(List.of("首页", "订单", "我的"), tabs(mainAfterLogin("staff", "Staff@123")));
        assertEquals(List.of("首页", "我的"), tabs(mainAfterLogin("company", "Company@123")));
    }

    @Test
    public void loginChecksItsFieldsInOrderAndShowsTheServersRefusal() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in a fixed order: empty name, empty password, unticked agreement, and
        // only then the server. Each case changes one field from a valid login.
        submitLogin(login, "", "Admin@123", true);
        assertEquals("请输入用户名!", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "admin", "", true);
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "admin", "Admin@123", false);
        assertEquals("请阅读并同意《用户协议》和《隐私条款》", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "admin", "Wrong@123", true);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open and no user stored.
        assertTrue(!login.isFinishing() && CommonData.getUserAll() == null);

        login.findViewById(R.id.login_user_agreement).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
    }

    /** The app's saved settings, as text. */
    private static String saved() {
        // `getAll().toString()` gives the saved map as text; it serves both to search for a
        // password and as the message of a failing assert.
        return app().getSharedPreferences("wxgl_config", Context.MODE_PRIVATE).getAll().toString();
    }

    @Test
    public void aSavedAccountGoesStraightToTheMainScreenWhichOffersTheNewerVersion() {
        // Version 1 makes the splash skip the consent dialog.
        SpTools.setInt(app(), "KEY_APP_VERSION", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, "engineer", "Engineer@123", true);
        waitFor(login::isFinishing);
        // Only the login name may be kept; the password must not appear anywhere in the saved
        // settings.
        assertFalse(saved(), saved().contains("Engineer@123"));
        // Clearing the user means a non-null user afterwards can only come from the splash logging
        // in with the saved name.
        CommonData.setUserAll(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> CommonData.getUserAll() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainActivity main = open(MainActivity.class, shadowOf(splash).getNextStartedActivity());

        // The update dialog appears after the main screen checks the version with the server, so
        // the test waits for it to show.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，优化报修流程。",
                ((TextView) update.findViewById(R.id.dialog_update_content)).getText().toString());
        update.findViewById(R.id.dialog_update_sure).performClick();
        assertEquals("https://www.vendor-site.example/content/maintenance",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void myTabOpensItsScreensAndLogoutAsksForLoginAgain() {
        MainActivity main = mainAfterLogin("admin", "Admin@123");
        View my = myTab(main);
        assertEquals("王经理", ((TextView) my.findViewById(R.id.my_nickName)).getText().toString());
        // The phone number is shown masked, with its middle four digits hidden.
        assertEquals("138****0001", ((TextView) my.findViewById(R.id.my_telphone)).getText().toString());
        // `entries` and `screens` are parallel: the entry at each index must start the screen at
        // the same index.
        int[] entries = {R.id.my_user_msg_layout, R.id.my_coupon, R.id.my_pass, R.id.my_notify, R.id.my_feedback,
                R.id.my_about, R.id.my_privacy_clause};
        Class<?>[] screens = {UserMsgActivity.class, CouponActivity.class, UserChangePasswordActivity.class,
                NotifyListActivity.class, FeedbackActivity.class, AboutActivity.class, WebActivity.class};
        for (int i = 0; i < entries.length; i++) {
            my.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        my.findViewById(R.id.my_invitation_code_copy).performClick();
        assertEquals("邀请码复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("ADM001", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // Logging out finishes the main screen, clears the user, empties the saved login name and
        // starts login.
        my.findViewById(R.id.my_exit_login).performClick();
        assertTrue(main.isFinishing());
        assertNull(CommonData.getUserAll());
        assertEquals("", SpTools.getString(app(), "KEY_LOGIN_NAME", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With the consent already given and no saved name, a new splash goes to login rather than
        // the main screen.
        SpTools.setInt(app(), "KEY_APP_VERSION", 1);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingTheAccountNeedsTheSessionAndEndsTheAccount() {
        View my = myTab(mainAfterLogin("staff", "Staff@123"));
        // Logging out on the server first ends the session, so the delete request that follows is
        // refused with the failure toast.
        call(cb -> OkhttpUtil.requestGet(UrlData.LOGIN_OUT_URL, cb, 1));
        my.findViewById(R.id.my_exit_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_sure).performClick();
        waitFor(() -> "注销账号失败！".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh login gives a new session, and the delete now succeeds. After it, the same
        // credentials are refused.
        MainActivity main = mainAfterLogin("staff", "Staff@123");
        myTab(main).findViewById(R.id.my_exit_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_sure).performClick();
        waitFor(main::isFinishing);
        assertEquals("注销账号成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("用户名或密码错误", loginAnswer("staff", "Staff@123").getResult().getError());
    }

    @Test
    public void aPictureChosenFromTheListBecomesTheHeadImage() throws Exception {
        login("admin", "Admin@123");
        // Granting these permissions lets the album choice start the picture list for a result
        // instead of asking for permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        UserMsgActivity profile = Robolectric.buildActivity(UserMsgActivity.class).setup().get();
        assertEquals("海景酒店", ((TextView) profile.findViewById(R.id.user_msg_company)).getText().toString());
        profile.findViewById(R.id.user_msg_head_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PictureVideoListActivity.class.getName(), album.intent.getComponent().getClassName());

        File pictures = new File(Environment.getExternalStorageDirectory(), "DCIM");
        pictures.mkdirs();
        File picture = new File(pictures, "room.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Result code 301 and the "back_path" extra are what the profile screen reads from the
        // picture list; it answers by starting a crop.
        shadowOf(profile).receiveResult(album.intent, 301, new Intent().putExtra("back_path", picture.getPath()));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] cropped = {(byte) 0xFF, (byte) 0xD8, 7, 8, 9};
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The crop's output is written to Downloads as wxgl_crop.jpeg, where the profile screen
        // reads it after an OK result and uploads it.
        Files.write(new File(downloads, "wxgl_crop.jpeg").toPath(), cropped);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The head image changes to an uploaded file URL only after the server answers.
        // Downloading that URL must return exactly the bytes written as the crop.
        waitFor(() -> CommonData.getUser().getHeadimg().contains("/files/upload/"));
        try (InputStream in = new URL(CommonData.getUser().getHeadimg()).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
    }

    @Test
    public void passwordChangeChecksItsFieldsThenTheNewPasswordLogsIn() {
        login("engineer2", "Engineer2@123");
        UserChangePasswordActivity change = Robolectric.buildActivity(UserChangePasswordActivity.class).setup().get();
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.title_name)).getText().toString());
        // Each row holds the old password, the new one, its confirmation and the expected toast.
        // Each row breaks one check in order: empty old password, a 4-character new one, a new one
        // with no capital or symbol, an empty confirmation, then a confirmation that differs.
        String[][] tries = {{"", "New@2024x", "New@2024x", "请输入原密码!"},
                {"Engineer2@123", "Ab@1", "Ab@1", "请输入8-16位包含大小写字母+数字+符号组合的新密码!"},
                {"Engineer2@123", "new2024xx", "new2024xx", "请输入8-16位包含大小写字母+数字+符号组合的新密码!"},
                {"Engineer2@123", "New@2024x", "", "请输入确认新密码!"},
                {"Engineer2@123", "New@2024x", "New@2024y", "新密码与确认新密码不一致!"}};
        for (String[] attempt : tries) {
            type(change, R.id.change_pass_old_pass, attempt[0]);
            type(change, R.id.change_pass_new_pass, attempt[1]);
            type(change, R.id.change_pass_new_pass2, attempt[2]);
            change.findViewById(R.id.change_pass_sure).performClick();
            assertEquals(attempt[3], ShadowToast.getTextOfLatestToast());
        }
        // The last row left old and new passwords valid, so fixing the confirmation alone makes
        // the form pass.
        type(change, R.id.change_pass_new_pass2, "New@2024x");
        change.findViewById(R.id.change_pass_sure).performClick();
        waitFor(change::isFinishing);
        // After the change the new password must not be saved, the screen must start login, and
        // the server must accept only the new password.
        assertFalse(saved(), saved().contains("New@2024x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertEquals("用户名或密码错误", loginAnswer("engineer2", "Engineer2@123").getResult().getError());
        assertTrue(loginAnswer("engineer2", "New@2024x").isSuccess());

        // the splash logs in with what was saved
        SpTools.setString(app(), "KEY_LOGIN_NAME", "engineer2");
        // With the user cleared, only a splash login with the saved name can make the user
        // non-null again.
        CommonData.setUserAll(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> CommonData.getUserAll() != null);
    }

    @Test
    public void aRestartedProcessStartsPushAndItsMainScreenAsksForLogin() throws ReflectiveOperationException {
        Field running = JPushInterface.class.getDeclaredField("running"); // push as before the app started
        running.setAccessible(true);
        // Setting the static flag to false puts push in its state from before any start. Running
        // `onCreate` again must start it, so `isPushStopped` is false.
        running.setBoolean(null, false);
        app().onCreate();
        assertFalse(JPushInterface.isPushStopped(app()));

        // With no login in this test, the main screen finishes at once and starts login instead of
        // showing tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The video screen (opened from an order's details) plays again after a pause without a stop. */
    @Test
    public void theVideoIsLoadedAgainWhenItsScreenResumes() {
        Intent intent = new Intent(app(), VideoShowActivity.class).putExtra("video_path", server.fileUrl("repair/video1.mp4"));
        ActivityController<VideoShowActivity> player = Robolectric.buildActivity(VideoShowActivity.class, intent).setup();
        // After pause and resume the video is started again with the same path, without a stop in
        // between.
        player.pause().resume();
        ShadowVideoView video = shadowOf((VideoView) player.get().findViewById(R.id.video_view));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(server.fileUrl("repair/video1.mp4"), video.getVideoPath());
    }
}
