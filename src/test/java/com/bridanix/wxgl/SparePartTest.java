/*
 * Drives the spare-part screens under Robolectric against the stub server from the base class, and
 * checks rendered rows, toasts and started intents. The screens are the home fragment with its
 * three tabs, and the type, by-name, search, collect, apply, describe and repair-order activities.
 * `host` logs in, attaches a `MainSparePartFragment` to a bare `AppCompatActivity` and keeps that
 * controller in `hostController`, so later steps can reach its fragment manager or cycle its
 * lifecycle. Failures are made by routing one URL (`answerOnce`) or several (`server.route`) to
 * `DOWN` before a pull, and `pullFails` checks the toast and that the spinner returns to `None`. A
 * screen opened for a result is built from the intent its caller started and handed back through
 * `returnResult`, so each check of a result follows the click that started it.
 */
package com.bridanix.wxgl;

import static android.os.Looper.getMainLooper;
import static com.bridanix.wxgl.ListScreens.find;
import static com.bridanix.wxgl.ListScreens.loadMore;
import static com.bridanix.wxgl.ListScreens.loadMoreOffline;
import static com.bridanix.wxgl.ListScreens.loadMoreEnds;
import static com.bridanix.wxgl.ListScreens.refreshEnds;
import static com.bridanix.wxgl.ListScreens.returnResult;
import static com.bridanix.wxgl.ListScreens.row;
import static com.bridanix.wxgl.ListScreens.text;
import static com.bridanix.wxgl.ListScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridanix.wxgl.activity.SparePartApplyActivity;
import com.bridanix.wxgl.activity.SparePartByNameActivity;
import com.bridanix.wxgl.activity.SparePartCollectActivity;
import com.bridanix.wxgl.activity.SparePartDescribeActivity;
import com.bridanix.wxgl.activity.SparePartRepairOrderActivity;
import com.bridanix.wxgl.activity.SparePartSearchActivity;
import com.bridanix.wxgl.activity.SparePartTypeActivity;
import com.bridanix.wxgl.bean.SparePartBean;
import com.bridanix.wxgl.bean.SparePartByNameBean;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.fragment.MainSparePartFragment;
import com.bridanix.wxgl.fragment.SparePartCommonFragment;
import com.bridanix.wxgl.fragment.SparePartRecordFragment;
import com.bridanix.wxgl.fragment.SparePartTotalFragment;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashMap;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Handler;

@RunWith(RobolectricTestRunner.class)
public class SparePartTest extends ServerTestBase {
    /**
     * Set by every `host` call. A test that hosts twice leaves it pointing at the second host, so
     * the fragment-manager and lifecycle steps always act on the most recent home.
     */
    private ActivityController<AppCompatActivity> hostController;

