/*
 * Exercises the tabbed order lists shown to outsourced accounts, hosting MainOtherFragment or a
 * single tab fragment in a plain activity through ListScreens.host. Each test logs in first, then
 * checks the rows, filter and search screens each tab opens, and the server-side order state after
 * a grab. Two tests change the server's shared order list or hold back its answer. This exercises
 * paging retries and an answer that arrives after the tab is gone.
 */
package com.bridanix.wxgl;

import static com.bridanix.wxgl.ListScreens.applyFilter;
import static com.bridanix.wxgl.ListScreens.host;
import static com.bridanix.wxgl.ListScreens.list;
import static com.bridanix.wxgl.ListScreens.loadMore;
import static com.bridanix.wxgl.ListScreens.openFilter;
import static com.bridanix.wxgl.ListScreens.pickOption;
import static com.bridanix.wxgl.ListScreens.row;
import static com.bridanix.wxgl.ListScreens.text;
import static com.bridanix.wxgl.ListScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridanix.wxgl.activity.NotifyListActivity;
import com.bridanix.wxgl.activity.RepairDetailsActivity;
import com.bridanix.wxgl.activity.RepairScreenActivity;
import com.bridanix.wxgl.activity.RepairSearchActivity;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.fragment.MainOtherFragment;
import com.bridanix.wxgl.fragment.OtherGrabbingFragment;
import com.bridanix.wxgl.fragment.OtherHandleFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
public class OutsourceTabsTest extends ServerTestBase {

    @Test
    public void aWorkerSeesItsOrdersUnderWaitingAndToHandle() {
        // The worker account has one order in each tab, WX20240430003 waiting and WX20240429001 in
        // hand, as the assertions below expect.
        login("worker", "Worker@123");
        MainOtherFragment home = host(new MainOtherFragment());
        View view = home.getView();
        TabLayout tabs = view.findViewById(R.id.other_tab_layout);
        assertEquals("待接单", tabs.getTabAt(0).getText().toString());
        assertEquals("待处理", tabs.getTabAt(1).getText().toString());
        // The message badge becomes visible only after setup, so it is waited for.
        waitFor(() -> view.findViewById(R.id.ohter_msg_num).getVisibility() == View.VISIBLE);

        View waiting = page(home, 0);
        RecyclerView waitingList = list(waiting, R.id.other_grabbing_recyclerview);
        waitForRows(waitingList, 1);
        assertEquals("单号：WX20240430003", text(row(waitingList, 0), R.id.item_repair_id));
        assertEquals("待接单", text(row(waitingList, 0), R.id.item_repair_state));
        assertEquals(View.GONE, waiting.findViewById(R.id.data_and_network_status).getVisibility());
        waiting.findViewById(R.id.search_btn).performClick();
        // The waiting tab's search button passes SearchType 1; the search test below uses the same
        // value for this tab.
        assertEquals(1, shadowOf(home.getActivity()).getNextStartedActivity().getIntExtra("SearchType", 0));

        ((ViewPager) view.findViewById(R.id.other_viewpager)).setCurrentItem(1);
        // The pager builds a tab page only once it is current or adjacent, so page() waits for the
        // child fragment and its view.
        View toHandle = page(home, 1);
        RecyclerView handleList = list(toHandle, R.id.other_grabbing_recyclerview);
        waitForRows(handleList, 1);
        assertEquals("单号：WX20240429001", text(row(handleList, 0), R.id.item_repair_id));

        // the filter of the 待处理 tab offers a person's states and no category
        toHandle.findViewById(R.id.search_screen).performClick();
        RepairScreenActivity filter = openFilter(home.getActivity());
        // ScreenType 2 is the to-handle variant of the filter, which hides the category row.
        assertEquals(2, filter.getIntent().getIntExtra("ScreenType", 0));
        assertEquals(View.GONE, filter.findViewById(R.id.screen_category_layout).getVisibility());
        pickOption(filter, R.id.screen_state, "处理中");
        applyFilter(home.getActivity(), filter);
        // Filtering to that state leaves no rows for this worker. The empty list then shows the
        // status view instead of staying blank.
        waitForRows(handleList, 0);
        assertEquals(View.VISIBLE, toHandle.findViewById(R.id.data_and_network_status).getVisibility());

        view.findViewById(R.id.other_notify).performClick();
        Intent notify = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(NotifyListActivity.class.getName(), notify.getComponent().getClassName());
    }

