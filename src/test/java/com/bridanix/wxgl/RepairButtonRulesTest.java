package com.bridanix.wxgl;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The buttons the details screen gives each user type for each seeded order state (showBtnByState
 * with the server's flags for the asking user).
 */
@RunWith(RobolectricTestRunner.class)
public class RepairButtonRulesTest extends ServerTestBase {

    /** Logs in and checks, for each pair of order id and labels ("" for none), the buttons shown. */
    private static void check(String account, String password, String... orderAndButtons) {
        // Logs in before the checks, so the buttons are those this account sees.
        login(account, password);
        // The arguments come in pairs of order id and expected labels; an odd count fails on the
        // last id.
        for (int i = 0; i < orderAndButtons.length; i += 2) {
            String expected = orderAndButtons[i + 1];
            // "".split(",") would give one empty label, so an empty string stands for no buttons.
            assertEquals(account + " " + orderAndButtons[i],
                    expected.isEmpty() ? Arrays.asList() : Arrays.asList(expected.split(",")),
                    RepairDetailsTest.buttons(RepairDetailsTest.open(orderAndButtons[i])));
        }
    }

    @Test
    public void hotelUsersAndOutsourcers() {
        // The numbers in the notes are the seeded order states.
        check("admin", "Admin@123",
                "WX20240503001", "销单,通过", // 3 待审核, reviewer
                "WX20240502003", "收回", // 7 待处理, someone else's
                "WX20240430001", "收回", // 11 待抢单
                "WX20240501001", "验收", // 9 待确认, sponsor
                "WX20240501002", "", // 10 已完成
                "WX20240428001", ""); // 4 被销单
        check("engineer", "Engineer@123",
                "WX20240503001", "", // not the reviewer
                "WX20240502003", "移交,开始处理", // 7, the repairer
                "WX20240502004", "移交,完成", // 8, the repairer
                "WX20240501001", ""); // 9, not the sponsor
        check("staff", "Staff@123", "WX20240503001", "");
        check("company", "Company@123",
                "WX20240502001", "分配", // 6, held by the company
                "WX20240430001", "抢单", // 11, the company's pool
                "WX20240429001", ""); // 7, its worker's
        check("worker", "Worker@123",
                "WX20240430003", "接单,退回", // 16, waiting for this person
                "WX20240430001", "抢单", // 11
                "WX20240429001", "开始", // 7, the repairer
                "WX20240429002", "完成"); // 8: a person is always offered 完成
        check("bridanix", "Bridanix@123",
                "WX20240430002", "接单,退回", // 15
                "WX20240502002", "分配", // 6, held by the team
                "WX20240429002", "完成", // 8, the repairer
                "WX20240503001", "");
    }
}
