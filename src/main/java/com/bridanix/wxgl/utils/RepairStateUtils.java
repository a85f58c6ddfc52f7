package com.bridanix.wxgl.utils;

import com.bridanix.wxgl.R;

/**
 * Names, colours and ids of the repair order's states, and the urgency levels 1 (most urgent) to 4
 * as the report form sends them.
 * States: 3 待审核, 4 被销单, 6 待分配, 7 待处理, 8 处理中, 9 待确认, 10 已完成, 11 待抢单, 15 and 16 待接单.
 */
public class RepairStateUtils {

    /**
     * Every level other than 1 to 3, including 0 and unknown values, gets the level-4 drawable.
     */
    public static int getLevelColorId(int level) {
        switch (level) {
            case 1:
                return R.drawable.level_1;
            case 2:
                return R.drawable.level_2;
            case 3:
                return R.drawable.level_3;
            default:
                return R.drawable.level_4;
        }
    }

    /**
     * Every level other than 1 to 3 reads as 普通.
     */
    public static String getEmergencyLevelName(int level) {
        switch (level) {
            case 1:
                return "非常紧急";
            case 2:
                return "紧急";
            case 3:
                return "加急";
            default:
                return "普通";
        }
    }

    /**
     * An unlisted state, such as 5, gives an empty string, never null.
     */
    public static String getOrderStatusName(int state) {
        switch (state) {
            case 3:
                return "待审核";
            case 4:
                return "被销单";
            case 6:
                return "待分配";
            case 7:
                return "待处理";
            case 8:
                return "处理中";
            case 9:
                return "待确认";
            case 10:
                return "已完成";
            case 11:
                return "待抢单";
            case 15:
            case 16:
                return "待接单";
            default:
                return "";
        }
    }

    /** A colour resource id for the state's name. */
    public static int getOrderStatusColorId(int state) {
        // The default covers 6, 7 and 8 as well as unknown states.
        switch (state) {
            case 3:
            case 9:
                return R.color.state_orange;
            case 4:
                return R.color.gray;
            case 10:
                return R.color.state_green;
            case 11:
            case 15:
            case 16:
                return R.color.red;
            default:
                return R.color.main_blue;
        }
    }

    /** The orderStatus query value of a state's label in the filter screen. */
    public static String getOrderStateId(String label) {
        // A null label throws NullPointerException in a String switch. An unknown label gives "".
        switch (label) {
            case "被销单":
                return "4";
            case "待审核":
                return "3";
            case "待分配":
                return "6";
            case "待处理":
                return "7";
            case "处理中":
            // 维修中 is a second label for state 8.
            case "维修中":
                return "8";
            case "待确认":
                return "9";
            case "已完成":
                return "10";
            case "待接收(外协)":
                // One label stands for three states, sent as a comma-separated list.
                return "11,15,16";
            default:
                return "";
        }
    }
}
