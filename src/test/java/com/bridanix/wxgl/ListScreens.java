package com.bridanix.wxgl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.wxgl.activity.RepairScreenActivity;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the order lists, their filter pickers and the tabs hosted as in the main screen. */
final class ListScreens {
    private ListScreens() {
    }

    /** Hosts the fragment in a plain activity, as the main screen's pager does, and returns it once it has a view. */
    static <T extends Fragment> T host(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static RecyclerView list(Object parent, int id) {
        return parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
    }

    static void waitForRows(RecyclerView list, int count) {
        ServerTestBase.waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ServerTestBase.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Pulls up for the next page and waits until the list holds count rows. */
    static void loadMore(SmartRefreshLayout refresh, RecyclerView list, int count) {
        assertTrue(refresh.autoLoadMore(0, 1, 1f, false));
        ServerTestBase.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == count;
        });
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Pulls up for the next page and waits until the indicator has ended. */
    static void loadMoreEnds(SmartRefreshLayout refresh) {
        assertTrue(refresh.autoLoadMore(0, 1, 1f, false));
        indicatorEnds(refresh);
    }

    /** Pulls down to refresh and waits until the indicator has ended. */
    static void refreshEnds(SmartRefreshLayout refresh) {
        assertTrue(refresh.autoRefresh(0, 1, 1f, false));
        indicatorEnds(refresh);
    }

    private static void indicatorEnds(SmartRefreshLayout refresh) {
        ServerTestBase.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });
    }

    /** Pulls up for the next page with the network off, waits until the indicator has ended and puts the network back. */
    static void loadMoreOffline(SmartRefreshLayout refresh) {
        ConnectivityManager network = (ConnectivityManager) refresh.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        loadMoreEnds(refresh);
        shadowOf(network).setActiveNetworkInfo(online);
    }

    /** Ends the session, pulls up for a page the server refuses, waits until the indicator has ended and logs in again. */
    static void loadMoreRefusedThenLoggedInAgain(SmartRefreshLayout refresh, String account, String password) {
        ServerTestBase.call(cb -> OkhttpUtil.requestGet(UrlData.LOGIN_OUT_URL, cb, 1));
        loadMoreEnds(refresh);
        ServerTestBase.login(account, password);
    }

    /** The filter screen the caller has just started for a result. */
    static RepairScreenActivity openFilter(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RepairScreenActivity.class, started).setup().get();
    }

    /** Confirms the filter and hands its result back to the caller. */
    static void applyFilter(Activity from, RepairScreenActivity filter) {
        filter.findViewById(R.id.screen_sure).performClick();
        returnResult(from, filter);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Taps the date row and picks that day (month 1..12). */
    static void pickDate(Activity screen, int id, int year, int month, int day) {
        screen.findViewById(id).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, DatePicker.class, null).updateDate(year, month - 1, day);
        find(dialog, Button.class, "确定").performClick();
    }

    /** Taps the row and picks the option with that label once the picker holds it. */
    static void pickOption(Activity screen, int id, String label) {
        ServerTestBase.waitFor(() -> {
            screen.findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView options = find(dialog.getWindow().getDecorView(), ListView.class, null);
            for (int i = 0; i < options.getCount(); i++) {
                if (label.equals(options.getItemAtPosition(i))) {
                    options.performItemClick(null, i, i);
                    find(dialog.getWindow().getDecorView(), Button.class, "确定").performClick();
                    return true;
                }
            }
            dialog.dismiss();
            return false;
        });
    }

    /** The first view of that type (and text, if given) under root. */
    static <T extends View> T find(View root, Class<T> type, String label) {
        if (type.isInstance(root) && (label == null || label.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
