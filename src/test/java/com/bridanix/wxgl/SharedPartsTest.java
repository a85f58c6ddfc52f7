package com.bridanix.wxgl;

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
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "用户协议").putExtra("webUrl", "https://service-portal.example/userAgreement.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("https://service-portal.example/userAgreement.html",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
