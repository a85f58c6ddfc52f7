package com.bridanix.wxgl;

import static com.bridanix.wxgl.ListScreens.find;
import static com.bridanix.wxgl.ListScreens.refreshEnds;
import static com.bridanix.wxgl.ListScreens.returnResult;
import static com.bridanix.wxgl.ListScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.activity.PicShowActivity;
import com.bridanix.wxgl.activity.RepairDetailsActivity;
import com.bridanix.wxgl.activity.RepairDistributorListActivity;
import com.bridanix.wxgl.activity.RepairEngineerListActivity;
import com.bridanix.wxgl.activity.RepairEvaluateActivity;
import com.bridanix.wxgl.activity.RepairTransferListActivity;
import com.bridanix.wxgl.activity.RepairTransferReasonActivity;
import com.bridanix.wxgl.activity.RepairWxListActivity;
import com.bridanix.wxgl.activity.VideoShowActivity;
import com.bridanix.wxgl.bean.RepairDetailsBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The order details screen against the server stand-in: what it shows, and each action through its
 * buttons, dialogs and picker screens, with the details fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairDetailsTest extends ServerTestBase {
    /** Seeded: 待审核 (quality form, 2 images, a video, a voice note, an Excel file), sponsor admin. */
    static final String NEW = "WX20240503001";
    /** Seeded: 待处理 with 李工 (u2). */
    static final String IN_WAIT = "WX20240502003";
    /** Seeded: 待接单, passed to the bridanix team (15), and to the person 陈师傅 (16). */
    static final String TEAM_WAIT = "WX20240430002";
    /**
     * The order waiting on the person 陈师傅 (16).
     */
    static final String PERSON_WAIT = "WX20240430003";

    /**
     * Waits until the screen shows this id, which means the details have loaded.
     */
    static RepairDetailsActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairDetailsActivity.class)
                .putExtra("orderId", orderId);
        RepairDetailsActivity activity = Robolectric.buildActivity(RepairDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.repair_details_id).equals(orderId));
        return activity;
    }

    /** The labels of the visible action buttons, left to right. */
    static List<String> buttons(Activity activity) {
        List<String> labels = new ArrayList<>();
        for (int id : new int[]{R.id.repair_details_btn_red_huishou, R.id.repair_details_btn_red,
                R.id.repair_details_btn_green}) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                labels.add(text(activity, id));
            }
        }
        return labels;
    }

    private static void waitForState(Activity activity, String state) {
        waitFor(() -> text(activity, R.id.repair_details_status).equals(state));
    }

    /**
     * Fails with the labels that are visible when no visible button has this label.
     */
    private static void click(Activity activity, String label) {
        for (int id : new int[]{R.id.repair_details_btn_red_huishou, R.id.repair_details_btn_red,
                R.id.repair_details_btn_green}) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE && text(activity, id).equals(label)) {
                activity.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label + " in " + buttons(activity));
    }

    /** Types the reason into the open reason dialog and confirms it. */
    private static void giveReason(String reason) {
        // The newest dialog has to be the reason dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_reason_content)).setText(reason);
        dialog.findViewById(R.id.dialog_reason_sure).performClick();
    }

    /** Opens the screen the activity started for a result, with that intent. */
    private static <T extends Activity> T started(Activity activity, Class<T> type, int requestCode) {
        // Checks the screen's class and request code before building it from the same intent.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Taps the row with this name in a picker's list once it has loaded. */
    private static void pick(Activity picker, String name) {
        // Picker rows are TextViews holding the name directly.
        RecyclerView list = picker.findViewById(R.id.repair_engineer_recyclerview);
        waitFor(() -> row(list, name) != null);
        row(list, name).performClick();
    }

    /**
     * Only looks at rows currently attached; returns null when none shows this name.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(name)) {
                return child;
            }
        }
        return null;
    }

    /** The order as the server now holds it, asked by the logged-in user. */
    private static RepairDetailsBean.ResultBean fetch(String orderId) {
        // Read from the server with the current login, not from the screen.
        return new Gson().fromJson(call(cb -> OkhttpUtil.requestGet(UrlData.REPAIR_DETAILS + "?orderId=" + orderId,
                cb, 1)), RepairDetailsBean.class).getResult();
    }

    private static String lastHistory(RepairDetailsBean.ResultBean result) {
        // The last history entry is the newest; an empty history throws.
        RepairDetailsBean.ResultBean.HistoryBean entry = result.getHistory().get(result.getHistory().size() - 1);
        // Gives, for example, "审核通过 王经理 交由李工处理"; empty content leaves a trailing space.
        return entry.getOperation() + " " + entry.getCorrelationPerson() + " " + entry.getContent();
    }

    @Test
    public void detailsShowTheOrderItsFormMediaVoiceAndHistory() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The screen plays the voice note from this cache path; the player's shadow needs it
        // registered, 1000 ms long.
        String voice = RuntimeEnvironment.getApplication().getCacheDir().getPath() + "/wxgl.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        login("admin", "Admin@123");
        RepairDetailsActivity activity = open(NEW);

        assertEquals("待审核", text(activity, R.id.repair_details_status));
        assertEquals("备注：注塑件表面缩水，需返工", text(activity, R.id.repair_details_describle_content));
        assertEquals("制程不良", text(activity, R.id.repair_details_category_content));
        assertEquals("李工", text(activity, R.id.repair_details_location_content));
        assertEquals("紧急", text(activity, R.id.repair_details_urgent_content));
        assertEquals("检验员：", text(activity, R.id.repair_details_more_title_1));
        assertEquals("2.5%", text(activity, R.id.repair_details_more_content_7));
        assertEquals("QC-0503", text(activity, R.id.repair_details_more_content_11));
        assertEquals("2024-05-06", text(activity, R.id.repair_details_more_content_9));
        assertEquals("海景酒店", text(activity, R.id.repair_details_more_content_10));
        // The seeded order holds a single message.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.repair_details_msg_rcv)).getAdapter().getItemCount());

        assertEquals("report1.xlsx", text(activity, R.id.repair_details_xls_1));
        // The Excel file is opened with a view intent on its server URL.
        activity.findViewById(R.id.repair_details_xls_1).performClick();
        assertEquals(server.fileUrl("repair/report1.xlsx"),
                shadowOf(activity).getNextStartedActivity().getData().toString());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.repair_details_iv_3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.repair_details_tv_2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.repair_details_tv_3).getVisibility());
        // The second picture opens the picture screen at position 1, titled 2/2.
        activity.findViewById(R.id.repair_details_iv_2).performClick();
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, pictures.getIntExtra("position", -1));
        PicShowActivity pictureScreen = Robolectric.buildActivity(PicShowActivity.class, pictures).setup().get();
        assertEquals("2/2", text(pictureScreen, R.id.title_name));
        activity.findViewById(R.id.repair_details_iv_3).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoShowActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.fileUrl("repair/video1.mp4"), video.getStringExtra("video_path"));
        VideoShowActivity player = Robolectric.buildActivity(VideoShowActivity.class, video).setup().get();
        assertEquals(server.fileUrl("repair/video1.mp4"),
                shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());

        // The voice layout appears only after the note has been fetched.
        waitFor(() -> activity.findViewById(R.id.repair_details_voice_layout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.repair_details_voice_play).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.repair_details_voice_pause).getVisibility());
    }

    @Test
    public void passedToAnEngineerWhoBeginsAndFinishesThenTheSponsorAccepts() {
        login("admin", "Admin@123");
        RepairDetailsActivity review = open(NEW);
        // 通过 asks for the kind of handler; the first option leads to the engineer list (301), the
        // second to the outsourcers (304).
        click(review, "通过");
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), Button.class, "确定").performClick();
        RepairEngineerListActivity engineers = started(review, RepairEngineerListActivity.class, 301);
        pick(engineers, "李工");
        returnResult(review, engineers);
        waitForState(review, "待处理");
        assertEquals("审核通过 王经理 交由李工处理", lastHistory(fetch(NEW)));
        // Once the order is passed on, the person who passed it can only recall it.
        assertEquals(List.of("收回"), buttons(review));

        login("engineer", "Engineer@123");
        RepairDetailsActivity work = open(NEW);
        click(work, "开始处理");
        waitForState(work, "处理中");
        click(work, "完成");
        // 完成 asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_sure).performClick();
        waitForState(work, "待确认");
        // In 待确认 the engineer has nothing left to do.
        assertEquals(List.of(), buttons(work));

        login("admin", "Admin@123");
        RepairDetailsActivity accept = open(NEW);
        click(accept, "验收");
        RepairEvaluateActivity evaluate = started(accept, RepairEvaluateActivity.class, 306);
        assertEquals("签收人:王经理", text(evaluate, R.id.evaluate_people));
        ((SimpleRatingBar) evaluate.findViewById(R.id.evaluate_star_finish_state)).setRating(4);
        ((SimpleRatingBar) evaluate.findViewById(R.id.evaluate_star_finish_time)).setRating(5);
        ((EditText) evaluate.findViewById(R.id.evaluate_edt_content)).setText("修得很好");
        evaluate.findViewById(R.id.evaluate_sure).performClick();
        waitFor(evaluate::isFinishing);
        returnResult(accept, evaluate);
        waitForState(accept, "已完成");
        assertEquals("验收 王经理 修得很好", lastHistory(fetch(NEW)));
        RepairDetailsBean.ResultBean.OrderBean order = fetch(NEW).getOrder();
        assertEquals(4, order.getConditionGrade());
        assertEquals(5, order.getTimeGrade());
    }

    @Test
    public void handOverNeedsAReasonAndReachesTheChosenEngineer() {
        login("engineer", "Engineer@123");
        RepairDetailsActivity activity = open(IN_WAIT);
        click(activity, "移交");
        // 移交 picks a person (302), then asks for a reason on another screen (303).
        RepairTransferListActivity people = started(activity, RepairTransferListActivity.class, 302);
        pick(people, "赵工");
        RecyclerView list = people.findViewById(R.id.repair_engineer_recyclerview);
        // The current handler 李工 is not offered.
        assertEquals(null, row(list, "李工"));
        RepairTransferReasonActivity reason = started(people, RepairTransferReasonActivity.class, 303);
        assertEquals("赵工", text(reason, R.id.transfer_reason_name));
        reason.findViewById(R.id.transfer_reason_sure).performClick();
        // An empty reason is refused and the screen stays open.
        assertEquals("请输入移交原因!", ShadowToast.getTextOfLatestToast());
        assertFalse(reason.isFinishing());
        ((EditText) reason.findViewById(R.id.transfer_reason_content)).setText("今日休假");
        // One idle so that the next click is taken.
        waitFor(() -> true);
        reason.findViewById(R.id.transfer_reason_sure).performClick();
        // Each screen's result goes back one level at a time, the reason screen first.
        returnResult(people, reason);
        returnResult(activity, people);
        // After the hand-over the engineer has no buttons, while the state stays 待处理.
        waitFor(() -> buttons(activity).isEmpty());
        assertEquals("待处理", text(activity, R.id.repair_details_status));
        assertEquals("移交 李工 移交给赵工：今日休假", lastHistory(fetch(IN_WAIT)));

        login("engineer2", "Engineer2@123");
        // The new handler gets the handler's buttons.
        assertEquals(List.of("移交", "开始处理"), buttons(open(IN_WAIT)));
    }

    @Test
    public void passedToACompanyThatGrabsAndAssignsItsWorkerWhoBegins() throws Exception {
        login("admin", "Admin@123");
        RepairDetailsActivity review = open(NEW);
        click(review, "通过");
        Dialog picker = ShadowDialog.getLatestDialog();
        // The second option hands the order to an outside company.
        find(picker.getWindow().getDecorView(), ListView.class, null).setItemChecked(1, true);
        find(picker.getWindow().getDecorView(), Button.class, "确定").performClick();
        RepairWxListActivity outsourcers = started(review, RepairWxListActivity.class, 304);
        // a failed pull-to-refresh ends its indicator
        RecyclerView list = outsourcers.findViewById(R.id.repair_engineer_recyclerview);
        waitFor(() -> row(list, "安达维修公司") != null);
        // Only the next request for the list fails.
        answerOnce(UrlData.REPAIR_OUTSOURCE_LIST, DOWN);
        refreshEnds(outsourcers.findViewById(R.id.repair_engineer_refesh_layout));
        assertEquals("数据获取失败!", ShadowToast.getTextOfLatestToast());
        // The rows loaded before the failure stay in the list.
        pick(outsourcers, "安达维修公司");
        returnResult(review, outsourcers);
        waitForState(review, "待抢单");

        login("company", "Company@123");
        RepairDetailsActivity company = open(NEW);
        click(company, "抢单");
        waitForState(company, "待分配");
        click(company, "分配");
        RepairDistributorListActivity workers = started(company, RepairDistributorListActivity.class, 305);
        pick(workers, "陈师傅");
        returnResult(company, workers);
        waitForState(company, "待处理");

        login("worker", "Worker@123");
        RepairDetailsActivity worker = open(NEW);
        click(worker, "开始");
        waitForState(worker, "处理中");
        // The start entry has no content, hence the trailing space.
        assertEquals("开始维修 陈师傅 ", lastHistory(fetch(NEW)));
    }

    @Test
    public void theTeamTakesAndAssignsAPersonSendsBackTheHotelRecalls() {
        login("bridanix", "Bridanix@123");
        RepairDetailsActivity team = open(TEAM_WAIT);
        click(team, "接单");
        waitForState(team, "待分配");
        click(team, "分配");
        RepairDistributorListActivity members = started(team, RepairDistributorListActivity.class, 305);
        pick(members, "Bridanix 调度");
        returnResult(team, members);
        waitForState(team, "待处理");
        assertEquals(List.of("开始"), buttons(team));

        login("worker", "Worker@123");
        RepairDetailsActivity person = open(PERSON_WAIT);
        click(person, "退回");
        giveReason("不在服务范围");
        waitForState(person, "待审核");
        assertEquals("退回 陈师傅 不在服务范围", lastHistory(fetch(PERSON_WAIT)));

        login("admin", "Admin@123");
        RepairDetailsActivity hotel = open(IN_WAIT);
        click(hotel, "收回");
        giveReason("改派外协");
        waitForState(hotel, "待审核");
        // Recalling also clears the repairer.
        assertEquals(null, fetch(IN_WAIT).getOrder().getRepairerId());
    }

    @Test
    public void actionsAreRefusedToWhoMayNotAndOnAChangedState() {
        login("worker", "Worker@123");
        // A person is offered 完成 on any order in state 8, but the server refuses one who is not
        // the repairer.
        RepairDetailsActivity other = open("WX20240429002");
        click(other, "完成");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_sure).performClick();
        waitFor(() -> "无权操作此订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("处理中", text(other, R.id.repair_details_status));

        login("admin", "Admin@123");
        // Two screens of one order: the first keeps showing 销单 after the second has cancelled it.
        RepairDetailsActivity stale = open(NEW);
        RepairDetailsActivity fresh = open(NEW);
        click(fresh, "销单");
        giveReason("重复报修");
        waitForState(fresh, "被销单");
        assertEquals(List.of(), buttons(fresh));
        click(stale, "销单");
        giveReason("再次销单");
        // The second cancellation is refused, and the history keeps only the first.
        waitFor(() -> "订单状态已改变，请刷新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("销单 王经理 重复报修", lastHistory(fetch(NEW)));

        RepairDetailsActivity accept = open("WX20240501001");
        click(accept, "验收");
        RepairEvaluateActivity evaluate = started(accept, RepairEvaluateActivity.class, 306);
        // An evaluation without text is refused.
        evaluate.findViewById(R.id.evaluate_sure).performClick();
        waitFor(() -> true); // lets ButterKnife take clicks again, also in the tests after this one
        assertEquals("请输入评价详情", ShadowToast.getTextOfLatestToast());
        assertFalse(evaluate.isFinishing());
    }
}
