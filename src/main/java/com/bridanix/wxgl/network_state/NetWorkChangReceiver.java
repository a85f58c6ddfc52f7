/*
 * Reacts to each connectivity broadcast by checking NetworkUtils.isNetworkAvailable and posting a
 * NetworkStateBean on the default EventBus. The state is 1 when a network is available and 2 when
 * it is not, so subscribers learn the new state without querying it themselves.
 */
package com.bridanix.wxgl.network_state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridanix.wxgl.bean.NetworkStateBean;
import com.bridanix.wxgl.utils.LogCatUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能:   监听网络状态变化的广播接收者
 */
public class NetWorkChangReceiver extends BroadcastReceiver {

    private static final String TAG = "NetWorkChangReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        LogCatUtil.d(TAG, "网络状态发生变化");
        boolean isAvailable = NetworkUtils.isNetworkAvailable(context);
        if(isAvailable) {
            EventBus.getDefault().post(new NetworkStateBean(1));
        } else {
            EventBus.getDefault().post(new NetworkStateBean(2));
        }
    }
}
