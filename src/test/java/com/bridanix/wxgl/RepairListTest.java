/*
 * Drives the order list screens (the full list, the home tab, the orders tab, the search screen
 * and the filter screen) against the server ServerTestBase starts for each test, after a login
 * that puts a user in CommonData. Answers come back on OkHttp worker threads, so each check first
 * runs the main looper through waitFor, waitForRows or idleUntilAnswered. Side effects on the
 * server, such as a new report or an order marked read, are read back through ServerState.orders.
 * To make one load fail or arrive late, a test swaps a route for a single request with answerOnce
 * or holdOnce, and later requests get the server's own action again.
 */
package com.bridanix.wxgl;

import static com.bridanix.wxgl.ListScreens.applyFilter;
import static com.bridanix.wxgl.ListScreens.host;
import static com.bridanix.wxgl.ListScreens.list;
import static com.bridanix.wxgl.ListScreens.loadMore;
import static com.bridanix.wxgl.ListScreens.loadMoreOffline;
import static com.bridanix.wxgl.ListScreens.loadMoreEnds;
import static com.bridanix.wxgl.ListScreens.loadMoreRefusedThenLoggedInAgain;
import static com.bridanix.wxgl.ListScreens.openFilter;
import static com.bridanix.wxgl.ListScreens.pickDate;
import static com.bridanix.wxgl.ListScreens.pickOption;
import static com.bridanix.wxgl.ListScreens.row;
import static com.bridanix.wxgl.ListScreens.text;
import static com.bridanix.wxgl.ListScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridanix.wxgl.activity.RepairAddActivity;
import com.bridanix.wxgl.activity.RepairCategoryActivity;
import com.bridanix.wxgl.activity.RepairDetailsActivity;
import com.bridanix.wxgl.activity.RepairListActivity;
import com.bridanix.wxgl.activity.RepairScreenActivity;
import com.bridanix.wxgl.activity.RepairSearchActivity;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.fragment.MainHomeFragment;
import com.bridanix.wxgl.fragment.MainOrderFragment;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
public class RepairListTest extends ServerTestBase {

    @Test
    public void aNewReportComesFirstInTheListAndOnTheHomeTab() {
        login("admin", "Admin@123");
        // The row checks depend on these values: emergencyLevel 1 must show the level_1 drawable,
        // and the category code must show 噪音大. Change them together with assertShowsNewOrder.
        String body = "{\"emergencyLevel\":\"1\",\"probDescribe\":\"客房空调噪音大\",\"repairCategory\":\"AIR_NOISE\","
                + "\"sponsor\":\"王经理\",\"sponsorTel\":\"13800000001\",\"preProcessType\":\"0\","
                + "\"preProcessHostId\":\"u5\",\"estimateTime\":\"\",\"image\":\"repair/photo1.png\",\"title\":\"808房空调\"}";
        // call blocks until either callback fires. A failure comes back as "FAILED: ...", so the
        // contains check fails on it too.
        assertTrue(call(cb -> OkhttpUtil.requestPost(UrlData.REPAIR_NEW_ADD, body, cb, 1)).contains("\"success\":true"));
        // The new order is read from the server rather than built here, so its server-assigned id
        // and createTime can be compared with the row.
        JsonObject order = ServerState.orders(server).get(0);

        RepairListActivity screen = Robolectric.buildActivity(RepairListActivity.class).setup().get();
        RecyclerView orders = list(screen, R.id.repair_list_recyclerview);
        // A first page has ten rows. The later loadMore to 15 adds the second page.
        waitForRows(orders, 10);
        assertShowsNewOrder(row(orders, 0), order);
        assertEquals("单号：WX20240503001", text(row(orders, 1), R.id.item_repair_id));

        MainHomeFragment home = host(new MainHomeFragment());
        View tab = home.getView();
        RecyclerView latest = list(tab, R.id.home_repair_rcv);
        RecyclerView categories = list(tab, R.id.home_category_rcv);
        waitForRows(latest, 10);
        assertShowsNewOrder(row(latest, 0), order);
        // the first six of the seven top-level categories, two a row
        waitForRows(categories, 6);
        // Index 5 is the sixth and last category shown, so this also checks where the grid stops.
        assertEquals("空调", text(row(categories, 5), R.id.item_home_category_name));
        // The banner view wraps its ViewPager as child 0. The wait ends once the adapter holds two
        // pages.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) tab.findViewById(R.id.home_banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // The unread-message badge becomes visible only once its count has arrived.
        waitFor(() -> tab.findViewById(R.id.home_msg_num).getVisibility() == View.VISIBLE);

        row(categories, 2).performClick();
        Intent add = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(RepairCategoryActivity.class.getName(), add.getComponent().getClassName());
        // The category extra is the position of the tapped row, 2 here.
        assertEquals(2, add.getIntExtra("category", -1));
        tab.findViewById(R.id.home_repair_add).performClick();
        assertEquals(RepairAddActivity.class.getName(), next(home.getActivity()));
        tab.findViewById(R.id.home_repair_all_2).performClick();
        assertEquals(RepairListActivity.class.getName(), next(home.getActivity()));
    }

