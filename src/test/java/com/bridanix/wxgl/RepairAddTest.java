package com.bridanix.wxgl;

import static android.os.Looper.getMainLooper;
import static com.bridanix.wxgl.ListScreens.pickOption;
import static com.bridanix.wxgl.ListScreens.text;
import static com.bridanix.wxgl.ListScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.activity.RepairAddActivity;
import com.bridanix.wxgl.activity.RepairCategoryActivity;
import com.bridanix.wxgl.activity.RepairDescribeActivity;
import com.bridanix.wxgl.activity.RepairLocationActivity;
import com.bridanix.wxgl.bean.LocationBean;
import com.bridanix.wxgl.bean.RepairCategoryBean;
import com.bridanix.wxgl.utils.MediaRecorderHelper;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.ServerState;

/**
 * Drives the report form, the category, description and location screens against the test server,
 * checking both the screens and the order the server stores.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairAddTest extends ServerTestBase {
    /**
     * Gives each test its own files, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void grantAndLogIn() {
        // Granted up front so that no test depends on a permission request being answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // The helper is a process-wide singleton that keeps its first listener: screens of earlier tests
        // are never destroyed here.
        MediaRecorderHelper.getInstance().setOnMediaStatusListener(null);
        // Every test starts as admin; a test that needs another user logs in again.
        login("admin", "Admin@123");
    }

    /** ButterKnife's click debounce is re-enabled by a posted task; the looper reset between tests would drop it. */
    @Test
    public void reportIsCheckedThenSentWithItsFormAndPhoto() throws IOException {
        // setup() takes the form through create, start and resume, as if it were opened.
        RepairAddActivity add = Robolectric.buildActivity(RepairAddActivity.class).setup().get();
        // The default category 交期延误 comes from the server, so the form is only used once it has
        // loaded.
        waitFor(() -> "交期延误".equals(text(add, R.id.repair_category_content)));
        // An empty form is refused, naming the first missing field: the outsourcer.
        submit(add, "请选择外协商");

        // The category, through the category screen.
        tap(add, R.id.repair_category_layout);
        // The form expects the category back under request code 701.
        ShadowActivity.IntentForResult toCategory = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(701, toCategory.requestCode);
        assertEquals(1, toCategory.intent.getIntExtra("type", 0));
        // Built from the intent the form sent, so the category screen sees the same extras.
        RepairCategoryActivity categories = Robolectric.buildActivity(RepairCategoryActivity.class, toCategory.intent).setup().get();
        ListView choices = categories.findViewById(R.id.repair_category_child);
        // The child list fills in asynchronously; its two entries are used by position.
        waitFor(() -> choices.getCount() == 2);
        // Choosing an entry finishes the screen with the choice as its result.
        choices.performItemClick(null, 0, 0);
        assertTrue(categories.isFinishing());
        // Hands that result to the form as the platform would after the category screen closes.
        shadowOf(add).receiveResult(toCategory.intent, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        assertEquals("模具损坏", text(add, R.id.repair_category_content));
        // Only the mould category 模具损坏 shows the mould fields.
        assertEquals(View.VISIBLE, add.findViewById(R.id.repair_add_moulde_layout).getVisibility());

        // The description, through its screen.
        tap(add, R.id.repair_describe_layout);
        Intent toDescribe = shadowOf(add).getNextStartedActivity();
        RepairDescribeActivity describe = Robolectric.buildActivity(RepairDescribeActivity.class, toDescribe).setup().get();
        ((EditText) describe.findViewById(R.id.describe_content)).setText("注塑模顶针断裂");
        tap(describe, R.id.title_sure);
        // Passes on whatever code the screen set, which is RepairDescribeActivity.REQUEST_RESULT
        // rather than RESULT_OK.
        shadowOf(add).receiveResult(toDescribe, shadowOf(describe).getResultCode(), shadowOf(describe).getResultIntent());
        assertEquals("注塑模顶针断裂", text(add, R.id.repair_describe_content));

        // 紧急 is sent as emergencyLevel 2.
        pickOption(add, R.id.repair_Urgent_layout, "紧急");
        assertEquals("紧急", text(add, R.id.repair_Urgent_content));

        // Positions index the server's lists: outsourcer 0 is 安达维修公司, sent with preProcessType
        // "0".
        pick(add.findViewById(R.id.repair_add_deal_outside), 0);
        pick(add.findViewById(R.id.repair_add_moulde_factory), 1);
        pick(add.findViewById(R.id.repair_add_moulde_department), 0);
        pick(add.findViewById(R.id.repair_add_moulde_people), 1);
        // Fault position 14 is 其他, which also needs the typed fault class.
        pick(add.findViewById(R.id.repair_add_moulde_fault), 14);
        submit(add, "请输入故障分类");
        ((EditText) add.findViewById(R.id.repair_add_moulde_fault_edt)).setText("导柱磨损");
        ((EditText) add.findViewById(R.id.repair_add_moulde_code_edt)).setText("M-0815");

        // A 32x24 picture, far under 1M, so it is attached without the background compression.
        File photo = jpeg("photo.jpg");
        choose(add, R.id.repair_add_img_1, photo, "image/jpeg");
        // A slot that holds a file shows its delete button.
        assertEquals(View.VISIBLE, add.findViewById(R.id.repair_delete_img_1).getVisibility());

        submit(add, "新增成功");
        assertTrue(add.isFinishing());
        // Index 0 is taken as the order this form just created.
        JsonObject order = ServerState.orders(server).get(0);
        // WX, eight digits and a three-digit number, as in WX20240503001.
        assertTrue(order.get("id").getAsString().matches("WX\\d{8}\\d{3}"));
        // A new report lands in state 3, 待审核.
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertEquals(2, order.get("emergencyLevel").getAsInt());
        assertEquals("注塑模顶针断裂", order.get("probDescribe").getAsString());
        assertEquals("模具损坏", order.get("repairCategory").getAsString());
        assertEquals("MOULD_DAMAGE", order.get("repairCategoryId").getAsString());
        assertEquals("0", order.get("preProcessType").getAsString());
        assertEquals("安达维修公司", order.get("preProcessHost").getAsString());
        assertEquals("王经理", order.get("sponsor").getAsString());
        assertEquals("u1", order.get("sponsorId").getAsString());
        assertEquals("海景酒店", order.get("hotelName").getAsString());
        // Media not chosen are sent as empty strings, not left out.
        assertEquals("", order.get("audio").getAsString());
        assertEquals("", order.get("video").getAsString());
        // The stored picture is upload/ plus a name of hex digits and dashes, keeping .jpg.
        assertTrue(order.get("img").getAsString().matches("upload/[-0-9a-f]+\\.jpg"));
        assertEquals("提交报修", order.getAsJsonArray("history").get(0).getAsJsonObject().get("operation").getAsString());
        JsonObject extra = order.getAsJsonObject("extra");
        // The mould category sends WXGL_INIT_CATEGORY_MOULD; the default delivery category sends
        // WXGL_INIT_CATEGORY_DELIVERY_TIME.
        assertEquals("WXGL_INIT_CATEGORY_MOULD", extra.get("indicateCategoryId").getAsString());
        JsonObject info = extra.getAsJsonObject("info");
        assertEquals("陈师傅", info.get("manufacturerInfo").getAsString());
        assertEquals("赵工", info.get("senderInfo").getAsString());
        assertEquals("其他", info.get("faultType").getAsString());
        assertEquals("导柱磨损", info.get("faultTypeCustom").getAsString());
        assertEquals("M-0815", info.get("mouldNumb").getAsString());
    }

    @Test
    public void homeGridCategoryShowsItsChoicesAndOpensTheForm() {
        // Opened from the home grid with "category" 1, which preselects the second top-level
        // entry.
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), RepairCategoryActivity.class).putExtra("category", 1);
        RepairCategoryActivity categories = Robolectric.buildActivity(RepairCategoryActivity.class, fromHome).setup().get();
        ListView tops = categories.findViewById(R.id.repair_category_parent);
        ListView choices = categories.findViewById(R.id.repair_category_child);
        waitFor(() -> choices.getCount() == 2);
        assertEquals(1, tops.getCheckedItemPosition());
        assertEquals("制程不良", choices.getItemAtPosition(1));

        // A category without choices of its own is offered itself.
        tops.performItemClick(null, 6, 6);
        waitFor(() -> "其他".equals(choices.getItemAtPosition(0)));
        assertEquals(1, choices.getCount());

        tops.performItemClick(null, 1, 1);
        waitFor(() -> choices.getCount() == 2);
        // Reached from the home grid, a choice opens the form and closes this screen instead of
        // returning a result.
        choices.performItemClick(null, 1, 1);
        Intent toAdd = shadowOf(categories).getNextStartedActivity();
        assertEquals(RepairAddActivity.class.getName(), toAdd.getComponent().getClassName());
        assertTrue(categories.isFinishing());
        RepairAddActivity add = Robolectric.buildActivity(RepairAddActivity.class, toAdd).setup().get();
        assertEquals("制程不良", text(add, R.id.repair_category_content));
        // 制程不良 shows the quality fields and hides the delivery date.
        assertEquals(View.VISIBLE, add.findViewById(R.id.repair_add_quality_layout).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.repair_add_delivery_date_layout).getVisibility());
    }

    @Test
    public void voiceNoteIsRecordedPlayedAndSentAsTheOrdersAudio() throws IOException {
        RepairAddActivity add = Robolectric.buildActivity(RepairAddActivity.class).setup().get();
        tap(add, R.id.repair_describe_layout);
        Intent toDescribe = shadowOf(add).getNextStartedActivity();
        ActivityController<RepairDescribeActivity> screen = Robolectric.buildActivity(RepairDescribeActivity.class, toDescribe).setup();
        RepairDescribeActivity describe = screen.get();
        // Two taps in a row start and stop a recording under one second.
        tap(describe, R.id.describe_voice_play);
        tap(describe, R.id.describe_voice_play);
        assertEquals("录音时间不能少于1秒！", ShadowToast.getTextOfLatestToast());
        // A too-short recording is dropped and the label goes back to its idle text.
        assertEquals("语音描述", text(describe, R.id.describe_voice_total_time));

        tap(describe, R.id.describe_voice_play);
        // Confirming while still recording is refused.
        tap(describe, R.id.title_sure);
        assertEquals("正在录音中...", ShadowToast.getTextOfLatestToast());
        // The screen counts a second only when 200 ms of wall time have passed since the last one.
        for (int second = 0; second < 3; second++) {
            // 250 ms of real time exceeds the 200 ms the screen waits for, so each looper second
            // counts once.
            sleep(250);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("正在录音中：3秒", text(describe, R.id.describe_voice_total_time));
        tap(describe, R.id.describe_voice_play);
        assertEquals("已完成录音：3秒", text(describe, R.id.describe_voice_total_time));
        // Three seconds show as 00:03.
        assertEquals("00:03", text(describe, R.id.describe_voice_time_end));

        tap(describe, R.id.title_sure);
        Intent saved = shadowOf(describe).getResultIntent();
        assertEquals(RepairDescribeActivity.REQUEST_RESULT, shadowOf(describe).getResultCode());
        assertEquals(3, saved.getIntExtra("voiceTime", 0));
        String path = saved.getStringExtra("voicePath");
        // Saved under Music/Recorder as a number followed by voice.mp3.
        assertTrue(path, path.matches(".*/Music/Recorder/\\d+voice\\.mp3"));
        screen.pause().stop().destroy();
        // The recorder's shadow writes no file: this stands in for what it would have written.
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3, 4, 5});
        // Robolectric's media player only plays sources registered this way; here 3000 ms long,
        // prepared without delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));

        shadowOf(add).receiveResult(toDescribe, RepairDescribeActivity.REQUEST_RESULT, saved);
        assertEquals(View.VISIBLE, add.findViewById(R.id.repair_voice_layout).getVisibility());
        assertEquals("00:03", text(add, R.id.repair_voice_time_end));
        // the screen opened again gets the path back under the key it saved it with, and shows the recording
        tap(add, R.id.repair_describe_layout);
        Intent again = shadowOf(add).getNextStartedActivity();
        // The key voicePath carries the recording back into the screen.
        assertEquals(path, again.getStringExtra("voicePath"));
        ActivityController<RepairDescribeActivity> reopened = Robolectric.buildActivity(RepairDescribeActivity.class, again).setup();
        assertEquals("已完成录音：3秒", text(reopened.get(), R.id.describe_voice_total_time));
        reopened.pause().stop().destroy();
        tap(add, R.id.repair_voice_play);
        assertEquals(View.VISIBLE, add.findViewById(R.id.repair_voice_pause).getVisibility());
        // 1100 ms rather than 1000 so the tick due at the first second has run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("00:01", text(add, R.id.repair_voice_time_start));

        // Outsourcer position 2 is the person Bridanix 调度.
        JsonObject order = sendToOutsourcer(add, 2);
        assertTrue(order.get("audio").getAsString().startsWith("upload/"));
        assertEquals("Bridanix 调度", order.get("preProcessHost").getAsString());
        assertEquals("WXGL_INIT_CATEGORY_DELIVERY_TIME", order.getAsJsonObject("extra").get("indicateCategoryId").getAsString());
    }

    @Test
    public void insideHandlerNeedsADepartmentAndOtherCategoriesSendATitle() {
        // A category passed in the intent rather than chosen; 其他 shows the title field.
        RepairCategoryBean.ResultBean.RecordsBean other = new RepairCategoryBean.ResultBean.RecordsBean();
        other.setRepairCategoryId("CATEGORY_OTHER");
        other.setCategory("其他");
        other.setParent("-1");
        RepairAddActivity add = Robolectric.buildActivity(RepairAddActivity.class,
                new Intent().putExtra("category", other)).setup().get();
        assertEquals(View.VISIBLE, add.findViewById(R.id.repair_add_other_title_layout).getVisibility());
        ((EditText) add.findViewById(R.id.repair_add_other_title_edt)).setText("大堂灯不亮");

        // The second handling option is inside handling, which shows the department and people
        // fields.
        tap(add, R.id.repair_add_deal_radiobtn_2);
        assertEquals(View.VISIBLE, add.findViewById(R.id.repair_add_deal_inside_layout).getVisibility());
        // Inside handling without a person is refused.
        submit(add, "请选择内部处理人员");
        // The people list depends on the department, so it is refused until one is chosen.
        tap(add, R.id.repair_add_deal_inside_people);
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        pick(add.findViewById(R.id.repair_add_deal_inside_department), 0);
        // Position 1 of that department's people is 赵工, id u4.
        pick(add.findViewById(R.id.repair_add_deal_inside_people), 1);
        assertEquals("赵工", text(add, R.id.repair_add_deal_inside_people));

        submit(add, "新增成功");
        JsonObject order = ServerState.orders(server).get(0);
        // Inside handling is sent as "1", outside as "0".
        assertEquals("1", order.get("preProcessType").getAsString());
        assertEquals("u4", order.get("preProcessHostId").getAsString());
        assertEquals("赵工", order.get("preProcessHost").getAsString());
        assertEquals("大堂灯不亮", order.get("title").getAsString());
        assertEquals("其他", order.get("repairCategory").getAsString());
        // This category sends no extra, unlike the mould and delivery categories.
        assertTrue(order.get("extra").isJsonNull());
        // No picture chosen leaves img empty.
        assertEquals("", order.get("img").getAsString());
    }

    @Test
    public void mediaOverTheLimitsAreRefusedAndPicturesAndVideosUploadApart() throws Exception {
        RepairAddActivity add = Robolectric.buildActivity(RepairAddActivity.class).setup().get();
        File big = tmp.newFile("big.jpg");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // Exactly 5 × 1024 × 1024 = 5,242,880 bytes is already refused, so the limit excludes
            // 5M itself.
            file.setLength(5 * 1024 * 1024);
        }
        choose(add, R.id.repair_add_img_2, big, "image/jpeg");
        assertEquals("图片大于5M,不能上传", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.repair_delete_img_2).getVisibility());
        // 31000 ms is over the 30-second limit.
        choose(add, R.id.repair_add_img_2, video("long.mp4", "31000"), "video/mp4");
        assertEquals("视频录制时间不能超过30秒！请控制好录制时间再试.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.repair_delete_img_2).getVisibility());

        // a picture over 1M is compressed in the background: deleting it meanwhile trips the worker up nowhere
        File large = noise("first.jpg");
        // Random dots at 1600x1200 make sure the picture is over 1M and so gets compressed.
        assertTrue(large.length() > 1024 * 1024);
        assertOtherThreadsDoNotThrow(thrown -> {
            choose(add, R.id.repair_add_img_1, large, "image/jpeg");
            tap(add, R.id.repair_delete_img_1);
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Stops on the first exception from another thread, or once the compressed copy
            // appears in Pictures.
            waitFor(() -> thrown.get() != null || pictures.list() != null && pictures.list().length == 1);
            sleep(500); // the worker finishes writing the smaller copy and takes its path
        });
        // The deleted slot stays empty even after the worker has finished.
        assertEquals(View.GONE, add.findViewById(R.id.repair_delete_img_1).getVisibility());
        choose(add, R.id.repair_add_img_1, jpeg("small.jpg"), "image/jpeg");
        // 12400 ms shows as 00:12: the seconds are cut, not rounded.
        choose(add, R.id.repair_add_img_3, video("short.mp4", "12400"), "video/mp4");
        assertEquals("00:12", text(add, R.id.repair_video_time_3));

        JsonObject order = sendToOutsourcer(add, 0);
        assertTrue(order.get("img").getAsString().matches("upload/[-0-9a-f]+\\.jpg"));
        assertTrue(order.get("video").getAsString().matches("upload/[-0-9a-f]+\\.mp4"));
    }

    @Test
    public void locationSearchListsMatchesAndReturnsTheChosenOne() {
        RepairLocationActivity location = Robolectric.buildActivity(RepairLocationActivity.class).setup().get();
        EditText search = location.findViewById(R.id.repair_search_edit_name);
        RecyclerView list = location.findViewById(R.id.repair_search_recyclerview);
        search.setText("地下室");
        waitFor(() -> location.findViewById(R.id.repair_search_result).getVisibility() == View.VISIBLE);
        search.setText("主楼3层");
        waitForRows(list, 3);
        assertEquals(View.GONE, location.findViewById(R.id.repair_search_result).getVisibility());

        // findViewHolderForAdapterPosition only finds rows that have been laid out; 1000x2000
        // leaves room for all three.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        TextView second = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("主楼3层302房", second.getText().toString());
        second.performClick();
        // The screen answers with its own REQUEST_RESULT code, not RESULT_OK.
        assertEquals(RepairLocationActivity.REQUEST_RESULT, shadowOf(location).getResultCode());
        LocationBean.ResultBean.DataBean chosen = (LocationBean.ResultBean.DataBean)
                shadowOf(location).getResultIntent().getSerializableExtra("location");
        assertEquals("主楼3层302房", chosen.getName());
        assertTrue(location.isFinishing());
    }

    /** Clicks the view after an idle: ButterKnife drops a click that comes before the looper has run. */
    private static void tap(Activity activity, int id) {
        shadowOf(getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Presses 提交 and waits for the toast. */
    private static void submit(Activity add, String toast) {
        // Cleared first so that an earlier toast with the same text cannot end the wait.
        ShadowToast.reset();
        tap(add, R.id.title_sure);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sends the form, in its default category, to the outsourcer at that position; the new order. */
    private JsonObject sendToOutsourcer(Activity add, int outsourcer) {
        // The form is not sent until the default category has loaded, so the order carries it.
        waitFor(() -> "交期延误".equals(text(add, R.id.repair_category_content)));
        pick(add.findViewById(R.id.repair_add_deal_outside), outsourcer);
        submit(add, "新增成功");
        return ServerState.orders(server).get(0);
    }

    /** Taps anchor until it shows a new drop-down that holds the server's list, then picks the item at position. */
    private static void pick(View anchor, int position) {
        // An array so the lambda can hand the list out.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            // Compared with the popup before the tap so that a drop-down from an earlier pick is
            // never reused.
            PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            anchor.performClick();
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            list[0] = shown == before ? null : (ListView) shown.getContentView();
            // The list fills from the server, so the tap is retried until it holds the position
            // asked for.
            return list[0] != null && list[0].getCount() > position;
        });
        list[0].performItemClick(null, position, position);
    }

    /** Taps a media slot and answers the platform picker with file. */
    private static void choose(Activity add, int slot, File file, String type) {
        tap(add, slot);
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        // Media come from the platform's content picker.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Answers with the file's Uri and its MIME type, which decides picture or video handling.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(file), type));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of carrying on early.
            throw new AssertionError(e);
        }
    }

    /** A file the platform would read as a video of that many milliseconds. */
    private File video(String name, String duration) throws IOException {
        File file = tmp.newFile(name);
        // A few header bytes so the file is not empty; the duration comes from the metadata
        // registered below.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registered under the file's Uri, for the metadata retriever's shadow to return.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(file)), MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        return file;
    }

    /** A picture of random dots, which JPEG cannot shrink much. */
    private File noise(String name) throws IOException {
        File file = tmp.newFile(name);
        BufferedImage image = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same picture, and so the same size, on every run.
        Random random = new Random(1);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1600; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        // ImageIO.write returns false when it has no writer for the format.
        assertTrue(ImageIO.write(image, "jpg", file));
        return file;
    }

    private File jpeg(String name) throws IOException {
        File file = tmp.newFile(name);
        // An all-black 32x24 picture, a few hundred bytes.
        assertTrue(ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", file));
        return file;
    }
}
