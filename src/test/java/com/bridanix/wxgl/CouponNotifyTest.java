/*
 * Checks the coupon list, coupon history and message list screens against the server that
 * ServerTestBase provides, logging in as admin or staff before building each activity. Each list
 * first waits for ten rows; the shared ListScreens helpers then drive load-more attempts until the
 * list holds thirteen rows, after which no further page loads. The message test reads the unread
 * total straight from the server before and after opening a message.
 */
package com.bridanix.wxgl;

import static com.bridanix.wxgl.ListScreens.loadMore;
import static com.bridanix.wxgl.ListScreens.loadMoreOffline;
import static com.bridanix.wxgl.ListScreens.loadMoreRefusedThenLoggedInAgain;
import static com.bridanix.wxgl.ListScreens.row;
import static com.bridanix.wxgl.ListScreens.text;
import static com.bridanix.wxgl.ListScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.activity.CouponActivity;
import com.bridanix.wxgl.activity.CouponHistoryActivity;
import com.bridanix.wxgl.activity.NotifyListActivity;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponNotifyTest extends ServerTestBase {

    @Test
    public void couponsComeInTwoPagesAndTheHistoryApart() {
        CouponActivity activity = firstPageOfAdminsCoupons();
        RecyclerView list = activity.findViewById(R.id.coupon_recyclerview);
        SmartRefreshLayout refresh = activity.findViewById(R.id.coupon_refesh_layout);
        // Admin has three unused coupons: the count and its layout show, and the empty view stays
        // hidden.
        assertEquals("3", text(activity, R.id.coupon_not_used));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coupon_not_used_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.title_nodata_status).getVisibility());
        assertEquals("¥50", text(row(list, 0), R.id.item_coupon_amount));

        // a load-more missed offline is asked again
        loadMoreOffline(refresh);
        // A load-more refused by the server, then retried after logging in again as admin.
        loadMoreRefusedThenLoggedInAgain(refresh, "admin", "Admin@123");
        // Thirteen rows in all: ten from the first page and three from the next.
        loadMore(refresh, list, 13);
        // false here means the layout will not start another load, since the last page has been
        // reached.
        assertFalse(refresh.autoLoadMore(0, 1, 1f, false));

        activity.findViewById(R.id.coupon_history).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponHistoryActivity.class.getName(), next.getComponent().getClassName());
        // The history screen is built from the very intent the click started, with whatever extras
        // the coupon screen put in it.
        CouponHistoryActivity history = Robolectric.buildActivity(CouponHistoryActivity.class, next).setup().get();
        RecyclerView past = history.findViewById(R.id.coupon_recyclerview);
        waitForRows(past, 4);
        assertEquals("窗帘维修券", text(row(past, 0), R.id.item_coupon_name));
        assertEquals("已使用", text(row(past, 0), R.id.item_coupon_state));
        // The fourth row closes the history with an expired coupon, so both used and expired
        // states are shown.
        assertEquals("已过期", text(row(past, 3), R.id.item_coupon_state));
    }

    @Test
    public void noCouponsShowTheEmptyView() {
        login("staff", "Staff@123");
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // The staff account has no coupons, so the test waits for the empty view and then checks
        // that the not-used count is hidden.
        waitFor(() -> activity.findViewById(R.id.title_nodata_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.coupon_not_used_layout).getVisibility());
    }

    @Test
    public void anOpenedMessageIsReadAndTheUnreadTotalDrops() throws Exception {
        login("admin", "Admin@123");
        // Admin starts with four unread messages on the server.
        assertEquals(4, unreadTotal());
        NotifyListActivity activity = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.coupon_recyclerview);
        waitForRows(list, 10);
        loadMoreRefusedThenLoggedInAgain(activity.findViewById(R.id.coupon_refesh_layout), "admin", "Admin@123");
        loadMore(activity.findViewById(R.id.coupon_refesh_layout), list, 13);

        View first = row(list, 0);
        assertEquals("工单待审核", text(first, R.id.item_notify_title));
        assertEquals("未读", text(first, R.id.item_notify_state));
        // An unread message shows its content on one line; opening it expands the text.
        assertEquals(1, ((TextView) first.findViewById(R.id.item_notify_content)).getMaxLines());
        first.performClick();
        // Marking as read completes asynchronously, so the test waits for the row's state to
        // change.
        waitFor(() -> "已读".equals(text(row(list, 0), R.id.item_notify_state)));
        assertTrue(((TextView) row(list, 0).findViewById(R.id.item_notify_content)).getMaxLines() > 1);
        // The server's unread total drops by one, from four to three.
        assertEquals(3, unreadTotal());
    }

    private static CouponActivity firstPageOfAdminsCoupons() {
        login("admin", "Admin@123");
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.coupon_recyclerview);
        waitForRows(list, 10);
        return activity;
    }

    private static int unreadTotal() throws Exception {
        // Calls the unread-count endpoint and returns result.newTotal from the JSON body.
        String body = call(cb -> OkhttpUtil.requestGet(UrlData.REPAIR_MSG_TOTAL_NUM, cb, 1));
        return new JSONObject(body).getJSONObject("result").getInt("newTotal");
    }
}