    /**
     * The state text and colour, the level icon, the category label and the unread dot are all
     * derived by the app, not copied from the order. A fresh report is 待审核 in orange and still
     * unread.
     */
    private static void assertShowsNewOrder(View row, JsonObject order) {
        assertEquals("单号：" + order.get("id").getAsString(), text(row, R.id.item_repair_id));
        assertEquals("待审核", text(row, R.id.item_repair_state));
        assertEquals(row.getResources().getColor(R.color.state_orange),
                ((TextView) row.findViewById(R.id.item_repair_state)).getCurrentTextColor());
        assertEquals(R.drawable.level_1,
                shadowOf(((ImageView) row.findViewById(R.id.item_repair_level)).getDrawable()).getCreatedFromResId());
        assertEquals("噪音大", text(row, R.id.item_repair_category));
        assertEquals("客房空调噪音大", text(row, R.id.item_repair_describe));
        assertEquals("制单人：王经理", text(row, R.id.item_repair_sponsor));
        assertEquals(order.get("createTime").getAsString(), text(row, R.id.item_repair_time));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_repair_unread).getVisibility());
    }

    @Test
    public void homeRefusesAReportToAUserWithoutTheRight() {
        login("engineer", "Engineer@123");
        View tab = host(new MainHomeFragment()).getView();
        RecyclerView categories = list(tab, R.id.home_category_rcv);
        waitForRows(categories, 6);
        row(categories, 0).performClick();
        assertEquals("您没有新增的权限!", ShadowToast.getTextOfLatestToast());
        tab.findViewById(R.id.home_repair_add).performClick();
        assertEquals("您没有新增的权限!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity gives null when no activity was started from this one.
        assertEquals(null, shadowOf((Activity) tab.getContext()).getNextStartedActivity());
    }

    @Test
    public void theListLoadsASecondPageAndATapOpensAnOrderAndMarksItRead() throws Exception {
        login("admin", "Admin@123");
        RepairListActivity screen = Robolectric.buildActivity(RepairListActivity.class).setup().get();
        RecyclerView orders = list(screen, R.id.repair_list_recyclerview);
        SmartRefreshLayout refresh = screen.findViewById(R.id.repair_list_layout);
        waitForRows(orders, 10);
        // a load-more missed offline, failed or refused ends its indicator and asks for the same page again
        loadMoreMissedOfflineFailedAndRefused(refresh, UrlData.MORE_REPAIR_URL, "admin", "Admin@123");
        // The three load-mores that went wrong must leave the page number unchanged. Otherwise 15
        // rows with the expected last order would not come out.
        loadMore(refresh, orders, 15);
        assertEquals("单号：WX20240428001", text(row(orders, 14), R.id.item_repair_id));
        // After the last page the layout refuses to start another load-more, so autoLoadMore
        // returns false.
        assertFalse(refresh.autoLoadMore(0, 1, 1f, false));

        View unread = row(orders, 1);
        // Row 1 is unread in the seed. Tapping it opens the details with its orderId and also
        // sends the mark-read request.
        unread.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(RepairDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("WX20240502001", details.getStringExtra("orderId"));
        waitFor(() -> row(orders, 1).findViewById(R.id.item_repair_unread).getVisibility() == View.GONE);
        // The server's order at index 1 is the one shown in row 1, because the list keeps the
        // server's order.
        assertEquals(1, ServerState.orders(server).get(1).get("msgStatus").getAsInt());

        screen.findViewById(R.id.search_btn).performClick();
        assertEquals(RepairSearchActivity.class.getName(), next(screen));
    }

    @Test
    public void aFilterByStateAndDatesNarrowsTheList() throws Exception {
        login("admin", "Admin@123");
        RepairListActivity screen = Robolectric.buildActivity(RepairListActivity.class).setup().get();
        RecyclerView orders = list(screen, R.id.repair_list_recyclerview);
        waitForRows(orders, 10);
        // title_sure opens the filter screen, and openFilter hands back that started activity.
        screen.findViewById(R.id.title_sure).performClick();
        RepairScreenActivity filter = openFilter(screen);
        pickDate(filter, R.id.screen_start_time, 2024, 5, 1);
        pickDate(filter, R.id.screen_end_time, 2024, 5, 2);
        pickOption(filter, R.id.screen_state, "待处理");
        // pickDate fills the start as the day's first second and the end as its last, so both days
        // are included in full.
        assertEquals("2024-05-01 00:00:00", text(filter, R.id.screen_start_time));
        assertEquals("2024-05-02 23:59:59", text(filter, R.id.screen_end_time));
        // a row tapped while the filtered list is on its way is the one marked read
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The filtered list request is held on the server until release opens. held confirms the
        // request really left before the tap.
        holdOnce(UrlData.MORE_REPAIR_URL, held, release);
        applyFilter(screen, filter);
        assertTrue(held.await(10, TimeUnit.SECONDS));
        // Row 9 exists only in the old list, since the filtered one has three rows. The read mark
        // must go to the order under the tap.
        row(orders, 9).performClick();
        release.countDown();
        // idleUntilAnswered waits until OkHttp has no running calls, so the mark-read answer is
        // handled before the server is checked.
        idleUntilAnswered();
        assertEquals(1, ServerState.orders(server).get(9).get("msgStatus").getAsInt());
        // the three orders waiting for their repairer made on those two days (a fourth is older)
        waitForRows(orders, 3);
        // The filter starts a fresh list, so the row's unread dot comes from the new answer.
        assertEquals(View.VISIBLE, row(orders, 0).findViewById(R.id.item_repair_unread).getVisibility());
        assertEquals("单号：WX20240502003", text(row(orders, 0), R.id.item_repair_id));
        assertEquals("单号：WX20240501901", text(row(orders, 2), R.id.item_repair_id));
        assertEquals("待处理", text(row(orders, 2), R.id.item_repair_state));
    }

    @Test
    public void theFilterWantsAConditionAndAWholeForwardRange() {
        login("admin", "Admin@123");
        RepairScreenActivity filter = Robolectric.buildActivity(RepairScreenActivity.class).setup().get();
        filter.findViewById(R.id.screen_sure).performClick();
        assertEquals("请选择筛选条件", ShadowToast.getTextOfLatestToast());
        pickDate(filter, R.id.screen_start_time, 2024, 5, 2);
        filter.findViewById(R.id.screen_sure).performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(filter, R.id.screen_end_time, 2024, 5, 1);
        filter.findViewById(R.id.screen_sure).performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // The delete button clears only the start date and leaves the end.
        filter.findViewById(R.id.screen_start_time_delete).performClick();
        filter.findViewById(R.id.screen_sure).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
        // the same day both ways is a whole day
        pickDate(filter, R.id.screen_start_time, 2024, 5, 1);
        // A start equal to the end passes, because the end is stored as 23:59:59 of that day.
        filter.findViewById(R.id.screen_sure).performClick();
        assertTrue(filter.isFinishing());
    }

    @Test
    public void aSearchByOrderNumberOrSponsorNarrowsTheList() throws Exception {
        login("admin", "Admin@123");
        RepairSearchActivity search = Robolectric.buildActivity(RepairSearchActivity.class).setup().get();
        RecyclerView orders = list(search, R.id.repair_search_recyclerview);
        EditText word = search.findViewById(R.id.repair_search_edit_name);
        search.findViewById(R.id.repair_search_btn).performClick();
        assertEquals("请输入关键字!", ShadowToast.getTextOfLatestToast());

        word.setText("20240502");
        // The keyboard's search action starts a search just as the button does.
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitForRows(orders, 4);
        assertEquals("单号：WX20240502004", text(row(orders, 3), R.id.item_repair_id));
        // The no-result view stays hidden while rows are found and shows on an empty answer below.
        assertEquals(View.GONE, search.findViewById(R.id.repair_search_result).getVisibility());

        word.setText("王经理");
        search.findViewById(R.id.repair_search_btn).performClick();
        waitForRows(orders, 10);
        // a failed or refused load-more ends its indicator and asks for the same page again
        SmartRefreshLayout refresh = search.findViewById(R.id.repair_search_refesh_layout);
        // DOWN makes the server answer the next search request with 404. The load-more then ends
        // with the 搜索失败! toast.
        answerOnce(UrlData.SEARCH_REPAIR_URL, DOWN);
        loadMoreEnds(refresh);
        assertEquals("搜索失败!", ShadowToast.getTextOfLatestToast());
        loadMoreRefusedThenLoggedInAgain(refresh, "admin", "Admin@123");
        loadMore(refresh, orders, 15);
        assertEquals("单号：WX20240428001", text(row(orders, 14), R.id.item_repair_id));
        // a malformed answer to the mark-read leaves the row unread
        answerOnce(UrlData.REPAIR_MSG_CHANGE_STATUS, req -> "<html>".getBytes());
        row(orders, 1).performClick();
        idleUntilAnswered();
        // The dot stays visible because the app hides it only once the mark-read answer is read as
        // a success.
        assertEquals(View.VISIBLE, row(orders, 1).findViewById(R.id.item_repair_unread).getVisibility());

        word.setText("WX1999");
        search.findViewById(R.id.repair_search_btn).performClick();
        // A keyword that matches nothing empties the list rather than keeping the earlier rows.
        waitForRows(orders, 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.repair_search_result).getVisibility());
    }

    @Test
    public void theOrdersTabFiltersByATopCategoryWithItsChildren() {
        login("admin", "Admin@123");
        MainOrderFragment tab = host(new MainOrderFragment());
        View view = tab.getView();
        RecyclerView orders = list(view, R.id.repair_list_recyclerview);
        waitForRows(orders, 10);
        // The orders tab shows the search hint in its own search field.
        assertEquals("请输入单号/制单人进行搜索", text(view, R.id.search_content));
        // a load-more missed offline asks for the same page again
        SmartRefreshLayout refresh = view.findViewById(R.id.repair_list_layout);
        // Unlike the list screen, the tab is checked offline and after a refusal, but not on a
        // 404.
        loadMoreOffline(refresh);
        // and so does one the server refuses, the session having ended
        loadMoreRefusedThenLoggedInAgain(refresh, "admin", "Admin@123");
        loadMore(refresh, orders, 15);

        view.findViewById(R.id.order_select).performClick();
        RepairScreenActivity filter = openFilter(tab.getActivity());
        // The tab opens the filter with ScreenType 0, which is also what is read when the extra is
        // absent.
        assertEquals(0, filter.getIntent().getIntExtra("ScreenType", 0));
        // A top category matches orders filed under any of its children.
        pickOption(filter, R.id.screen_category, "水电");
        applyFilter(tab.getActivity(), filter);
        // 漏水 and 停电 are under 水电
        waitForRows(orders, 2);
        assertEquals("漏水", text(row(orders, 0), R.id.item_repair_category));
        assertEquals("停电", text(row(orders, 1), R.id.item_repair_category));

        view.findViewById(R.id.search_btn).performClick();
        assertEquals(RepairSearchActivity.class.getName(), next(tab.getActivity()));
    }

    private static String next(Activity from) {
        // Robolectric removes each started intent as it is read, so successive calls see
        // successive launches. If nothing was started, this throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }
}
