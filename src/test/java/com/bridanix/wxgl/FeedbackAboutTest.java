/*
 * Drives the feedback and about screens against the server that ServerTestBase provides. It checks
 * their toasts, the character counter, whether the screen finishes, and the intent that opens the
 * download page.
 */
package com.bridanix.wxgl;

import static com.bridanix.wxgl.ListScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bridanix.wxgl.activity.AboutActivity;
import com.bridanix.wxgl.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest extends ServerTestBase {

    @Test
    public void feedbackIsRefusedWhenEmptyOrTooLongAndSentWhenFilled() {
        login("admin", "Admin@123");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.feedback_content);

        activity.findViewById(R.id.feedback_sure).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());

        // 101 characters is one over the limit of 100. The counter reads 101/100 and the submit
        // click is turned away with the length toast.
        content.setText("长".repeat(101));
        assertEquals("101/100", text(activity, R.id.feedback_content_num));
        activity.findViewById(R.id.feedback_sure).performClick();
        assertEquals("问题描述不能超过100字", ShadowToast.getTextOfLatestToast());

        // This text is 13 characters long (4 digits plus 9 Chinese characters), so the counter
        // shows 13/100.
        content.setText("1208房间空调遥控器失灵");
        assertEquals("13/100", text(activity, R.id.feedback_content_num));
        activity.findViewById(R.id.feedback_sure).performClick();
        // The test waits for the screen to finish and only then reads the success toast.
        waitFor(activity::isFinishing);
        assertEquals("意见反馈提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRefusedByTheServerKeepsTheScreen() {
        // No login comes first in this test. It waits for the failure toast and then requires the
        // screen to still be open.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("没有登录");
        activity.findViewById(R.id.feedback_sure).performClick();
        waitFor(() -> "意见反馈失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutOffersTheNewerVersionAndOpensTheDownloadPage() {
        login("admin", "Admin@123");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本：V1.0", text(activity, R.id.about_version_name));
        // The update label only gets its newer version text some time after setup, so it is waited
        // for rather than read at once.
        waitFor(() -> text(activity, R.id.about_update).equals("升级到最新V1.1.0"));

        // performClick returns true only when a click listener ran. That listener must start a
        // VIEW intent whose data is the download page.
        assertTrue(activity.findViewById(R.id.about_update).performClick());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.vendor.example/content/maintenance", intent.getDataString());
    }
}