    @Test
    public void homeShowsTheCommonPartsAndItsAddButtonFollowsTheRight() {
        View home = host("admin", "Admin@123");
        TabLayout tabs = home.findViewById(R.id.spare_part_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("领用记录", tabs.getTabAt(2).getText().toString());
        RecyclerView common = home.findViewById(R.id.common_recyclerview);
        // The list fills from an asynchronous request, so no row is read until `waitForRows` sees
        // five.
        waitForRows(common, 5);
        // the parts asked for most often come first: LED灯管 T8 has two records
        assertEquals("LED灯管", text(row(common, 0), R.id.item_common_name));
        assertEquals("库存：40", text(row(common, 0), R.id.item_common_num));

        // The collect button starts `SparePartCollectActivity` with the row's bean as the
        // Serializable "bean" extra. The id "p1" ties row 0 to the part the server lists first.
        row(common, 0).findViewById(R.id.item_common_collect).performClick();
        Intent collect = shadowOf(activity(home)).getNextStartedActivity();
        assertEquals(SparePartCollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("p1", ((SparePartBean) collect.getSerializableExtra("bean")).getSparePartId());
        home.findViewById(R.id.spare_part_add).performClick();
        Intent apply = shadowOf(activity(home)).getNextStartedActivity();
        assertEquals(SparePartApplyActivity.class.getName(), apply.getComponent().getClassName());
        // With no "bean" extra the apply screen opens in its new-part mode, the one whose name
        // field is visible in the purchase test.
        assertNull(apply.getExtras());
        home.findViewById(R.id.search_btn).performClick();
        assertEquals(SparePartSearchActivity.class.getName(),
                shadowOf(activity(home)).getNextStartedActivity().getComponent().getClassName());

        // a page of a pager loses its view when it leaves the pager's reach, and gets a new one back
        FragmentManager manager = hostController.get().getSupportFragmentManager();
        // `get(0)` is the home fragment that `host` added. Detaching and attaching with
        // `commitNow` destroys its view and builds a new one at once. A tab count of exactly 3 on
        // the new view shows the tabs are set up once per view, neither lost nor added twice.
        Fragment fragment = manager.getFragments().get(0);
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        assertEquals(3, ((TabLayout) fragment.getView().findViewById(R.id.spare_part_tab_layout)).getTabCount());

        // Hosting again replaces `hostController`, and from here on the staff account is logged
        // in.
        View staffHome = host("staff", "Staff@123");
        RecyclerView staffCommon = staffHome.findViewById(R.id.common_recyclerview);
        waitForRows(staffCommon, 5);
        // For staff, apply only shows the permission toast, and the add button queues no intent,
        // so `getNextStartedActivity` is null.
        row(staffCommon, 0).findViewById(R.id.item_common_apply).performClick();
        assertEquals("您没有领用权限", ShadowToast.getTextOfLatestToast());
        staffHome.findViewById(R.id.spare_part_add).performClick();
        assertNull(shadowOf(activity(staffHome)).getNextStartedActivity());
    }

    @Test
    public void aTypesPartsComePageByPageAndANameOpensItsParts() throws ReflectiveOperationException {
        View home = host("admin", "Admin@123");
        ((ViewPager) home.findViewById(R.id.spare_part_viewpager)).setCurrentItem(1);
        RecyclerView menu = home.findViewById(R.id.total_menu_recyclerview);
        RecyclerView grid = home.findViewById(R.id.total_recyclerview);
        SmartRefreshLayout gridRefresh = home.findViewById(R.id.total_refesh_layout);
        // Both lists load on their own, so the wait covers both counts: 4 types and a first page
        // of 10 parts.
        waitFor(() -> menu.getAdapter().getItemCount() == 4 && grid.getAdapter().getItemCount() == 10);
        assertTrue(row(menu, 0).findViewById(R.id.item_menu_name).isSelected());
        // a load-more that failed asks for the same page again
        answerOnce(UrlData.SPARE_PART_BY_TYPE, DOWN);
        pullFails(gridRefresh, true, "数据获取失败!");
        loadMore(gridRefresh, grid, 12);
        // `autoLoadMore` returning false shows that no further load starts once every part of this
        // type is in.
        assertFalse(gridRefresh.autoLoadMore(0, 1, 1f, false));

        // Picking the second type replaces the grid with its 5 parts and moves the selection off
        // the first type.
        row(menu, 1).findViewById(R.id.item_menu_name).performClick();
        waitForRows(grid, 5);
        assertFalse(row(menu, 0).findViewById(R.id.item_menu_name).isSelected());
        assertEquals("软管", text(row(grid, 2), R.id.item_total_name));
        row(grid, 2).findViewById(R.id.item_total_name).performClick();
        Intent byName = shadowOf(activity(home)).getNextStartedActivity();
        assertEquals(SparePartByNameActivity.class.getName(), byName.getComponent().getClassName());

        // The by-name screen is built from the very intent the grid started, so it receives
        // whatever extras the click put there.
        SparePartByNameActivity parts = Robolectric.buildActivity(SparePartByNameActivity.class, byName).setup().get();
        RecyclerView list = parts.findViewById(R.id.spare_part_by_name_recyclerview);
        // At least two rows are needed because row 1 is read, and they arrive asynchronously.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("软管", text(parts, R.id.title_name));
        assertEquals("型号：4分 80cm", text(row(list, 1), R.id.item_common_type));
    }

    @Test
    public void searchFindsPartsByPartOfTheirNameAndRefusesAnEmptyWord() {
        login("admin", "Admin@123");
        SparePartSearchActivity search = Robolectric.buildActivity(SparePartSearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.spare_part_search_recyclerview);
        // An empty keyword is refused with a toast before any request, so the toast can be read
        // straight after the click.
        search.findViewById(R.id.spare_part_search_btn).performClick();
        assertEquals("请输入关键字!", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.spare_part_search_edit_name)).setText("灯");
        search.findViewById(R.id.spare_part_search_btn).performClick();
        // The keyword "灯" matches six parts; row 5 is read for its type line.
        waitForRows(list, 6);
        assertEquals("类型：电气", text(row(list, 5), R.id.item_common_type_name));

        ((EditText) search.findViewById(R.id.spare_part_search_edit_name)).setText("冰箱");
        search.findViewById(R.id.spare_part_search_btn).performClick();
        // With no match the result view becomes visible and the adapter is left empty. The wait is
        // on the view, because an empty list gives no row to wait for.
        waitFor(() -> search.findViewById(R.id.spare_part_search_result).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aCollectForARepairOrderIsSentAndShownAsNotYetIssued() {
        login("admin", "Admin@123");
        SparePartBean tap = part("水龙头"); // 3 in stock
        SparePartCollectActivity collect = Robolectric.buildActivity(SparePartCollectActivity.class,
                new Intent().putExtra("bean", tap)).setup().get();
        // The collector's name comes from the logged-in account, 王经理 for admin.
        assertEquals("王经理", text(collect, R.id.spare_part_collect_name));
        EditText num = collect.findViewById(R.id.spare_part_collect_spart_num);
        // 4 is above the 3 in stock, so submitting gives the over-stock toast and sends nothing.
        num.setText("4");
        collect.findViewById(R.id.title_sure).performClick();
        assertEquals("领取的备件数量超过了存储数量", ShadowToast.getTextOfLatestToast());
        // Each minus click lowers the count by one: 4, then 3, then 2.
        collect.findViewById(R.id.spare_part_collect_spart_num_sub).performClick();
        collect.findViewById(R.id.spare_part_collect_spart_num_sub).performClick();
        assertEquals("2", num.getText().toString());
        collect.findViewById(R.id.title_sure).performClick();
        // A valid count alone is not enough; without a repair order the submit is refused.
        assertEquals("请选择单号", ShadowToast.getTextOfLatestToast());

        // Tapping the purpose field starts the repair-order list for a result, which `pickOrder`
        // consumes.
        collect.findViewById(R.id.spare_part_collect_spart_describe_content).performClick();
        String order = pickOrder(collect, 0);
        assertTrue(order.startsWith("WX"));
        assertEquals(order, text(collect, R.id.spare_part_collect_spart_describe_content));
        collect.findViewById(R.id.title_sure).performClick();
        // The activity finishes only after the server accepts the collect, and the success toast
        // is read after that.
        waitFor(collect::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        View home = host("admin", "Admin@123");
        ((ViewPager) home.findViewById(R.id.spare_part_viewpager)).setCurrentItem(2);
        RecyclerView records = home.findViewById(R.id.record_recycler_view);
        waitForRows(records, 5);
        View first = row(records, 0);
        assertEquals("水龙头", text(first, R.id.item_records_name));
        assertEquals("2", text(first, R.id.item_records_num));
        assertEquals("未出库", text(first, R.id.item_records_state));
        assertEquals("领取用途：维修:" + order, text(first, R.id.item_records_discribe));
    }

    @Test
    public void recordsShowEachStateAndFoldMoreThanOneReturn() {
        View home = host("admin", "Admin@123");
        ((ViewPager) home.findViewById(R.id.spare_part_viewpager)).setCurrentItem(2);
        RecyclerView records = home.findViewById(R.id.record_recycler_view);
        // Rows 0 to 3 each show a different case: returned, rejected, not returned, and a record
        // without the fold control.
        waitForRows(records, 4);
        assertEquals("已归还", text(row(records, 0), R.id.item_records_state));
        assertEquals("被驳回", text(row(records, 1), R.id.item_records_state));
        // A rejected record ends its description with the rejecting person and time.
        assertTrue(text(row(records, 1), R.id.item_records_discribe).endsWith("驳回人：刘库管\n驳回时间：2024-04-22 10:00:00"));
        assertEquals("未归还", text(row(records, 2), R.id.item_records_state));
        assertEquals(View.GONE, row(records, 2).findViewById(R.id.item_records_registrant_1).getVisibility());
        assertEquals(View.GONE, row(records, 3).findViewById(R.id.item_records_registrant_more).getVisibility());

        // Row 0 has more than one return, so only the first return line shows, and the others sit
        // behind the "展开" toggle.
        TextView more = row(records, 0).findViewById(R.id.item_records_registrant_more);
        assertEquals("展开", more.getText().toString());
        assertEquals(View.GONE, row(records, 0).findViewById(R.id.item_records_registrant_2).getVisibility());
        more.performClick();
        // The toggle's text changes after the click is handled, so the test waits for "收起" before
        // checking the second return line.
        waitFor(() -> "收起".equals(text(row(records, 0), R.id.item_records_registrant_more)));
        assertTrue(text(row(records, 0), R.id.item_records_registrant_2).contains("归还状况：入库2   报废0"));
        assertEquals(View.VISIBLE, row(records, 0).findViewById(R.id.item_records_registrant_2).getVisibility());
    }

    @Test
    public void recordsComePageByPageAndAReturnReloadsTheFirstPage() throws ReflectiveOperationException {
        login("admin", "Admin@123");
        SparePartBean hinge = part("合页");
        // Seven collects of the hinge posted straight to the server. The 4 records the records
        // test sees plus these 7 make 11: a first page of 10 and one row on page two. Each post
        // must answer success.
        for (int i = 0; i < 7; i++) {
            HashMap<String, String> form = new HashMap<>();
            form.put("usePerson", "王经理");
            form.put("useNum", "1");
            form.put("sparePartId", hinge.getSparePartId());
            // Each iteration gets its own purpose text, so the newest record can be identified
            // later: the last one posted is "客房门6".
            form.put("other", "客房门" + i);
            form.put("purpose", "其他:客房门" + i);
            assertTrue(call(cb -> OkhttpUtil.requestPost(UrlData.SPARE_PART_COLLECT, form, cb, 1)).contains("\"success\":true"));
        }
        View home = host("admin", "Admin@123");
        ((ViewPager) home.findViewById(R.id.spare_part_viewpager)).setCurrentItem(2);
        RecyclerView records = home.findViewById(R.id.record_recycler_view);
        SmartRefreshLayout refresh = home.findViewById(R.id.record_refresh_layout);
        waitForRows(records, 10);
        // a load-more that failed, or was tried offline, asks for the same page again
        answerOnce(UrlData.SPARE_PART_RECORDS, DOWN);
        pullFails(refresh, true, null);
        loadMoreOffline(refresh);
        loadMore(refresh, records, 11);
        assertEquals("已归还", text(row(records, 10), R.id.item_records_state));

        // Pausing and resuming the host makes the records tab load page 1 again. The list drops
        // back to 10 rows, headed by the newest collect, "客房门6".
        hostController.pause().resume();
        waitForRows(records, 10);
        assertEquals("领取用途：其他:客房门6", text(row(records, 0), R.id.item_records_discribe));
    }

    @Test
    public void aFailedOrRefusedPullStopsItsSpinner() throws ReflectiveOperationException {
        View home = host("admin", "Admin@123");
        ((ViewPager) home.findViewById(R.id.spare_part_viewpager)).setCurrentItem(1);
        RecyclerView grid = home.findViewById(R.id.total_recyclerview);
        // The first loads have to finish with data before the routes below switch to `DOWN`;
        // otherwise the initial requests would fail too.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        for (String url : new String[] {UrlData.SPARE_PART_COMMON_LIST, UrlData.SPARE_PART_TYPE,
                UrlData.SPARE_PART_BY_TYPE, UrlData.SPARE_PART_COLLECT_REPAIR_ORDER, UrlData.SPARE_PART_BY_NAME,
                UrlData.SPARE_PART_SEARCH_NAME}) {
            // Unlike `answerOnce`, these routes stay down for the rest of the test, so every pull
            // below fails.
            server.route(path(url), DOWN);
        }
        pullFails(home.findViewById(R.id.common_refesh_layout), false, "数据获取失败!");
        pullFails(home.findViewById(R.id.total_menu_refesh_layout), false, "数据获取失败!");
        pullFails(home.findViewById(R.id.total_refesh_layout), false, "数据获取失败!");

        Activity types = Robolectric.buildActivity(SparePartTypeActivity.class).setup().get();
        pullFails(types.findViewById(R.id.spare_part__collect_type_refesh_layout), false, "数据获取失败!");
        Activity orders = Robolectric.buildActivity(SparePartRepairOrderActivity.class).setup().get();
        pullFails(orders.findViewById(R.id.spare_part__collect_repair_refesh_layout), false, "数据获取失败!");
        Activity parts = Robolectric.buildActivity(SparePartByNameActivity.class,
                new Intent().putExtra("name", "软管")).setup().get();
        // The by-name screen reports a failed request as "搜索失败!" rather than the generic
        // "数据获取失败!".
        pullFails(parts.findViewById(R.id.spare_part_by_name_refesh_layout), false, "搜索失败!");
        Activity search = Robolectric.buildActivity(SparePartSearchActivity.class).setup().get();
        // With an empty keyword the search refresh shows the keyword toast before any request.
        // Once a word is typed, the same pull reaches the down server and shows "搜索失败!".
        pullFails(search.findViewById(R.id.spare_part_search_refesh_layout), false, "请输入关键字!");
        ((EditText) search.findViewById(R.id.spare_part_search_edit_name)).setText("灯");
        pullFails(search.findViewById(R.id.spare_part_search_refesh_layout), false, "搜索失败!");
    }

    @Test
    public void anAnswerAfterItsTabWasRemovedIsDropped() throws Exception {
        login("admin", "Admin@123");
        String[] urls = {UrlData.SPARE_PART_COMMON_LIST, UrlData.SPARE_PART_TYPE, UrlData.SPARE_PART_RECORDS};
        // The normal handlers are captured before the loop reroutes these paths, so each gated
        // route can still delegate to them in the first pass.
        Handler[] real = {action(urls[0]), action(urls[1]), action(urls[2])};
        assertOtherThreadsDoNotThrow(thrown -> {
            // the answers come once the tabs are gone: first the lists, then errors
            for (boolean fail : new boolean[] {false, true}) {
                // A `CountDownLatch` cannot be reset once it has counted down, so each pass makes
                // a new one.
                CountDownLatch gate = new CountDownLatch(1);
                for (int i = 0; i < urls.length; i++) {
                    // The second pass answers `DOWN`, so the error callbacks are tested against
                    // removed tabs as well as the success ones.
                    Handler answer = fail ? DOWN : real[i];
                    server.route(path(urls[i]), req -> {
                        gate.await();
                        return answer.handle(req);
                    });
                }
                for (Fragment tab : new Fragment[] {new SparePartCommonFragment(), new SparePartTotalFragment(),
                        new SparePartRecordFragment()}) {
                    // `ListScreens.host` attaches the tab, which sends its request; the tab is
                    // then removed at once, while its answer is still held at the gate.
                    ListScreens.host(tab).getParentFragmentManager().beginTransaction().remove(tab).commitNow();
                }
                // Releasing the gate lets all three answers arrive after their fragments are gone.
                // A null `thrown` means no callback failed on a tab without a view.
                gate.countDown();
                idleUntilAnswered();
                Thread.sleep(300); // a callback's exception reaches the handler just after its call ends
                assertNull(thrown.get());
            }
        });
    }

    @Test
    public void aPurchaseIsSentForANewPartAndForOneInStock() {
        login("admin", "Admin@123");
        SparePartApplyActivity apply = Robolectric.buildActivity(SparePartApplyActivity.class).setup().get();
        // Opened without a bean, the screen asks for a free-text part name, so the name field is
        // visible.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.spare_part_apply_spart_name_edt).getVisibility());
        ((EditText) apply.findViewById(R.id.spare_part_apply_spart_name_edt)).setText("门禁读卡器");
        ((EditText) apply.findViewById(R.id.spare_part_apply_spart_type_edt)).setText("IC 12V");
        apply.findViewById(R.id.title_sure).performClick();
        // Name and model are filled, but the device type is not, and the submit is refused.
        assertEquals("请选择设备类型", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.spare_part_apply_spart_type_name_layout).performClick();
        // The type row starts `SparePartTypeActivity` for a result. Building it from that intent
        // and passing the result back fills the type with row 2, "五金".
        ShadowActivity.IntentForResult typeIntent = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(SparePartTypeActivity.class.getName(), typeIntent.intent.getComponent().getClassName());
        SparePartTypeActivity types = Robolectric.buildActivity(SparePartTypeActivity.class, typeIntent.intent).setup().get();
        RecyclerView typeList = types.findViewById(R.id.spare_part__collect_type_recyclerview);
        waitForRows(typeList, 4);
        row(typeList, 2).findViewById(R.id.item_collect_type_name).performClick();
        returnResult(apply, types);
        assertEquals("五金", text(apply, R.id.spare_part_apply_spart_type_name));

        apply.findViewById(R.id.spare_part_apply_spart_time_layout).performClick();
        // The date dialog's "确定" button is found by its text in the dialog's decor view.
        // Confirming keeps the preselected date, today, formatted as yyyy-MM-dd.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "确定").performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(apply, R.id.spare_part_apply_spart_time));

        // Choosing the third radio button turns the purpose field into a free-text "描述" filled by
        // `SparePartDescribeActivity`, instead of an order pick.
        apply.findViewById(R.id.radio_btn_3).performClick();
        assertEquals("描述", text(apply, R.id.spare_part_apply_spart_describe_name));
        apply.findViewById(R.id.spare_part_apply_spart_describe_content).performClick();
        ShadowActivity.IntentForResult describeIntent = shadowOf(apply).getNextStartedActivityForResult();
        SparePartDescribeActivity describe = Robolectric.buildActivity(SparePartDescribeActivity.class,
                describeIntent.intent).setup().get();
        // The describe screen refuses an empty text with a toast and sends nothing back until text
        // is entered.
        describe.findViewById(R.id.title_sure).performClick();
        assertEquals("请输入您的用途", ShadowToast.getTextOfLatestToast());
        ((EditText) describe.findViewById(R.id.spare_part_collect_describe_txt)).setText("新装门禁");
        describe.findViewById(R.id.title_sure).performClick();
        returnResult(apply, describe);
        apply.findViewById(R.id.title_sure).performClick();
        waitFor(apply::isFinishing);
        assertEquals("申购成功", ShadowToast.getTextOfLatestToast());

        // Opened with an existing part, the screen shows that part's type as fixed text and hides
        // the type field.
        SparePartApplyActivity again = Robolectric.buildActivity(SparePartApplyActivity.class,
                new Intent().putExtra("bean", part("空调遥控器"))).setup().get();
        assertEquals("万能", text(again, R.id.spare_part_apply_spart_type));
        assertEquals(View.GONE, again.findViewById(R.id.spare_part_apply_spart_type_edt).getVisibility());
        again.findViewById(R.id.spare_part_apply_spart_time_layout).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "确定").performClick();
        // With no radio button clicked, the purpose field opens the repair-order list, as the
        // class check inside `pickOrder` confirms; row 1 is picked.
        again.findViewById(R.id.spare_part_apply_spart_describe_content).performClick();
        pickOrder(again, 1);
        again.findViewById(R.id.title_sure).performClick();
        waitFor(again::isFinishing);
        assertEquals("申购成功", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in, hosts the spare-part home in an activity (hostController) and returns its view. */
    private View host(String account, String password) {
        login(account, password);
        // `setup` takes the activity through create, start and resume. `commitNow` adds the
        // fragment at once, but its lists appear later, so the helper waits for the common list
        // before returning the view.
        hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MainSparePartFragment fragment = new MainSparePartFragment();
        hostController.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getView() != null && fragment.getView().findViewById(R.id.common_recyclerview) != null);
        return fragment.getView();
    }

    /** Pulls down (or up for more) and checks the spinner stops with the toast (null: DOWN's answer) shown. */
    private static void pullFails(SmartRefreshLayout refresh, boolean more, String toast) throws ReflectiveOperationException {
        // Earlier requests are waited out first, so a late toast from them cannot be mistaken for
        // this pull's toast after the reset.
        idleUntilAnswered();
        ShadowToast.reset();
        // Snapshot of the count of `DOWN` answers served. With a null `toast`, a higher count
        // afterwards is the proof that the pull failed.
        int asked = downs.get();
        if (more) {
            loadMoreEnds(refresh);
        } else {
            refreshEnds(refresh);
        }
        if (toast == null) {
            assertTrue(downs.get() > asked);
        } else {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        // Two seconds of main-looper time let the layout finish its closing step. Only then is its
        // state expected back at `None`.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
    }

    private static Activity activity(View view) {
        // The home view was inflated in the host activity, so its context is that activity.
        return (Activity) view.getContext();
    }

    /** The part of that name as the server has it. */
    private static SparePartBean part(String name) {
        String body = call(cb -> OkhttpUtil.requestGet(UrlData.SPARE_PART_BY_NAME + "?page=1&name=" + name, cb, 1));
        // Reads page 1 of the by-name query and takes its first record; `get(0)` throws if no part
        // has that name.
        return new Gson().fromJson(body, SparePartByNameBean.class).getResult().getRecords().get(0);
    }

    /** Opens the repair orders from the screen's last started request, picks row index and returns its number. */
    private static String pickOrder(Activity from, int index) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(SparePartRepairOrderActivity.class.getName(), started.intent.getComponent().getClassName());
        SparePartRepairOrderActivity orders = Robolectric.buildActivity(SparePartRepairOrderActivity.class,
                started.intent).setup().get();
        RecyclerView list = orders.findViewById(R.id.spare_part__collect_repair_recyclerview);
        // Two rows are awaited because callers pick index 0 or 1, and the list loads
        // asynchronously.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        row(list, index).performClick();
        returnResult(from, orders);
        // The chosen number is read from the result intent that `returnResult` delivered, under
        // the "order" extra.
        return shadowOf(orders).getResultIntent().getStringExtra("order");
    }
}
