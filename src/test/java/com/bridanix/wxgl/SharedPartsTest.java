/*
 * Checks parts several screens share: the login request and the session that follows it, the web
 * page screen, and the voice players. MediaHelper's progress reports are posted to the main
 * looper, so play moves the looper clock on by a number of milliseconds to let them run.
 * ShadowMediaPlayer is told beforehand what each path yields, either a length or an IOException.
 */
package com.bridanix.wxgl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridanix.wxgl.activity.WebActivity;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.bean.UserMsgBean;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.utils.MediaHelper;
import com.bridanix.wxgl.utils.MediaRecorderHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest extends ServerTestBase {

    @Test
    public void loginIsCheckedAndTheSessionFollowsTheUser() {
        UserMsgBean refused = loginAnswer("admin", "wrong-Pass1");
        assertFalse(refused.isSuccess());
        assertEquals("用户名或密码错误", refused.getResult().getError());

        assertEquals("admin", login("admin", "Admin@123").getResult().getUser().get(0).getAccount());
        UserMsgBean basic = new Gson().fromJson(
                call(cb -> OkhttpUtil.requestGet(UrlData.GET_USER_MSG_URL, cb, 2)), UserMsgBean.class);
        assertEquals("admin", basic.getResult().getUser().get(0).getAccount());
    }

    @Test
    public void webPageShowsItsTitleAndAddress() {
        // WebActivity takes its title and its address from the title and webUrl extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "用户协议").putExtra("webUrl", "https://service-portal.example/userAgreement.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("https://service-portal.example/userAgreement.html",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static void play(long ms) {
        // Runs every task due within ms on the main looper. play(0) runs only what is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void voicePlayerTellsItsProgressUntilReleased() {
        String path = "/sdcard/voice.mp3";
        // MediaInfo is given a length of 10000 ms and no preparation delay, so preparing completes
        // on the next idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        List<Integer> states = new ArrayList<>();
        MediaHelper helper = new MediaHelper();
        helper.prepareSound(path, (current, duration, state) -> states.add(state));
        play(0);
        helper.start();
        play(1300);
        // By 1300 ms the states reported are prepare-complete, then play.
        assertEquals(Arrays.asList(MediaHelper.MEDIA_HELPER_PREPARE_COMPLETE, MediaHelper.MEDIA_HELPER_PLAY), states);

        // released while a tick is queued: nothing more is told
        helper.release();
        states.clear();
        // Two seconds after release no state is reported, so a progress tick queued before release
        // is not delivered.
        play(2000);
        assertEquals(Collections.emptyList(), states);
    }

    @Test
    public void voiceFileThatCannotBeReadIsNotStarted() {
        String path = "/sdcard/missing.mp3";
        // setDataSource on this path throws IOException. Only the prepare state is reported, and a
        // start afterwards must not throw.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("no such file"));
        List<Integer> states = new ArrayList<>();
        MediaHelper helper = new MediaHelper();
        helper.prepareSound(path, (current, duration, state) -> states.add(state));
        play(0);
        assertEquals(Collections.singletonList(MediaHelper.MEDIA_HELPER_PREPARE), states);
        helper.start();

        // the recording's player: a second try loads the file again
        MediaRecorderHelper.getInstance().startMediaPlay(path);
        MediaRecorderHelper.getInstance().startMediaPlay(path);
    }
}
