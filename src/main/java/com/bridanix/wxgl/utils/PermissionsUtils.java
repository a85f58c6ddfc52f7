/*
 * Answers whether the logged-in user may use a feature by looking for permission codes in the
 * function list from CommonData.getUserAll().getResult(). Most checks look for one exact code;
 * isSpareParts and isShortcut match code prefixes, and isCoupon first branches on the user type.
 * Every check returns false when there is no user or the function list is null or empty, except
 * isCoupon for USER_TYPE_OUT_PERSONAL.
 */
package com.bridanix.wxgl.utils;

import com.bridanix.wxgl.bean.CommonData;

import java.util.List;

public class PermissionsUtils {
    /**
     * Codes are compared as whole strings with List.contains, so a code that differs in any digit
     * does not match.
     */
    private static final String P_ADD_REPAIR = "0201010000";//申请报修
    private static final String P_DO_REPAIR = "0201030000";//进行维修
    private static final String P_MAKE_PLAN = "0203010000";//制定计划

    private static final String P_SPARE_PARTS_COLLECTION_APPLY = "0202010000";  //零件领用申请
    private static final String P_RETURN_SCRAP = "0202020000";                  //退货报废
    private static final String P_SPARE_PARTS_INPUT = "0202030000";             //零件入库
    private static final String P_SPARE_PARTS_STORAGE = "0202040000";           //零件储存

    private static final String P_WATER_COLLECTION = "0204010000"; //水表抄表
    private static final String P_GAS_GATHERING = "0204020000"; //气表收费
    private static final String P_ELECTRIC_COLLECTION = "0204030000";    //电表抄收

    private static final String P_INSPECTION_FEEDBACK = "0205010000"; //巡检反馈


    private static final String P_REPAIR_STATISTICS = "0208010000"; //维修统计
    private static final String P_SPARE_PARTS_STATISTICS = "0208030000"; //零件统计




    /**
     * These are public and not final, unlike the codes above, so the checks use whatever value
     * they hold at call time.
     */
    public static String P_WY_COUPON = "0209050000";    //物业代金券
    public static String P_OUT_COUPON = "0303010000";   //外部用户代金券

    public static String P_OUT_ORDER_GRABBING = "0301010100";   //外部经销商订单抢单
    public static String P_OUT_ORDER_DISTRIBUTE = "0301010200";   //外部经销商订单分派
    public static String P_OUT_ORDER_REPAIR = "0301010300";   //外部经销商订单维修管理


    public static String P_LEG_ORDER_GRABBING = "0801010100";   //乐高订单抢单
    public static String P_LEG_ORDER_DISTRIBUTE = "0801010200";   //乐高订单分派
    public static String P_LEG_ORDER_REPAIR = "0801010300";   //乐高订单维修管理




    /*
代金券权限
 */
    public static boolean isCoupon() {
        // A hotel user passes only with P_WY_COUPON in the list, an outside company user only with
        // P_OUT_COUPON, an outside personal user always, and any other type never.
        if(CommonData.getUserAll() != null){
            int type = CommonData.getUserAll().getResult().getType();
            if(type==CommonData.USER_TYPE_HOTEL){
                List<String> functions = CommonData.getUserAll().getResult().getFunctions();
                if (functions != null && functions.size() > 0) {
                    return functions.contains(P_WY_COUPON);
                }
            }else if(type==CommonData.USER_TYPE_OUT_COMPANY){
                List<String> functions = CommonData.getUserAll().getResult().getFunctions();
                if (functions != null && functions.size() > 0) {
                    return functions.contains(P_OUT_COUPON);
                }
            }else if(type==CommonData.USER_TYPE_OUT_PERSONAL){
                // This case returns true without reading the function list, so it holds even when
                // the list is null.
                return true;
            }
        }
        return false;
    }