    @Test
    public void aCompanyGrabsFromItsWaitingTab() {
        // The company account sees a different waiting order, labelled as open for grabbing rather
        // than for taking.
        login("company", "Company@123");
        MainOtherFragment home = host(new MainOtherFragment());
        RecyclerView waiting = list(page(home, 0), R.id.other_grabbing_recyclerview);
        waitForRows(waiting, 1);
        assertEquals("单号：WX20240430001", text(row(waiting, 0), R.id.item_repair_id));
        assertEquals("待抢单", text(row(waiting, 0), R.id.item_repair_state));

        row(waiting, 0).performClick();
        RepairDetailsActivity details = Robolectric.buildActivity(RepairDetailsActivity.class,
                shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        // The details screen shows its action button only after the order's details load.
        waitFor(() -> details.findViewById(R.id.repair_details_btn_red).getVisibility() == View.VISIBLE);
        assertEquals("抢单", text(details, R.id.repair_details_btn_red));
        details.findViewById(R.id.repair_details_btn_red).performClick();
        waitFor(() -> text(details, R.id.repair_details_status).equals("待分配"));
        // The status text alone could come from the screen. Reading orderStatus from the server's
        // own order list confirms the grab changed it to 6.
        assertEquals(6, ServerState.orders(server).stream().filter(order -> order.get("id").getAsString()
                .equals("WX20240430001")).findFirst().get().get("orderStatus").getAsInt());
    }

    @Test
    public void aTabsSearchKeepsToItsStates() {
        login("worker", "Worker@123");
        // Both searches use the same word, which matches all these order ids. Each returns only
        // its own tab's order, so the search type limits the states searched.
        RepairSearchActivity waiting = search(1, "2024");
        waitForRows(list(waiting, R.id.repair_search_recyclerview), 1);
        assertEquals("单号：WX20240430003", text(row(list(waiting, R.id.repair_search_recyclerview), 0), R.id.item_repair_id));
        RepairSearchActivity toHandle = search(2, "2024");
        waitForRows(list(toHandle, R.id.repair_search_recyclerview), 1);
        assertEquals("单号：WX20240429001", text(row(list(toHandle, R.id.repair_search_recyclerview), 0), R.id.item_repair_id));
        // The to-handle search keeps the order-number hint in its search box.
        assertEquals("请输入单号进行搜索", ((EditText) toHandle.findViewById(R.id.repair_search_edit_name)).getHint().toString());
    }

    @Test
    public void aLoadMoreMissedOfflineFailedOrRefusedAsksForTheSamePageAgain() throws ReflectiveOperationException {
        login("worker", "Worker@123");
        // ten more of the worker's orders waiting (16) and in hand (7): each tab has two pages
        List<JsonObject> orders = ServerState.orders(server);
        // The order list is shared with the server, so it is changed only while its monitor is
        // held.
        synchronized (orders) {
            // Iterating over a snapshot lets orders.add run without a
            // ConcurrentModificationException, and keeps the new copies from being visited.
            for (JsonObject order : orders.toArray(new JsonObject[0])) {
                String id = order.get("id").getAsString();
                // String.matches needs the whole id to match. Each of the two orders therefore
                // gets copies with ids suffixed 0 to 9, and every other order gets none. The 11
                // orders per tab fill a first page of 10 and leave 1 for page two.
                for (int i = 0; i < 10 && id.matches("WX20240430003|WX20240429001"); i++) {
                    // deepCopy is needed so that renaming the copy leaves the original's id
                    // untouched.
                    JsonObject more = order.deepCopy();
                    more.addProperty("id", id + i);
                    orders.add(more);
                }
            }
        }
        for (Fragment tab : new Fragment[] {new OtherGrabbingFragment(), new OtherHandleFragment()}) {
            View view = host(tab).getView();
            RecyclerView list = list(view, R.id.other_grabbing_recyclerview);
            SmartRefreshLayout refresh = view.findViewById(R.id.other_grabbing_refesh_layout);
            // The first page holds 10 rows, which is the row count the failed attempts must then
            // leave unchanged.
            waitForRows(list, 10);
            // offline, then failed, then the session ended: the page is asked again
            loadMoreMissedOfflineFailedAndRefused(refresh, UrlData.REPAIR_WX_ORDER, "worker", "Worker@123");
            // After the three failed attempts, one more load-more must still fetch the second page
            // and bring the list to 11 rows.
            loadMore(refresh, list, 11);
        }
    }

    @Test
    public void aTabLeftBeforeItsListArrivesDropsTheAnswer() throws Exception {
        login("worker", "Worker@123");
        assertOtherThreadsDoNotThrow(thrown -> {
            // the server answers the tab's list only once the tab has been removed
            CountDownLatch release = new CountDownLatch(1);
            // The latch passed first is never counted down by this test. Only release matters
            // here.
            holdOnce(UrlData.REPAIR_WX_ORDER, new CountDownLatch(1), release);
            Fragment tab = host(new OtherGrabbingFragment());
            // commitNow removes the tab synchronously, so it is already gone when release lets the
            // answer through.
            tab.getParentFragmentManager().beginTransaction().remove(tab).commitNow();
            release.countDown();
            idleUntilAnswered();
            Thread.sleep(300); // a callback's exception reaches the handler just after its call ends
        });
    }

    /**
     * Opens the search screen for a tab type and submits the word. It returns at once, so callers
     * wait for the rows.
     */
    private static RepairSearchActivity search(int type, String word) {
        RepairSearchActivity search = Robolectric.buildActivity(RepairSearchActivity.class,
                new Intent().putExtra("SearchType", type)).setup().get();
        ((EditText) search.findViewById(R.id.repair_search_edit_name)).setText(word);
        search.findViewById(R.id.repair_search_btn).performClick();
        return search;
    }

    /** The view of the tab page at that index once the pager has made it. */
    private static View page(MainOtherFragment home, int index) {
        // Checking the size first keeps get(index) from running on a shorter list. The pager's
        // child fragments are taken in tab order.
        waitFor(() -> home.getChildFragmentManager().getFragments().size() > index
                && home.getChildFragmentManager().getFragments().get(index).getView() != null);
        return home.getChildFragmentManager().getFragments().get(index).getView();
    }
}