    /*
    零件权限
     */
    public static boolean isSpareParts() {
        // True for any code beginning "0202", which covers the four spare-part codes above and any
        // other code with that prefix; for example "0202040000" matches and "0208030000" does not.
        if(CommonData.getUserAll() != null){
            List<String> functions = CommonData.getUserAll().getResult().getFunctions();
            if (functions != null && functions.size() > 0) {
                for (String function : functions) {
                    if(function.startsWith("0202")){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /*
    零件申领
     */
    public static boolean isSparePartsCollectApply() {
        // Unlike isSpareParts, only the exact collection-apply code passes: a user holding only
        // "0202030000" gets false here but true there.
        if(CommonData.getUserAll() != null){
            List<String> functions = CommonData.getUserAll().getResult().getFunctions();
            if (functions != null && functions.size() > 0) {
                return functions.contains(P_SPARE_PARTS_COLLECTION_APPLY);
            }
        }
        return false;
    }

    /*
    报修，添加计划捷径按钮显示
     */
    public static boolean isShortcut() {
        if(CommonData.getUserAll() != null){
            List<String> functions = CommonData.getUserAll().getResult().getFunctions();
            if (functions != null && functions.size() > 0) {
                for (String function : functions) {
                    // Stops at the first code starting "0201" or "0203", so holding P_ADD_REPAIR
                    // or P_MAKE_PLAN, or any other code with those prefixes, is enough.
                    if(function.startsWith("0201") || function.startsWith("0203")){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /*
    我的申请内申请报修
     */
    public static boolean isApplyRepair() {
        if(CommonData.getUserAll() != null){
            List<String> functions = CommonData.getUserAll().getResult().getFunctions();
            if (functions != null && functions.size() > 0) {
                // Exact match on P_ADD_REPAIR; isShortcut also passes for this code, but not the
                // other way round, for example for a user holding only P_MAKE_PLAN.
                return functions.contains(P_ADD_REPAIR);
            }
        }
        return false;
    }

    /*
    我的代办
     */
    public static boolean isDoRepair() {
        if(CommonData.getUserAll() != null){
            List<String> functions = CommonData.getUserAll().getResult().getFunctions();
            if (functions != null && functions.size() > 0) {
                // Exact match on P_DO_REPAIR, with the same null and empty handling as the other
                // single-code checks.
                return functions.contains(P_DO_REPAIR);
            }
        }
        return false;
    }




    /**
     * The three outside-dealer order checks differ only in the code they look for; each needs its
     * own code, so holding the grabbing code grants neither distribute nor repair.
     */
    public static boolean isOutGrabbingOrder() {
        if(CommonData.getUserAll() != null){
            List<String> functions = CommonData.getUserAll().getResult().getFunctions();
            if (functions != null && functions.size() > 0) {
                return functions.contains(P_OUT_ORDER_GRABBING);
            }
        }
        return false;
    }
    public static boolean isOutDistributeOrder() {
        if(CommonData.getUserAll() != null){
            List<String> functions = CommonData.getUserAll().getResult().getFunctions();
            if (functions != null && functions.size() > 0) {
                return functions.contains(P_OUT_ORDER_DISTRIBUTE);
            }
        }
        return false;
    }
    public static boolean isOutRepairOrder() {
        if(CommonData.getUserAll() != null){
            List<String> functions = CommonData.getUserAll().getResult().getFunctions();
            if (functions != null && functions.size() > 0) {
                return functions.contains(P_OUT_ORDER_REPAIR);
            }
        }
        return false;
    }



    /**
     * Same pattern for the codes starting "0801"; matching is exact, so "0301010100" does not pass
     * a check for "0801010100" even though the last six digits agree.
     */
    public static boolean isLegGrabbingOrder() {
        if(CommonData.getUserAll() != null){
            List<String> functions = CommonData.getUserAll().getResult().getFunctions();
            if (functions != null && functions.size() > 0) {
                return functions.contains(P_LEG_ORDER_GRABBING);
            }
        }
        return false;
    }
    public static boolean isLegDistributeOrder() {
        if(CommonData.getUserAll() != null){
            List<String> functions = CommonData.getUserAll().getResult().getFunctions();
            if (functions != null && functions.size() > 0) {
                return functions.contains(P_LEG_ORDER_DISTRIBUTE);
            }
        }
        return false;
    }
    public static boolean isLegRepairOrder() {
        if(CommonData.getUserAll() != null){
            List<String> functions = CommonData.getUserAll().getResult().getFunctions();
            if (functions != null && functions.size() > 0) {
                return functions.contains(P_LEG_ORDER_REPAIR);
            }
        }
        return false;
    }




}
